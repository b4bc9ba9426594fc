/*
 * Shows electric-vehicle charging stations on a Google map. Background tasks load the stations
 * near the device location from the web service, or the stations matching a typed query.
 * sortdistancewise then orders them with DataFiltering and draws one custom marker per station.
 * onCreateView wires the header views, the search box and the refresh, current-location and
 * map-type buttons. onResume gets the map asynchronously and then either fetches again or redraws
 * the shared sorted list. Results pass between tasks, marker clicks and the host activity through
 * the static lists and extraMarkerInfo, and the host must implement the listener interface, which
 * onAttach checks.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Electricvehicle_Screen;
import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DataFiltering;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * This fragment display all the charging stations which are near your current
 * location.and display list view and map view option.
 * 
 * 
 */

public class ChargingStation_googlemap_Fragment extends Fragment implements
		OnMarkerClickListener, OnQueryTextListener {
	PevChargeStationdataset chargingstationposition;
	/**
	 * Static and shared by every instance; MyRunnable dismisses it, so it has to be assigned
	 * before that runnable runs.
	 */
	static ProgressDialog dialog;
	private GoogleMap googleMap;
	private SupportMapFragment fragment;
	static Handler handler;
	GeoPoint geopoint;
	/**
	 * Location used for the last station fetch. The refresh button compares it with a new GPS
	 * reading to decide whether a new request is needed.
	 */
	double latitude = 0;
	double longitude = 0;
	/**
	 * Maps a Google Maps marker id to that station's index in vectSorted. sortdistancewise fills
	 * it and onMarkerClick reads it.
	 */
	HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
	/**
	 * Start point for the directions link built when an info window is tapped.
	 */
	double src_lat = 0;
	double src_long = 0;

	/**
	 * Scratch coordinates parsed from the station being handled in the current loop; each loop
	 * overwrites them.
	 */
	double tolattitude = 0;
	double tolongitude = 0;
	double currentlat = 0;
	double currentlong = 0;
	Marker marker;

	DBHelper DBNew = null;
	public Button iv_currentlocation, iv_refresh, iv_map_type;
	public TextView iv_list_display;

	SearchView sv_search_cityZip;
	GPSTracker gps;
	Drawable picturemarker;
	Drawable currentlocationticon = null;
	EV_Choargingstation_fragment_Listener mCallback;

	public LinearLayout li_chargingstation, li_electricvehicle, ll_search;
	TextView tv_modulename, tv_editmode, iv_searchicon;

	/**
	 * Latest result of the nearby-station request, kept static so it survives between fragment
	 * instances.
	 */
	public static ArrayList<PevChargeStationdataset> chargestationdata = new ArrayList<PevChargeStationdataset>();
	/**
	 * Distance-sorted list behind the markers on the map; marker indexes in extraMarkerInfo point
	 * into it.
	 */
	public static ArrayList<PevChargeStationdataset> vectSorted;
	/**
	 * Latest result of a text search; the search task replaces it on each run.
	 */
	public static ArrayList<PevChargeStationdataset> searchchargestationdata = new ArrayList<PevChargeStationdataset>();

	SharedprefStorage sharedpref;
	/**
	 * tabskey holds a comma-separated label that is split into the two tab names.
	 */
	String tabskey = "", Electric_Vehicle = "", Charging_Station = "";
	String languageCode;
	TextView tv_chargingstation, tv_electricvehicle;
	GlobalAccess globalvariables;
	PopupWindow pwindo;
	/**
	 * Holds "normal", "hybrid", "satellite" or "terrain" and decides which map-type popup button
	 * starts highlighted.
	 */
	String current_map_type = "normal";

	/**
	 * The host activity implements this to receive list, detail and marker selections from the
	 * map.
	 */
	public interface EV_Choargingstation_fragment_Listener {
		public void onEV_electricvehicle_selected(int position);

		public void onEV_chargingstationdetail_selected(int position);

		public void onChargingStaion_listview_selected(
				PevChargeStationdataset chargingstationposition, int position);
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public ChargingStation_googlemap_Fragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails at attach time when the host does not implement the listener, so the
			// problem shows up before any callback is used.
			mCallback = (ChargingStation_googlemap_Fragment.EV_Choargingstation_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_chargestation_googlemap, container, false);
		try {
			// Cast to the app's GlobalAccess application object, which provides the network
			// checks, alert helpers and the shared station array.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			// Every localized label lookup below uses this language code with DBNew.getLabelText.
			languageCode = SharedprefStorage
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			handler = new Handler();
			// get header textview for common header
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			// These header views belong to the activity layout, not rootView, so this fragment
			// changes the shared header directly.
			tv_editmode = (TextView) getActivity()
					.findViewById(R.id.tv_editmode);

			// header top messages
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			// Search bar from the fragment layout; the header search icon shows and hides it.
			ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
			iv_list_display = (TextView) getActivity().findViewById(
					R.id.iv_listview);

			iv_currentlocation = (Button) rootView
					.findViewById(R.id.iv_currentlocation);

			iv_refresh = (Button) rootView.findViewById(R.id.iv_refresh);
			iv_map_type = (Button) rootView.findViewById(R.id.iv_map_type);

			iv_currentlocation.setVisibility(View.VISIBLE);

			gps = new GPSTracker(getActivity());

			// The bounds are set to the drawable's intrinsic size so it draws at its natural
			// dimensions.
			picturemarker = getResources().getDrawable(R.drawable.pev_green);
			picturemarker.setBounds(0, 0, picturemarker.getIntrinsicWidth(),
					picturemarker.getIntrinsicHeight());

			tv_editmode.setVisibility(View.GONE);
			iv_searchicon.setVisibility(View.VISIBLE);

			iv_list_display
					.setText(getResources().getString(R.string.scm_T_icon_dark));
			iv_list_display.setVisibility(View.VISIBLE);

			// search view for searching by zip or street address,
			// with its input length limited

			sv_search_cityZip = (SearchView) rootView
					.findViewById(R.id.sv_search_cityZip);
			// The inner text field of the SearchView is looked up by its framework id name and
			// limited to 35 characters. The separate try keeps a failed lookup from skipping the
			// rest of the setup.
			try {
				int searchImgId = sv_search_cityZip.getContext().getResources()
						.getIdentifier("android:id/search_src_text", null, null);
				TextView textView = (TextView) sv_search_cityZip
						.findViewById(searchImgId);
				textView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						35) });
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}

		try {
			// A child fragment manager is needed because the map fragment is nested inside this
			// fragment.
			FragmentManager fm = getChildFragmentManager();

			// Check if the Google Maps app is installed in the device or not
			if (isGoogleMapsInstalled()) {
				// Adding the map fragment only while the field is null stops a second map from
				// being stacked into R.id.map when the view is recreated.
				if (fragment == null) {

					GoogleMapOptions options = new GoogleMapOptions();
					options.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(options);
					fm.beginTransaction().add(R.id.map, fragment).commit();

				}

			} else {

				// In this branch fragment stays null, so onResume's getMapAsync call goes to its
				// catch block and no map is loaded.
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();

			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		try {
			DBNew.getFeatureShowStatus("EV.Vehicle");
			// The label is expected to look like "A,B": with that value Electric_Vehicle becomes
			// "A" and Charging_Station becomes "B". The header title is set only when a comma is
			// present.
			tabskey = DBNew
					.getLabelText(
							getString(R.string.Electric_Vehicle_Header),
							languageCode);
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] spliTabs = tabskey.split(",");
				Electric_Vehicle = spliTabs[0];
				Charging_Station = spliTabs[1];
				tv_modulename
						.setText(DBNew
								.getLabelText(
										getString(R.string.Electric_Vehicle_ChargingStation_header),
										languageCode));
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		try {

			// logic for change between buttons,tabs or list

			iv_list_display.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Constant.keyboardhide(getActivity());

						// Detail view opens only after a sorted list exists, starting at position
						// 0.
						if (vectSorted != null && vectSorted.size() > 0) {
							mCallback.onEV_chargingstationdetail_selected(0);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			iv_searchicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Acts as a toggle: it hides the bar and keyboard when the bar is showing,
						// and shows both otherwise.
						if (ll_search.isShown()) {
							ll_search.setVisibility(View.GONE);
							Constant.keyboardhide(getActivity());
						} else {
							ll_search.setVisibility(View.VISIBLE);
							Constant.keyboardshow(getActivity());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Logic for refresh icon
		iv_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Clears the search text without submitting it, so refresh always works on the
					// device location.
					sv_search_cityZip.setQuery("", false);
					gps = new GPSTracker(getActivity());
					if (gps.canGetLocation()) {

						if (globalvariables
								.haveNetworkConnection(getActivity())) {

							// Uses the US locale so the decimal separator is '.' on any device.
							// With six fraction digits, 39.1234564 and 39.1234561 both format as
							// "39.123456", count as the same place, and no new request is made.
							NumberFormat nf = NumberFormat
									.getNumberInstance(Locale.US);
							nf.setMaximumFractionDigits(6);

							Log.v(nf.format(latitude),
									nf.format(gps.getLatitude()));
							Log.v(Double.toString(longitude),
									Double.toString(gps.getLongitude()));

							if (nf
									.format(latitude)
									.equalsIgnoreCase(
											nf.format(gps.getLatitude()))
									&& nf.format(longitude)
											.equalsIgnoreCase(
													nf.format(gps
															.getLongitude()))) {

								// Same location with data cached: the loop only parses each
								// station's coordinates. A malformed value throws
								// NumberFormatException, which the handler catches before anything
								// is redrawn.
								if (chargestationdata.size() > 0) {

									for (int i = 0; i < chargestationdata
											.size(); i++) {
										tolattitude = Double
												.parseDouble(chargestationdata
														.get(i).getLatitude());
										tolongitude = Double
												.parseDouble(chargestationdata
														.get(i).getLongitude());
										chargestationdata.get(i).getDistance();
									}
									sortdistancewise(chargestationdata);
								} else {
									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										EVchargingstationtask task = new EVchargingstationtask();
										task.applicationContext = getActivity();
										task.execute();
									} else {
										globalvariables
												.Networkalertmessage(getActivity());
									}

								}
							} else {
								// The device has moved, so the stored location is updated and
								// stations are requested again.
								latitude = gps.getLatitude();
								longitude = gps.getLongitude();

								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext = getActivity();
								task.execute();
							}
						} else {

							// No network: the cached list is redrawn when it has data. When it is
							// empty, the repeated network check normally fails again and shows the
							// network alert.
							if (chargestationdata.size() > 0) {

								for (int i = 0; i < chargestationdata.size(); i++) {
									tolattitude = Double
											.parseDouble(chargestationdata
													.get(i).getLatitude());
									tolongitude = Double
											.parseDouble(chargestationdata
													.get(i).getLongitude());
									chargestationdata.get(i).getDistance();
								}
								sortdistancewise(chargestationdata);
							} else {
								if (globalvariables
										.haveNetworkConnection(getActivity())) {
									EVchargingstationtask task = new EVchargingstationtask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
									globalvariables
											.Networkalertmessage(getActivity());
								}

							}
						}
					} else {
						// No location reading: same cache-or-fetch choice; a fetch then queries
						// the service with empty coordinates.
						if (chargestationdata.size() > 0) {

							for (int i = 0; i < chargestationdata.size(); i++) {
								tolattitude = Double
										.parseDouble(chargestationdata.get(i)
												.getLatitude());
								tolongitude = Double
										.parseDouble(chargestationdata.get(i)
												.getLongitude());

								chargestationdata.get(i).getDistance();

							}
							sortdistancewise(chargestationdata);
						} else {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext = getActivity();
								task.execute();
							} else {
								globalvariables
										.Networkalertmessage(getActivity());
							}

						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();

				}
			}
		});
		// Logic for current location statndard icon
		iv_currentlocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A new GPSTracker is built on each click so the reading is current rather
					// than the one from view creation.
					gps = new GPSTracker(getActivity());
					sv_search_cityZip.setQuery("", false);
					// Check if GPS enabled
					if (gps.canGetLocation()) {

						latitude = gps.getLatitude();
						longitude = gps.getLongitude();
						// Clearing removes the station markers as well; they come back only
						// through sortdistancewise.
						googleMap.clear();
						// This call needs location permission; a SecurityException ends in the
						// catch below before the circle is drawn.
						googleMap.setMyLocationEnabled(true);
						googleMap.moveCamera(CameraUpdateFactory
								.newLatLngZoom(new LatLng(latitude, longitude),
										10));

						int strockcolr = Color.RED;
						// ARGB value: alpha 0x55 of 0xFF (about one third opaque) over pure red,
						// so the map stays visible under the fill.
						int fillcolor = 0x55FF0000;
						CircleOptions circle = new CircleOptions();
						circle.center(new LatLng(latitude, longitude));
						// CircleOptions radius is in meters, so this marks a 1 km area around the
						// device.
						circle.radius(1000);
						circle.strokeColor(strockcolr);
						circle.fillColor(fillcolor);
						circle.strokeWidth(2);
						googleMap.addCircle(circle);

					} else {
						showSettingsAlert();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		iv_map_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					LayoutInflater layoutInflater = (LayoutInflater) getActivity()
							.getLayoutInflater();
					View popupView = layoutInflater.inflate(
							R.layout.map_type_popup, null);
					// Passing true makes the popup focusable, so it takes key events such as Back
					// while open.
					pwindo = new PopupWindow(popupView,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, true);
					pwindo.setOutsideTouchable(true);
					// A non-null background lets the PopupWindow react to outside touches and the
					// Back key.
					pwindo.setBackgroundDrawable(new BitmapDrawable());
					// Consumes ACTION_OUTSIDE events by returning true; every other event passes
					// on to the popup.
					pwindo.setTouchInterceptor(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								return true;
							}
							return false;
						}
					});

					// Drops the popup below the map-type button, with a vertical offset from a
					// dimension resource converted through Constant.getPixels.
					pwindo.showAsDropDown(
							iv_map_type,
							0,
							Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
									getResources().getDimension(
											R.dimen.maptypecalloutyposition)));

					final Button btn_hybrid = (Button) popupView
							.findViewById(R.id.btn_hybrid);
					final Button btn_satellite = (Button) popupView
							.findViewById(R.id.btn_satellite);
					final Button btn_terrain = (Button) popupView
							.findViewById(R.id.btn_terrain);
					final Button btn_normal = (Button) popupView
							.findViewById(R.id.btn_normal);

					// Highlights the button for the current type; a value outside the four known
					// names leaves all buttons unstyled.
					if (current_map_type.equalsIgnoreCase("hybrid")) {
						btn_hybrid.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);

						btn_hybrid.setTextColor(Color.WHITE);
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));

					} else if (current_map_type.equalsIgnoreCase("satellite")) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(getResources()
								.getColor(R.color.apptheme_primary_color));
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);

						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(Color.WHITE);
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));

					} else if (current_map_type.equalsIgnoreCase("terrain")) {
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setBackgroundColor(Color.WHITE);

						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(Color.WHITE);
						btn_normal.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
					} else if (current_map_type.equalsIgnoreCase("normal")) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(getResources().getColor(
								R.color.apptheme_primary_color));

						btn_hybrid.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_satellite.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_terrain.setTextColor(getResources().getColor(
								R.color.apptheme_primary_color));
						btn_normal.setTextColor(Color.WHITE);

					}

					// Each of the four handlers restyles the buttons, stores the choice in
					// current_map_type so the next popup opens with it highlighted, switches the
					// map and closes the popup.
					btn_hybrid.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							btn_hybrid.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(Color.WHITE);
							btn_satellite.setTextColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));

							current_map_type = "hybrid";
							googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
							pwindo.dismiss();
						}
					});

					btn_satellite.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(Color.WHITE);
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));

							current_map_type = "satellite";
							googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
							pwindo.dismiss();
						}
					});

					btn_terrain.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_terrain.setTextColor(Color.WHITE);
							btn_normal.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));

							current_map_type = "terrain";
							googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
							pwindo.dismiss();
						}
					});

					btn_normal.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {

							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(getResources()
									.getColor(R.color.apptheme_primary_color));

							btn_hybrid.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_satellite.setTextColor(getResources()
									.getColor(R.color.apptheme_primary_color));
							btn_terrain.setTextColor(getResources().getColor(
									R.color.apptheme_primary_color));
							btn_normal.setTextColor(Color.WHITE);
							current_map_type = "normal";
							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
							pwindo.dismiss();
						}
					});

				} catch (NotFoundException e) {
					e.printStackTrace();
				}

			}
		});

		try {
			globalvariables.findAlltexts((ViewGroup) rootView);
			// Runs after sv_search_cityZip has been found, because it configures that view.
			setupSearchView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * used for for set the text for the search view elements
	 */
	private void setupSearchView() {
		try {

			// Shows the field expanded with a submit button; clearFocus stops the keyboard from
			// opening as soon as the screen appears.
			sv_search_cityZip.setIconifiedByDefault(false);
			sv_search_cityZip.setOnQueryTextListener(this);
			sv_search_cityZip.setSubmitButtonEnabled(true);
			sv_search_cityZip
					.setQueryHint(DBNew
							.getLabelText(
									getString(R.string.Electric_Vehicle_ChargingStation_SearchBy),
									languageCode));
			sv_search_cityZip.clearFocus();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returning true marks each keystroke as handled; searching starts only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String arg0) {
		return true;
	}

	/**
	 * Returning false lets the SearchView carry out its default submit handling after the search
	 * task starts.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		searchziporaddress();
		Constant.keyboardhide(getActivity());
		return false;
	}

	/**
	 * isGoogleMapsInstalled method to Check if the Google Maps app is
	 * installed in device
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
	public void onPause() {
		super.onPause();

		// The GPS tracker is stopped on both pause and stop so location updates end when the
		// screen is not visible.
		gps.stopUsingGPS();
	}

	@Override
	public void onStop() {
		super.onStop();
		gps.stopUsingGPS();
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// show or hide refresh and search icons
			SetHideShow();
		} catch (final Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			iv_list_display
					.setText(getResources().getString(R.string.scm_T_icon_dark));
			iv_list_display.setVisibility(View.VISIBLE);
			// The map is requested only once; after onMapReady, googleMap stays set for the life
			// of this instance.
			if (googleMap == null) {
				fragment.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap map) {

						googleMap = map;

						try {
							// A denied location permission throws SecurityException here; it is
							// caught so the rest of the map setup still runs.
							googleMap.setMyLocationEnabled(true);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						// The built-in location button is turned off because iv_currentlocation
						// provides the same action.
						googleMap.getUiSettings()
								.setMyLocationButtonEnabled(false);
						// Any list sorted before the map was ready is drawn once the map arrives.
						googleMap
								.setOnMarkerClickListener(ChargingStation_googlemap_Fragment.this);
						if (vectSorted != null && vectSorted.size() > 0) {
							sortdistancewise(vectSorted);
						}

					}
				});
			}

			// POSITION 1 redraws the existing sorted list without a request. Any other value, or
			// no arguments at all, lets Electricvehicle_Screen.Islistmapclosed choose between
			// fetching again and redrawing.
			Bundle b = this.getArguments();
			if (b != null) {
				int pos = b.getInt("POSITION");
				if (pos == 1) {
					// When googleMap is still null, sortdistancewise stores the sorted list before
					// its map call fails, and onMapReady draws it later.
					sortdistancewise(vectSorted);
				} else {
					// The flag is false on first entry, which triggers a fetch at the current
					// location; when it is true the cached list is reused.
					if (!Electricvehicle_Screen.Islistmapclosed) {

						gps = new GPSTracker(getActivity());

						if (globalvariables.haveNetworkConnection(getActivity())) {
							if (gps.canGetLocation()) {

								latitude = gps.getLatitude();
								longitude = gps.getLongitude();

								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext = getActivity();
								task.execute();
							} else {
								showSettingsAlert();
							}
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}

					} else {
						sortdistancewise(vectSorted);
					}
				}
			} else {

				if (!Electricvehicle_Screen.Islistmapclosed) {

					gps = new GPSTracker(getActivity());

					if (globalvariables.haveNetworkConnection(getActivity())) {
						if (gps.canGetLocation()) {

							latitude = gps.getLatitude();
							longitude = gps.getLongitude();

							EVchargingstationtask task = new EVchargingstationtask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							showSettingsAlert();
						}
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				} else {
					sortdistancewise(vectSorted);
				}
			}

		} catch (Exception e) {

		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		try {
			// The shared application object gets the current sorted list, which is the list the
			// forwarded index refers to.
			globalvariables.arraychargingstations = vectSorted;
			if (marker != null) {

				// An unknown marker id returns null from the map, and unboxing it throws; the
				// catch below absorbs that and nothing is forwarded.
				PevChargeStationdataset chargingstationposition = vectSorted
						.get(extraMarkerInfo.get(marker.getId()));

				mCallback.onChargingStaion_listview_selected(
						chargingstationposition, extraMarkerInfo.get(marker
								.getId()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false keeps the default marker behavior, so the camera centers on the marker
		// and its info window opens.
		return false;
	}

	/**
	 * Installs an info window adapter whose contents come from this call's arguments, not from the
	 * marker passed in. It also sets the info-window tap action that opens driving directions.
	 */
	public void updateContent(final String locationname, final String address1,
			final String address2, final String rate, final String distance,
			final double destlatitude, final double destlongitude) {
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {

				// Returning null here makes Google Maps use its default frame and ask
				// getInfoContents for the inner view.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {

				View v = null;
				try {

					v = getActivity().getLayoutInflater().inflate(
							R.layout.chargingstation_esri_popup, null);

					TextView locationName = (TextView) v
							.findViewById(R.id.tv_locationName);
					TextView address = (TextView) v
							.findViewById(R.id.tv_address);
					TextView rate_distance = (TextView) v
							.findViewById(R.id.tv_rate_distance);
					Button buttondirection = (Button) v
							.findViewById(R.id.buttondirection);

					locationName.setText("" + locationname);

					address.setText(address1 + " " + address2);

					rate_distance.setText(DBNew
							.getLabelText(
									getString(R.string.Electric_Vehicle_ChargingStation_Rate),
									languageCode)
							+ " $"
							+ rate
							+ ", "
							+ DBNew.getLabelText(
									getString(R.string.Electric_Vehicle_ChargingStation_Distance),
									languageCode) + " " + distance);

					// The tap listener is set again on every contents inflation, and each new one
					// replaces the previous listener on the map.
					googleMap
							.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick(Marker marker) {
									if (!String.valueOf(destlatitude)
											.equalsIgnoreCase("")
											&& !String.valueOf(destlongitude)
													.equalsIgnoreCase("")) {

										LocationManager mlocManager = (LocationManager) getActivity()
												.getSystemService(
														Context.LOCATION_SERVICE);
										gps = new GPSTracker(getActivity());

										if (!gps.canGetLocation()) {
											showSettingsAlert();
										} else {
											src_lat = gps.getLatitude();
											src_long = gps.getLongitude();
											try {
												// Builds a maps.google.com directions URL with saddr
												// as the device location and daddr as the station,
												// aimed at the Maps app activity first.
												Intent intent = new Intent(
														android.content.Intent.ACTION_VIEW,
														Uri.parse("http://maps.google.com/maps?saddr="
																+ src_lat
																+ ","
																+ src_long
																+ "&daddr="
																+ destlatitude
																+ ","
																+ destlongitude));
												intent.setClassName(
														"com.google.android.apps.maps",
														"com.google.android.maps.MapsActivity");
												startActivity(intent);

											} catch (Exception e) {
												e.printStackTrace();
												// If the explicit Maps activity cannot be started,
												// the same URL is sent without a class name so any
												// app that handles it can open it.
												Intent intent = new Intent(
														android.content.Intent.ACTION_VIEW,
														Uri.parse("http://maps.google.com/maps?saddr="
																+ src_lat
																+ ","
																+ src_long
																+ "&daddr="
																+ destlatitude
																+ ","
																+ destlongitude));

												startActivity(intent);
											}

										}
									} else {

										GlobalAccess.showAlert(getActivity(),
												DBNew.getLabelText(
														getString(R.string.Common_Message),
														languageCode),
												"Destination information not available",
												1, DBNew.getLabelText(
														getString(R.string.Common_OK),
														languageCode), "");
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}

				return v;
			}
		});
	}

	/**
	 * sortdistancewise method to sort the charging stations by distance and
	 * place their markers on the map
	 */

	public void sortdistancewise(ArrayList<PevChargeStationdataset> vectSorted11) {
		// An empty list returns without clearing the map, so earlier markers stay visible.
		try {
			DataFiltering filtering;
			filtering = new DataFiltering("distance");

			if (vectSorted11.size() > 0) {
				// The end index passed is the list size, so the range covers every element; the
				// sorted result becomes the shared vectSorted used by marker lookup, and by
				// onMapReady when the map is not ready yet.
				vectSorted = filtering.mergesort(vectSorted11, 0,
						vectSorted11.size());
				// Clearing first stops markers from a previous list from staying next to the new
				// ones.
				googleMap.clear();

				for (int i = 0; i < vectSorted.size(); i++) {

					// A malformed coordinate throws NumberFormatException and stops the loop,
					// leaving the markers already added on the map.
					tolattitude = Double.parseDouble(vectSorted.get(i)
							.getLatitude());
					tolongitude = Double.parseDouble(vectSorted.get(i)
							.getLongitude());

					// A fresh view is inflated for each marker because createDrawableFromView
					// measures and lays out the view it receives.
					View marker3 = (getActivity().getLayoutInflater().inflate(
							R.layout.custom_marker, null));

					// The camera moves for every station, so it ends centered at zoom 10 on the
					// last station in sorted order.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(tolattitude, tolongitude), 10));
					marker = googleMap
							.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromBitmap(createDrawableFromView(
													getActivity(), marker3)))
									.position(
											new LatLng(tolattitude, tolongitude)));
					HashMap<String, String> extras = new HashMap<String, String>();
					extras.put("LocationName", vectSorted.get(i)
							.getLocationName());
					extras.put("Address1", vectSorted.get(i).getAddress1());
					extras.put("Address2", vectSorted.get(i).getAddress2());
					extras.put("Rate", vectSorted.get(i).getRate()
							+ vectSorted.get(i).getUOM());

					// Distance text is labelled in miles, the same unit getdistance produces.
					extras.put("Distance", vectSorted.get(i).getDistance()
							+ " Miles");
					extras.put("lat", vectSorted.get(i).getLatitude());
					extras.put("long", vectSorted.get(i).getLongitude());
					// The marker id is linked to index i in vectSorted so onMarkerClick can find
					// the station.
					extraMarkerInfo.put(marker.getId(), i);
				}

			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * searchziporaddress method to search charging stations by the zip or
	 * address entered in the search view
	 */

	public void searchziporaddress() {
		try {
			// Only a non-empty query is sent; an empty one shows the "valid zip" alert instead.
			if (sv_search_cityZip.getQuery() != null
					&& !sv_search_cityZip.getQuery().toString().equalsIgnoreCase("")) {
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can be null when no view has focus; the exception then goes to
				// the catch below and the search is skipped.
				inputManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(), 0);

				// The query is trimmed before it is sent, so surrounding spaces never reach the
				// service.
				String query = sv_search_cityZip.getQuery().toString().trim();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					SearchEVchargingstationtask task = new SearchEVchargingstationtask();
					task.applicationContext = getActivity();
					task.execute(query);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			} else {
				Constant.showAlert(
						getActivity(),
						DBNew.getLabelText(
								getString(R.string.Electric_Vehicle_ChargingStation_ValidZip),
								languageCode));
			}
			// The keyboard is hidden again through the search view's own window token, which
			// covers the empty-query path too.
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sv_search_cityZip.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This will find the distance in miles between two points
	 * 
	 * @return distance in miles, or 0 on failure
	 */
	public double getdistance(GeoPoint currentlocation, GeoPoint tohotel) {
		double distance = 0;
		try {
			Location targetlocation = new Location("point A");

			targetlocation.setLatitude(currentlocation.getLatitudeE6() / 1E6);
			targetlocation.setLongitude(currentlocation.getLongitudeE6() / 1E6);

			Location curlocation = new Location("point B");

			curlocation.setLatitude(tohotel.getLatitudeE6() / 1E6);
			curlocation.setLongitude(tohotel.getLongitudeE6() / 1E6);
			Double distanceinmeters = (double) targetlocation
					.distanceTo(curlocation);

			distance = distanceinmeters / 1000;
			distance = distance * 0.621;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return distance;
	}

	/**
	 * Rounds to decimalPlace digits by scaling, rounding and scaling back: 3.14159 with 2 gives p
	 * = 100, 314.159 rounds to 314, and the result is 3.14. Math.round(float) returns an int, so a
	 * very large scaled value is clamped.
	 */
	private float round(float d, int decimalPlace) {
		float p = (float) Math.pow(10, decimalPlace);
		d = d * p;
		float tmp = Math.round(d);
		return tmp / p;
	}

	/**
	 * Renders a view to a bitmap for marker icons; the context must be an Activity because of the
	 * cast below.
	 */
	public static Bitmap createDrawableFromView(Context context, View view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The raw pixel sizes are passed as measure specs; their mode bits are zero, which is
		// UNSPECIFIED, so the view takes its natural size.
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		view.buildDrawingCache();
		// The bitmap matches the measured size, not the screen size, so each icon is only as large
		// as its layout content.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Function to show settings alert dialog
	 * */
	public void showSettingsAlert() {

		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getActivity());

			alertDialog.setMessage(DBNew.getLabelText(
					getString(R.string.Common_GPS_Disabled), languageCode));

			// Not cancelable, so the user has to pick one of the two buttons.
			alertDialog.setCancelable(false);

			alertDialog.setPositiveButton("GPS Settings",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							getActivity().startActivity(intent);
						}
					});

			alertDialog.setNegativeButton(DBNew.getLabelText(
					getString(R.string.Common_Cancel), languageCode),
					new DialogInterface.OnClickListener() {
						// Cancel still fetches stations; with no location reading the task queries
						// the service with empty coordinates.
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext = getActivity();
								task.execute();
							} else {
								globalvariables
										.Networkalertmessage(getActivity());
							}

						}
					});

			alertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the refresh and search icons when those features are disabled
	 */
	public void SetHideShow() {
		try {
			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Refresh")) {
				iv_refresh.setVisibility(View.GONE);
			}
			if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Search")) {
				iv_searchicon.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the static dialog, which has to be assigned before this runs.
	 */
	public static class MyRunnable implements Runnable {
		@Override
		public void run() {
			dialog.dismiss();
		}
	}

	/**
	 * This class used for to get the list of charging station for current
	 * location
	 * 
	 */
	private class EVchargingstationtask extends
			AsyncTask<Void, Void, String> {
		/**
		 * The caller sets this to the activity before execute, because the progress dialog needs
		 * an activity context.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... urls) {
			try {
				// The GPS reading is taken on the background thread and also replaces the
				// fragment's stored latitude and longitude.
				if (gps.canGetLocation()) {

					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
					chargestationdata = WebServicesPost
							.loadelectricvehiclechargingstation(Double
									.toString(latitude), Double
									.toString(longitude), sharedpref
									.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
									sharedpref
											.loadPreferences("logintoken"));
				} else {

					// Without a location reading the request still goes out with empty coordinate
					// strings.
					chargestationdata = WebServicesPost
							.loadelectricvehiclechargingstation(
									"",
									"",
									sharedpref
											.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
									sharedpref
											.loadPreferences("logintoken"));

				}

			} catch (Exception e) {

				// If the request throws, chargestationdata keeps its previous contents and
				// onPostExecute redraws those.
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String bitmap) {
			super.onPostExecute(bitmap);
			try {
				// The progress dialog is closed before drawing, whichever way the result turns
				// out.
				progressdialog.cancel();
				if (chargestationdata.size() > 0) {

					for (int i = 0; i < chargestationdata.size(); i++) {
						tolattitude = Double.parseDouble(chargestationdata
								.get(i).getLatitude());
						tolongitude = Double.parseDouble(chargestationdata
								.get(i).getLongitude());
						chargestationdata.get(i).getDistance();
					}
					sortdistancewise(chargestationdata);

				} else {

					// No stations: the camera moves to the default Constant coordinates at zoom 12
					// and a service-unavailable alert is shown.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(Constant.Lattitude, Constant.Longitude),
							12));
					GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1, DBNew
									.getLabelText(getString(R.string.Common_OK),
											languageCode), "");

				}
			} catch (Exception e) {

			}

		}

	}

	/**
	 * This class used for to search the list of charging station for Non-current
	 * location
	 * 
	 */
	private class SearchEVchargingstationtask extends
			AsyncTask<String, Void, String> {
		/**
		 * Set by the caller before execute, as in the nearby-station task.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// The shared search list is replaced with an empty one before the call so that a
				// failed request leaves it empty instead of keeping stale results.
				searchchargestationdata = new ArrayList<PevChargeStationdataset>();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The single parameter is the trimmed query from searchziporaddress.
				String query = urls[0];
				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				System.out.println("account number : " + accountnumber);

				searchchargestationdata = WebServicesPost
						.searchelectricvehiclechargingstation(
								query,
								accountnumber,
								sharedpref
										.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String bitmap) {
			super.onPostExecute(bitmap);
			try {
				progressdialog.cancel();

				// Resets the field and its hint so the box is ready for the next search.
				sv_search_cityZip.setQuery("", false);
				sv_search_cityZip
						.setQueryHint(DBNew
								.getLabelText(
										getString(R.string.Electric_Vehicle_ChargingStation_SearchBy),
										languageCode));

				// With an empty list this alert is shown, then get(0) below throws and the outer
				// catch ends the method.
				if (searchchargestationdata.size() <= 0) {
					try {
						AlertDialog.Builder alertdialog = new AlertDialog.Builder(
								getActivity());
						alertdialog.setTitle(DBNew
								.getLabelText(
										getString(R.string.Common_Message),
										languageCode));
						alertdialog
								.setMessage(DBNew
										.getLabelText(
												getString(R.string.Electric_Vehicle_ChargingStation_ValidZip),
												languageCode));
						alertdialog.setPositiveButton(DBNew.getLabelText(
								getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.dismiss();
										if (globalvariables
												.haveNetworkConnection(getActivity())) {
											EVchargingstationtask task = new EVchargingstationtask();
											task.applicationContext = getActivity();
											task.execute();
										} else {
											globalvariables
													.Networkalertmessage(getActivity());
										}

									}
								});
						alertdialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A first element with status "0" marks a no-match reply; any other status clears
				// vectSorted and draws the search results.
				if (!searchchargestationdata.get(0).getStatus()
						.equalsIgnoreCase("0")) {
					if (vectSorted != null) {
						vectSorted.clear();
					}
					for (int i = 0; i < searchchargestationdata.size(); i++) {
						tolattitude = Double
								.parseDouble(searchchargestationdata.get(i)
										.getLatitude());
						tolongitude = Double
								.parseDouble(searchchargestationdata.get(i)
										.getLongitude());

						searchchargestationdata.get(i).getDistance();

					}
					sortdistancewise(searchchargestationdata);

				} else {

					// Same alert as the empty case; pressing OK falls back to fetching stations
					// near the device.
					try {
						AlertDialog.Builder alertdialog = new AlertDialog.Builder(
								getActivity());
						alertdialog.setTitle(DBNew
								.getLabelText(
										getString(R.string.Common_Message),
										languageCode));
						alertdialog
								.setMessage(DBNew
										.getLabelText(
												getString(R.string.Electric_Vehicle_ChargingStation_ValidZip),
												languageCode));
						alertdialog.setPositiveButton(DBNew.getLabelText(
								getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();

										if (globalvariables
												.haveNetworkConnection(getActivity())) {
											EVchargingstationtask task = new EVchargingstationtask();
											task.applicationContext = getActivity();
											task.execute();
										} else {
											globalvariables
													.Networkalertmessage(getActivity());
										}

									}
								});
						alertdialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {

			}
		}

	}

	private void mapbegning(Bundle rootView) {

	}
}
