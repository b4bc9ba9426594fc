/*
 * Draws outage areas and outage markers on a Google map for the current or planned tab, with
 * search by city or zip, a map-type popup, a refresh button and a current-location button.
 * onCreateView wires the views, adds a child SupportMapFragment when the Maps app is installed,
 * picks the starting tab and starts outagewebservicetask. That task fetches both current and
 * planned data, stores both parsed lists in globalvariables, and hands the selected tab's list and
 * polygon points to Mapdata for drawing. The GoogleMap arrives asynchronously through getMapAsync
 * into googleMap, which many paths check for null before using. outagedetailarray and Areapoints
 * hold the selected tab's data and are redrawn on resume, refresh and location updates, and
 * extraMarkerInfo lets onMarkerClick pass an outage position to the host activity.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.kml.KmlLayer;
import com.solsavo.scm_leavenworth.Handler.OutageMapParser;
import com.solsavo.scm_leavenworth.Handler.Prelogin_OutageMapParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.PreOutageActivity;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles its own marker taps and search text events, and implements RuntimeSecurityComplete so it
 * can be passed to Constant.isLocationPermissionGranted. The _allow, _deny and _cancel methods at
 * the end then handle each outcome of the location permission request.
 */
public class Prelogin_Outage_googlemap_Fragment extends BaseFragment implements
        GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener,
        RuntimeSecurityComplete {
    /**
     * iv_searchicon and tv_editmode, like tv_back, iv_listview and tv_modulename, are looked up
     * through getActivity() and so belong to the host activity's layout, not to this fragment's
     * own view. That is why onPause hides them and onResume shows them again.
     */
    TextView tv_report, tv_current, tv_planned, tv_modulename, iv_searchicon,
            tv_editmode;
    public TextView tv_back, iv_listview;
    ImageView iv_leftarrowicon;
    public LinearLayout ll_searchview, li_plannd_outages, li_current_outages,
            li_report;
    /**
     * Holds the last GPS fix from GPSTracker, or Constant.DEFAULT_LATITUDE and DEFAULT_LONGITUDE
     * after the location permission is denied or cancelled.
     */
    double latitude, longitude;
    public Button iv_map_type, iv_refresh, iv_currentlocation;
    /**
     * Set in onAttach from the attaching context. Report-outage taps, list-view taps and marker
     * taps are forwarded to the host through it.
     */
    OutageCurrent_fragment_Listener mCallback;
    Prelogin_Outage_list_fragment_Listener mCallback2;
    /**
     * tabname is "current" or "planned" and decides which parsed list is drawn, the polygon and
     * marker colours, and the search type that is sent. current_map_type remembers the last popup
     * choice so the popup can highlight that button the next time it opens.
     */
    String tabskey = "", Current = "", Planned = "", Report = "", tabname = "", current_map_type = "normal";
    /**
     * Kept from onAttach and cast to PreOutageActivity in onCreateView, so the host must be that
     * activity.
     */
    Context activity_;
    Polygon polygon;
    Marker marker;
    PopupWindow pwindo;
    /**
     * Keyed by Marker.getId(). Each value is the info map that Mapdata builds for that marker, and
     * onMarkerClick reads its "possition" entry back.
     */
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    SearchView sv_search;

    public Prelogin_Outage_googlemap_Fragment() {
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_outage_googlemap);

        setDefaultVariables();

        try {
            // Fresh empty containers are made on every view creation, and firsttime is set to true
            // so the initial fetch further down runs.
            outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
            Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
            firsttime = true;
            iv_currentlocation = (Button) mainView.findViewById(R.id.iv_currentlocation);
            iv_refresh = (Button) mainView.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) mainView.findViewById(R.id.iv_map_type);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            ll_searchview = (LinearLayout) mainView.findViewById(R.id.ll_searchview);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);

            tv_report = (TextView) mainView.findViewById(R.id.tv_report);
            // The list toggle in the host toolbar is shown as a text glyph taken from a string
            // resource.
            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
            li_current_outages = (LinearLayout) mainView.findViewById(R.id.li_current_outages);
            li_plannd_outages = (LinearLayout) mainView.findViewById(R.id.li_plannd_outages);

            li_report = (LinearLayout) mainView.findViewById(R.id.li_report);

            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);

            tv_current = (TextView) mainView.findViewById(R.id.tv_current);
            tv_planned = (TextView) mainView.findViewById(R.id.tv_planned);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);
            tv_editmode.setVisibility(View.GONE);

            FragmentManager fm = getChildFragmentManager();
            // The map fragment is created only when the Maps package is found. Otherwise fragment
            // stays null, a toast is shown and the getMapAsync call below is skipped.
            if (isGoogleMapsInstalled()) {

                // The null check stops a second map fragment being added when this view is built
                // again on the same fragment instance.
                if (fragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(options);
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(
                        getActivity(),
                        DBNew.getLabelText(
                                getString(R.string.Outage_Install_Google_Map),
                                languageCode), Toast.LENGTH_SHORT).show();
            }

            if (fragment != null) {
                // googleMap is filled only when this callback runs, so code that runs before it
                // sees googleMap as null.
                fragment.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                    }
                });
            }

            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_Label), languageCode));

            // CurrentLocation and Refresh are only ever switched to visible here, so the layout's
            // default visibility applies when those features are off. Search is set both ways.
            if (DBNew.getFeatureShowStatus("Outages.CurrentLocation")) {
                iv_currentlocation.setVisibility(View.VISIBLE);
            }
            if (DBNew.getFeatureShowStatus("Outages.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
            if (DBNew.getFeatureShowStatus("Outages.Refresh")) {
                iv_refresh.setVisibility(View.VISIBLE);
            }
            // Both tabs enabled makes "current" the default tab. If only one tab is enabled, the
            // other is hidden and the remaining one gets the round shape. If neither is enabled,
            // tabname stays empty unless it is set further down.
            if (DBNew.getFeatureShowStatus("Outages.Planed")
                    && DBNew.getFeatureShowStatus("Outages.Current")) {

                tabname = "current";
                li_plannd_outages
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.middleblankshape));
            } else if (!DBNew.getFeatureShowStatus("Outages.Planed")
                    && DBNew.getFeatureShowStatus("Outages.Current")) {
                tabname = "current";
                li_plannd_outages.setVisibility(View.GONE);
                li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
            } else if (DBNew.getFeatureShowStatus("Outages.Planed")
                    && !DBNew.getFeatureShowStatus("Outages.Current")) {
                tabname = "planned";
                li_current_outages.setVisibility(View.GONE);
                li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
            }
            // The label holds the three tab captions separated by commas, in the order current,
            // planned, report. For example, "Current,Planned,Report" fills tv_current, tv_planned
            // and tv_report in that order. A label without a comma leaves the layout's captions in
            // place.
            tabskey = DBNew.getLabelText(getString(R.string.Outage_Current_Planned),
                    languageCode);
            if (!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] commaseperatedtabs = tabskey.split(",");

                    Current = commaseperatedtabs[0];
                    Planned = commaseperatedtabs[1];

                    tv_current.setText(Current);
                    tv_planned.setText(Planned);
                    tv_report.setText(commaseperatedtabs[2]);
                }
            }

            // Later sources override earlier ones: first the shared flag set when the list view
            // was opened from this map, which is cleared as soon as it is read, then the host's
            // planned-screen flag, then the TABSELECTED argument.
            if (globalvariables.selectedtab) {
                globalvariables.selectedtab = false;
                if (Prelogin_Outage_list_fragment.tabselected.equalsIgnoreCase("current")) {
                    tabname = "current";
                } else if (Prelogin_Outage_list_fragment.tabselected.equalsIgnoreCase("planned")) {
                    tabname = "planned";
                }

            }


            if (((PreOutageActivity) activity_).isFlowFromPlannedScreen) {
                tabname = "planned";
                ((PreOutageActivity) activity_).isFlowFromPlannedScreen = false;
            }

            Bundle parms = getArguments();
            if (parms != null) {
                tabname = parms.getString("TABSELECTED");

            }



            // Applies the text colours and backgrounds for the tabname that was finally chosen.
            setTabSelected();

            // firsttime is cleared before the task starts, so onResume does not fetch the current
            // tab a second time. With no network, firsttime stays true and onResume tries again.
            // The task argument is 1 for planned and 0 for everything else.
            if (firsttime) {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    firsttime = false;
                    new outagewebservicetask().execute(tabname.equalsIgnoreCase("planned") ? 1 : 0);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }

            iv_searchicon.setOnClickListener(searchIconClick);
            iv_listview.setOnClickListener(listviewClick);
            iv_map_type.setOnClickListener(mapTypeClick);
            iv_currentlocation.setOnClickListener(currentLocationClick);
            iv_refresh.setOnClickListener(refreshClick);
            li_plannd_outages.setOnClickListener(plannedOutage);
            li_current_outages.setOnClickListener(currentOutage);
            setupSearchView();
            // The report tab does not switch the map. It asks the host to open customer support,
            // passing position 0 and the localized report-outage label.
            li_report.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Constant.keyboardhide(getActivity());
                    mCallback.onPrelogin_contactUs_customerSupport_selected(0,DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage), languageCode));
                }
            });

        } catch (NotFoundException e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the location check still happens when a resource lookup above
        // has failed.
        getCurrentLatitude();
        return mainView;
    }

    /**
     * The selected tab gets a left or right filled shape when the other tab is also enabled, and
     * the round shape when it is alone. An empty or unknown tabname leaves the styling untouched.
     */
    private void setTabSelected() {

        try {
            if (tabname.equalsIgnoreCase("current")) {
                currentTabSelected();
                if (DBNew.getFeatureShowStatus("Outages.Planed")) {
                    li_current_outages.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.leftfilledshape));
                } else {
                    // hide planned
                    li_current_outages.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.roundfilledshape));
                }

            } else if (tabname.equalsIgnoreCase("planned")) {
                plannnedTabSelected();
                if (DBNew.getFeatureShowStatus("Outages.Current")) {
                    li_plannd_outages
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.rightfilledshape));
                } else {
                    // hide current
                    li_plannd_outages
                            .setBackgroundDrawable(getResources().getDrawable(
                                    R.drawable.roundfilledshape));
                }
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * detail screen report info listener
     */

    public interface OutageCurrent_fragment_Listener {
        public void onPaybill_outage_current_detail_reportinfo_selected(int position, String selectedTab);

        public void outage_current_leftarrow_selected(int position, String selectedTab);

        public void onPrelogin_contactUs_customerSupport_selected(int position, String selectedTab);
    }

    public interface Prelogin_Outage_list_fragment_Listener {
        public void onOutage_list_detail_fromMap_selected(int position,
                                                          String tab);

        public void onOutage_googlemap_fragment_selected(String tab2);

        public void onPaybill_outage_current_detail_reportinfo_selected(
                int position, String selectedTab);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        activity_ = activity;
        try {
            mCallback = (OutageCurrent_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OutageCurrent_fragment_Listener");
        }
    }

    /**
     * Styles the current tab as selected and resets the planned background to blank. Callers then
     * set the current tab's own filled shape.
     */
    public void currentTabSelected() {

        try {
            tv_current.setTextColor(getResources().getColor(R.color.white));
            tv_planned.setTextColor(getResources().getColorStateList(R.color.apptheme_primary_color));
            li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.middleblankshape));
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of currentTabSelected: the planned text turns white, and the current tab's background
     * is reset to the left blank shape.
     */
    public void plannnedTabSelected() {
        try {
            tv_planned.setTextColor(getResources().getColor(R.color.white));
            tv_current.setTextColor(getResources().getColorStateList(R.color.apptheme_primary_color));
            li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftblankshape));
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Raw responses are written by outagewebservicetask.doInBackground and parsed in its
     * onPostExecute. They keep their previous values if the offset parsing fails before the
     * requests are made.
     */
    String CurrentResult = "", PlannedResult = "";
    boolean firsttime = false;
    /**
     * After a fetch, this field refers to the same list object as
     * globalvariables.CurrentOutage_detailarray or PlannedOutage_detailarray. The clear() in the
     * next task's onPreExecute therefore empties that global list as well, until onPostExecute
     * assigns new ones.
     */
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;

    GPSTracker gps;
    private GoogleMap googleMap;
    private SupportMapFragment fragment;
    /**
     * Rebuilt for each area in Mapdata, and each area's points go into a fresh instance.
     */
    PolygonOptions polygonOptions;

    /**
     * Detecting weather the google maps installed or not. if not prompt to
     * install.
     * *@return boolean value
     */

    public boolean isGoogleMapsInstalled() {
        boolean b = false;
        try {
            getActivity().getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
            b = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Sets up the search view for city or zip searches.
     */

    private void setupSearchView() {
        try {
            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setSubmitButtonEnabled(true);
            sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip),
                    languageCode));
            sv_search.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caps the query at 35 characters. For example, pasting 40 characters keeps the first 35.
     * Because setQuery with submit false fires this listener again, the second call sees exactly
     * 35 characters and passes through. Returning false lets the SearchView run its default
     * handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            if (newText.length() > 35) {

                System.out.println("Text character is more than 35");
                String text = newText.substring(0, 35);

                sv_search.setQuery(text, false);

                Toast.makeText(getActivity(), "Only 35 Charaters Allowed",
                        Toast.LENGTH_SHORT).show();
                Constant.keyboardhide(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (sv_search != null && !query.equalsIgnoreCase("")) {

                Constant.keyboardhide(getActivity());
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new searchCurrentOutageTask().execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } else {
                Constant.showAlert(
                        getActivity(),
                        DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip),
                                languageCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Shows again the toolbar icons that onPause hid, and prepares the map, waiting for it if
     * needed. It then chooses between fetching and redrawing. The current tab fetches only while
     * firsttime is still true, which means the initial fetch was skipped. The planned tab
     * refetches on every resume. Otherwise the cached data is redrawn, or the camera is centred on
     * the default location.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (DBNew.getFeatureShowStatus("Outages.Search")) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
            iv_listview.setVisibility(View.VISIBLE);

            if (googleMap == null) {

                fragment.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        setupMapOnResume();
                    }
                });
            } else {
                setupMapOnResume();
            }
            if (firsttime && tabname.equalsIgnoreCase("current")) {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    new outagewebservicetask().execute(0);
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            } else if (tabname.equalsIgnoreCase("planned")) {
                if (globalvariables.haveNetworkConnection(getActivity())) {

                    new outagewebservicetask().execute(1);
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }

            } else {
                // Redraw path: clears the map, puts back the service-area KML layer from the raw
                // resource, then draws the cached polygons and markers.
                if (outagedetailarray.size() != 0) {
                    googleMap.clear();


                    try {
                        layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                        layer.removeLayerFromMap();
                        layer.addLayerToMap();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    }
                    Mapdata(outagedetailarray, Areapoints);
                } else {

                    if (googleMap != null) {

                        try {
                            fragment.getMapAsync(new OnMapReadyCallback() {

                                @Override
                                public void onMapReady(GoogleMap map) {
                                    googleMap = map;
                                }
                            });
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // With no outages, the list toggle is disabled and faded to half opacity.
                    // Mapdata restores it to enabled at full opacity.
                    iv_listview.setEnabled(false);
                    iv_listview.setAlpha(0.5f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the my-location dot only when fine or coarse location is granted, and hides the
     * built-in location button because the fragment has its own iv_currentlocation. The marker
     * click listener and the camera fit on outagedetailarray are set only once the map reports it
     * has loaded.
     */
    private void setupMapOnResume() {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }

            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                @Override
                public void onMapLoaded() {

                    moveCameraWithData();
                    googleMap
                            .setOnMarkerClickListener(Prelogin_Outage_googlemap_Fragment.this);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes. If the GPS provider is off, the enable-GPS dialog is shown. If
     * permission is granted, a GPSTracker fix is taken and drawn with a circle. Otherwise the
     * camera is centred on the default location at zoom 12.
     */
    private void getCurrentLatitude() {


        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {


            boolean isLocationPermissionGranted = Constant.isLocationPermissionGranted(getActivity(), this);
            if (isLocationPermissionGranted) {
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    drawCircleOnMap(latitude, longitude);

                } else {
                    buildAlertMessageNoGps();
                }
            } else {

                try {
                    // getMapAsync only refreshes the stored reference. The moveCamera that follows
                    // uses whatever googleMap holds at that moment.
                    fragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;
                        }
                    });
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Service-area overlay read from R.raw.servicearea. It is rebuilt on each redraw because
     * googleMap.clear() removes everything drawn on the map.
     */
    KmlLayer layer = null;

    /**
     * Web service call to load current and planned outages.
     */

    private class outagewebservicetask extends AsyncTask<Integer, Void, String> {
        Boolean current = true;

        @Override
        protected void onPreExecute() {
            try {
                // Empties the cached lists before the progress dialog appears, so nothing stale is
                // redrawn while the request is running.
                Areapoints.clear();
                outagedetailarray.clear();
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                        languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                // Turns the device's UTC offset into a sign followed by minutes. SimpleDateFormat
                // uses the default time zone, so "Z" gives the local offset, for example "-0500".
                // That splits into the sign "-", hours "05" and minutes "00", and 5*60+0 gives
                // "-300". Likewise "+0530" becomes "+330".
                Date currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                String signedval = localTime.substring(0, 1);
                String hr = localTime.substring(1, 3);
                String min = localTime.substring(3, 5);
                int hramtot = Integer.parseInt(hr) * 60;
                int minamttot = Integer.parseInt(min);
                int totaltime = hramtot + minamttot;
                localTime = signedval + Integer.toString(totaltime);


                // Both requests use the same offset string and the same third argument, and differ
                // only in the first argument: 0 for current and 1 for planned.
                current = params[0] == 0;
                CurrentResult = WebServicesPost.preloginloadoutagemapdata(0, localTime, 2);


                PlannedResult = WebServicesPost.preloginloadoutagemapdata(1, localTime, 2);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Clears the map and restores the KML layer before parsing, so the newly parsed
                // data is drawn on a map that holds only the service area.
                dismissDialog();

                if (googleMap != null) {
                    googleMap.clear();
                }
                try {
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.removeLayerFromMap();
                    layer.addLayerToMap();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                Areapoints.clear();
                outagedetailarray.clear();

                // Each response gets its own parser. Both global outage lists are refreshed no
                // matter which tab is shown.
                Prelogin_OutageMapParser gp = new Prelogin_OutageMapParser();
                gp.setParserObjIntoObj(CurrentResult);
                globalvariables.CurrentOutage_detailarray = gp.fetchoutagedetails();
                Prelogin_OutageMapParser pp = new Prelogin_OutageMapParser();
                pp.setParserObjIntoObj(PlannedResult);
                globalvariables.PlannedOutage_detailarray = pp.fetchoutagedetails();
                // The selected tab's area points and outage list become the cached fields that
                // later redraws use.
                if (current) {
                    Areapoints = gp.fetchareapoints();
                    outagedetailarray = globalvariables.CurrentOutage_detailarray;
                } else {
                    Areapoints = pp.fetchareapoints();
                    outagedetailarray = globalvariables.PlannedOutage_detailarray;
                }
                // An empty result centres the map on the default location at zoom 12, shows the
                // no-outage alert for the tab, and disables the list toggle.
                if (outagedetailarray.size() != 0) {
                    Mapdata(outagedetailarray, Areapoints);
                } else {
                    try {
                        fragment.getMapAsync(new OnMapReadyCallback() {

                            @Override
                            public void onMapReady(GoogleMap map) {
                                googleMap = map;
                            }
                        });
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (tabname.equalsIgnoreCase("current")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),
                                languageCode));
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),
                                languageCode));
                    }

                    iv_listview.setEnabled(false);
                    iv_listview.setAlpha(0.5f);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the tapped marker's info map and passes its "possition" string, parsed as an int,
     * to the host together with tabname. Markers with no entry are ignored. Returning false lets
     * the map carry out its default marker-tap behaviour.
     */
    @Override
    public boolean onMarkerClick(final Marker arg0) {

        HashMap markerInfo = extraMarkerInfo.get(arg0.getId());
        if (markerInfo != null) {

            mCallback.onPaybill_outage_current_detail_reportinfo_selected(Integer.parseInt((String) markerInfo.get("possition")), tabname);

        }
        return false;
    }

    /**
     * Method to add markers and polygon
     *
     * @param outagearray  array of outages
     * @param latlongarray polygon points per area
     */
    private void Mapdata(
            ArrayList<Zipcode_outage_dataset> outagearray,
            HashMap latlongarray) {
        try {
            // The list toggle is enabled again because there is data to list.
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1);
            double latitude, longitude;
            // One buffer is reused for every area. It is cleared and refilled from each value of
            // the map.
            ArrayList<Zipcodelatlong_dataset> latlongarraychild = new ArrayList<Zipcodelatlong_dataset>();


            // One polygon is drawn per area entry, in the HashMap's iteration order. Areas with no
            // points are skipped.
            Iterator it = latlongarray.values().iterator();

            while (it.hasNext()) {
                ArrayList<Zipcodelatlong_dataset> temp2 = (ArrayList<Zipcodelatlong_dataset>) it.next();
                latlongarraychild.clear();
                latlongarraychild.addAll(temp2);
                System.out.println("size of latlongarray" + latlongarraychild.size());
                if (latlongarraychild.size() > 0) {
                    // Current outages use a red stroke with a 0x55 alpha red fill, about 33
                    // percent opacity since 0x55 is 85 of 255. Planned outages use an orange
                    // (255,165,0) stroke with an alpha 50 fill.
                    if (tabname.equalsIgnoreCase("current")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.RED);

                        polygonOptions.fillColor(0x55ff0000);
                        polygonOptions.strokeWidth(4f);
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.rgb(255, 165, 0));
                        polygonOptions.fillColor(Color.argb(50, 255, 165, 0));
                        polygonOptions.strokeWidth(4f);
                    }

                    for (int j = 0; j < latlongarraychild.size(); j++) {
                        // Coordinates arrive as strings. A non-numeric value throws
                        // NumberFormatException, which the method-level catch absorbs, and the
                        // remaining areas and markers are then not drawn.
                        double lat = Double.parseDouble(latlongarraychild.get(j).getArealattitude());
                        double lon = Double.parseDouble(latlongarraychild.get(j).getArealongitude());
                        System.out.println("x: " + lon + "!!!y:" + lat);

                        polygonOptions.add(new LatLng(lat, lon));

                    }
                    polygon = googleMap.addPolygon(polygonOptions);
                }


            }
            if (outagearray.size() > 0) {
                System.out.println("detailarray :"+outagearray.size());
                for (int i = 0; i < outagearray.size(); i++) {
                    latitude = outagearray.get(i).getOutageLatitude();
                    longitude = outagearray.get(i).getOutageLongitude();
                    System.out.println("lati :" + latitude + "!! longi +" + longitude);

                    // The camera is refitted on every iteration using the passed outagearray, so
                    // search results are framed by their own data.
                    moveCameraWithData(outagearray);

                    // Red pins mark current outages and yellow pins mark planned ones.
                    if (tabname.equalsIgnoreCase("current")) {
                        marker = googleMap
                                .addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.sus_red_pick))
                                        .position(
                                                new LatLng(latitude, longitude)));
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        marker = googleMap
                                .addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.sus_yellow_pick))
                                        .position(
                                                new LatLng(latitude, longitude)));
                    }

                    // Of these entries, only "possition" is read back, by onMarkerClick.
                    HashMap markerinfo = new HashMap();
                    markerinfo.put("type", "Current Outage");
                    markerinfo.put("title", outagearray.get(i).getTitle());
                    markerinfo.put("outagereportinfo", outagearray.get(i).getOutageReportInfo());
                    markerinfo.put("address", outagearray.get(i).getArea());
                    markerinfo.put("date", outagearray.get(i).getOutagedate());
                    markerinfo.put("circuit", outagearray.get(i).getCircuit());
                    markerinfo.put("estimated time", outagearray.get(i).getRestorationdate());
                    markerinfo.put("possition", outagearray.get(i).getPosition());

                    extraMarkerInfo.put(marker.getId(), markerinfo);

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the toolbar icons that belong to the host activity so other screens do not show them,
     * and dismisses any progress dialog still open.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);

            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the selected tab's cached list, and is the form the map-loaded callback calls.
     */
    private void moveCameraWithData() {
        moveCameraWithData(outagedetailarray);
    }

    /**
     * With two or more outages, the camera fits a bounds box around all of them with 30 px
     * padding. For example, points (10,20) and (12,25) give the corners (10,20) and (12,25). With
     * exactly one outage, the camera centres on it at zoom 12. With none, the camera is not moved.
     */
    private void moveCameraWithData(ArrayList<Zipcode_outage_dataset> outagearray) {

        try {
            if (outagearray.size() > 1) {
                LatLngBounds.Builder bc = new LatLngBounds.Builder();

                for (int i = 0; i < outagearray.size(); i++) {
                    double latitude = outagearray.get(i).getOutageLatitude();
                    double longitude = outagearray.get(i).getOutageLongitude();

                    bc.include(new LatLng(latitude, longitude));
                }

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                        bc.build(), 30);
                googleMap.moveCamera(cu);
            } else if (outagearray.size() == 1) {
                double latitude = outagearray.get(0).getOutageLatitude();
                double longitude = outagearray.get(0).getOutageLongitude();
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 12));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the current tab, styles it, clears the map and fetches again with argument 0.
     */
    private View.OnClickListener currentOutage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                tabname = "current";
                currentTabSelected();
                li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftfilledshape));
                Constant.keyboardhide(getActivity());

                if (googleMap != null) {
                    googleMap.clear();
                }
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new outagewebservicetask().execute(0);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            } catch (NotFoundException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Switches to the planned tab, clears the map and fetches again with argument 1. Here the
     * planned tab gets the middle filled shape, whereas setTabSelected gives it the right or round
     * filled shape.
     */
    private View.OnClickListener plannedOutage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                tabname = "planned";
                plannnedTabSelected();
                li_plannd_outages
                        .setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.middlefilledshape));
                Constant.keyboardhide(getActivity());

                if (googleMap != null) {
                    googleMap.clear();
                }
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    new outagewebservicetask().execute(1);
                } else {

                    globalvariables.Networkalertmessage(getActivity());
                }
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Refresh the google map if user clicks the refresh button all previous
     * markers will be replaced with current markers and polygon will be
     * replaced with new polygon.
     */

    private View.OnClickListener refreshClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                sv_search.setQuery("", false);
                googleMap.clear();
                try {
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.removeLayerFromMap();
                    layer.addLayerToMap();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (outagedetailarray.size() != 0) {
                    Mapdata(outagedetailarray, Areapoints);
                } else {

                    if (tabname.equalsIgnoreCase("current")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),
                                languageCode));

                    } else if (tabname.equalsIgnoreCase("planned")) {
                        Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),
                                languageCode));

                    }

                    iv_listview.setEnabled(false);
                    iv_listview.setAlpha(0.5f);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Clears the search text, puts back the KML layer, makes sure a map reference is requested,
     * and then runs the location flow in getCurrentLatitude, which draws the position circle.
     */
    private View.OnClickListener currentLocationClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                sv_search.setQuery("", false);

                try {
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.removeLayerFromMap();
                    layer.addLayerToMap();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                if (googleMap == null) {

                    fragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;
                        }
                    });
                }

                getCurrentLatitude();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sets the shared selectedtab flag, which onCreateView reads together with
     * Prelogin_Outage_list_fragment.tabselected when this map view is built again. It then asks
     * the host to open the list for the tab; an empty tabname sends nothing.
     */
    private View.OnClickListener listviewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Constant.keyboardhide(getActivity());
            try {
                globalvariables.selectedtab = true;
                if (tabname.equalsIgnoreCase("current")) {
                    mCallback.outage_current_leftarrow_selected(0, "current");
                } else if (tabname.equalsIgnoreCase("planned")) {
                    mCallback.outage_current_leftarrow_selected(0, "planned");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Searches outages by city or zip for whichever tab is selected. The results are parsed into
     * lists owned by the task, and the cached fields are left unchanged.
     */
    private class searchCurrentOutageTask extends AsyncTask<Void, Void, String> {

        HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints_copy = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
        ArrayList<Zipcode_outage_dataset> outagedetailarray_local = new ArrayList<Zipcode_outage_dataset>();
        String outageError = "";

        @Override
        protected void onPreExecute() {
            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait),
                        languageCode));
                if (!Areapoints_copy.isEmpty()) {
                    Areapoints_copy.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected String doInBackground(Void... params) {
            try {
                // Sends "0" for the current tab and "1" for any other tabname, with the language
                // code taken from shared preferences.
                if (tabname.equalsIgnoreCase("current")) {

                    String searchtext = sv_search.getQuery().toString();
                    return WebServicesPost.searchoutagemapdata_prelogin(searchtext, "0",1, SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));
                } else {

                    String searchtext = sv_search.getQuery().toString();
                    return WebServicesPost.searchoutagemapdata_prelogin(searchtext, "1",1, SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));

                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                dismissDialog();
                // The query is cleared and the hint restored as soon as a result arrives, whether
                // or not it holds outages.
                sv_search.setQuery("", false);
                sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip),languageCode));
                // Search results are parsed with OutageMapParser, whereas the tab fetch uses
                // Prelogin_OutageMapParser.
                OutageMapParser gp = new OutageMapParser();

                gp.setParserObjIntoObj(result);
                Areapoints_copy = gp.fetchareapoints();
                outagedetailarray_local = gp.fetchoutagedetails();
                outageError = gp.getErrorMessage();

                // Results are drawn only when at least one area has points. Otherwise the parser's
                // error message is shown if there is one, and nothing is shown when it is empty.
                if ((Areapoints_copy != null && Areapoints_copy.size() > 0)) {


                    System.out.println("Areapoints.size() : " + Areapoints_copy.size());
                    ArrayList<Zipcodelatlong_dataset> latlongarraychild = new ArrayList<Zipcodelatlong_dataset>();

                    Iterator it = Areapoints_copy.values().iterator();

                    while (it.hasNext()) {
                        ArrayList<Zipcodelatlong_dataset> temp2 = (ArrayList<Zipcodelatlong_dataset>) it.next();
                        latlongarraychild.clear();
                        latlongarraychild.addAll(temp2);
                        System.out.println("size of latlongarray" + latlongarraychild.size());
                        if (latlongarraychild.size() > 0) {

                            System.out.println("latlongarray :" + latlongarraychild.size());
                            for (int m = 0; m < latlongarraychild.size(); m++) {

                                double lat = Double.parseDouble(latlongarraychild.get(m).getArealattitude());
                                double lon = Double.parseDouble(latlongarraychild.get(m).getArealongitude());
                                System.out.println("x: " + lon + "!!!y:" + lat);

                            }
                        }
                    }
                    double latitude, longitude;
                    if (outagedetailarray_local.size() > 0) {

                        System.out.println("OutageDetailArray :" + outagedetailarray_local.size());
                        for (int i = 0; i < outagedetailarray_local.size(); i++) {
                            System.out.println("current tab");
                            latitude = outagedetailarray_local.get(i).getOutageLatitude();
                            longitude = outagedetailarray_local.get(i).getOutageLongitude();
                            System.out.println("lati :" + latitude + "!! longi +" + longitude);

                            HashMap markerinfo = new HashMap();
                            markerinfo.put("type", "Current Outage");
                            markerinfo.put("title", outagedetailarray_local.get(i).getTitle());
                            markerinfo.put("address", outagedetailarray_local.get(i).getArea());
                            markerinfo.put("date", outagedetailarray_local.get(i).getOutagedate());
                            markerinfo.put("circuit", outagedetailarray_local.get(i).getCircuit());
                            markerinfo.put("estimated time", outagedetailarray_local.get(i).getRestorationTime());
                        }
                    }

                    Constant.keyboardhide(getActivity());
                    // The search results replace the global list for the selected tab.
                    // outagedetailarray and Areapoints are not replaced, so refresh, resume and
                    // location redraws go back to the last tab fetch.
                    if (tabname.equalsIgnoreCase("planned"))
                        globalvariables.PlannedOutage_detailarray = outagedetailarray_local;
                    else
                        globalvariables.CurrentOutage_detailarray = outagedetailarray_local;
                    // The map is cleared and the KML layer is added before Mapdata draws the
                    // search results.
                    googleMap.clear();
                    layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                    layer.addLayerToMap();
                    Mapdata(outagedetailarray_local, Areapoints_copy);
                }else{
                    if (outageError != null && !outageError.equalsIgnoreCase("")) {
                        Constant.showAlert(getActivity(),outageError);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the search bar. isShown is also false while any ancestor is hidden, so in that case
     * the tap makes the bar visible.
     */
    private View.OnClickListener searchIconClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (ll_searchview.isShown()) {
                    ll_searchview.setVisibility(View.GONE);
                } else {
                    ll_searchview.setVisibility(View.VISIBLE);
                }
                Constant.keyboardhide(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Builds a new popup on every tap: focusable, touchable outside and animated. The touch
     * interceptor consumes ACTION_OUTSIDE events and passes all other events on.
     */
    private View.OnClickListener mapTypeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getLayoutInflater();
                View popupView = inflater.inflate(R.layout.map_type_popup, null);
                pwindo = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pwindo.setOutsideTouchable(true);
                pwindo.setAnimationStyle(R.style.DialogAnimation);
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                pwindo.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                            return true;
                        }
                        return false;
                    }
                });
                /** Sets the anchor view */
                pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(1,
                        getResources().getDimension(
                                R.dimen.maptypecalloutyposition)));
                // The four map-type buttons come from the inflated popup layout, and their
                // captions are localized labels.
                Button btn_hybrid = (Button) popupView
                        .findViewById(R.id.btn_hybrid);
                Button btn_satellite = (Button) popupView
                        .findViewById(R.id.btn_satellite);
                Button btn_terrain = (Button) popupView
                        .findViewById(R.id.btn_terrain);
                Button btn_normal = (Button) popupView
                        .findViewById(R.id.btn_normal);

                btn_hybrid.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Hybrid), languageCode));
                btn_satellite.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Satellite), languageCode));
                btn_terrain.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Terrain), languageCode));
                btn_normal.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Normal), languageCode));

                // All four buttons are reset to white with theme-coloured text, and then the
                // button matching current_map_type is inverted to mark the active type.
                btn_hybrid.setBackgroundColor(Color.WHITE);
                btn_satellite.setBackgroundColor(Color.WHITE);
                btn_terrain.setBackgroundColor(Color.WHITE);
                btn_normal.setBackgroundColor(Color.WHITE);

                btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                if (current_map_type.equalsIgnoreCase("hybrid")) {
                    btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_hybrid.setTextColor(Color.WHITE);
                } else if (current_map_type.equalsIgnoreCase("satellite")) {
                    btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_satellite.setTextColor(Color.WHITE);
                } else if (current_map_type.equalsIgnoreCase("terrain")) {
                    btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_terrain.setTextColor(Color.WHITE);
                } else if (current_map_type.equalsIgnoreCase("normal")) {
                    btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                    btn_normal.setTextColor(Color.WHITE);
                }

                // Each button records its type, applies it to the map if the map is ready, and
                // closes the popup. With no map yet, only current_map_type changes.
                btn_hybrid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "hybrid";
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                        pwindo.dismiss();

                    }
                });
                btn_satellite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "satellite";
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                        pwindo.dismiss();

                    }
                });

                btn_terrain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "terrain";
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }
                        pwindo.dismiss();

                    }
                });
                btn_normal.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        current_map_type = "normal";
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                        pwindo.dismiss();

                    }
                });
            } catch (NotFoundException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Method to draw circle on google map
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    private void drawCircleOnMap(double latitude, double longitude) {


        try {


            // Only a fix of exactly (0.0, 0.0) counts as no fix and is replaced by the default
            // coordinates. A fix with just one zero coordinate is kept.
            if (latitude == 0.0 && longitude == 0.0) {

                latitude = Constant.DEFAULT_LATITUDE;
                longitude = Constant.DEFAULT_LONGITUDE;
            }
            fragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                }
            });
            // Without a ready map nothing is drawn. With one, the map is cleared and the service
            // area and cached outages are drawn again, so the circle is not the only thing shown.
            if (googleMap != null) {
                googleMap.clear();
                layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                layer.addLayerToMap();
                if (outagedetailarray.size() != 0) {
                    Mapdata(outagedetailarray, Areapoints);
                }

                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
                // Runs after Mapdata, so centring on the user at zoom 12 overrides the camera fit
                // on the outages.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 12));
                // The user's position is marked with a red circle of 1000 metres, drawn after
                // clearing the map and drawing the service area and the loaded outages again.
                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(latitude, longitude))

                        // In meters
                        .radius(1000)
                        .strokeColor(0xffff0000).fillColor(0x55ff0000)
                        // Thicker the
                        // stroke
                        // thicker the circle.
                        .strokeWidth(2);
                googleMap.addCircle(circleOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when location permission is granted. It takes a GPSTracker fix and draws it if the map
     * is ready, and shows the enable-GPS dialog when no location can be obtained.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        gps= new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            if (googleMap != null) {
                drawCircleOnMap(latitude, longitude);
            }
        } else {
            buildAlertMessageNoGps();
        }
    }

    /**
     * Runs when permission is denied. It stores the default coordinates and, if the map is ready,
     * centres it there at zoom 12.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {
        latitude=Constant.DEFAULT_LATITUDE;
        longitude=Constant.DEFAULT_LONGITUDE;
        if (googleMap != null) {
            try {
                fragment.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                    }
                });
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a cancelled permission request the same way as a denied one.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {
        latitude=Constant.DEFAULT_LATITUDE;
        longitude=Constant.DEFAULT_LONGITUDE;
        if (googleMap != null) {
            try {
                fragment.getMapAsync(new OnMapReadyCallback() {

                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                    }
                });
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog. Yes opens the system location settings. No closes the dialog
     * and centres the map on the default location at zoom 12.
     */
    private void buildAlertMessageNoGps() {
        try{
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_GPS_Disabled), languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                            try {
                                fragment.getMapAsync(new OnMapReadyCallback() {

                                    @Override
                                    public void onMapReady(GoogleMap map) {
                                        googleMap = map;
                                    }
                                });
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }



}
