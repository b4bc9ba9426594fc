/*
 * Shows one payment location from the shared list in a details panel over an embedded Google map,
 * with call, directions and website actions. onCreateView picks the entry by the "position"
 * argument, fills the panel, sets up the three action rows and adds a SupportMapFragment when the
 * Maps app is installed. onResume then requests the map asynchronously, and onMapReady stores it
 * and calls initView to centre and pin the location. The directions row checks location permission
 * first; if it is missing, this fragment is passed as the RuntimeSecurityComplete callback, and
 * _allow later runs getDirection. Position is shared state that every action reads.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PayLocation_dataset;
import com.solsavo.scm_leavenworth.utilities.ClearableEditText;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class SideDrawer_PaymentLocation_reportinfo_googlemapFragment extends Fragment implements RuntimeSecurityComplete {
    static ProgressDialog dialog;
    /**
     * Static, so all instances share the one Handler that each onCreate recreates.
     */
    static Handler handler;
    View view;
    SharedprefStorage sharedpref;
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    PopupWindow popupWindow;
    Button iv_website;
    RelativeLayout rel_zoomview;

    /**
     * Index into PaymentLocationArray taken from the "position" argument; it stays 0 without one,
     * so the first entry is then shown, dialled and routed to.
     */
    int Position = 0;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    TextView tv_title, tv_address1, tv_address2, tv_contactno, tv_opening_days, tv_timings, iv_searchicon, iv_listview;
    LinearLayout ll_call, ll_direction, ll_website;
    String languageCode;
    ClearableEditText et_search_footprint;
    private boolean m_isMapLoaded;
    private int m_calloutStyle;
    /**
     * updateContent returns immediately while this is null.
     */
    private View calloutContent;
    String FootprintDetail;
    /**
     * Starts empty and is overwritten with the selected location's website in onCreateView; an
     * empty value greys out and disables the website row.
     */
    String url = "";
    GPSTracker gps;
    double src_lat = 0.0;
    double src_long = 0.0;
    double currentlat = 0.0;
    double currentlong = 0.0;
    TextView tv_websiteText;


    int imageposition = 0;
    Drawable pevgreen, shopgreen, Dinninggreen, retailgreen, entertaingreen, currentlocationticon = null,
            pevred, shopred, Dinningred, retailred, entertainred,

    pevyellow, shopyellow, Dinningyellow, retailyellow, entertainyellow;


    Context applicationContext;

    /**
     * onCreateView replaces this with the list reference held by GlobalAccess, so every index used
     * below points into that shared list.
     */
    ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();

    /**
     * Holds the pin that initView adds for the selected location.
     */
    Marker marker;


    /**
     * Looks up the application object as GlobalAccess, the preference store, the DB helper and the
     * language code; any failure is only printed and leaves those fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = sharedpref.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
            // Gives the drawable bounds equal to its intrinsic size so it has a drawing area.
            pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(), pevgreen.getIntrinsicHeight());

        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }


    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout goes into a local variable; the field view is left unset.
        View view = inflater.inflate(R.layout.paymentlocation_esri_googlepinpop, container, false);


        // The global list must already be filled, because the position argument and the map pin
        // both index into it.
        PaymentLocationArray = globalvariables.arraypaylocation;


        try {


            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
            tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
            tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
            tv_opening_days = (TextView) view.findViewById(R.id.tv_opening_days);
            tv_timings = (TextView) view.findViewById(R.id.tv_timings);
            // These two icons come from the hosting activity's layout, not this fragment's, and
            // are hidden while this screen is shown; if either lookup returns null, the NPE jumps
            // to the catch and the row lookups below are skipped.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            iv_website = (Button) view.findViewById(R.id.iv_website);

            iv_searchicon.setVisibility(View.GONE);
            iv_listview.setVisibility(View.GONE);
            ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
            ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
            ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
            tv_websiteText = (TextView) view.findViewById(R.id.tv_websiteText);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FragmentManager fm = getChildFragmentManager();
            // The map fragment is added only when the Maps package is present; otherwise the user
            // gets a toast and no map fragment exists.
            if (isGoogleMapsInstalled()) {
                // Guards against adding a second map fragment when the view is recreated for the
                // same fragment instance.
                if (fragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(options);
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }


            try {
                Bundle b = this.getArguments();
                // Any exception here, such as a bad index, lands in the empty catch and leaves the
                // remaining labels and url unchanged.
                if (b != null && b.containsKey("position")) {
                    Position = b.getInt("position");
                    tv_title.setText(PaymentLocationArray.get(Position).getLocationName());
                    tv_address1.setText(PaymentLocationArray.get(Position).getAddress1());
                    if (!PaymentLocationArray.get(Position).getAddress2().equalsIgnoreCase(""))
                        tv_address2.setText(PaymentLocationArray.get(Position).getAddress2());
                    tv_contactno.setText(PaymentLocationArray.get(Position).getContactNo());
                    tv_timings.setText(PaymentLocationArray.get(Position).getPayTimeFrom() + " - " + PaymentLocationArray.get(Position).getPayTimeTo());
                    url = PaymentLocationArray.get(Position).getPaymentLocWebsite().toString();
                    // Day names are cut to three characters, so "Monday" and "Friday" give "Open
                    // (Mon - Fri)"; a name shorter than three characters throws and stops the
                    // filling here.
                    tv_opening_days.setText(
                            "Open (" + PaymentLocationArray.get(Position).getPaymentFromDay().substring(0, 3)
                                    + " - " + PaymentLocationArray.get(Position).getPaymentToDay().substring(0, 3)
                                    + ")");

                }
            } catch (Exception e) {

            }
            // No website: show the website button as disabled
            if (url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase("")) {
                // Greys out the row and disables it so taps do nothing, then recolours the circle
                // behind the website icon grey.
                ll_website.setBackgroundResource(R.color.gray_holo_light);
                ll_website.setEnabled(false);
                tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
                iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                GradientDrawable gradientSolidRed1 = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
                gradientSolidRed1.setColor(getResources().getColor(R.color.gray_holo_light));
                iv_website.setBackgroundDrawable(gradientSolidRed1);
            }
            GradientDrawable gradientSolidRed1 = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
            gradientSolidRed1.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));

            ll_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        // Dials only when the SIM reports ready; any other state shows a dialog
                        // with the localized "not supported" text followed by the formatted
                        // contact number.
                        int simState = telMgr.getSimState();
                        if (simState ==
                                TelephonyManager.SIM_STATE_READY) {
                            callPhone();
                        } else {
                            try {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // Every label is fetched from the database by resource key and the
                                // saved language code.
                                builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(DBNew.getLabelText(getString(R.string.ConnectMe_DeviveNotSupport),
                                        languageCode) + Constant.formattedMobileNo(
                                        PaymentLocationArray.get(Position).getContactNo().toString()))
                                        .setCancelable(true)
                                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick
                                                            (DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(true);
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            ll_direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is requested only when neither fine nor coarse location is
                    // granted; either one alone is enough to go straight to getDirection.
                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Passes this fragment as the callback, so a grant arrives in _allow,
                        // which then runs getDirection.
                        Constant.enableLocationPermission(getActivity(),
                                SideDrawer_PaymentLocation_reportinfo_googlemapFragment.this,
                                googleMap);
                    } else {
                        getDirection();
                    }

                }
            });
            ll_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!url.toString().equalsIgnoreCase(null) || !url.toString().equalsIgnoreCase("")) {
                            try {
                                // A VIEW intent in the BROWSABLE category opens the website; if no
                                // activity can handle it, a localized no-browser toast is shown
                                // instead.
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i
                                        .addCategory(Intent.CATEGORY_BROWSABLE);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } catch (ActivityNotFoundException anfe) {
                                Toast.makeText(
                                        getActivity(),
                                        DBNew.getLabelText(
                                                "ML_Msg_NoBrowser",
                                                languageCode),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);


        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
        return view;
    }

    /**
     * Asks the package manager for the Maps app's info; NameNotFoundException means it is absent
     * and the method returns false.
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

            // The map is requested only while none is stored, so later resumes reuse it; if no map
            // fragment was added, the call throws and the catch leaves the map unset.
            if (googleMap == null) {
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap Map) {
                        googleMap = Map;
                        // Hides the map toolbar and the my-location button, leaving only the
                        // details panel's actions.
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        // initView runs only from here because it calls methods on googleMap,
                        // which is set just above.
                        initView(Position);
                    }
                });

            }
        } catch (Exception IE) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Centres the map at zoom 15 on the entry at pos and drops a pin there; for latitude "39.31"
     * and longitude "-94.92" the camera and pin sit at (39.31, -94.92). If either string is empty,
     * both stay 0 and the pin lands at (0, 0), and parse errors are caught and printed.
     */
    public void initView(int pos) {
        try {
            double lat = 0, lon = 0;
            if (!(PaymentLocationArray.get(pos).getPaymentLatitude().equalsIgnoreCase("") || PaymentLocationArray.get(pos).getPaymentLongitude().equalsIgnoreCase(""))) {

                lat = Double.parseDouble(PaymentLocationArray.get(pos).getPaymentLatitude());
                System.out.println("LAT" + lat);

                lon = Double.parseDouble(PaymentLocationArray.get(pos).getPaymentLongitude());
                System.out.println("Long" + lon);

            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));

            marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(lat, lon)));

            // Collects the entry's name, address, days and coordinates into a string map.
            HashMap<String, String> hm = new HashMap<>();
            hm.put("type", PaymentLocationArray.get(pos).getLocationName());
            hm.put("address",
                    PaymentLocationArray.get(pos).getAddress1() + ", " + PaymentLocationArray.get(pos).getAddress2());
            hm.put("time", PaymentLocationArray.get(pos).getPaymentFromDay() + ", " + PaymentLocationArray.get(pos).
                    getPaymentToDay());
            hm.put("lat", PaymentLocationArray.get(pos).getPaymentLatitude());
            hm.put("long", PaymentLocationArray.get(pos).getPaymentLongitude());

            System.out.println(pos + "th address" + PaymentLocationArray.get(pos).getAddress1());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the callout views from the parameters, putting snippet into both the type and address
     * fields, and wires its direction button to route to the given destination.
     */
    public void updateContent(String Title, String snippet, String subTitle, double destlatitude, double destlongitude) {
        try {
            if (calloutContent == null)
                return;

            TextView tvTitle = (TextView) calloutContent.findViewById(R.id.tv_title);
            TextView tvType = (TextView) calloutContent.findViewById(R.id.tv_address1);
            TextView tvAddress = (TextView) calloutContent.findViewById(R.id.tv_address2);
            Button buttonClose = (Button) calloutContent.findViewById(R.id.buttonclose);
            Button getdir = (Button) calloutContent.findViewById(R.id.btn_getDirection);

            tvTitle.setText("" + Title);
            tvType.setText("" + snippet);
            tvAddress.setText("" + snippet);

            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            getdir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The route's start point is the first list entry's coordinates, not the
                        // device location; an unparsable value ends the click through the
                        // NumberFormatException catch.
                        double srclatitude = Double.parseDouble(
                                PaymentLocationArray.get(0).getPaymentLatitude());
                        double srclongitude = Double.parseDouble(
                                PaymentLocationArray.get(0).getPaymentLongitude());

                        try {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?" + "saddr=" + srclatitude + "," + srclongitude + "&daddr=" + destlatitude + "," + destlongitude));
                            // First targets the Maps app's activity explicitly; if that start
                            // throws, the catch retries with a plain VIEW intent that any handler
                            // of the URL may open.
                            intent.setClassName("com.google.android.apps.maps",

                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?" + "saddr=" + srclatitude + "," + srclongitude + "&daddr=" + destlatitude + "," + destlongitude));
                            startActivity(intent);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after location permission is granted; the my-location layer is enabled only once the
     * map exists, and directions start either way.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {

        // googleMap is only set in onMapReady, so the my-location layer is skipped until then.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
        }
        getDirection();

    }

    /**
     * A denial or cancel does nothing, so no directions start.
     */
    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    /**
     * ACTION_DIAL only opens the dialer prefilled with the number, so no call permission is
     * needed.
     */
    private void callPhone() {
        String uri = "tel:" + PaymentLocationArray.get(Position).getContactNo().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Uses the GPS fix as the start point and the selected location as the destination; if no
     * location can be obtained, only the settings alert is shown. An empty coordinate string
     * leaves that value at 0.
     */
    private void getDirection() {
        gps = new GPSTracker(getActivity());

        // check if GPS enabled
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            double srclatitude = gps.getLatitude();
            double srclongitude = gps.getLongitude();

            double destlatitude = 0, destlongitude = 0;
            if (!PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase(""))
                destlatitude = Double.parseDouble(
                        PaymentLocationArray.get(Position).getPaymentLatitude());
            if (!PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase(""))
                destlongitude = Double.parseDouble(
                        PaymentLocationArray.get(Position).getPaymentLongitude());

            try {
                // With start (39.3, -94.9) and destination (39.31, -94.92), the query becomes
                // saddr=39.3,-94.9&daddr=39.31,-94.92; the explicit Maps activity is tried first
                // and a plain VIEW intent is the fallback.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + "saddr=" + srclatitude + "," + srclongitude + "&daddr=" + destlatitude + "," + destlongitude));
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + "saddr=" + srclatitude + "," + srclongitude + "&daddr=" + destlatitude + "," + destlongitude)));
            }
        }
    }


}
