/*
 * Builds and submits a water-waste report made of a topic, an address picked on a Google map or
 * typed in, an optional photo or video, and a comment. Fused location updates keep
 * mCurrentLocation current. Five seconds after onResume, a timer centres the map on that fix, or
 * on Constant's default coordinates, and installs a camera listener that reverse-geocodes each new
 * map centre into et_address and addressLatitude/addressLongitude. Attachments return from
 * CameraOperationActivity through onActivityResult and set the shared
 * globalvariables.IS_FILE_ATTACH flag. On submit, an attached file is uploaded first and the name
 * the server returns goes into the report post; without an attachment the report is posted at
 * once.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_leavenworth.dataset.Problem_list_dataset;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.imageedit.Utils;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.ClearableEditText;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.GetLocationListener;
import com.solsavo.scm_leavenworth.webservices.GoogleApiLocationAsync;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One object plays several roles: map listener, fused-location listener, API-client callback
 * target, runtime-permission callback target and receiver of typed-address lookups. The host
 * activity must implement Fragment_Report_water_waste_Listener. The camera paths also cast it to
 * Report_Water_Waste_Screen, so the host must be that activity for those paths to work.
 */
public class Prelogin_Report_water_waste_Fragment extends BaseFragment implements
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerDragListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,RuntimeSecurityComplete,GetLocationListener {
    private static final String TAG = "LocationActivity";
    /**
     * Passed to createLocationRequest: updates are asked for every 10,000 ms and accepted no
     * faster than every 5,000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    public static String tempDir;
    /**
     * Static, so it is shared by every instance and outlives the fragment.
     * ReportWaterProblemServicetask replaces it with each freshly loaded topic list.
     */
    public static ArrayList<Problem_list_dataset> ArrayProblemList = new ArrayList<Problem_list_dataset>();
    /**
     * Maps each numeric topic id to its topic name. ReportWaterProblemServicetask fills it, and
     * nothing here ever clears it, so entries from earlier loads stay.
     */
    public static BidirectionalMap<Integer, String> topicbimap = new BidirectionalMap<Integer, String>();
    static int attchment_tap_count = 0;
    Button iv_problem_icon, iv_attachment, iv_attachment_icon, btn_image_edit_done, btn_remove, bt_submit;
    Button iv_attachment_image;
    Fragment_Report_water_waste_Listener mCallback;
    TextView iv_addresslocation, tv_back, tv_modulename;
    ImageView iv_attachmentfile, iv_location_pin;
    /**
     * verified_Address is the address text from the latest successful reverse lookup.
     * searched_address is copied from et_address at submit time, and that copy is what the report
     * sends.
     */
    String attached_file_name = "", verified_Address = "", searched_address = "";
    boolean address_verified = false;
    FrameLayout mapView;
    /**
     * filePathToPost is the local path of the chosen attachment and the file that gets uploaded.
     * uploadedFileName is the name the upload returns, and it stays empty when nothing is
     * attached. The image coordinates come from the capture result.
     */
    String filePathToPost = "", uploadedFileName = "", imagelattitude = "", imagelongitude = "";
    ImageView iv_image;
    String mStrFileName;
    boolean isdatepickervisible = false;
    String SelectedTopic = "", Selecteddescription = "";
    /**
     * The coordinates sent with the report. Camera moves, typed-address lookups and the
     * default-location fallbacks each overwrite them.
     */
    double addressLatitude = 0.0, addressLongitude = 0.0;
    RelativeLayout rel_problemdetail, rel_attachmentdetail;
    ProgressBar pb_googlemaploader;
    ClearableEditText et_address, et_comment;
    TextView tv_problem;
    TextView tv_attachmentdetails;
    LinearLayout ll_attachment_layout, ll_comment_layout;
    /* -- google zoom map variables -- */
    private SupportMapFragment fragment;
    private GoogleMap googleMap;
    private LatLng center;
    /**
     * Becomes true after a successful reverse or typed lookup, or after a submit tap. While it is
     * still false, onResume offers the GPS-settings dialog and schedules the map-centring timer.
     */
    boolean flag_location_update = false;
    boolean IsLocationFound = false;
    commentWebserviceTaskImage attachmenttask = null;
    String zipcode = "";

    /**
     * The latest fix delivered to onLocationChanged. It is null until the first fix arrives, and
     * both the timer and the current-location button check for that.
     */
    Location mCurrentLocation; //google map -Zoom
    LocationRequest mLocationRequest; //google map -Zoom

    GoogleApiClient mGoogleApiClient;

    /**
     * The device position captured when the map was centred on it. Camera-change listeners compare
     * the map centre against these values to decide the icon colour.
     */
    double latitude;
    double longitude;
    Dialog previewdialog = null;
    /**
     * Callback reached after the CAMERA request made through checkRuntimePermissions is granted.
     * It opens the same capture chooser as the path where permission was already held.
     */
    public void  _allow(PermissionBO permissionBO) {
        showCameraOptions();
    }

    /**
     * Denial and cancellation do nothing, so no attachment is started and the attachment state
     * stays as the tapping handler reset it.
     */
    public void _deny(PermissionBO permissionBO){}

    public void _cancel(PermissionBO permissionBO){}
    @Override
    public void getLatitudeLongitudeGoogleAPI(boolean isSuccess, String address, String latitude, String longitude, String postalcode) {
        if(isSuccess){
            flag_location_update = true;
            Log.e("isSuccess",""+isSuccess);
            Log.e("address",""+address);
            Log.e("latitude",""+latitude);
            Log.e("longitude",""+longitude);
            Log.e("postalCode",""+postalcode);

            et_address.setText(address);
            addressLatitude = Double.parseDouble(latitude);
            addressLongitude = Double.parseDouble(longitude);
            googleMap.clear();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double
                    .parseDouble(longitude)), 15.0f));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Fragment lifecycle", "onAttach");

        // If the host does not implement the listener, the cast fails, the trace is printed and
        // mCallback stays null. The topic row's click handler calls mCallback without a null
        // check, so that click depends on the cast succeeding.
        try {
            mCallback = (Fragment_Report_water_waste_Listener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered through a static setter, so whichever instance ran onCreate
        // last receives the typed-address results.
        GoogleApiLocationAsync.setGetLocationListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_report_water_waste);
        setDefaultVariables();

        // Cleared for each new view so that a flag left from earlier use does not send submit down
        // the upload path.
        globalvariables.IS_FILE_ATTACH = false;

        try {
            // Finishing the activity does not return from this method; the location request, the
            // API client and the rest of the view setup still run.
            if (!isGooglePlayServicesAvailable()) {
                getActivity().finish();
            }

            createLocationRequest();

            // The client is built here, connected in onStart and disconnected in onStop.
            // onConnected then starts the location updates that feed mCurrentLocation.
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_problem = (TextView) mainView.findViewById(R.id.tv_problem);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            et_address = (ClearableEditText) mainView.findViewById(R.id.et_address);
            et_comment = (ClearableEditText) mainView.findViewById(R.id.et_comment);
            iv_addresslocation = (TextView) mainView.findViewById(R.id.iv_addresslocation);
            iv_problem_icon = (Button) mainView.findViewById(R.id.iv_problem_icon);
            iv_attachment = (Button) mainView.findViewById(R.id.iv_attachment);
            iv_attachment_icon = (Button) mainView.findViewById(R.id.iv_attachment_icon);
            iv_attachmentfile = (ImageView) mainView.findViewById(R.id.iv_attachmentfile);

            iv_location_pin = (ImageView) mainView.findViewById(R.id.iv_location_pin);
            tv_attachmentdetails = (TextView) mainView.findViewById(R.id.tv_attachmentdetails);

            pb_googlemaploader = (ProgressBar) mainView.findViewById(R.id.pb_googlemaploader);

            bt_submit = (Button) mainView.findViewById(R.id.bt_submit);
            rel_problemdetail = (RelativeLayout) mainView.findViewById(R.id.rel_problemdetail);
            rel_attachmentdetail = (RelativeLayout) mainView.findViewById(R.id.rel_attachmentdetail);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            tv_attachmentdetails.setHint(DBNew.getLabelText(getString(R.string.Common_No_Attachment_Selected), languageCode));

            ll_attachment_layout = (LinearLayout) mainView.findViewById(R.id.ll_attachment_layout);
            ll_comment_layout = (LinearLayout) mainView.findViewById(R.id.ll_comment_layout);

            iv_attachmentfile.setVisibility(View.GONE);

            // The topic list is loaded only when a network is available; otherwise a network alert
            // is shown and topics stay as previously loaded.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                new ReportWaterProblemServicetask().execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }

            final Bundle extra = getArguments();

            try {
                // Only the fields are set here; tv_problem is filled through setUIArguments, not
                // from these arguments.
                if (extra != null) {
                    if (extra.containsKey("topic")) {
                        SelectedTopic = extra.getString("topic");
                        Selecteddescription = extra.getString("Selecteddescription");
                    }
                }
                tv_modulename.setText(DBNew.getLabelText("ML_ConnectMe_dropdn_txt_WaterWaste" , languageCode));

                FragmentManager fragmentManager = getChildFragmentManager();
                // When the Maps app package is absent, no map fragment is added and only a toast
                // is shown. The null check on fragment avoids adding a second map when the view is
                // rebuilt while the field still holds one.
                if (isGoogleMapsInstalled()) {
                    if (fragment == null) {
                        GoogleMapOptions options = new GoogleMapOptions();
                        options.zoomControlsEnabled(false);

                        fragment = SupportMapFragment.newInstance(options);

                        fragmentManager.beginTransaction().add(R.id.map, fragment).commit();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_attachmentdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The full-screen preview opens only while an attachment is flagged. The
                    // thumbnail's own click handler below opens it without that check.
                    if (globalvariables.IS_FILE_ATTACH) {
                        Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);
                    }
                }
            });

            iv_attachmentfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showRemoveAttachementDialog();
                    return false;
                }
            });

            iv_attachmentfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showVideoOrImageWithFullScreenDialog(getActivity(), R.layout.connectme_attachment_previewlayout, filePathToPost);
                }
            });

            rel_problemdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.keyboardhide(getActivity());

                    System.out.println("SELECTED TOPIC name: " + SelectedTopic);
                    // The current topic goes to the host, which is responsible for showing the
                    // topic list.
                    mCallback.onProblem_list_opened(SelectedTopic);
                }
            });

            iv_attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Attachment state is reset before the chooser opens, so backing out of
                        // the chooser leaves nothing flagged. filePathToPost and the visible
                        // thumbnail are not touched here.
                        uploadedFileName = "";
                        mStrFileName = "";
                        globalvariables.IS_FILE_ATTACH = false;

                        showGalleryOptions();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            iv_addresslocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LocationManager manager = (LocationManager) getActivity().getSystemService(
                                Context.LOCATION_SERVICE);
                        // Only the GPS provider is checked, so a device with network location but
                        // GPS off still gets the settings dialog.
                        final boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                        if (statusOfGPS) {
                            iv_addresslocation.setTextColor(getResources().getColor(R.color.red));

                            // Before the first fix arrives, a tap only logs. The red icon colour
                            // set above stays until a map or text event resets it to gray.
                            if (mCurrentLocation != null) {
                                latitude = mCurrentLocation.getLatitude();
                                longitude = mCurrentLocation.getLongitude();
                                googleMap.clear();
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
                                        15.0f));

                                IsLocationFound = true;

                                // The lookup writes the address into et_address. addressLatitude
                                // and addressLongitude are not assigned in this handler.
                                new GetZipCodeFromLatLong(latitude, longitude).execute();
                            } else {
                                Log.d(TAG, "location is null ....");
                            }
                        } else {
                            buildAlertMessageNoGps();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            iv_attachment_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadedFileName = "";
                    mStrFileName = "";
                    globalvariables.IS_FILE_ATTACH = false;
                    // checkRuntimePermissions returning true means the camera permission is
                    // already held, so the chooser opens now. Otherwise the chooser opens later
                    // through the _allow callback.
                    if(((Report_Water_Waste_Screen)getActivity()).checkRuntimePermissions(getActivity(),new String[]{Manifest.permission.CAMERA},Prelogin_Report_water_waste_Fragment.this,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))){
                        showCameraOptions();
                    }
                }
            });

            // Lift the pin by half its height so that its tip marks the map centre
            iv_location_pin.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        // With a measured height of 96 px, the bottom padding becomes 48 px.
                        // Returning true lets every frame draw, and the padding is recomputed
                        // before each draw.
                        int height = iv_location_pin.getMeasuredHeight();
                        int width = iv_location_pin.getMeasuredWidth();
                        height = height / 2;
                        iv_location_pin.setPadding(0, 0, 0, height);
                    } catch (Exception e) {
                    }
                    return true;
                }
            });

            et_address.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View arg0, int keyCode, KeyEvent keyevent) {
                    try {
                        // Only key-down events are handled. Enter is consumed after starting a
                        // lookup. Any other key clears IsLocationFound and returns false, so the
                        // field still receives the character.
                        if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {

                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);

                                String str = et_address.getText().toString();
                                // Blank text starts no lookup, although Enter is still consumed.
                                if (str != null && !str.equalsIgnoreCase("")) {
                                    new GoogleApiLocationAsync(getActivity(),DBNew.getLabelText(getString(R.string.Common_Please_Wait) , languageCode),str).execute();
                                }
                                return true;
                            } else {
                                IsLocationFound = false;
                            }
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return false;
                }
            });

            et_address.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field resets the location icon to gray. Typing alone never turns
                    // it red.
                    if (et_address.getText().toString().equalsIgnoreCase("")) {
                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus repeats the typed-address lookup, so pressing Enter and then
                    // moving focus can start two lookups for the same text.
                    if (!hasFocus) {
                        try {
                            if(isAdded() && getActivity() != null) {
                                String str = et_address.getText().toString();
                                if (str != null && !str.equalsIgnoreCase("")) {
                                    new GoogleApiLocationAsync(getActivity(),DBNew.getLabelText(getString(R.string.Common_Please_Wait) , languageCode),str).execute();
                                }

                            }
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // The flag is set before validation runs, so a later onResume will neither
                        // show the GPS dialog again nor recentre the map, even when validation
                        // fails.
                        flag_location_update = true;

                        Constant.keyboardhide(getActivity());

                        // Counts the two required fields that are missing. The combined message
                        // appears only when both are missing (count 2). For example, a blank
                        // address with the topic "Leak" gives a count of 1 and falls through to
                        // the address-specific message below.
                        int error_count = 0;
                        if (et_address.getText().toString().trim().equalsIgnoreCase("")) {
                            error_count += 1;

                        }

                        // The topic counts as missing when it is blank or still shows the
                        // Common_Mandatory label text.
                        if (tv_problem.getText().toString().trim().equalsIgnoreCase("") || tv_problem.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory) , languageCode))) {
                            error_count += 1;
                        }
                        if (error_count > 1) {
                            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message) , languageCode),
                                    DBNew.getLabelText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo" , languageCode),  1,
                                    DBNew.getLabelText("ML_Others_Span_OK" , languageCode),  "");

                        } else {
                            // Also rejects the Fetching_Address text that GetZipCodeFromLatLong
                            // writes while a lookup is still running, so a report is never sent
                            // with that text as its address.
                            if (et_address.getText().toString().trim().equalsIgnoreCase("") || et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address) , languageCode))) {
                                et_address.requestFocus();

                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message) , languageCode), DBNew.getErrorMessageText("ML_Default_Lbl_Address" , languageCode), 1,
                                        DBNew.getLabelText("ML_Others_Span_OK" , languageCode),  "");
                            } else if (tv_problem.getText().toString().trim().equalsIgnoreCase("") || tv_problem.getText().toString().trim().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Common_Mandatory) , languageCode))) {
                                tv_problem.requestFocus();
                                Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message) , languageCode),  DBNew.getLabelText("ML_ConnectMe_Span_ErrMsg_Select_Topic" , languageCode), 1,
                                        DBNew.getLabelText(getString(R.string.Common_OK) , languageCode),  "");
                            } else {
                                // The coordinates already sit in addressLatitude and
                                // addressLongitude; only the address text is captured at this
                                // point.
                                if (!et_address.getText().toString().trim().equalsIgnoreCase("") && !et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address) , languageCode))) {
                                    searched_address = et_address.getText().toString().trim();
                                    sendReportWaterWastedata();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called after all views are wired, on the whole inflated view.
        globalvariables.findAlltexts(mainView);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Restarts updates after a pause when the client is still connected. The first start
            // after connecting happens in onConnected.
            if (mGoogleApiClient.isConnected()) {
                startLocationUpdates();
                Log.d(TAG, "Location update resumed .....................");
            }
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            final boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // The GPS dialog appears only while no location has been applied yet.
            if (!statusOfGPS && !flag_location_update) {
                buildAlertMessageNoGps();
            }

            // On the first resume the map is requested asynchronously, and googleMap stays null
            // until onMapReady runs. The timer body below checks for that case.
            if (googleMap == null) {
                fragment.getMapAsync(new OnMapReadyCallback(){
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        Prelogin_Report_water_waste_Fragment.this.googleMap = googleMap;

                        // The my-location layer is off. The click and marker-drag listeners
                        // registered here only reset the location icon to gray.
                        Prelogin_Report_water_waste_Fragment.this.googleMap.setMyLocationEnabled(false);
                        Prelogin_Report_water_waste_Fragment.this.googleMap.setOnMapClickListener(Prelogin_Report_water_waste_Fragment.this);
                        Prelogin_Report_water_waste_Fragment.this.googleMap.setOnMarkerDragListener(Prelogin_Report_water_waste_Fragment.this);
                    }
                });

                // One-shot timer, 5,000 ms after this resume. The Handler is created on the main
                // thread, so the posted body runs there, where map and view calls are allowed.
                if (!flag_location_update) {
                    final Handler handler = new Handler();
                    Timer timer = new Timer();
                    TimerTask doAsynchronousTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {

                                    if (mCurrentLocation != null) {
                                        if (googleMap == null) {
                                            // If the map is still not ready after five seconds,
                                            // nothing happens and nothing is retried until the
                                            // next onResume.
                                            return;
                                        }
                                        String latstr = String.valueOf(mCurrentLocation.getLatitude());
                                        String logstr = String.valueOf(mCurrentLocation.getLongitude());
                                        latitude = mCurrentLocation.getLatitude();
                                        longitude = mCurrentLocation.getLongitude();
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                                longitude), 15.0f));

                                        googleMap.clear();

                                        // Replaces any earlier camera listener. From now on, each
                                        // camera change stores the map centre as the report
                                        // coordinates and reverse-geocodes it.
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                            @Override
                                            public void onCameraChange(CameraPosition position) {
                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();

                                                // Both positions are rounded to four decimals before
                                                // comparing. Device latitude 39.312341 and centre
                                                // 39.312338 both become "39.3123", so the icon turns
                                                // red and means the pin sits on the device position.
                                                // A centre of 39.3130 turns it gray.
                                                NumberFormat nf = new DecimalFormat("#0.0000");
                                                String lat_static = nf.format(latitude);
                                                String long_static = nf.format(longitude);
                                                String lat_dynamic = nf.format(center.latitude);
                                                String long_dynamic = nf.format(center.longitude);
                                                try {

                                                    if (lat_static.equalsIgnoreCase(lat_dynamic) && long_static.equalsIgnoreCase(long_dynamic)) {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.red));

                                                    } else {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                    }


                                                    bt_submit.setEnabled(true);

                                                    IsLocationFound = true;
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;
                                                    System.out.println("check"+ center.latitude+ "bnvhj" + center.longitude);
                                                    new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                            }

                                        });


                                    } else {
                                        try {
                                            // The lookup starts here and the default coordinates
                                            // are stored; camera moves update them later.
                                            new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE,
                                                    Constant.DEFAULT_LONGITUDE).execute();
                                            addressLatitude = Constant.DEFAULT_LATITUDE;
                                            addressLongitude = Constant.DEFAULT_LONGITUDE;
                                            // With no device position there is nothing to compare
                                            // against, so the icon colour is left alone. Each
                                            // camera change only stores the centre and starts a
                                            // lookup.
                                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                                @Override
                                                public void onCameraChange(CameraPosition position) {
                                                    center = googleMap.getCameraPosition().target;
                                                    googleMap.clear();
                                                    addressLatitude = center.latitude;
                                                    addressLongitude = center.longitude;

                                                    try {
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                        System.out.println("default address" + center.latitude + " " + center.longitude);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(doAsynchronousTask, 5000);
                }
            } else {
                // Later resumes, for example on returning from CameraOperationActivity, find the
                // map already set and run the same delayed logic, as long as no location has been
                // applied.
                if (!flag_location_update) {
                    final Handler handler = new Handler();
                    Timer timer = new Timer();
                    TimerTask doAsynchronousTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {

                                    if (mCurrentLocation != null) {
                                        String latstr = String.valueOf(mCurrentLocation.getLatitude());
                                        String logstr = String.valueOf(mCurrentLocation.getLongitude());
                                        latitude = mCurrentLocation.getLatitude();
                                        longitude = mCurrentLocation.getLongitude();
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                                longitude), 15.0f));
                                        googleMap.clear();
                                        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                            @Override
                                            public void onCameraChange(CameraPosition position) {

                                                center = googleMap.getCameraPosition().target;
                                                googleMap.clear();

                                                NumberFormat nf = new DecimalFormat("#0.0000");
                                                String lat_static = nf.format(latitude);
                                                String long_static = nf.format(longitude);
                                                String lat_dynamic = nf.format(center.latitude);
                                                String long_dynamic = nf.format(center.longitude);
                                                try {

                                                    if (lat_static.equalsIgnoreCase(lat_dynamic) && long_static.equalsIgnoreCase(long_dynamic)) {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.red));

                                                    } else {
                                                        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                    }

                                                    // A centre at latitude exactly 0 updates the icon
                                                    // colour but is neither stored nor looked up.
                                                    if (center.latitude != 0) {
                                                        bt_submit.setEnabled(true);

                                                        IsLocationFound = true;
                                                        addressLatitude = center.latitude;
                                                        addressLongitude = center.longitude;
                                                        System.out.println("check123" + center.latitude + "bnvhj" + center.longitude);
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        });

                                    } else {
                                        try {
                                            new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE,
                                                    Constant.DEFAULT_LONGITUDE).execute();
                                            addressLatitude = Constant.DEFAULT_LATITUDE;
                                            addressLongitude = Constant.DEFAULT_LONGITUDE;


                                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                                @Override
                                                public void onCameraChange(CameraPosition position) {
                                                    center = googleMap.getCameraPosition().target;
                                                    googleMap.clear();
                                                    try {
                                                        new GetZipCodeFromLatLong(center.latitude, center.longitude).execute();
                                                        addressLatitude = center.latitude;
                                                        addressLongitude = center.longitude;
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(doAsynchronousTask, 5000);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Updates stop while the fragment is paused and resume in onResume if the client is
            // still connected.
            stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            Log.d(TAG, "onStop fired ..............");
            // Any exception from the update removal after the disconnect is caught and printed.
            mGoogleApiClient.disconnect();
            stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // The map fragment is looked up by R.id.map in the activity's fragment manager, and
            // the remove runs only if it is found there.
            SupportMapFragment fragment = (SupportMapFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            if (fragment != null) {
                getFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output with line breaks. An empty string is returned if compression or encoding throws.
     */
    private String convertImageToBase64EncodedString(Bitmap bm) {
        String encImage = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            encImage = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encImage;
    }

    public void showGalleryOptions() {
        try {
            // The flag is cleared here; onActivityResult sets it again only when a chooser
            // activity returns RESULT_OK.
            globalvariables.IS_FILE_ATTACH = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.ConnectMe_Attachment) , languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Choose) , languageCode));
            // Gallery launches CameraOperationActivity with the action gallery_photo and request
            // code 33. Capture goes through the camera-permission check and then
            // showCameraOptions.
            builder.setCancelable(true).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Gallery) , languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle args = new Bundle();
                    args.putString("action", "gallery_photo");
                    args.putString("storage", Constant.selectedStorage);
                    args.putString("imagename", "");

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CameraOperationActivity.class);
                    intent.putExtras(args);
                    startActivityForResult(intent, 33);
                }
            }).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Capture) , languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            if(((Report_Water_Waste_Screen)getActivity()).checkRuntimePermissions(getActivity(),new String[]{Manifest.permission.CAMERA},Prelogin_Report_water_waste_Fragment.this,"",new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))){
                                showCameraOptions();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);

            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRemoveAttachementDialog() {
        try {
            // The removal dialog appears only while an attachment is flagged. It cannot be
            // cancelled, so the user must answer Yes or Cancel.
            if (globalvariables.IS_FILE_ATTACH) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Message");
                builder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment" , languageCode)).setCancelable(
                        false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes) , languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        // Yes clears every piece of attachment state and hides the thumbnail, so a
                        // later submit posts with no file.
                        globalvariables.IS_FILE_ATTACH = false;
                        filePathToPost = "";
                        uploadedFileName = "";
                        imagelattitude = "";
                        imagelongitude = "";
                        tv_attachmentdetails.setText("");
                        iv_attachmentfile.setVisibility(View.GONE);
                    }
                }).setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel) , languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();

                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from the choosers: 11 is a camera image and 22 a camera video
        // (showCameraOptions), 33 is a gallery photo (showGalleryOptions), and 44 is handled as a
        // gallery video. The attachment flag is raised before dispatch for any RESULT_OK,
        // including codes that no case handles.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            mStrFileName = "";
            switch (requestCode) {
                case 11:
                    showImageAttachement(data.getExtras());
                    break;
                case 22:
                    showVideoByCameraAttachement(data.getExtras());
                    break;
                case 33:
                    showImageAttachement(data.getExtras());
                    break;
                case 44:
                    showVideoByGalleryAttachement(data.getExtras());
                    break;
                default:
                    break;
            }
        } else {
            // Any result other than RESULT_OK clears the path and names. The flag keeps the false
            // value set when the chooser opened, and the thumbnail's visibility is unchanged.
            try {
                uploadedFileName = "";
                filePathToPost = "";
                mStrFileName = "";
                tv_attachmentdetails.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showImageAttachement(Bundle args) {
        try {
            // The bundle keys must match the ones CameraOperationActivity puts into its result.
            filePathToPost = args.getString("filePath");
            mStrFileName = args.getString("filename");
            imagelattitude = args.getString("lattitude");
            imagelongitude = args.getString("longitude");

            // The name label is shown only for a non-empty file name, but the thumbnail is always
            // made visible and loaded by Picasso from the local file.
            if (mStrFileName != null && !mStrFileName.equalsIgnoreCase("")) {
                tv_attachmentdetails.setVisibility(View.VISIBLE);
            }
            iv_attachmentfile.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setText(mStrFileName);
            Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoByCameraAttachement(Bundle args) {
        try {
            filePathToPost = args.getString("filePath");
            mStrFileName = args.getString("filename");
            // A camera video carries its thumbnail as a Bitmap in the extras, so nothing is loaded
            // from disk.
            Bitmap b = args.getParcelable("video_thumb_bm");
            imagelattitude = args.getString("lattitude");
            imagelongitude = args.getString("longitude");
            String strPathThumb = args.getString("video_thumb_path");

            tv_attachmentdetails.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoByGalleryAttachement(Bundle args) {
        try {
            filePathToPost = args.getString("filePath");
            mStrFileName = args.getString("filename");
            String strPathThumb = args.getString("video_thumb_path");
            imagelattitude = args.getString("lattitude");
            imagelongitude = args.getString("longitude");

            tv_attachmentdetails.setVisibility(View.VISIBLE);
            tv_attachmentdetails.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            // A gallery video's thumbnail is loaded from video_thumb_path. If that key is absent,
            // building the File throws and the catch below prints it, leaving the views as set
            // just above.
            Picasso.with(getActivity()).load(Uri.fromFile(new File(strPathThumb))).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two decoding passes: the first reads only the bounds, and the second decodes at a
     * power-of-two inSampleSize. A 1000x800 image halves to 500x400, 250x200 and 125x100; 62 is
     * below 85, so the scale is 8 and the bitmap comes out at about 125x100. A missing file prints
     * a trace and can return null.
     */
    public Bitmap compressbitmap(File f) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {

            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            try {
                stream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        // The new size we want to scale to
        final int REQUIRED_SIZE = 85;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            // Halving stops before either side would drop below 85 px, so the decoded image keeps
            // both sides at 85 px or more whenever the source was that large.
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }

            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        Bitmap bm = null;
        try {
            FileInputStream stream1 = new FileInputStream(f);
            bm = BitmapFactory.decodeStream(stream1, null, o2);
            try {
                stream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bm;

    }

    /**
     * Same scaling idea with a threshold of 70 px, but the loop divides the original size by the
     * growing scale instead of halving working copies. For 1000x800 the scale grows to 8 because
     * 1000/8/2 = 62 is under 70. A missing file yields null.
     */
    private Bitmap decodeFile(File f) {

        try {
            // decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, options);

            final int requiredSize = 70;
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            while (true) {
                if (width / scale / 2 < requiredSize || height / scale / 2 < requiredSize) {
                    break;
                }
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Presence of the Maps app is tested only by looking up its package; a NameNotFoundException
     * means false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps",
                    0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forward-geocodes locationName with the platform Geocoder and takes only the first match. A
     * match recentres the map at zoom 15, starts a reverse lookup for the address text and returns
     * true. No match shows a dialog that empties the field and returns false. Geocoder calls are
     * synchronous, so the caller's thread waits for the result.
     */
    public boolean getAddressFromLocation(String locationName, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // The lookup runs only while et_address holds real text. An empty field or the
            // Fetching_Address text returns false without any dialog.
            if (!(et_address.getText().toString().equalsIgnoreCase("") || et_address.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Fetching_Address) , languageCode)))) {
                List<Address> addressList = geocoder.getFromLocationName(locationName, 1);
                if (addressList != null && addressList.size() > 0) {

                    Address address = addressList.get(0);
                    StringBuilder sb = new StringBuilder();
                    String postalcode = "";
                    postalcode = address.getPostalCode();
                    System.out.println("address code: " + address.toString());
                    sb.append(address.getLatitude()).append(", ").append(address.getLongitude());

                    googleMap.clear();

                    System.out.println("lat: " + address.getLatitude() + "long: " + address.getLongitude());
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address
                            .getLongitude()), 15.0f));

                    new GetZipCodeFromLatLong(address.getLatitude(), address.getLongitude()).execute();

                    IsLocationFound = true;
                    bt_submit.setEnabled(true);
                    return true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message) , languageCode));
                    builder.setMessage("Enter correct address or use current Location.").setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK) , languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            et_address.setText("");
                            et_address.requestFocus();
                        }
                    });
                    AlertDialog alert = builder.create();

                    alert.show();
                    IsLocationFound = false;
                    return false;
                }
            }
        } catch (IOException ex) {
            // A Geocoder I/O failure is only logged, and the method returns false.
            Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
        }
        return false;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. A null bundle changes nothing;
     * otherwise both the topic view and SelectedTopic take the bundle's topic, which may be null.
     */
    public void setUIArguments(final Bundle extra) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (extra != null) {
                        SelectedTopic = extra.getString("topic");
                        tv_problem.setText(SelectedTopic);
                        Selecteddescription = extra.getString("Selecteddescription");
                        System.out.println("VALUE NAME" + SelectedTopic);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the submit chain. With an attachment, the upload runs first and its
     * onPostExecute starts the report post. Without one, the upload fields are cleared and the
     * report is posted directly, provided a network is available.
     */
    public void sendReportWaterWastedata() {
        try {
            if (globalvariables.IS_FILE_ATTACH) {
                attachmenttask = new commentWebserviceTaskImage();
                attachmenttask.applicationContext = getActivity();
                attachmenttask.execute();

                // The flag is cleared right after the upload starts. The task reads
                // filePathToPost, not the flag, so a second tap during the upload takes the
                // no-attachment path.
                globalvariables.IS_FILE_ATTACH = false;
            } else {
                uploadedFileName = "";
                imagelattitude = "";
                imagelongitude = "";

                if (globalvariables.haveNetworkConnection(getActivity())) {
                    sendconnectdatatask sendconnectdatatask = new sendconnectdatatask();
                    sendconnectdatatask.applicationContext = getActivity();
                    sendconnectdatatask.execute();
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each map interaction callback in this group resets the location icon to gray, marking the
     * pin as no longer confirmed on the device position.
     */
    @Override
    public void onMapClick(LatLng point) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    @Override
    public void onMarkerDrag(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    @Override
    public void onMarkerDragEnd(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
        iv_addresslocation.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }

    /**
     * Connection failure and suspension are ignored, so no location updates arrive and
     * mCurrentLocation stays as it was.
     */
    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Updates start as soon as the client connects in onStart. onResume restarts them only when
     * the client is already connected.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Firing onLocationChanged..............................................");
        // Only the latest fix is stored. The map moves only when the timer or the current-location
        // button reads it.
        mCurrentLocation = location;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Paired with the disconnect in onStop. onConnected follows asynchronously.
        mGoogleApiClient.connect();
    }

    protected void createLocationRequest() {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
            // High-accuracy priority asks for GPS-grade fixes at the intervals defined above.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        try {
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

            if (status == ConnectionResult.SUCCESS) {
                return true;
            } else {
                // A non-success status shows the Play Services error dialog with request code 0
                // and returns false. An exception also returns false, without any dialog.
                GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void startLocationUpdates() {
        try {
            // Exceptions are swallowed silently, for example the SecurityException that
            // requestLocationUpdates throws when location permission is missing. In that case no
            // fixes arrive.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            Log.d(TAG, "Location update started ..............: ");
        } catch (Exception e) {
        }
    }

    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d(TAG, "Location update stopped .......................");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildAlertMessageNoGps() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog cannot be cancelled: Yes opens the system location settings, and No falls
            // back to the default coordinates.
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_GPS_Disabled) , languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Yes) , languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_No) , languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // The fallback uses zoom 13, wider than the zoom 15 used everywhere
                            // else. The reverse lookup that follows fills the address field, but
                            // addressLatitude and addressLongitude are not assigned here.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                            Constant.DEFAULT_LATITUDE,
                                            Constant.DEFAULT_LONGITUDE),
                                    13f));

                            new GetZipCodeFromLatLong(Constant.DEFAULT_LATITUDE,
                                    Constant.DEFAULT_LONGITUDE).execute();

                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Only a showing preview dialog is resized; its window is stretched to the display's
            // width and height and made fullscreen.
            if(previewdialog != null && previewdialog.isShowing()){
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = 0;
                int height = 0;
                // On API levels above 8 the deprecated getWidth and getHeight are used; otherwise
                // getSize fills a Point.
                if (Build.VERSION.SDK_INT > 8) {
                    width = wm.getDefaultDisplay().getWidth();
                    height = wm.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    width = size.x;
                    height = size.y;
                }

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(previewdialog.getWindow().getAttributes());
                params.width = width;
                params.height = height;
                previewdialog.getWindow().setAttributes(params);
                previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first non-loopback address found across all interfaces, IPv6 included, in
     * enumeration order. Its hashCode goes through Formatter.formatIpAddress, which always
     * produces four dotted numbers. Returns null when there is no such address or when enumeration
     * throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = Formatter.formatIpAddress(inetAddress.hashCode());
                        Log.i("ipaddress", "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("ipaddress", ex.toString());
        }
        return null;
    }

    /**
     * Only the stored name and the label change; the attachment flag and the upload path are left
     * as they are.
     */
    public void onFinishEditDialog(String file_name) {
        try {
            attached_file_name = file_name;
            tv_attachmentdetails.setText(file_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video launches CameraOperationActivity with request code 22 and Image with request code 11;
     * onActivityResult routes each code to its matching display method.
     */
    private void showCameraOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Capture) , languageCode));
            builder.setMessage(DBNew.getLabelText(getString(R.string.Common_what_To_Capture) , languageCode)).setCancelable(
                    true).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Video) , languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.cancel();

                            Bundle args = new Bundle();
                            args.putString("action", "video");
                            args.putString("storage", Constant.selectedStorage);
                            args.putString("videoname", "");

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CameraOperationActivity.class);
                            intent.putExtras(args);
                            startActivityForResult(intent, 22);
                        }
                    }).setNeutralButton(DBNew.getLabelText(getString(R.string.Common_Image) , languageCode), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();

                    Bundle args = new Bundle();
                    args.putString("action", "camera");
                    args.putString("storage", Constant.selectedStorage);
                    args.putString("imagename", "");

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CameraOperationActivity.class);
                    intent.putExtras(args);
                    startActivityForResult(intent, 11);
                }
            });

            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity, which receives the current topic when the user taps the
     * topic row.
     */
    public interface Fragment_Report_water_waste_Listener {
        public void onProblem_list_opened(String topicname);
    }

    /**
     * Posts the report and handles the server's reply; a please-wait dialog covers the request.
     */
    private class sendconnectdatatask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        String comment = "";
        int ISDRVALUE = 0;
        String IPAddress = "";

        @Override
        protected void onPreExecute() {
            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait) , languageCode));
                // The IP address and the comment are read on the UI thread before the background
                // step runs.
                IPAddress = getLocalIpAddress();
                comment = et_comment.getText().toString();
                System.out.println("IP ADDRESS OF DEVICE--:" + IPAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Argument order: the topic text twice with the description between them, then the
            // comment, the stored session code, the address, latitude and longitude as strings,
            // the uploaded file name (empty when there is no attachment) and the language code.
            String result = WebServicesPost.Send_ReportWaterWaste_Data(tv_problem.getText().toString(), Selecteddescription
                    , tv_problem.getText().toString(), comment, SharedprefStorage.loadPreferences("sessioncode"),searched_address, String.valueOf(addressLatitude),String
                    .valueOf(addressLongitude),uploadedFileName,languageCode);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            dismissDialog();
            JSONArray array;
            try {
                // The reply must be a JSON array whose first object has Status and Message. Status
                // "1" shows the message and resets the form on OK; "0" only shows the message; any
                // other status shows nothing. A null result shows the try-again alert.
                if (result != null) {
                    array = new JSONArray(result);
                    String Sta = array.optJSONObject(0).optString("Status");
                    String Msg = array.optJSONObject(0).optString("Message");

                    if (Sta.equalsIgnoreCase("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message) , languageCode));
                        builder.setMessage(Msg).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK" , languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        try {
                                            dialog.dismiss();
                                            // The reset clears the attachment, comment and topic
                                            // but keeps the address and coordinates, so a second
                                            // report can be sent for the same place.
                                            uploadedFileName = "";
                                            imagelattitude = "";
                                            imagelongitude = "";
                                            iv_attachmentfile.setVisibility(View.GONE);
                                            tv_attachmentdetails.setText("");
                                            et_comment.setText("");
                                            tv_problem.setText("");
                                            SelectedTopic = "";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (Sta.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message) , languageCode));
                        builder.setMessage(Msg).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK" , languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                );
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    GlobalAccess.showAlert(getActivity(), "Message", DBNew.getLabelText("ML_Others_Span_TryAgain" , languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK" , languageCode), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reverse-geocodes one coordinate pair through a server URL. While the lookup runs, the
     * address field shows the Fetching_Address text and the map spinner is visible.
     */
    private class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {

        ArrayList<String> address_Result = new ArrayList<String>();
        StringBuffer url_for_zipcode = new StringBuffer();
        double x;
        double y;
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        public GetZipCodeFromLatLong(double lat, double lng) {
            this.x = lat;
            this.y = lng;
        }

        @Override
        protected void onPreExecute() {
            try {
                et_address.setText(DBNew.getLabelText(getString(R.string.Fetching_Address) , languageCode));
                // For coordinates 39.3 and -94.9 the query built is Constant.GeocodeUrl followed
                // by "?latlng=39.3,-94.9".
                url_for_zipcode.append(Constant.GeocodeUrl + "?latlng=");
                url_for_zipcode.append(x + ",");
                url_for_zipcode.append(y);
                System.out.println("url i n async" + url_for_zipcode.toString());
                pb_googlemaploader.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The blocking request runs off the UI thread. If it throws, address_Result stays
                // as the empty list it was initialised with, and onPostExecute shows the
                // no-address text.
                address_Result = WebServicesPost.GetZipCodeFromLatLong(url_for_zipcode.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pb_googlemaploader.setVisibility(View.GONE);
                url_for_zipcode.setLength(0);
                // Index 0 holds the postal code and index 1 the address text. Reading them marks
                // the location as set and enables submit.
                if (address_Result.size() > 0) {
                    try {
                        flag_location_update = true;
                        et_address.setText(address_Result.get(1));
                        bt_submit.setEnabled(true);
                        verified_Address = address_Result.get(1);
                        zipcode = address_Result.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    et_address.setText(DBNew.getLabelText("ML_Msg_Billing_NoAddressFound" , languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }

    }

    /**
     * Uploads the attached file and then chains the report post; it is started from
     * sendReportWaterWastedata.
     */
    public class commentWebserviceTaskImage extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait) , languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... args) {
            try {
                // Waits 2,000 ms before uploading. An interrupt returns the empty string, which
                // takes the failure branch.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "";
            }

            if (globalvariables.haveNetworkConnection(getActivity())) {
                String str = "";
                try {
                    System.out.println("Upload URL for Server : " + Constant.upload_URLlocal);
                    System.out.println("upload image name : " + "");
                    // The file at filePathToPost is sent as a multipart post; the returned string
                    // is used as the uploaded file name.
                    str = WebServicesPost.executeMultipartImagePost(Constant.upload_URLlocal, filePathToPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return str;
            } else {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty result or the text "null" counts as a failed upload.
                if (!(result.equalsIgnoreCase("") || result == null || result.equalsIgnoreCase("null"))) {
                    String imageAddress = result;
                    System.out.println("image upload result: " + imageAddress);
                    uploadedFileName = imageAddress;
                    globalvariables.IS_FILE_ATTACH = false;
                    // On success the please-wait dialog from onPreExecute is not dismissed here;
                    // the chained post shows and dismisses its own dialog.
                    sendconnectdatatask sendconnectdatatask = new sendconnectdatatask();
                    sendconnectdatatask.applicationContext = getActivity();
                    sendconnectdatatask.execute();
                } else {
                    uploadedFileName = "";

                    globalvariables.IS_FILE_ATTACH = false;
                    tv_attachmentdetails.setText("");
                    // On failure the attachment flag and label are cleared, the dialog is closed
                    // and the try-again alert is shown. filePathToPost is kept.
                    dismissDialog();
                    GlobalAccess.showAlert(getActivity(), "Message", DBNew.getLabelText("ML_Others_Span_TryAgain" , languageCode), 1, DBNew.getLabelText("ML_Others_Span_OK" , languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the topic list started from onCreateView and indexes it in topicbimap by numeric id.
     */
    private class ReportWaterProblemServicetask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait) , languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {

                Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

                Date currentLocalTime = mCalendar.getTime();
                DateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                String localTimeSub = localTime.substring(0, 1);
                String localTimeSub2 = localTime.substring(1, 3);
                String localTimeSub3 = localTime.substring(3, 5);
                // "Z" formatting gives a sign, two hour digits and two minute digits, for example
                // "+0530". That becomes "+" followed by 5*60+30, giving "+330". The formatter uses
                // its own default zone, not the calendar's GMT zone.
                String Final_Local_time = localTimeSub + Integer.toString((Integer.parseInt(localTimeSub2) * 60) + (Integer.parseInt(localTimeSub3)));

                ArrayProblemList = WebServicesPost.loadReport_problemList_Data(languageCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Always returns 1, and onPostExecute does not read the value.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                ArrayList<Problem_list_dataset> arr = new ArrayList<Problem_list_dataset>();
                arr = ArrayProblemList;

                final ArrayList<Problem_list_dataset> dataset;
                dataset = arr;
                // A non-empty list fills topicbimap with parsed ids, so each topic id must be
                // numeric. An empty list shows the service-unavailable alert.
                if (dataset.size() > 0) {

                    for (int i = 0; i < dataset.size(); i++) {
                        System.out.println("topic ids: " + dataset.get(i).getTopicId());
                        topicbimap.put(Integer.parseInt(dataset.get(i).getTopicId()), dataset.get(i).getTopicName().toString());
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable) , languageCode));
                }
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}
