/*
 * Shows the details and a map pin for one outage picked from either the current or the planned
 * outage list. onCreateView reads the "position" and "tabselected" arguments, fills the text views
 * from the matching list in globalvariables, keeps that list as outagedetailarray, and adds a map
 * fragment if the Google Maps app is installed. onResume then asks that fragment for its map; once
 * the map is ready, initView centres the camera on the outage and adds a coloured marker. Postion,
 * tabselected and outagedetailarray are set in onCreateView and read later by initView, so the
 * call order onCreateView, onResume, map callback matters.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class PreLogin_Outage_ListDetail_Fragment extends BaseFragment {

    /**
     * Set to 1 for the current tab and 2 for the planned tab; being static, it is shared by every
     * instance and outlives this fragment.
     */
    public static int selectedtab;
    /**
     * Compared case-insensitively with "current" and "planned"; the empty default matches neither,
     * so no list is chosen and no marker is drawn.
     */
    String tabselected = "";
    /**
     * Index into the chosen outage list, taken from the "position" argument and reused by initView
     * when the map is ready.
     */
    int Postion = 0;
    TextView tv_outagetitle;
    TextView tv_addreses_affecteddetail;
    TextView tv_customers_affected_details;
    TextView tv_estimate_restorationtime_details;
    TextView tv_dateandtimedetails;
    TextView tv_date_time_details;
    TextView tv_status_detail;
    TextView tv_report_description;

    TextView tv_reportinfo_detail;

    View view_status;
    LinearLayout ll_status;
    TextView iv_searchicon, iv_listview, tv_back;
    /**
     * Points at the same list object held in globalvariables rather than a copy; stays null unless
     * tabselected matches a tab.
     */
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    TextView tv_editmode;
    /**
     * Created only when the Google Maps app is present, and only once per instance.
     */
    private SupportMapFragment fragment;
    /**
     * Filled in by the map-ready callback; the null check in onResume stops the callback being
     * registered again on every resume.
     */
    private GoogleMap googleMap;
    Marker marker;
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into mainView, which must happen before any of the findViewById
        // calls below.
        setLayout(inflater, container, R.layout.fragment_outage_current_reportinfo);
        try {
            setDefaultVariables();
            tv_outagetitle = (TextView) mainView.findViewById(R.id.tv_outagetitle);
            tv_dateandtimedetails = (TextView) mainView.findViewById(R.id.tv_dateandtimedetails);
            tv_status_detail = (TextView) mainView.findViewById(R.id.tv_status_detail);
            tv_addreses_affecteddetail = (TextView) mainView.findViewById(R.id.tv_addreses_affecteddetail);
            tv_estimate_restorationtime_details = (TextView) mainView.findViewById(R.id.tv_estimate_restorationtime_details);
            tv_report_description = (TextView) mainView.findViewById(R.id.tv_report_description);
            tv_date_time_details = (TextView) mainView.findViewById(R.id.tv_date_time_details);
            tv_customers_affected_details = (TextView) mainView.findViewById(R.id.tv_customers_affected_details);
            tv_reportinfo_detail = (TextView) mainView.findViewById(R.id.tv_reportinfo_detail);
            ll_status = (LinearLayout) mainView.findViewById(R.id.ll_status);
            view_status = mainView.findViewById(R.id.view_status);
            // These views live in the host activity rather than this layout, and are hidden while
            // the detail screen is shown.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            iv_listview.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);

            Bundle bundle = this.getArguments();
            if (bundle != null) {
                if (bundle.containsKey("position")) {
                    Postion = bundle.getInt("position");
                    // Read only when "position" is present; otherwise tabselected keeps its empty
                    // default.
                    tabselected = bundle.getString("tabselected");
                    if (tabselected.equalsIgnoreCase("current")) {
                        selectedtab = 1;
                        // Postion must be a valid index; an out-of-range value throws, the outer
                        // catch logs it, and the remaining views stay unset.
                        tv_date_time_details.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getOutagedate());
                        tv_outagetitle.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getTitle());
                        tv_status_detail.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getStatus());
                        tv_addreses_affecteddetail.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getCommunityAffected());
                        tv_estimate_restorationtime_details.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getRestorationdate());
                        // The label comes from DBNew in the current language and is joined to the
                        // date by one space, e.g. label "Date" and date "05/02 10:30" give "Date
                        // 05/02 10:30".
                        tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date), languageCode) + " " + globalvariables.CurrentOutage_detailarray.get(Postion).getOutagedate());
                        tv_report_description.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getOutageReportInfo());
                        tv_customers_affected_details.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getCustomersAffected());
                        tv_reportinfo_detail.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getOutageReportInfo());


                    }
                    if (tabselected.equalsIgnoreCase("planned")) {
                        selectedtab = 2;
                        // Planned outages hide the status row and its divider, although the status
                        // text is still written into the hidden view.
                        ll_status.setVisibility(View.GONE);
                        view_status.setVisibility(View.GONE);
                        tv_date_time_details.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getOutagedate());
                        tv_outagetitle.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getTitle());
                        tv_addreses_affecteddetail.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getCommunityAffected());
                        tv_dateandtimedetails.setText(DBNew.getLabelText(getString(R.string.Outage_Detail_Date), languageCode) + " " + globalvariables.PlannedOutage_detailarray.get(Postion).getOutagedate());
                        tv_report_description.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getOutageReportInfo());
                        tv_estimate_restorationtime_details.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getRestorationdate());
                        tv_status_detail.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getStatus());
                        tv_customers_affected_details.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getCustomersAffected());
                        tv_reportinfo_detail.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getOutageReportInfo());
                    }

                }
            }
            // Chosen again outside the bundle check so that initView plots the same list whose
            // values were shown above.
            if (tabselected.equalsIgnoreCase("current")) {
                outagedetailarray = globalvariables.CurrentOutage_detailarray;
            }
            if (tabselected.equalsIgnoreCase("planned")) {
                outagedetailarray = globalvariables.PlannedOutage_detailarray;
            }

            FragmentManager fm = getChildFragmentManager();
            boolean isgoogleMapAvailable = isGoogleMapsInstalled();
            if (isgoogleMapAvailable) {
                // Prevents adding a second map fragment if onCreateView runs again on the same
                // instance.
                if (fragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(options);
                    // Uses the child fragment manager so the map is placed in R.id.map inside this
                    // fragment's own view.
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                // Without the Maps app no map fragment exists, so only this message is shown.
                Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Outage_Install_Google_Map), languageCode), Toast.LENGTH_SHORT).show();
            }

            globalvariables.findAlltexts(mainView);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    /**
     * This method is to check whether Google Maps is installed or not.
     *
     * @return true if its installed else false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when no package with that name is
            // installed, which is how false is reached.
            getActivity().getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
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
            if (googleMap == null) {
                // The map arrives later through the callback, so nothing here may use googleMap
                // directly.
                fragment.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        try {
                            // Throws SecurityException when location permission has not been
                            // granted; catching it lets the rest of the map setup continue.
                            googleMap.setMyLocationEnabled(true);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        // The my-location dot can still show, but the button that recentres on it
                        // is hidden.
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        // Runs only after the map exists, because initView moves the camera and
                        // adds markers on googleMap.
                        initView(Postion);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param index It will plot the marker on the map. for the list item selected by the user.
     */
    public void initView(int index) {
        try {
            double LaT, LnG;

            LatLng pickUpLocation;

            // A zero in either coordinate counts as missing, and both are then forced to zero;
            // e.g. latitude 39.3 with longitude 0 gives the point (0, 0).
            if (outagedetailarray.get(index).getOutageLatitude() == 0 || outagedetailarray.get(index).getOutageLongitude() == 0) {
                LaT = 0;
                LnG = 0;
            } else {
                LaT = outagedetailarray.get(index).getOutageLatitude();
                System.out.println("LAT" + LaT);
                LnG = outagedetailarray.get(index).getOutageLongitude();
                System.out.println("Long" + LnG);
            }
            pickUpLocation = new LatLng(LaT, LnG);

            // Zoom level 15 is a close view; the camera jumps there without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickUpLocation, 15));

            // Current outages get a red pin and planned ones a yellow pin; marker keeps a
            // reference to the last one added.
            if (tabselected.equalsIgnoreCase("current"))
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick))
                        .position(new LatLng(LaT, LnG)));
            if (tabselected.equalsIgnoreCase("planned"))
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick))
                        .position(new LatLng(LaT, LnG)));

            // event details of the selected outage
            HashMap<String, String> eventInfo = new HashMap<String, String>();

            eventInfo.put("type", "Current Outage");
            // Each value is read from the same outage entry that the camera was moved to.
            eventInfo.put("title", outagedetailarray.get(index).getTitle());
            eventInfo.put("outagereportinfo", outagedetailarray.get(index).getOutageReportInfo());
            eventInfo.put("address", outagedetailarray.get(index).getArea());
            eventInfo.put("date", outagedetailarray.get(index).getOutagedate());
            eventInfo.put("circuit", outagedetailarray.get(index).getCircuit());
            eventInfo.put("estimated time", outagedetailarray.get(index).getRestorationdate());
        } catch (Exception e) {
            // Failures here, such as a null list or a bad index, are logged and leave the map
            // without a marker.
            e.printStackTrace();
        }
    }
}
