/*
 * Shows the details of one current outage. It follows the same flow as the planned-outage screen
 * but reads OutagesMap_Screen.vectCurrentOutageDetailArray. onCreateView picks an entry by the
 * "position" argument, fills the texts, hides two activity views and adds a map fragment if the
 * Maps app exists. It also takes the shared current-outage area points from globalvariables.
 * onResume asks for the map, and initView centers it on the entry with a red pin, using the index
 * stored in Postion.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields hold the bound views, the chosen index, the current-outage list and area points, and the
 * map objects. They are filled in onCreateView and read after the map is ready.
 */
public class Outage_current_reportinfo_Fragment extends BaseFragment {

    TextView tv_outagetitle, tv_dateandtimedetails, tv_addreses_affecteddetail, tv_estimate_restorationtime_details, tv_report_description, tv_status_detail,
            tv_date_time_details, tv_customers_affected_details, tv_reportinfo_detail,iv_searchicon,iv_listview;
    /**
     * Defaults to 0, so if the argument is missing the map shows the first current outage while
     * the text views stay empty.
     */
    int Postion = 0;

    Marker marker;
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;

    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;

    HashMap<String, HashMap> extraMarkerInfo = new HashMap<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outage_current_reportinfo, container, false);
        // Kept in its own try so that a failure here does not stop the views from being bound.
        try {
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_outagetitle = (TextView) view.findViewById(R.id.tv_outagetitle);
            tv_dateandtimedetails = (TextView) view.findViewById(R.id.tv_dateandtimedetails);
            tv_status_detail = (TextView) view.findViewById(R.id.tv_status_detail);
            tv_addreses_affecteddetail = (TextView) view.findViewById(R.id.tv_addreses_affecteddetail);
            tv_estimate_restorationtime_details = (TextView) view.findViewById(R.id.tv_estimate_restorationtime_details);
            tv_date_time_details = (TextView) view.findViewById(R.id.tv_date_time_details);
            tv_customers_affected_details = (TextView) view.findViewById(R.id.tv_customers_affected_details);
            tv_reportinfo_detail = (TextView) view.findViewById(R.id.tv_reportinfo_detail);
            tv_report_description = (TextView) view.findViewById(R.id.tv_report_description);

            // These belong to the host activity's layout, not this fragment's view, and stay
            // hidden while this screen is shown.
            iv_searchicon=getActivity().findViewById(R.id.iv_searchicon);
            iv_listview=getActivity().findViewById(R.id.iv_listview);
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);

            Bundle bndl = getArguments();
            if (bndl != null) {
                // Each text reads the same index. An index outside the list throws and ends the
                // block, so the map fragment is not added either.
                if (bndl.containsKey("position")) {
                    Postion = bndl.getInt("position");
                    tv_outagetitle.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getTitle());
                    tv_status_detail.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getStatus());
                    tv_addreses_affecteddetail.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getCommunityAffected());
                    tv_estimate_restorationtime_details.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getRestorationdate());
                    // The date line is a localized label, a space and the raw date, so label L and
                    // date D give "L D".
                    tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date), languageCode) + " " + OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutagedate());
                    tv_report_description.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutageReportInfo());
                    tv_date_time_details.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutagedate());
                    tv_customers_affected_details.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getCustomersAffected());
                    tv_reportinfo_detail.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutageReportInfo());
                }
            }


            // Holds the same shared list that filled the texts, so the marker matches them. A list
            // that is not an ArrayList makes the cast throw into the catch below.
            outagedetailarray = (ArrayList<Zipcode_outage_dataset>) OutagesMap_Screen.vectCurrentOutageDetailArray;
            // Holds the shared map from globalvariables itself, not a copy.
            Areapoints = globalvariables.CurrentOutage_Areapoints;

            final FragmentManager fm = getChildFragmentManager();
            // Only the Google Maps app package is checked. When it is absent the user gets a
            // localized toast and no map fragment is added.
            boolean installed = isGoogleMapsInstalled();
            if (installed) {
                // The field survives view recreation, which stops a second map fragment from being
                // added on the same instance.
                if (fragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);

                    fragment = SupportMapFragment.newInstance(options);
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Outage_Install_Google_Map),languageCode), Toast.LENGTH_SHORT).show();
            }
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private SupportMapFragment fragment;
    private GoogleMap googleMap;

    /**
     * True only when the package lookup succeeds. Exceptions other than NameNotFoundException
     * reach onCreateView's catch.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // googleMap stays null until the callback runs, so the request is made only until the
            // first map arrives.
            if (googleMap == null) {
                // If Maps was missing, fragment is null. The call then throws, is printed by the
                // catch below, and no map appears.
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Throws without the location permission; caught so initView still runs.
                        try {
                            googleMap.setMyLocationEnabled(true);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        // Turns off the recenter-on-me button so the camera stays on the outage.
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                        // Uses the index read in onCreateView, which runs before onResume.
                        initView(Postion);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs googleMap to be set, which onMapReady does before calling it. Any exception is printed
     * and ends the method.
     */
    public void initView(int Position) {
        try {
            // Coordinates stay at 0,0 unless both latitude and longitude are set
            double latitude = 0;
            double longitude = 0;
            // The exact comparisons with 0 also send a real coordinate of 0 to the fallback, so
            // latitude 0.0 with longitude 35.2 maps to 0,0.
            if (outagedetailarray.get(Position).getOutageLatitude() != 0 && outagedetailarray.get(Position).getOutageLongitude() != 0) {
                latitude = outagedetailarray.get(Position).getOutageLatitude();
                System.out.println("LAT" + latitude);
                longitude = outagedetailarray.get(Position).getOutageLongitude();
                System.out.println("Long" + longitude);
            }

            // Zoom 15 on the same point the marker uses keeps the pin centered.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(latitude, longitude), 15));

            // The red pin marks a current outage; the planned screen draws yellow. The Marker is
            // kept in the field.
            marker = googleMap.addMarker(new MarkerOptions()                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick))
                    .position(new LatLng(latitude, longitude)));

            // Puts the entry's title, report text, area, date, circuit and restoration date under
            // fixed string keys, with "type" set to "Current Outage".
            HashMap extraInfo = new HashMap();

            extraInfo.put("type", "Current Outage");

            extraInfo.put("title", outagedetailarray.get(Position).getTitle());
            extraInfo.put("outagereportinfo", outagedetailarray.get(Position).getOutageReportInfo());
            extraInfo.put("address", outagedetailarray.get(Position).getArea());
            extraInfo.put("date", outagedetailarray.get(Position).getOutagedate());
            extraInfo.put("circuit", outagedetailarray.get(Position).getCircuit());
            extraInfo.put("estimated time", outagedetailarray.get(Position).getRestorationdate());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
