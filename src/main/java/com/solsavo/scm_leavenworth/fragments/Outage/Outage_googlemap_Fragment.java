/*
 * Draws outage areas and pins on a Google map for a current or planned tab, using lists from
 * OutagesMap_Screen statics and area points from GlobalAccess. onAttach requires the host to
 * implement both listener interfaces. onCreateView applies feature flags, picks the tab, wires the
 * buttons and draws through Mapdata; onResume clears the map, re-adds the service-area KML layer
 * and draws again once getMapAsync has supplied googleMap. Marker taps pass the outage position
 * stored per marker id to the host, and searches post the query in an AsyncTask and draw the
 * reply. The fields googleMap, tabname, outagedetailarray and Areapoints link these paths.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.OutageMapParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * It takes marker taps through onMarkerClick and search box events through onQueryTextChange and
 * onQueryTextSubmit. It also takes location-permission results through _allow, _deny and _cancel;
 * getCurrentLatitude registers it for these by passing this fragment to
 * Constant.isLocationPermissionGranted.
 */
public class Outage_googlemap_Fragment extends Fragment implements GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener, RuntimeSecurityComplete {

    /**
     * Null until a getMapAsync callback stores the map. Drawing code either tests it first or
     * calls it directly, and several handlers repeat getMapAsync so that a later call finds it
     * set.
     */
    private GoogleMap googleMap;
    /**
     * Map-type popup. A new one is built on each tap of iv_map_type, and each of its four buttons
     * dismisses it after changing the map type.
     */
    PopupWindow pwindo;
    LinearLayout li_fragmentlayout, li_tabbarlayout;
    public LinearLayout li_plannd_outages, li_current_outages, li_report;
    TextView tv_planned, tv_current, tv_report;
    /**
     * iv_listview and iv_searchicon are found in the host activity's layout, not in this
     * fragment's view, so the activity must contain views with those ids.
     */
    public TextView iv_listview;
    public Button iv_map_type;
    public Button iv_currentlocation, iv_refresh;
    public ImageView iv_leftarrowicon;
    /**
     * Container that the search icon shows and hides.
     */
    public LinearLayout ll_searchview;

    SearchView sv_search;
    TextView iv_searchicon;

    /**
     * Specifier that stores current language code
     */
    String languageCode;
    /**
     * Specifier that SharedprefStorage instance
     */
    SharedprefStorage sharedpref;
    /**
     * Specifier that stores accountnumber of user
     */
    String accountnumber = "";
    String CurrentResult = "", PlannedResult = "";

    /**
     * Tab flags. SetHideShow writes them from the feature table and SetHideShowOnClick reads them
     * to pick each tab's shape. They start true but each SetHideShow call overwrites them.
     */
    boolean showplanned = true, showcurrent = true, showreport = true;
    /**
     * Number of enabled tabs, counted up by SetHideShow. The tab-bar layout is set only for the
     * values 1, 2 and 3.
     */
    int modulecount = 0;
    /**
     * Outages currently drawn. The active tab assigns the OutagesMap_Screen static list or the
     * GlobalAccess list to it by reference, so it is the same object as that list and not a copy.
     */
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    /**
     * Groups of area vertices. Mapdata turns each non-empty value list into one polygon, and the
     * tab handlers swap in the current or planned map from GlobalAccess.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;

    /**
     * Host callbacks for the current tab and the planned tab. onAttach casts both from the
     * attached context.
     */
    OutageCurrent_fragment_Listener mCallback;
    OutagePlanned_fragment_Listener mCallback2;
    //google map
    private SupportMapFragment fragment;
    /**
     * Application object that holds the refreshed current and planned outage lists and area
     * points, along with network and alert helpers.
     */
    GlobalAccess globalvariables;
    /**
     * Static result of the last search. The search task's parser fills it and Mapdata draws it;
     * because it is static, it outlives this fragment instance.
     */
    public static ArrayList<Zipcode_outage_dataset> searchOutageDetailArray;
    /**
     * Supplies localized label text through getLabelText with languageCode, and feature on/off
     * flags through getFeatureShowStatus.
     */
    DBHelper DBNew = null;


    /**
     * Fragment communication Activity
     */
    public interface OutageCurrent_fragment_Listener {
        /**
         * Called with 0 when iv_listview is tapped while tabname is current.
         */
        void outage_current_leftarrow_selected(int value);

        /**
         * Called from onMarkerClick with the outage position stored for the tapped marker,
         * whenever the tab is anything other than planned.
         */
        void onPaybill_outage_current_detail_reportinfo_selected(int position);
    }

    /**
     * Fragment communication Activity
     */
    public interface OutagePlanned_fragment_Listener {
        /**
         * Called with 0 when iv_listview is tapped while tabname is planned.
         */
        void onPaybill_outage_planned_leftarrow_selected(int value);

        void onPaybill_outage_planned_detail_reportinfo_selected(int position);

        /**
         * Called from onMarkerClick with the parsed outage position while the planned tab is
         * active.
         */
        void onOutage_planned_detail_reportinfo_selected_from_Map(int represent);
    }

    /**
     * Override method called to bind the fragment and communication with activity.
     *
     * @param activity Accepts context
     */
    @Override
    public void onAttach(Context activity) {
        // Both casts run at attach time. A host that lacks either interface fails here, before any
        // view exists, with a ClassCastException that names the missing interface.
        super.onAttach(activity);
        try {
            mCallback = (OutageCurrent_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OutageCurrent_fragment_Listener");
        }
        try {
            mCallback2 = (OutagePlanned_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OutagePlanned_fragment_Listener");
        }
    }

    /**
     * Localized tab labels. tabskey holds the comma-separated label text, and Current, Planned and
     * Report hold its first three parts.
     */
    String tabskey = "", Current = "", Planned = "", Report = "";

    /**
     * Override method to create view,and perform initialization tasks.
     *
     * @param layoutInflater     inflater for the fragment views
     * @param container          parent that contains the fragment view
     * @param savedInstanceState object that stores the bundle data
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        final View view = layoutInflater.inflate(R.layout.fragment_outage_googlemap, container, false);
        FragmentManager fragmentManager;
        try {
            // Failures while getting the application object, preferences, database helper or
            // language code are only printed; the rest of onCreateView still runs.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Starts with an empty list and map so the size checks and Mapdata further down have
            // objects to read before a tab replaces them.
            outagedetailarray = new ArrayList<>();
            Areapoints = new HashMap<>();
            iv_currentlocation = (Button) view.findViewById(R.id.iv_currentlocation);

            iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
            iv_map_type = (Button) view.findViewById(R.id.iv_map_type);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);
            li_tabbarlayout = (LinearLayout) view.findViewById(R.id.tabbarlayout);
            // Sets the list icon's glyph from a string resource. The icon is later dimmed or
            // re-enabled depending on whether the active tab has outages.
            iv_listview.setText(getResources().getString(R.string.scm_T_icon_dark));
            li_current_outages = (LinearLayout) view.findViewById(R.id.li_current_outages);
            li_plannd_outages = (LinearLayout) view.findViewById(R.id.li_plannd_outages);
            li_report = (LinearLayout) view.findViewById(R.id.li_report);
            tv_current = (TextView) view.findViewById(R.id.tv_current);
            tv_planned = (TextView) view.findViewById(R.id.tv_planned);
            tv_report = (TextView) view.findViewById(R.id.tv_report);
            iv_listview.setVisibility(View.VISIBLE);
            /**
             * assign variable "accountnumber" to savedpreference "DEFAULTACCOUNTNUMBER"
             */
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
            sv_search = (SearchView) view.findViewById(R.id.sv_search);
            // Must run after the views above are found, because it changes their visibility and
            // layout weights. It also sets the default tabname: current when that tab is enabled,
            // planned otherwise.
            SetHideShow();

            // The label is read as three comma-separated names; for example "A,B,C" gives the
            // current, planned and report tab texts A, B and C. An empty label, or one with no
            // comma, leaves the layout's own texts.
            tabskey= DBNew.getLabelText(getString(R.string.Outage_Current_Planned),languageCode);
            if(!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] currentarray = tabskey.split(",");
                    Current = currentarray[0];
                    Planned = currentarray[1];
                    Report = currentarray[2];

                    tv_current.setText(Current);
                    tv_planned.setText(Planned);
                    tv_report.setText(Report);
                }
            }
            /**
             * Getting the google map fragment
             */

