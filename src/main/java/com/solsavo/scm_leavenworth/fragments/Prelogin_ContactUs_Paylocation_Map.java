/*
 * Shows payment locations as pins on a Google map hosted in a child SupportMapFragment, and frames
 * the camera around every pin that has coordinates. onAttach, onCreate and onCreateView must run
 * in that order: they set the host listener, the global data and database helpers, and then the
 * views that later handlers use. onResume asks for the map asynchronously, and once it is ready
 * initView draws markers from the shared GlobalAccess list and records each marker's details by
 * marker id. A marker tap reports that location's list position to the host activity. Toolbar
 * buttons switch the map type, redraw the pins or center on the device's position after GPS and
 * permission checks.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements
		GoogleMap.OnMarkerClickListener, RuntimeSecurityComplete {
	/**
	 * Application object cast from the activity's application context; it supplies the payment
	 * location list, the alert helper and text processing for the view tree.
	 */
	GlobalAccess globalvariables;
	/**
	 * Null until onMapReady in onResume; the map-type buttons check for null, but initView,
	 * getCurrentLocation and updateContent call it directly, and their catch blocks absorb the
	 * resulting exception.
	 */
	private GoogleMap googleMap;
	Context applicationContext;
	/**
	 * Keyed by Marker id. Each value holds the strings "type", "address", "time", "lat", "long"
	 * and "possition" for one pin; initView adds entries and onMarkerClick reads them.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	private View calloutContent;
	private int m_calloutStyle;
	private boolean m_isMapLoaded;
	/**
	 * Created at most once in onCreateView, and only when the Maps app is installed; onResume
	 * calls getMapAsync on it.
	 */
	private SupportMapFragment fragment;
	Button iv_currentlocation;
	DBHelper DBNew = null;
	ArrayList<PayLocation_dataset> paylocationdata;
	View view;
	LinearLayout li_mapview, li_listview, ll_search;
	RelativeLayout rel_zoomview;
	public TextView iv_listview;
	public Button iv_refresh, iv_map_type;
	/**
	 * Static so the static MyRunnable can dismiss it; it must be assigned before that runnable
	 * runs.
	 */
	static ProgressDialog dialog;
	String FootprintDetail;
	/**
	 * The host activity, set in onAttach; every list and marker navigation goes through it.
	 */
	Prelogin_ContactUs_Paylocation_Map_Listener mCallback;
	/**
	 * pwindo holds the most recent map-type popup, and each type button dismisses it after
	 * applying its choice.
	 */
	PopupWindow pwindo, popupWindow;
	static Handler handler;
	GPSTracker gps;
	/**
	 * Filled from GPSTracker when an info window is clicked, and used as the start point of the
	 * directions request.
	 */
	double src_lat = 0.0, src_long = 0.0;
	TextView iv_searchicon;
	ClearableEditText et_search_footprint;
	int imageposition = 0;
	/**
	 * tabskey holds the raw "list,map" label text; Listview and Mapview hold its two halves after
	 * splitting.
	 */
	String tabskey = "", Listview = "", Mapview = "";
	/**
	 * Tracks which map-type button is highlighted in the popup; it starts as "normal", which
	 * matches a new map's default type.
	 */
	String current_map_type = "normal", languageCode;
	TextView tv_modulename, tv_listview, tv_mapview, tv_editmode;
	/**
	 * The marker added most recently by initView; its position widens the camera bounds.
	 */
	Marker marker;
	SharedprefStorage sharedpref;

	@Override
	public void onAttach(Activity activity) {
		// The cast below makes a host that lacks the listener fail at attach time, so later
		// mCallback calls never find it missing.
		super.onAttach(activity);
		try {

			// Make sure that container activity implement the callback
			// interface

			mCallback = (Prelogin_ContactUs_Paylocation_Map_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// These fields have to be set here because onCreateView reads DBNew, languageCode and
			// globalvariables. If any step throws, the exception is only printed and the later
			// fields stay null.
			handler = new Handler();
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Several views (tv_editmode, iv_searchicon, iv_listview, tv_modulename) are looked up in
		// the activity's layout rather than in rootView, so the host layout must contain them.
		View rootView = inflater.inflate(
				R.layout.fragment_paylocation_googlemap, container, false);
		try {
			// Holds a reference to the global list, not a copy; initView reads it when the map
			// becomes ready, so the list has to be filled before then.
			paylocationdata = globalvariables.preloginarraypaylocation;

			li_mapview = (LinearLayout) rootView.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) rootView
					.findViewById(R.id.li_listview);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);
			iv_currentlocation = (Button) rootView
					.findViewById(R.id.iv_currentlocation);
			iv_refresh = (Button) rootView.findViewById(R.id.iv_refresh);
			iv_map_type = (Button) rootView.findViewById(R.id.iv_map_type);
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(
					R.id.iv_listview);
			ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(
					R.string.scm_T_icon_dark));
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			// Toolbar and label text comes from DBNew by label key in the saved language.
			tv_modulename.setText(DBNew.getLabelText(
					"ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
			tv_listview = (TextView) rootView.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) rootView.findViewById(R.id.tv_mapview);
			try {
				// Example: a label "List,Map" gives Listview "List" and Mapview "Map". Without a
				// comma the layout texts stay. With "List," the split yields one element, so
				// reading index 1 throws into the inner catch before any text is set.
				tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",
						languageCode);
				if (!tabskey.equalsIgnoreCase("")) {
					if (tabskey.contains(",")) {

						String[] tabsstring = tabskey.split(",");
						Listview = tabsstring[0];
						Mapview = tabsstring[1];
						tv_listview.setText(Listview);
						tv_mapview.setText(Mapview);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			iv_listview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The list icon hands control back to the host, which switches to the list
					// screen.
					mCallback.onSettings_paylocation_listview_selected();

				}
			});
			// The search icon is hidden above, but this listener still toggles the search bar if
			// the icon is shown again.
			iv_searchicon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (!ll_search.isShown()) {
							ll_search.setVisibility(View.VISIBLE);
						} else {
							ll_search.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			iv_refresh.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Refresh clears the map and redraws every marker through initView.
					initView();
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
						// The popup is focusable and wraps its content; the new BitmapDrawable
						// background lets outside touches reach the popup's own handling.
						pwindo = new PopupWindow(popupView,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, true);
						pwindo.setOutsideTouchable(true);
						pwindo.setBackgroundDrawable(new BitmapDrawable());
						// ACTION_OUTSIDE events are consumed here before the popup's default
						// handling, and all other touch events pass through.
						pwindo.setTouchInterceptor(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
									return true;
								}
								return false;
							}
						});
						// Drops the popup below the map-type button, with a vertical offset
						// converted to pixels from a dimension resource by Constant.getPixels.
						pwindo.showAsDropDown(
								iv_map_type,
								0,
								Constant.getPixels(
										1,
										getResources()
												.getDimension(
														R.dimen.maptypecalloutyposition)));
						final Button btn_hybrid, btn_satellite, btn_terrain, btn_normal;
						btn_hybrid = (Button) popupView
								.findViewById(R.id.btn_hybrid);
						btn_satellite = (Button) popupView
								.findViewById(R.id.btn_satellite);
						btn_terrain = (Button) popupView
								.findViewById(R.id.btn_terrain);
						btn_normal = (Button) popupView
								.findViewById(R.id.btn_normal);
						// The button for the current type gets the green fill with white text, and
						// the other three get white with green text. A type not matched here
						// leaves the layout's colors.
						if (current_map_type.equalsIgnoreCase("hybrid")) {
							btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(Color.WHITE);
							btn_satellite.setTextColor(Color.rgb(31, 139, 107));
							btn_terrain.setTextColor(Color.rgb(31, 139, 107));
							btn_normal.setTextColor(Color.rgb(31, 139, 107));
						} else if (current_map_type.equalsIgnoreCase("satellite")) {
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
							btn_satellite.setTextColor(Color.WHITE);
							btn_terrain.setTextColor(Color.rgb(31, 139, 107));
							btn_normal.setTextColor(Color.rgb(31, 139, 107));
						} else if (current_map_type.equalsIgnoreCase("terrain")) {
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
							btn_normal.setBackgroundColor(Color.WHITE);

							btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
							btn_satellite.setTextColor(Color.rgb(31, 139, 107));
							btn_terrain.setTextColor(Color.WHITE);
							btn_normal.setTextColor(Color.rgb(31, 139, 107));
						} else if (current_map_type.equalsIgnoreCase("normal")) {
							btn_satellite.setBackgroundColor(Color.WHITE);
							btn_hybrid.setBackgroundColor(Color.WHITE);
							btn_terrain.setBackgroundColor(Color.WHITE);
							btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

							btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
							btn_satellite.setTextColor(Color.rgb(31, 139, 107));
							btn_terrain.setTextColor(Color.rgb(31, 139, 107));
							btn_normal.setTextColor(Color.WHITE);
						}
						// Each type button repeats the highlight and records current_map_type so
						// the next popup opens with the right button marked. It applies the type
						// only if the map is ready, then closes the popup.
						btn_hybrid.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
								btn_satellite.setBackgroundColor(Color.WHITE);
								btn_terrain.setBackgroundColor(Color.WHITE);
								btn_normal.setBackgroundColor(Color.WHITE);

								btn_hybrid.setTextColor(Color.WHITE);
								btn_satellite.setTextColor(Color.rgb(31, 139, 107));
								btn_terrain.setTextColor(Color.rgb(31, 139, 107));
								btn_normal.setTextColor(Color.rgb(31, 139, 107));
								current_map_type = "hybrid";
								if (googleMap != null) {
									googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
								}
								pwindo.dismiss();
							}

						});
						btn_satellite.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								btn_hybrid.setBackgroundColor(Color.WHITE);
								btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
								btn_terrain.setBackgroundColor(Color.WHITE);
								btn_normal.setBackgroundColor(Color.WHITE);

								btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
								btn_satellite.setTextColor(Color.WHITE);
								btn_terrain.setTextColor(Color.rgb(31, 139, 107));
								btn_normal.setTextColor(Color.rgb(31, 139, 107));
								current_map_type = "satellite";
								if (googleMap != null) {
									googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
								}
								pwindo.dismiss();
							}

						});
						btn_terrain.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								btn_satellite.setBackgroundColor(Color.WHITE);
								btn_hybrid.setBackgroundColor(Color.WHITE);
								btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
								btn_normal.setBackgroundColor(Color.WHITE);

								btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
								btn_satellite.setTextColor(Color.rgb(31, 139, 107));
								btn_terrain.setTextColor(Color.WHITE);
								btn_normal.setTextColor(Color.rgb(31, 139, 107));
								current_map_type = "terrain";
								if (googleMap != null) {
									googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
								}
								pwindo.dismiss();
							}

						});
						btn_normal.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								btn_hybrid.setBackgroundColor(Color.WHITE);
								btn_satellite.setBackgroundColor(Color.WHITE);
								btn_terrain.setBackgroundColor(Color.WHITE);
								btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

								btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
								btn_satellite.setTextColor(Color.rgb(31, 139, 107));
								btn_terrain.setTextColor(Color.rgb(31, 139, 107));
								btn_normal.setTextColor(Color.WHITE);
								current_map_type = "normal";
								if (googleMap != null) {
									googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
								}
								pwindo.dismiss();
							}

						});
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// A child fragment manager is used because the map fragment lives inside this
			// fragment's R.id.map container. If the Maps app is missing, fragment stays null, the
			// getMapAsync call in onResume throws and is caught, and no map appears.
			FragmentManager fm = getChildFragmentManager();
			if (isGoogleMapsInstalled()) {
				if (fragment == null) {
					GoogleMapOptions options = new GoogleMapOptions();
					options.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(options);
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			} else {
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}
			// A disabled GPS provider prompts for settings. Otherwise, location is read only if
			// Constant reports the permission as granted; a later grant reaches getCurrentLocation
			// through _allow.
			iv_currentlocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						final LocationManager manager = (LocationManager) getActivity()
								.getSystemService(Context.LOCATION_SERVICE);
						if (!manager
								.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
							buildAlertMessageNoGps();

						} else {
							if (Constant.isLocationPermissionGranted(
									getActivity(),
									Prelogin_ContactUs_Paylocation_Map.this)) {
								getCurrentLocation();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			globalvariables.findAlltexts((ViewGroup) rootView);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * Builds a dialog that cannot be cancelled, with its texts looked up by label key. Yes opens
	 * the system location settings, and No just closes the dialog.
	 */
	private void buildAlertMessageNoGps() {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage(
					DBNew.getLabelText(getString(R.string.Common_GPS_Disabled),
							languageCode))
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText(
									getString(R.string.Common_Yes),
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										@SuppressWarnings("unused") final int id) {
									startActivity(new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							})
					.setNegativeButton(
							DBNew.getLabelText(getString(R.string.Common_No),
									languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										@SuppressWarnings("unused") final int id) {
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCurrentLocation() {
		try {
			// A new tracker is built on each call; when it cannot get a location, it shows its own
			// settings alert instead.
			gps = new GPSTracker(getActivity());

			// check if GPS enabled
			if (gps.canGetLocation()) {

				Double mypresentlatitude = gps.getLatitude();
				Double mypresentlongtude = gps.getLongitude();
				// Clearing the map removes the payment pins, which stay gone until initView runs
				// again. Their extraMarkerInfo entries are kept.
				googleMap.clear();

				googleMap.setMyLocationEnabled(true);

				// Centers on the device at zoom 12. The circle below, with a 1000 m radius, marks
				// roughly a 1 km area around it.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(mypresentlatitude, mypresentlongtude),
						12.0f));
				CircleOptions circleOptions = new CircleOptions();
				circleOptions
						.center(new LatLng(mypresentlatitude, mypresentlongtude));

				circleOptions.radius(1000);

				circleOptions.strokeColor(Color.RED);

				// Fill color of the circle
				// 0x55 alpha for semi-transparent
				circleOptions.fillColor(0x55ff0000);

				// Border width of the circle
				circleOptions.strokeWidth(2);

				googleMap.addCircle(circleOptions);

			} else {
				gps.showSettingsAlert();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up the Maps package by name: a NameNotFoundException means it is not installed and
	 * gives false, and any other result gives true.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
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
			// The map is requested only while googleMap is null, so later resumes neither
			// re-register listeners nor redraw.
			if (googleMap == null) {
				fragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap map) {
						googleMap = map;
						// The built-in my-location button is turned off because iv_currentlocation
						// provides that action.
						googleMap.getUiSettings()
								.setMyLocationButtonEnabled(false);
						googleMap
								.setOnMarkerClickListener(Prelogin_ContactUs_Paylocation_Map.this);
						initView();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dismisses the shared static dialog when it is posted to a handler; dialog must not be null
	 * at that point.
	 */
	public static class MyRunnable implements Runnable {

		@Override
		public void run() {
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	public void initView() {
		try {
			for (int i = 0; i < paylocationdata.size(); i++) {
				if (!paylocationdata.get(i).getLocationName()
						.equalsIgnoreCase("")) {
				}

			}

			// Each run starts from an empty map and fresh bounds, so a refresh does not duplicate
			// pins.
			googleMap.clear();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			// Example: two locations at (39.3, -94.9) and (39.1, -95.0) produce two pins, and the
			// bounds span both corners.
			for (int i = 0; i < paylocationdata.size(); i++) {
				// locations without coordinates are skipped
				double extralatitude = 0.0, extralongitude = 0.0;

				// Both coordinates must be non-empty to be parsed; otherwise the location gets
				// no marker. A non-numeric value throws, and the catch below
				// then skips every remaining location and the camera move.
				if (!paylocationdata.get(i).getPaymentLatitude()
						.equalsIgnoreCase("")
						&& !paylocationdata.get(i).getPaymentLongitude()
								.equalsIgnoreCase("")) {
					extralatitude = Double.parseDouble(paylocationdata.get(i)
							.getPaymentLatitude());
					System.out.println("LAT" + extralatitude);
					extralongitude = Double.parseDouble(paylocationdata.get(i)
							.getPaymentLongitude());
					System.out.println("Long" + extralongitude);
				} else {
					continue;
				}

				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pev_result_pin))
								.position(
										new LatLng(extralatitude,
												extralongitude)));

				// Every marker widens the bounds used to frame the
				// camera.
				builder.include(marker.getPosition());

				// This local map shadows the field of the same name; it holds one location's
				// details and is stored in the field at the end of the loop.
				HashMap extraMarkerInfo = new HashMap();
				extraMarkerInfo.put("type", paylocationdata.get(i)
						.getLocationName());
				extraMarkerInfo.put(
						"address",
						paylocationdata.get(i).getAddress1() + ", "
								+ paylocationdata.get(i).getAddress2());
				// Day names are cut to three letters, so "Monday" to "Friday" with times 8:00 and
				// 5:00 gives "Open (Mon - Fri) 8:00 - 5:00". A day name shorter than three
				// characters throws, which ends the loop and skips the camera move.
				extraMarkerInfo.put("time",
						"Open ("
								+ paylocationdata.get(i).getPaymentFromDay()
										.substring(0, 3)
								+ " - "
								+ paylocationdata.get(i).getPaymentToDay()
										.substring(0, 3) + ") "
								+ paylocationdata.get(i).getPayTimeFrom()
								+ " - "
								+ paylocationdata.get(i).getPayTimeTo() + "");
				extraMarkerInfo.put("lat", paylocationdata.get(i)
						.getPaymentLatitude());
				extraMarkerInfo.put("long", paylocationdata.get(i)
						.getPaymentLongitude());
				// The key is spelled "possition" here and in onMarkerClick, and the two must
				// match. That method casts the value to String and parses it as the list position.
				extraMarkerInfo.put("possition", paylocationdata.get(i)
						.getPostion());
				System.out.println(i + "th address"
						+ paylocationdata.get(i).getAddress1());
				this.extraMarkerInfo.put(marker.getId(), extraMarkerInfo);
			}
			// The bounds are padded by 30 pixels. If no location had coordinates, builder.build()
			// throws IllegalStateException, the catch absorbs it, and the camera does not move.
			final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
					builder.build(), 30);
			// The bounds update waits for the map to load, because newLatLngBounds needs the map
			// view to have been laid out.
			googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

				@Override
				public void onMapLoaded() {
					googleMap.moveCamera(cu);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Looks up the tapped marker's details by id; a marker without an entry reports nothing.
		HashMap extraMarkerInfo = this.extraMarkerInfo.get(marker.getId());

		if (extraMarkerInfo != null) {

			try {
				mCallback.onSettings_paymentlocation_listitem_selected(Integer
						.parseInt((String) extraMarkerInfo.get("possition")));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// Returning false keeps the map's default marker behavior, which centers the marker and
		// shows its info window.
		return false;
	}

	/**
	 * Fills the TextView elements of the marker info window and opens
	 * directions to the destination when the info window is clicked.
	 */
	public void updateContent(final String type, final String address,
			final String time, final double destlatitude,
			final double destlongitude) {
		try {
			// Turns off the map toolbar so that directions come only from the info window click
			// below.
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			// getInfoWindow returns null, so the default frame is kept and getInfoContents fills
			// its inside. The adapter and the click listener capture this call's arguments, so
			// every marker shows the values from the latest updateContent call.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

				@Override
				public View getInfoContents(Marker marker) {

					View v = getActivity().getLayoutInflater().inflate(
							R.layout.footprint_esri_pinpopup, null);

					TextView tv_locationName = (TextView) v
							.findViewById(R.id.tv_locationName);
					TextView tv_address = (TextView) v
							.findViewById(R.id.tv_address);
					TextView tv_rate_distance = (TextView) v
							.findViewById(R.id.tv_rate_distance);
					final Button btn_getDirection = (Button) v
							.findViewById(R.id.btn_getDirection);
					tv_locationName.setText("" + type);
					tv_address.setText("" + address);
					tv_rate_distance.setText("" + time);
					// The click listener is registered again each time contents are built, and
					// each registration replaces the previous one.
					googleMap
							.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

								@Override
								public void onInfoWindowClick(Marker marker) {
									if (!String.valueOf(destlatitude)
											.equalsIgnoreCase("")
											&& !String
													.valueOf(destlongitude)
													.equalsIgnoreCase(
															"")) {
										gps = new GPSTracker(getActivity());

										// check if GPS enabled
										if (gps.canGetLocation()) {

											// The device's current coordinates become the
											// directions start point, and destlatitude and
											// destlongitude become the end point.
											src_lat = gps
													.getLatitude();
											src_long = gps
													.getLongitude();
											try {
												// Start and destination are joined as "lat,long"
												// pairs into the saddr and daddr query parameters of
												// the Maps URL.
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
												// The Maps app activity is targeted first. If
												// starting it throws, the catch sends the same URL
												// as an implicit intent that any handler, such as a
												// browser, can open.
												intent.setClassName(
														"com.google.android.apps.maps",
														"com.google.android.maps.MapsActivity");
												startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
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
										} else {
											// GPS or network is not enabled,
											// ask user to enable it in settings
											gps.showSettingsAlert();

										}
									} else {
										// The alert title and button text come from DBNew, but the
										// message is a fixed English string.
										globalvariables.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Default_Lbl_Alert",
														languageCode),
												"Destination information not available",
												1,
												DBNew.getLabelText(
														getString(R.string.Common_OK),
														languageCode), "");
									}

								}
							});
					return v;

				}

				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implemented by the host activity: the first method switches to the list screen, and the
	 * second opens the location at the given list position.
	 */
	public interface Prelogin_ContactUs_Paylocation_Map_Listener {

		public void onSettings_paylocation_listview_selected();

		public void onSettings_paymentlocation_listitem_selected(int position);
	}

	/**
	 * A reported permission grant continues the current-location flow started by
	 * iv_currentlocation.
	 */
	@Override
	public void _allow(PermissionBO permissionBO) {
		getCurrentLocation();
	}

	/**
	 * A cancelled request does nothing, and the user can press the location button again.
	 */
	@Override
	public void _cancel(PermissionBO permissionBO) {

	}

	/**
	 * A denied request likewise does nothing, and the map keeps its current pins.
	 */
	@Override
	public void _deny(PermissionBO permissionBO) {

	}

}
