/*
 * Shows the details of one planned outage. onCreateView reads the "position" argument, fills the
 * text views from that entry of the shared list OutagesMap_Screen.vectPlannedOutageDetailArray and
 * hides two views of the hosting activity. If the Google Maps app is found, it adds a child
 * SupportMapFragment. onResume asks for the map, and once it is ready initView centers the camera
 * on the same entry and drops a yellow pin. Postion is the state these steps share, so the map
 * step relies on onCreateView having run first, as the fragment lifecycle guarantees.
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
 * Without a "position" argument Postion keeps its default of 0, so the map still shows the first
 * outage in the list while the text views stay empty.
 */
public class Outage_Planned_Reportinfo_Fragment extends BaseFragment {
    TextView tv_outagetitle, tv_dateandtimedetails, tv_addreses_affecteddetail, tv_estimate_restorationtime_details, tv_report_description, tv_status_detail,
            tv_date_time_details, tv_customers_affected_details, tv_reportinfo_detail,iv_searchicon,iv_listview;
    /**
     * Set only from the "position" argument and read later in onMapReady, so the texts and the
     * marker describe the same list entry.
     */
    int Postion = 0;
    Marker marker;
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outage_planned_reportinfo, container, false);
        // Caught on its own so that a failure here still lets the views below be looked up and
        // filled.
        try {
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            tv_outagetitle = (TextView) view.findViewById(R.id.tv_outagetitle);
            tv_dateandtimedetails = (TextView) view.findViewById(R.id.tv_dateandtimedetails);
            tv_addreses_affecteddetail = (TextView) view.findViewById(R.id.tv_addreses_affecteddetail);
            tv_estimate_restorationtime_details = (TextView) view.findViewById(R.id.tv_estimate_restorationtime_details);
            tv_report_description = (TextView) view.findViewById(R.id.tv_report_description);
            tv_status_detail = (TextView) view.findViewById(R.id.tv_status_detail);
            tv_estimate_restorationtime_details.setVisibility(View.VISIBLE);
            tv_date_time_details = (TextView) view.findViewById(R.id.tv_date_time_details);
            tv_customers_affected_details = (TextView) view.findViewById(R.id.tv_customers_affected_details);
            tv_reportinfo_detail = (TextView) view.findViewById(R.id.tv_reportinfo_detail);
            // Both views are looked up in the activity's layout, not in this fragment's view, and
            // hidden while this detail screen is shown.
            iv_searchicon=getActivity().findViewById(R.id.iv_searchicon);
            iv_listview=getActivity().findViewById(R.id.iv_listview);
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            Bundle bndl = getArguments();
            if (bndl != null) {
                // Every text comes from the same entry. An index outside the list throws at the
                // first get, and the outer catch then also skips the map setup below.
                if (bndl.containsKey("position")) {
                    Postion = bndl.getInt("position");
                    tv_outagetitle.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getTitle());
                    tv_addreses_affecteddetail.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getCommunityAffected());
                    // Joins a localized label, one space and the raw outage date, so label L and
                    // date D show as "L D". The same date also appears alone in
                    // tv_date_time_details.
                    tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date),languageCode) + " " + OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutagedate());
                    tv_report_description.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutageReportInfo());
                    tv_estimate_restorationtime_details.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getRestorationdate());
                    tv_status_detail.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getStatus());
                    tv_date_time_details.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutagedate());
                    tv_customers_affected_details.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getCustomersAffected());
                    tv_reportinfo_detail.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutageReportInfo());
                }
            }
            // Points to the same shared list, not a copy, so initView reads the entry shown above.
            // The cast throws if that list is not an ArrayList, and the outer catch handles it.
            outagedetailarray = (ArrayList<Zipcode_outage_dataset>) OutagesMap_Screen.vectPlannedOutageDetailArray;

            final FragmentManager fm = getChildFragmentManager();
            // When the Maps app is missing, no map fragment is created and a localized toast is
            // shown instead.
            boolean installed = isGoogleMapsInstalled();
            if (installed) {
                // The field outlives the view, so a later onCreateView on the same instance does
                // not add a second map fragment.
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
        }catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    private SupportMapFragment fragment;
    private GoogleMap googleMap;


    /**
     * Returns true when the package manager knows the Maps package. Only NameNotFoundException is
     * caught here, so any other failure goes to the caller.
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
            // googleMap is set only in the callback, so the map is requested once per instance,
            // and later resumes leave the existing marker as it is.
            if (googleMap == null) {
                // fragment is set only when Maps is installed. Without it this call throws, the
                // catch below absorbs it, and no map is shown.
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        // Needs the location permission at runtime; without it the location layer
                        // stays off and the marker is still drawn.
                        try {
                            googleMap.setMyLocationEnabled(true);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        // Hides the built-in button that recenters on the user, so the view stays
                        // on the outage.
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                        // Passes the index stored during onCreateView, which has already run by
                        // the time the fragment resumes.
                        initView(Postion);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads googleMap, so it must run after onMapReady has set it. Any exception, including an
     * index outside the list, is printed and stops the rest of the method.
     */
    public void initView(int Position) {
        try {
            // Coordinates stay at 0,0 unless both latitude and longitude are set
            double latitude = 0;
            double longitude = 0;
            // Both values are compared with exactly 0, so an outage at latitude 0.0 and longitude
            // 35.2 is still placed at 0,0.
            if (outagedetailarray.get(Position).getOutageLatitude() != 0 && outagedetailarray.get(Position).getOutageLongitude() != 0) {
                latitude = outagedetailarray.get(Position).getOutageLatitude();
                System.out.println("LAT" + latitude);
                longitude = outagedetailarray.get(Position).getOutageLongitude();
                System.out.println("Long" + longitude);
            }

            // Camera and marker use the same point, so the pin sits at the center at zoom level
            // 15, about street scale.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(latitude, longitude), 15));

            // The yellow pin drawable marks a planned outage; the current-outage screen uses a red
            // one. The returned Marker is kept in the field.
            marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick))
                    .position(new LatLng(latitude, longitude)));

            // Copies the entry's display fields under fixed string keys such as "title", "circuit"
            // and "estimated time", and uses the same "type" value as the current-outage screen.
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