            fragmentManager = getChildFragmentManager();

            // Whether the embedded map is added depends on isGoogleMapsInstalled; otherwise a
            // localized toast is the only output.
            if (isGoogleMapsInstalled()) {

                // The map fragment is added only once. When Google Maps is not installed, fragment
                // stays null and the map is not requested below.
                if (fragment == null) {
                    // Zoom buttons are turned off in the options passed to newInstance. The
                    // map-type, refresh and location buttons of this layout serve as the controls.
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(options);
                    // Adding a fragment to the fragment transaction
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // commit is asynchronous. The map fragment is attached when the transaction
                    // runs, and the map itself arrives later through getMapAsync.
                    transaction.add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), DBNew.getLabelText(getString(R.string.Outage_Install_Google_Map), languageCode), Toast.LENGTH_SHORT).show();
            }
            if (fragment != null) {
                // This callback only stores the map and draws nothing. The first full draw happens
                // in onResume once googleMap is set.
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMapParamater) {
                        // ok I have the map!
                        googleMap = googleMapParamater;
                    }
                });
            }
            // Arguments take precedence. TABSELECTED equal to current or planned, in any case,
            // sets tabname and loads that tab's list and area points; any other value keeps the
            // defaults from SetHideShow and the empty list.
            Bundle bundle = getArguments();
            if (bundle != null) {
                try {
                    // If the key is absent, selectedTab is null and the call on it throws. The
                    // catch below prints the exception, and the tab stays as SetHideShow set it.
                    String selectedTab = bundle.getString("TABSELECTED");
                    if (selectedTab.equalsIgnoreCase("current")) {
                        tabname = "current";
                        // The list comes from the OutagesMap_Screen static and the area points
                        // from GlobalAccess. Both must be filled before this fragment is created
                        // for the tab to show any data.
                        outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;
                        Areapoints = globalvariables.CurrentOutage_Areapoints;
                        SetHideShowOnClick("current");
                    } else if (selectedTab.equalsIgnoreCase("planned")) {
                        tabname = "planned";
                        Areapoints = globalvariables.PlannedOutage_Areapoints;
                        outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
                        SetHideShowOnClick("planned");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without arguments, the tab chosen by SetHideShow decides which list and area
                // points are loaded.
                try {
                    if (tabname.equalsIgnoreCase("current")) {
                        outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;
                        Areapoints = globalvariables.CurrentOutage_Areapoints;
                        SetHideShowOnClick("current");
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        Areapoints = globalvariables.PlannedOutage_Areapoints;
                        outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
                        SetHideShowOnClick("planned");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Hides the keyboard and asks the host, through the listener for the active tab, to
            // switch to the list. The argument is always 0.
            iv_listview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        if (tabname.equalsIgnoreCase("current")) {
                            /**
                             * show/hide layouts according to arrow selection.
                             */
                            mCallback.outage_current_leftarrow_selected(0);
                        } else if (tabname.equalsIgnoreCase("planned")) {
                            mCallback2.onPaybill_outage_planned_leftarrow_selected(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Toggles the search bar. Closing it also hides the keyboard.
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        if (ll_searchview.isShown()) {

                            ll_searchview.setVisibility(View.GONE);

                            Constant.keyboardhide(getActivity());
                        } else {
                            // Opening the bar only changes its visibility; focus is not moved to
                            // the search view.
                            ll_searchview.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            iv_map_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // open popup window.
                    try {

                        // The popup is focusable (the last constructor argument is true), so it
                        // takes focus while open, and it sizes itself to its content.
                        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getLayoutInflater();
                        View popupView = layoutInflater.inflate(R.layout.map_type_popup, null);
                        pwindo = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                        pwindo.setOutsideTouchable(true);
                        // The background drawable, together with setOutsideTouchable, lets a touch
                        // outside the popup close it.
                        pwindo.setBackgroundDrawable(new BitmapDrawable());
                        // Returning true for ACTION_OUTSIDE consumes that event. Every other touch
                        // returns false and reaches the popup's buttons normally.
                        pwindo.setTouchInterceptor(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        // Shown just below iv_map_type, with a vertical offset that
                        // Constant.getPixels converts from the maptypecalloutyposition dimension.
                        pwindo.showAsDropDown(
                                iv_map_type,
                                0,
                                Constant.getPixels(
                                        1,
                                        getResources().getDimension(
                                                R.dimen.maptypecalloutyposition)));
                        // for hybrid style

                        final Button btn_hybrid = (Button) popupView
                                .findViewById(R.id.btn_hybrid);
                        // for satellite style
                        final Button btn_satellite = (Button) popupView
                                .findViewById(R.id.btn_satellite);

                        final Button btn_terrain = (Button) popupView
                                .findViewById(R.id.btn_terrain);
                        final Button btn_normal = (Button) popupView
                                .findViewById(R.id.btn_normal);


                        //locale
                        btn_hybrid.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Hybrid),languageCode));
                        // Button texts come from the localized label table, not from the popup
                        // layout.
                        btn_satellite.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Satellite),languageCode));
                        btn_terrain.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Terrain),languageCode));
                        btn_normal.setText(DBNew.getLabelText(getString(R.string.Outage_Map_Normal),languageCode));


                        // Highlights the button that matches current_map_type: it gets the
                        // primary-color background and white text, and the other three get a white
                        // background and primary-color text. current_map_type starts as normal, so
                        // the first popup highlights btn_normal.
                        if (current_map_type
                                .equalsIgnoreCase("hybrid")) {
                            btn_hybrid
                                    .setBackgroundColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_satellite
                                    .setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid
                                    .setTextColor(Color.WHITE);
                            btn_satellite
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_terrain
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_normal
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));

                        } else if (current_map_type
                                .equalsIgnoreCase("satellite")) {
                            btn_hybrid
                                    .setBackgroundColor(Color.WHITE);
                            btn_satellite
                                    .setBackgroundColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_satellite
                                    .setTextColor(Color.WHITE);
                            btn_terrain
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_normal
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));


                        } else if (current_map_type
                                .equalsIgnoreCase("terrain")) {
                            btn_satellite
                                    .setBackgroundColor(Color.WHITE);
                            btn_hybrid
                                    .setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(getResources()
                                    .getColor(
                                            R.color.apptheme_primary_color));
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_satellite
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_terrain
                                    .setTextColor(Color.WHITE);
                            btn_normal
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));

                        } else if (current_map_type
                                .equalsIgnoreCase("normal")) {
                            btn_satellite
                                    .setBackgroundColor(Color.WHITE);
                            btn_hybrid
                                    .setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(getResources()
                                    .getColor(
                                            R.color.apptheme_primary_color));
                            btn_hybrid
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_satellite
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_terrain
                                    .setTextColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                            btn_normal
                                    .setTextColor(Color.WHITE);
                        }
                        // Each map-type button repeats the highlight swap, records its type in
                        // current_map_type, changes the map only if googleMap is already set, and
                        // closes the popup.
                        btn_hybrid
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btn_hybrid
                                                .setBackgroundColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_satellite
                                                .setBackgroundColor(Color.WHITE);
                                        btn_terrain.setBackgroundColor(Color.WHITE);
                                        btn_normal
                                                .setBackgroundColor(Color.WHITE);

                                        btn_hybrid
                                                .setTextColor(Color.WHITE);
                                        btn_satellite
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_terrain
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_normal
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));

                                        // The type is recorded even when the map is not ready. The
                                        // next popup then highlights this choice while the map
                                        // keeps its old type.
                                        current_map_type = "hybrid";
                                        if (googleMap != null)
                                            googleMap
                                                    .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                        pwindo.dismiss();
                                    }
                                });
                        // set satellite Map button action.
                        btn_satellite
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btn_hybrid
                                                .setBackgroundColor(Color.WHITE);
                                        btn_satellite
                                                .setBackgroundColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_terrain.setBackgroundColor(Color.WHITE);
                                        btn_normal
                                                .setBackgroundColor(Color.WHITE);

                                        btn_hybrid
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_satellite
                                                .setTextColor(Color.WHITE);
                                        btn_terrain
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_normal
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));

                                        current_map_type = "satellite";
                                        if (googleMap != null)
                                            googleMap
                                                    .setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                        pwindo.dismiss();

                                    }
                                });
                        // Set terrain Map button action.
                        btn_terrain
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btn_satellite
                                                .setBackgroundColor(Color.WHITE);
                                        btn_hybrid
                                                .setBackgroundColor(Color.WHITE);
                                        btn_terrain
                                                .setBackgroundColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_normal
                                                .setBackgroundColor(Color.WHITE);

                                        btn_hybrid
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_satellite
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_terrain.setTextColor(Color.WHITE);
                                        btn_normal
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        current_map_type = "terrain";
                                        if (googleMap != null)
                                            googleMap
                                                    .setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                        pwindo.dismiss();
                                    }
                                });
                        // Set Normal Map button action.
                        btn_normal
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btn_hybrid
                                                .setBackgroundColor(Color.WHITE);
                                        btn_satellite
                                                .setBackgroundColor(Color.WHITE);
                                        btn_terrain.setBackgroundColor(Color.WHITE);
                                        btn_normal
                                                .setBackgroundColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));

                                        btn_hybrid
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_satellite
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_terrain
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.apptheme_primary_color));
                                        btn_normal.setTextColor(Color.WHITE);
                                        current_map_type = "normal";
                                        if (googleMap != null)
                                            googleMap
                                                    .setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                        pwindo.dismiss();
                                    }
                                });
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
            //current location
            iv_currentlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Empties the search text. The false argument means the empty query is not
                        // submitted, so no search task starts.
                        sv_search.setQuery("", false);
                        try {
                            // The service-area KML is parsed again from the raw resource on every
                            // tap and re-added. An IOException from the constructor falls to the
                            // outer catch, which skips getCurrentLatitude.
                            layer = new KmlLayer(
                                    googleMap,
                                    R.raw.servicearea,
                                    getActivity());

                            layer.removeLayerFromMap();
                            layer.addLayerToMap();
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        }

                        // When the map is not yet stored, it is requested again.
                        // getCurrentLatitude below runs at once and draws only if googleMap has
                        // been set by then.
                        if (googleMap == null) {
                            fragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMapParamater) {
                                    // ok I have the map!
                                    googleMap = googleMapParamater;
                                }
                            });

                        }
                        // Checks the GPS provider and location permission. It then draws a circle
                        // at the device position or falls back to the default coordinates.
                        getCurrentLatitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //refresh
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        sv_search.setQuery("", false);

                        // Clears polygons, markers and circles, re-adds the service area, then
                        // reloads the active tab's list from GlobalAccess. Areapoints is not
                        // reloaded and keeps the map last assigned to it.
                        googleMap.clear();
                        try {
                            layer = new KmlLayer(
                                    googleMap,
                                    R.raw.servicearea,
                                    getActivity());
                            layer.removeLayerFromMap();
                            layer.addLayerToMap();

                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (tabname.equalsIgnoreCase("planned")) {

                            // Writes the GlobalAccess list to both the field and the
                            // OutagesMap_Screen static, so later tab switches, which read the
                            // static, see the refreshed list.
                            outagedetailarray = globalvariables.PlannedOutage_detailarray;
                            OutagesMap_Screen.vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;
                        } else if (tabname.equalsIgnoreCase("current")) {

                            outagedetailarray = globalvariables.CurrentOutage_detailarray;
                            OutagesMap_Screen.vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;
                        }
                        // An empty list shows the tab's no-outage alert and disables the list icon
                        // at 0.5 alpha. Mapdata restores full alpha and re-enables the icon
                        // whenever it draws.
                        if (outagedetailarray.size() != 0) {
                            Mapdata(outagedetailarray, Areapoints);
                        } else {

                            if (tabname.equalsIgnoreCase("current")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode));
                            } else if (tabname.equalsIgnoreCase("planned")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode));
                            }
                            iv_listview.setEnabled(false);
                            iv_listview.setAlpha(0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //report for screen from google map
            li_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        // Opens ConnectMe_Screen with localized topic and Subject extras; no
                        // outage data is passed.
                        Intent intent = new Intent(getActivity(), ConnectMe_Screen.class);
                        intent.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification),languageCode));
                        intent.putExtra("Subject", DBNew.getLabelText(getString(R.string.Outage_Report_Outage),languageCode));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //planned outage
            li_plannd_outages.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // tabname must be set before SetHideShowOnClick and Mapdata. The first
                        // uses it for tab styling, the second for polygon and pin colors, and
                        // onMarkerClick later uses it to pick the host callback.
                        tabname = "planned";
                        SetHideShowOnClick("planned");
                        keyboardhide();

                        // Clearing first matters because Mapdata only adds shapes; without it the
                        // previous tab's polygons and pins would stay on the map.
                        googleMap.clear();
                        try {
                            layer = new KmlLayer(
                                    googleMap,
                                    R.raw.servicearea,
                                    getActivity());

                            layer.removeLayerFromMap();
                            layer.addLayerToMap();

                        } catch (XmlPullParserException e) {
                            e.printStackTrace();

                        }
                        // Same sources onCreateView uses for the planned tab: area points from
                        // GlobalAccess and the list from the OutagesMap_Screen static.
                        Areapoints = globalvariables.PlannedOutage_Areapoints;
                        outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;

                        if (outagedetailarray.size() != 0) {
                            Mapdata(outagedetailarray, Areapoints);
                        } else {

                            // With no planned outages, a circle is drawn at the stored latitude
                            // and longitude. drawCircleOnMap clears and redraws the map itself,
                            // and replaces 0.0, 0.0 with the default coordinates.
                            drawCircleOnMap(latitude, longitude);
                            // tabname was set to planned just above, so only the planned no-outage
                            // alert can show here.
                            if (tabname.equalsIgnoreCase("current")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode));
                            } else if (tabname.equalsIgnoreCase("planned")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode));
                            }
                            iv_listview.setEnabled(false);
                            iv_listview.setAlpha(0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //current outage
            li_current_outages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tabname = "current";
                        SetHideShowOnClick("current");
                        keyboardhide();

                        // As on the planned tab, the map is emptied before the current tab's red
                        // shapes are added.
                        googleMap.clear();
                        try {
                            layer = new KmlLayer(
                                    googleMap,
                                    R.raw.servicearea,
                                    getActivity());

                            layer.removeLayerFromMap();
                            layer.addLayerToMap();

                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        }

                        // The current list is read from the OutagesMap_Screen static, so a refresh
                        // done while on the planned tab does not change what is shown here.
                        outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;
                        Areapoints = globalvariables.CurrentOutage_Areapoints;

                        if (outagedetailarray.size() != 0) {
                            Mapdata(outagedetailarray, Areapoints);
                        } else {
                            drawCircleOnMap(latitude, longitude);
                            // tabname is current at this point, so only the current no-outage
                            // alert runs.
                            if (tabname.equalsIgnoreCase("current")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode));
                            } else if (tabname.equalsIgnoreCase("planned")) {
                                Constant.showAlert(getActivity(),
                                        DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode));
                            }
                            iv_listview.setEnabled(false);
                            iv_listview.setAlpha(0.5f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Search view setup runs after all buttons are wired, and setupSearchView catches its
            // own exceptions.
            setupSearchView();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        //mapdata
        try {
            // Initial draw. With no outages, the camera moves to the default coordinates at zoom
            // 12 only if googleMap is already set, the tab's no-outage alert shows and the list
            // icon is dimmed. Otherwise the loaded list is drawn at once.
            if (outagedetailarray == null || outagedetailarray.size() == 0) {
                try {
                    fragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMapParamater) {
                            // ok I have the map!
                            googleMap = googleMapParamater;
                        }
                    });
                    if (googleMap != null) {
                        googleMap.clear();
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The alert is chosen by tabname. If tabname is neither current nor planned, no
                // alert shows but the list icon is still dimmed.
                if (tabname.equalsIgnoreCase("current")) {
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage),languageCode));
                } else if (tabname.equalsIgnoreCase("planned")) {
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage),languageCode));

                }
                iv_listview.setEnabled(false);
                iv_listview.setAlpha(0.5f);
            } else {
                Mapdata(outagedetailarray, Areapoints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the location check on every view creation. It may show the GPS dialog, hand off to
        // the permission helper, or draw the location circle.
        getCurrentLatitude();
        return view;
    }

    /**
     * Offers to open the system location settings. The message is localized, but the two button
     * labels are fixed English text.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(DBNew.getLabelText(getString(R.string.Outage_Location_disabled),languageCode));
        alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Configures sv_search: expanded by default, this fragment as the query listener, a submit
     * button, a localized hint, and focus cleared.
     */
    private void setupSearchView() {
        try {
            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setSubmitButtonEnabled(true);
            sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip),languageCode));
            sv_search.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Input is cut to its first 34 characters: a 40-character query is set back to characters
        // 0 to 33 without submitting, a toast shows and the keyboard hides. That setQuery fires
        // this method again with 34 characters, which passes the check, so it does not repeat.
        if (newText.length() > 34) {
            sv_search.setQuery(newText.substring(0, 34), false);
            Toast.makeText(getActivity(),
                    "Only 35 charater allowed", Toast.LENGTH_SHORT).show();
            keyboardhide();
        }
        return false;
    }

    /**
     * With a network connection, starts the search task with the activity as its context;
     * otherwise GlobalAccess shows its network alert. The outer else shows the localized alert
     * asking for a valid city or zip.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (sv_search != null && !sv_search.toString().equalsIgnoreCase("")) {
                keyboardhide();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    // applicationContext must be set before execute, because onPreExecute uses it
                    // to show the progress dialog.
                    searchcurrentoutagetask task = new searchcurrentoutagetask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            } else {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
                        DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip),languageCode),
                        1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the SearchView carry out its default submit handling after the task
        // has started.
        return false;
    }


    /**
     * getApplicationInfo throws NameNotFoundException when the Google Maps package is absent,
     * which returns false; otherwise the result is true.
     */
    public boolean isGoogleMapsInstalled() {

        try {
            getActivity().getPackageManager()
                    .getApplicationInfo("com.google.android.apps.maps", 0);
            return true;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Override method called whenever the fragment resumes.
     */
    @Override
    public void onResume() {
        // Labels are re-read with languageCode on every resume. Only the current and planned tab
        // texts are set here; the report text keeps the value onCreateView gave it.
        super.onResume();
        try {

            tabskey= DBNew.getLabelText(getString(R.string.Outage_Current_Planned), languageCode);
            if(!tabskey.equalsIgnoreCase("")) {
                if (tabskey.contains(",")) {
                    String[] currentarray = tabskey.split(",");
                    Current = currentarray[0];
                    Planned = currentarray[1];
                    Report = currentarray[2];

                    tv_current.setText(Current);
                    tv_planned.setText(Planned);
                }
            }

            // On resume the map may still be null the first time, because getMapAsync has not
            // called back yet. In that case the lines below wait, and run again from the callback
            // once the map is ready.
            if (googleMap == null) {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMapParamater) {
                        // ok I have the map!
                        googleMap = googleMapParamater;
                        // isResumed guards the re-entry. A map that arrives after the fragment has
                        // paused is stored but not drawn until the next resume.
                        if (isResumed()) {
                            onResume();
                        }
                    }
                });
                return;
            }
            // Enabling MyLocation Layer of Google Api
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
            // Clears every shape before re-adding the service-area layer and the outages, so
            // repeated resumes do not stack copies.
            googleMap.clear();
            try {
                layer = new KmlLayer(
                        googleMap,
                        R.raw.servicearea,
                        getActivity());

                layer.removeLayerFromMap();
                layer.addLayerToMap();

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Hides the map's own location button; iv_currentlocation provides that action through
            // getCurrentLatitude.
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Camera fitting waits until the map has loaded, because a bounds update needs the map
            // view laid out. The marker-tap listener is attached here too, so taps reach
            // onMarkerClick only after the first load.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Reads the field when loading finishes, so the camera fits whichever list is
                    // active at that moment.
                    moveCamera(outagedetailarray);


                    googleMap.setOnMarkerClickListener(Outage_googlemap_Fragment.this);
                }
            });

            // On resume, outages present in memory are drawn again on the map cleared above, as
            // Mapdata does not clear the map itself.
            if (outagedetailarray == null || outagedetailarray.size() == 0) {
                try {
                    fragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMapParamater) {
                            // ok I have the map!
                            googleMap = googleMapParamater;
                        }
                    });
                    // googleMap is non-null here because a null map returned early above. With no
                    // outages loaded, the camera therefore always moves to the default coordinates
                    // at zoom 12.
                    if (googleMap != null)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Mapdata(outagedetailarray, Areapoints);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the info Mapdata stored under this marker's id and ignores markers without an
     * entry. The stored possition string is parsed to an int and sent to the planned callback when
     * tabname is planned, and to the current-tab callback otherwise. Returning false keeps the
     * map's default marker behavior.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {

        // extraMarkerInfo holds raw HashMap values, cast here to String maps; Mapdata stores only
        // String-to-String maps in it.
        HashMap<String, String> body = (HashMap<String, String>) extraMarkerInfo.get(marker.getId());
        if (body != null) {
            if (tabname.equalsIgnoreCase("planned")) {
                mCallback2.onOutage_planned_detail_reportinfo_selected_from_Map(Integer.parseInt(body.get("possition")));
            } else {
                mCallback.onPaybill_outage_current_detail_reportinfo_selected(Integer.parseInt(body.get("possition")));
            }
        }
        return false;
    }

    /**
     * Most recent polygon added by Mapdata. Each area overwrites it, so it refers only to the last
     * one drawn.
     */
    Polygon polygon;
    /**
     * Active tab, current or planned. It picks shape colors, pin icons, alerts, the host callback
     * for marker taps and the mode the search task sends. SetHideShow may change this starting
     * value.
     */
    String tabname = "current";
    /**
     * Last chosen map type: hybrid, satellite, terrain or normal. It is used only to highlight a
     * button in the map-type popup.
     */
    String current_map_type = "normal";
    /**
     * Service-area KML layer, rebuilt from R.raw.servicearea on each redraw.
     */
    KmlLayer layer = null;
    /**
     * Options for the polygon being built; a new instance replaces it for each area when tabname
     * is current or planned.
     */
    PolygonOptions polygonOptions;
    //type,title,Outagereportinfo,address,date,circuit,Estimated time,possition position
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    /**
     * Most recent pin. Its getId() is the key under which the outage info goes into
     * extraMarkerInfo, which onMarkerClick reads back.
     */
    Marker marker;
    /**
     * Adds shapes without clearing the map. It draws one polygon per non-empty vertex list, then
     * one pin per outage with that outage's info stored under the marker id, and re-enables the
     * list icon. The parameters shadow the same-named fields, so the search task can pass its own
     * list and area map without replacing the fragment's.
     */
    private void Mapdata(ArrayList<Zipcode_outage_dataset> outagedetailarray, HashMap Areapoints) {
        try {
            ArrayList<Zipcodelatlong_dataset> Areapoints1 = new ArrayList<Zipcodelatlong_dataset>();
            iv_listview.setEnabled(true);
            iv_listview.setAlpha(1.0f);
            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
            // Area keys are ignored; only the vertex lists are used, in the map's iteration order.
            Iterator it = Areapoints.values().iterator();
            while (it.hasNext()) {
                Areapoints1 = (ArrayList<Zipcodelatlong_dataset>) it.next();
                // The working list is cleared and refilled for each area, so every polygon gets
                // only its own vertices.
                latlongarray.clear();
                latlongarray.addAll(Areapoints1);

                System.out.println("size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {
                    // Colors follow tabname. Current uses a red outline with fill 0x55FF0000,
                    // which has alpha 0x55, or 85 of 255, about one third opaque. Planned uses an
                    // orange outline rgb(255,165,0) with the same orange filled at alpha 50 of
                    // 255.
                    if (tabname.equalsIgnoreCase("current")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.RED);
                        polygonOptions.fillColor(0x55FF0000);
                        polygonOptions.strokeWidth(4);
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        polygonOptions = new PolygonOptions();
                        polygonOptions.strokeColor(Color.rgb(255, 165, 0));
                        polygonOptions.fillColor(Color.argb(50, 255, 165, 0));
                        polygonOptions.strokeWidth(4);
                    }

                    for (int i = 0; i < latlongarray.size(); i++) {


                        // Vertex coordinates are stored as strings. A non-numeric value throws
                        // NumberFormatException, which is caught at the end of Mapdata, so nothing
                        // further is drawn in that call.
                        double y = Double.parseDouble(latlongarray.get(i)
                                .getArealattitude());// double for y axis
                        double x = Double.parseDouble(latlongarray.get(i)
                                .getArealongitude());// double for x axis

                        System.out.println("x: " + x + "!!!" + "y:" + y);

                        // LatLng takes latitude first, so the y value comes first and the x value,
                        // the longitude, second. For example, "10.5" and "-20.25" give
                        // LatLng(10.5, -20.25).
                        polygonOptions.add(new LatLng(y, x));
                    }

                    // Each area becomes its own polygon, and the next area overwrites the
                    // reference kept in polygon.
                    polygon = googleMap.addPolygon(polygonOptions);
                }

            }
            // Outage coordinates are already doubles on the dataset, unlike the string area
            // vertices.
            if (outagedetailarray.size() > 0) {
                System.out.println("detailarray :" + outagedetailarray.size());
                for (int i = 0; i < outagedetailarray.size(); i++) {

                    double latitude = outagedetailarray.get(i).getOutageLatitude();
                    double longitude = outagedetailarray.get(i).getOutageLongitude();
                    System.out.println("lati :" + latitude + "!! longi +" + longitude);
                    /**
                     * to make the pointer of the map on the middle of the screen
                     */
                    moveCamera(outagedetailarray);
                    // The pin icon follows tabname: red for current, yellow for planned.
                    if (tabname.equalsIgnoreCase("current")) {
                        marker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.sus_red_pick))
                                .position(new LatLng(latitude, longitude)));
                    } else if (tabname.equalsIgnoreCase("planned")) {
                        marker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.sus_yellow_pick))
                                .position(new LatLng(latitude, longitude)));
                    }
                    // marker details are taken from the same list as the marker position
                    HashMap<String, String> body = new HashMap<String, String>();
                    // type holds the same literal on both tabs. onMarkerClick reads only the
                    // possition key; the other entries are stored with the marker but not read in
                    // this class.
                    body.put("type", "Current Outage");
                    body.put("title", outagedetailarray.get(i).getTitle());
                    body.put("outagereportinfo", outagedetailarray.get(i).getOutageReportInfo());
                    body.put("address", outagedetailarray.get(i).getArea());
                    body.put("date", outagedetailarray.get(i).getOutagedate());
                    body.put("circuit", outagedetailarray.get(i).getCircuit());
                    body.put("estimated time", outagedetailarray.get(i).getRestorationdate());
                    // Stored as a string and later parsed with Integer.parseInt in onMarkerClick,
                    // so it must hold a decimal integer.
                    body.put("possition", outagedetailarray.get(i).getPosition());
                    // Stored under the new marker's id, which is how onMarkerClick finds this
                    // outage again.
                    extraMarkerInfo.put(marker.getId(), body);
                }
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the window token of the activity's decor view, so no particular focused view is needed
     * to hide the soft keyboard.
     */
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * Method to show/hide icons for the visibility check
     * <p/>
     * The DB check if for the whether the IDs needs to be shown or not
     * They are later set to the visibility status accordingly
     */
    public void SetHideShow() {
        // The location, search and refresh buttons are only ever made visible here; when a flag is
        // off, they keep the visibility the layout gives them.
        try {
            /**
             * check for the value of particular db elements
             * db elements  are 'Outages.CurrentLocation','Outages.Search','Outages.Refresh'
             */

            if (DBNew.getFeatureShowStatus("Outages.CurrentLocation"))
                iv_currentlocation.setVisibility(View.VISIBLE);

            if (DBNew.getFeatureShowStatus("Outages.Search"))
                iv_searchicon.setVisibility(View.VISIBLE);

            if (DBNew.getFeatureShowStatus("Outages.Refresh"))
                iv_refresh.setVisibility(View.VISIBLE);
            // The Outages.Current flag also sets the starting tabname, so when it is off the
            // screen opens on planned unless the arguments say otherwise.
            if (DBNew.getFeatureShowStatus("Outages.Current")) {
                modulecount++;
                tabname = "current";
                showcurrent = true;
            } else {
                tabname = "planned";
                showcurrent = false;
            }

            if (DBNew.getFeatureShowStatus("Outages.Planed")) {
                modulecount++;
                showplanned = true;
            } else {
                showplanned = false;
            }

            if (DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
                modulecount++;
                showreport = true;
            } else {
                showreport = false;
            }

            // Tab widths. With one tab, that tab takes weight 1 of a sum of 1, the full width.
            // With two, each visible tab takes 0.5 of 1. With three, each takes 0.3 of 0.9, which
            // is one third each.
            if (modulecount == 1) {
                li_tabbarlayout.setWeightSum(1.0f);
                // With one tab, the first enabled tab in the order current, planned, report fills
                // the bar with the round filled shape, and the other two are hidden.
                if (showcurrent) {

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
                    lp.weight = 1;
                    li_current_outages.refreshDrawableState();
                    tv_current.setTextColor(getResources().getColor(R.color.white));
                    li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
                    li_plannd_outages.setVisibility(View.GONE);
                    li_report.setVisibility(View.GONE);
                } else if (showplanned) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
                    lp.weight = 1;
                    li_plannd_outages.refreshDrawableState();
                    tv_planned.setTextColor(getResources().getColor(R.color.white));
                    li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
                    li_current_outages.setVisibility(View.GONE);
                    li_report.setVisibility(View.GONE);
                } else if (showreport) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_report.getLayoutParams();
                    lp.weight = 1;
                    li_report.refreshDrawableState();
                    tv_report.setTextColor(getResources().getColor(R.color.white));
                    li_report.setBackgroundResource(R.drawable.roundfilledshape);
                    li_current_outages.setVisibility(View.GONE);
                    li_plannd_outages.setVisibility(View.GONE);

                }
            } else if (modulecount == 2) {
                li_tabbarlayout.setWeightSum(1.0f);
                // With two tabs, the left visible tab gets a filled left shape and the tab to its
                // right a blank right shape. Report is restyled only when current or planned is
                // also shown.
                if (showcurrent) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
                    lp.weight = 0.5f;
                    li_current_outages.refreshDrawableState();
                    li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
                } else {
                    li_current_outages.setVisibility(View.GONE);
                }
                if (showplanned) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
                    lp.weight = 0.5f;
                    li_plannd_outages.refreshDrawableState();
                    if (showcurrent) {
                        li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
                    } else {
                        tv_planned.setTextColor(getResources().getColor(R.color.white));
                        li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);
                    }
                } else {
                    li_plannd_outages.setVisibility(View.GONE);
                }

                if (showreport) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_report.getLayoutParams();
                    lp.weight = 0.5f;
                    li_report.refreshDrawableState();

                    if (showcurrent || showplanned) {
                        li_report.setBackgroundResource(R.drawable.rightblankshape);
                    }
                } else {
                    li_report.setVisibility(View.GONE);
                }
            } else if (modulecount == 3) {
                // With three tabs, current starts filled on the left, planned is the blank middle
                // and report the blank right; SetHideShowOnClick then restyles them for the
                // selected tab.
                li_tabbarlayout.setWeightSum(0.9f);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
                lp.weight = 0.3f;
                li_current_outages.refreshDrawableState();
                li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);

                lp = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
                lp.weight = 0.3f;
                li_plannd_outages.refreshDrawableState();
                li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);

                lp = (LinearLayout.LayoutParams) li_report.getLayoutParams();
                lp.weight = 0.3f;
                li_report.refreshDrawableState();
                li_report.setBackgroundResource(R.drawable.rightblankshape);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the tab bar for the selected tab: it gets a filled shape and white text, and the
     * others get blank shapes and primary-color text. The shape (left, middle, right or round)
     * depends on which other tabs are enabled. For example, selecting planned with all three
     * enabled gives current a blank left, planned a filled middle and report a blank right shape.
     */
    public void SetHideShowOnClick(String tab) {
        try {
            if (tab.equalsIgnoreCase("current")) {
                li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
                tv_current.setTextColor(Color.WHITE);
                // Branch order matters. The case with both other tabs off must be tested before
                // the single-off cases, because !showplanned alone would also match it.
                if (showplanned && showreport) {
                    li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);
                    tv_planned.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                } else if (!showplanned && !showreport) {
                    li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
                    li_plannd_outages.setVisibility(View.GONE);
                    li_report.setVisibility(View.GONE);
                } else if (!showplanned) {
                    li_plannd_outages.setVisibility(View.GONE);
                    li_report.setBackgroundResource(R.drawable.rightblankshape);
                    tv_report.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                } else if (!showreport) {
                    li_report.setVisibility(View.GONE);
                    li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
                    tv_planned.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                }
            }
            if (tab.equalsIgnoreCase("planned")) {
                tv_planned.setTextColor(Color.WHITE);
                if (showcurrent && showreport) {
                    li_plannd_outages.setBackgroundResource(R.drawable.middlefilledshape);
                    li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
                    tv_current.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));

                    li_report.setBackgroundResource(R.drawable.rightblankshape);
                    tv_report.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));
                } else if (!showcurrent && !showreport) {
                    li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
                    li_current_outages.setVisibility(View.GONE);
                    li_report.setVisibility(View.GONE);
                } else if (!showcurrent) {

                    li_current_outages.setVisibility(View.GONE);
                    li_current_outages.setBackgroundResource(R.drawable.rightblankshape);
                    tv_current.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));

                    li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);

                } else if (!showreport) {
                    li_report.setVisibility(View.GONE);
                    li_plannd_outages.setBackgroundResource(R.drawable.rightfilledshape);

                    li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
                    tv_current.setTextColor(getResources().getColor(
                            R.color.apptheme_primary_color));

                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the camera to the outages. With two or more, it uses the bounds of all their points
     * with 30 px padding; with one, it centers on that point at zoom 12; with none, it leaves the
     * camera alone. For example, points (10.0, 20.0) and (10.5, 21.0) give bounds from southwest
     * (10.0, 20.0) to northeast (10.5, 21.0).
     */
    private void moveCamera(ArrayList<Zipcode_outage_dataset> outagedetailarray) {
        try {
            if (outagedetailarray.size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < outagedetailarray.size(); i++) {
                    double latitude = outagedetailarray.get(i).getOutageLatitude();
                    double longitude = outagedetailarray.get(i).getOutageLongitude();

                    builder.include(new LatLng(latitude, longitude));
                }
                LatLngBounds bounds = builder.build();
                int padding = 30; // offset from edges of the map in pixels


                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                // A bounds update needs the map laid out. If it is not yet, the exception is
                // caught and printed and the camera stays where it was.
                googleMap.moveCamera(cu);
            } else if (outagedetailarray.size() == 1) {
                double latitude = outagedetailarray.get(0).getOutageLatitude();
                double longitude = outagedetailarray.get(0).getOutageLongitude();
                System.out.println("lati :" + latitude + "!! longi +" + longitude);

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 12));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the map from scratch and then shows a 1000 m circle at the given point. The pair
     * 0.0, 0.0 is taken to mean no position and is replaced by the default coordinates.
     */
    private void drawCircleOnMap(double latitude, double longitude)
    {
        try {
            if (latitude == 0.0 && longitude == 0.0) {
                latitude = Constant.DEFAULT_LATITUDE;
                longitude = Constant.DEFAULT_LONGITUDE;
            }

            // Requests the map in case it is not set yet. Drawing below happens only if googleMap
            // already holds a map, so an early call may draw nothing.
            fragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMapParamater) {
                    // ok I have the map!
                    googleMap = googleMapParamater;
                }
            });

            if (googleMap != null) {
                // Drawing the circle clears the map first, so the service-area layer and the
                // outages in memory are drawn again before the circle is added.
                googleMap.clear();
                // No removeLayerFromMap is needed here because clear has just emptied the map.
                layer = new KmlLayer(googleMap, R.raw.servicearea, getActivity());
                layer.addLayerToMap();
                // Outages are drawn before the camera move below, so the move overrides Mapdata's
                // own camera fitting and the view ends centered on the circle at zoom 12.
                if (outagedetailarray != null && outagedetailarray.size() != 0)
                    Mapdata(outagedetailarray, Areapoints);
                // The my-location layer is turned on again after the redraw whenever either
                // location permission is held.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(latitude, longitude), 12));
                CircleOptions mapCircle = new CircleOptions();
                mapCircle.center(new LatLng(latitude,
                        longitude));
                // The radius is in meters. The outline is red and 2 px wide, and the fill is the
                // same translucent red 0x55FF0000 used for current-outage polygons.
                mapCircle.radius(1000);
                mapCircle.strokeColor(Color.RED);
                mapCircle.fillColor(0x55FF0000);
                mapCircle.strokeWidth(2);
                // Only this method adds a circle, and it clears the map first, so at most one
                // location circle is on the map at a time.
                googleMap.addCircle(mapCircle);
            }
        }catch(Exception ex){ex.printStackTrace();}
    }

    //GPS location
    GPSTracker gps;

    /**
     * Permission-granted callback. It reads the position from GPSTracker and stores it even when
     * the map is not ready, so later tab switches with no outages can still center on it. It draws
     * the circle only when googleMap is set, and shows the GPS dialog when no location can be
     * obtained.
     */
    @Override
    public void _allow(PermissionBO pbo) {
        gps = new GPSTracker(getActivity());

        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            if (googleMap != null) {
                drawCircleOnMap(latitude, longitude);
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            buildAlertMessageNoGps();


        }
    }

    /**
     * Last known position. It is 0.0 until a reading or a default is stored, which drawCircleOnMap
     * treats as no position.
     */
    double latitude, longitude;

    /**
     * Permission-denied callback. It stores the default coordinates and, only if the map is ready,
     * moves the camera there at zoom 12 without drawing a circle.
     */
    @Override
    public void _deny(PermissionBO pbo) {
        latitude = Constant.DEFAULT_LATITUDE;
        longitude = Constant.DEFAULT_LONGITUDE;
        if (googleMap != null) {
            try {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMapParamater) {
                        // ok I have the map!
                        googleMap = googleMapParamater;
                    }
                });
                if (googleMap != null)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A cancelled permission request is handled the same way as a denial.
     */
    @Override
    public void _cancel(PermissionBO pbo) {
        latitude = Constant.DEFAULT_LATITUDE;
        longitude = Constant.DEFAULT_LONGITUDE;
        if (googleMap != null) {
            try {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMapParamater) {
                        // ok I have the map!
                        googleMap = googleMapParamater;
                    }
                });
                if (googleMap != null)
                 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * method to build the alert message for GPS disabled
     */
    private void buildAlertMessageNoGps() {
        // The dialog cannot be dismissed with back or an outside touch. Yes opens the system
        // location settings; No closes the dialog and, if the map is ready, moves the camera to
        // the default coordinates at zoom 12.
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_GPS_Disabled),languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            try {
                                fragment.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMapParamater) {
                                        // ok I have the map!
                                        googleMap = googleMapParamater;
                                    }
                                });
                                if (googleMap != null)
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                            new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the GPS provider is checked, not the network provider, and the GPS dialog shows when it
     * is off. Otherwise this fragment is passed to Constant.isLocationPermissionGranted as the
     * callback target. A true result reads the position at once and draws the circle; a false
     * result moves the camera to the default coordinates if the map is ready.
     */
    private void getCurrentLatitude() {
        boolean ss = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ss) {
            buildAlertMessageNoGps();
        } else {
            if (Constant.isLocationPermissionGranted(getActivity(), this)) {

                // A new GPSTracker is created on every call, and canGetLocation decides whether
                // the position is read or the GPS dialog shown.
                gps = new GPSTracker(getActivity());

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    drawCircleOnMap(latitude, longitude);
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    buildAlertMessageNoGps();
                }
            } else {
                try {
                    fragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMapParamater) {
                            // ok I have the map!
                            googleMap = googleMapParamater;
                        }
                    });
                    if (googleMap != null)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Constant.DEFAULT_LATITUDE, Constant.DEFAULT_LONGITUDE), 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Search request run off the main thread. onPreExecute shows a progress dialog, and
     * doInBackground posts the query with the customer id, tab mode, session values and device
     * time-zone offset. onPostExecute parses the reply and draws it through Mapdata, or shows the
     * server's message. As an inner class it reads the fragment's tabname, sv_search, sharedpref,
     * DBNew and languageCode directly.
     */
    private class searchcurrentoutagetask extends AsyncTask<Void, Void, String> {
        /**
         * Must be set by the caller before execute; onPreExecute uses it for the progress dialog.
         */
        protected Context applicationContext;
        /**
         * Shown in onPreExecute and cancelled at the start of onPostExecute.
         */
        private ProgressDialog progressdialog;
        /**
         * Assign "wholeresult" to "" for storing the whole result
         */
        String wholeresult = "";
        /**
         * Assign outageerror to ""
         */
        String outageError = "";
        /**
         * initialise hashmap for storing area points
         */
        HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
        ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext,
                        null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));


                /**
                 * Resets Areapoints if it contains elements on preexecute
                 */
                if (!Areapoints.isEmpty()) {
                    Areapoints.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end of onpre execute

        @Override
        protected String doInBackground(Void... arg0) {

            //checks the tabname to find the selected tab (choice planned or not)
            boolean planned = tabname.equalsIgnoreCase("current") ? false : true;
            planned = tabname.equalsIgnoreCase("planned") ? true : false;

            try {
                // The Z pattern formats in the formatter's own time zone, which defaults to the
                // device's, not in the GMT calendar. It yields text such as "+0530" or "-0800".
                final Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime(); // get current time in gmt timezone
                Format f = new SimpleDateFormat("Z"); // convert it to Z format which is like +0530 or -0800
                String timeWithTimeZone = f.format(currentTime);

                String sign = timeWithTimeZone.substring(0, 1); // get time sign like + or -
                /**
                 * get hours from offset
                 */
                String strhour = timeWithTimeZone.substring(1, 3);
                /**
                 * get min from offset
                 */
                String strmin = timeWithTimeZone.substring(3, 5);
                /* total offset in minutes */
                int numhour = java.lang.Integer.parseInt(strhour) * 60;
                int nummin = java.lang.Integer.parseInt(strmin);
                // Worked example: "+0530" gives 5*60 + 30 = 330 and strtimezone "+330", while
                // "-0800" gives 480 and "-480". The sign is kept as a leading character rather
                // than applied to the number.
                int timezone = numhour + nummin;
                String strtimezone = sign + Integer.toString(timezone);
                // The customer id comes from shared preferences, as do the login token and session
                // code sent with it.
                String Customerid = sharedpref.loadPreferences(Constant.CUSTID);

                // The query is read from the search view here, before onPostExecute clears it.
                String search = sv_search.getQuery().toString();
                // Returns the raw reply text. onPostExecute hands it to OutageMapParser and, when
                // no area points come back, to JSONArray.
                wholeresult = WebServicesPost.searchoutagemapdata(search, Customerid, planned ? 1 : 0, sharedpref.loadPreferences("logintoken"), strtimezone, sharedpref.loadPreferences("sessioncode"));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // If an offset part does not parse, the request is skipped and the empty string is
            // returned.
            return wholeresult;
        }//end of do in background

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // Closes the progress dialog, then empties the search box and restores the hint,
                // so the next search starts from a blank field.
                progressdialog.cancel();
                keyboardhide();
                sv_search.setQuery("", false);
                sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip),languageCode));
                /**
                 * create a parser object
                 */
                OutageMapParser obj = new OutageMapParser();
                /**
                 * sets the parser with results
                 */
                obj.setParserObjIntoObj(result);

                /**
                 * fetch area points to Areapoints
                 */
                Areapoints = obj.fetchareapoints();

                /**
                 * Assign searchOutageDetailArray to the fetched outage details
                 */
                searchOutageDetailArray = obj.fetchoutagedetails();

                /**
                 * checks if Areapoints is empty or not
                 */
                if (!(Areapoints == null) && Areapoints.size() > 0) {

                    try {
                        System.out.println("Areapoints.size() : " + Areapoints.size());
                        ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();

                        /**
                         * for loop for iteration of hashmap
                         */
                        for (ArrayList<Zipcodelatlong_dataset> r1 : Areapoints.values()) {
                            latlongarray.clear();
                            latlongarray.addAll(r1);
                            System.out.println("size of latlongarray" + latlongarray.size());
                            if (latlongarray.size() > 0) {
                                System.out.println("latlongarray :" + latlongarray.size());
                                for (int i = 0; i < latlongarray.size(); i++) {
                                    // A non-numeric vertex throws NumberFormatException here. The
                                    // catch below handles it, so Mapdata is not reached and
                                    // nothing from this search is drawn.
                                    double y = Double.parseDouble(latlongarray
                                            .get(i).getArealattitude());// double for y axis
                                    double x = Double.parseDouble(latlongarray
                                            .get(i).getArealongitude());// double for x axis

                                    System.out.println("x: " + x + "!!!" + "y:" + y);
                                }
                            }
                        }
                        /**
                         * checks if searchOutageDetailArray is empty or not
                         */
                        if (searchOutageDetailArray.size() > 0) {
                            System.out.println("searchOutageDetailArray :" + searchOutageDetailArray.size());
                            /**
                             * for loop for iteration of arraylist.
                             */
                            for (int i = 0; i < searchOutageDetailArray.size(); i++) {
                                System.out.println("current tab");
                                double latitude = searchOutageDetailArray.get(i)
                                        .getOutageLatitude();
                                double longitude = searchOutageDetailArray.get(i)
                                        .getOutageLongitude();
                                System.out.println("lati :" + latitude + "!! longi +" + longitude);

                                HashMap<String, String> body = new HashMap<String, String>();
                                body.put("type", "Current Outage");
                                body.put("title", searchOutageDetailArray.get(i).getTitle());
                                body.put("address", searchOutageDetailArray.get(i).getArea());
                                body.put("date", searchOutageDetailArray.get(i).getOutagedate());
                                body.put("circuit", searchOutageDetailArray.get(i).getCircuit());
                                body.put("estimated time", searchOutageDetailArray.get(i).getRestorationTime());


                            }
                        }

                        // Search results are drawn on top of whatever the map already shows,
                        // because neither this method nor Mapdata clears it first.
                        keyboardhide();
                        // Search results use the task's own area points and outage list.
                        Mapdata(searchOutageDetailArray, Areapoints);


                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                } else {

                    // Without area points, the reply is read as a JSON array whose first object
                    // may carry a Message, and a non-empty message is shown in a localized alert.
                    // Text that is not a JSON array, or an empty array, ends in the catch below
                    // with no alert.
                    JSONArray jArray = new JSONArray(result);
                    JSONObject jObject = jArray.optJSONObject(0);
                    outageError = jObject.optString("Message");
                    if (outageError != null && !(outageError.equalsIgnoreCase(""))) {
                        GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),outageError,1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
