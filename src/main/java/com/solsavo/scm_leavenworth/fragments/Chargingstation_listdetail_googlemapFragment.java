/*
 * Shows the details of one electric vehicle charging station and a map centred on it. The station
 * is picked by list position from the list held on the application object. onCreate loads the
 * language code and database helper. onCreateView fills the text views from the "position"
 * argument and adds a map fragment only when the maps app is installed. onResume then asks that
 * fragment for its map and, once it is ready, calls initView with the same Position to place the
 * camera and a marker. The directions row builds a maps URL from a fresh GPS fix to the station,
 * and the website row opens a fixed page in a browser.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class Chargingstation_listdetail_googlemapFragment extends Fragment {

	View view;

	TextView iv_searchicon, iv_listview, tv_stationname, tv_address1,
			tv_modulename, tv_rate, tv_distance;
	LinearLayout ll_website, ll_direction;
	RelativeLayout rel_zoomview;
	PopupWindow popupWindow;
	private View calloutContent;
	DBHelper DBNew = null;

	GlobalAccess globalvariables;
	String languageCode;
	private SupportMapFragment fragment;
	/**
	 * Null until the map-ready callback runs; onResume uses the null check to request the map only
	 * once per fragment instance.
	 */
	private GoogleMap googleMap;
	int imageposition = 0;
	String FootprintDetail;
	Drawable Dinninggreen, Dinningred, Dinningyellow, entertaingreen,
			entertainred, entertainyellow, shopgreen, shopred, shopyellow,
			retailgreen, retailred, retailyellow, pevgreen, pevred, pevyellow;
	Drawable currentlocationticon = null;
	/**
	 * After onCreateView this refers to the application's station list itself, not a copy, so
	 * Position indexes straight into shared data.
	 */
	ArrayList<PevChargeStationdataset> ChargingStationArray = new ArrayList<PevChargeStationdataset>();
	Context applicationContext;
	SharedprefStorage sharedpref;
	static Handler handler;
	static ProgressDialog dialog;
	GPSTracker gps;
	double currentlat = 0, currentlong = 0;
	double latitude, longitude;
	/**
	 * Index of the station shown; it stays 0 when no "position" argument is given, so the first
	 * station in the list is used.
	 */
	int Position = 0;
	double src_lat = 0, src_long = 0;
	Marker marker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			handler = new Handler();
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);

			pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.chargingstation_listdetail_googlemap, container, false);
		try {

			// If this lookup fails, the field keeps its own empty list, and every later
			// get(Position) throws inside the surrounding try blocks.
			ChargingStationArray = globalvariables.arraychargingstations;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_stationname = (TextView) view.findViewById(R.id.tv_stationname);
			// These views are looked up in the host activity, not in this fragment's layout,
			// because they belong to the activity's shared header bar.
			tv_modulename = (TextView) (getActivity())
					.findViewById(R.id.tv_modulename);
			tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
			iv_searchicon = (TextView) (getActivity())
					.findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) (getActivity())
					.findViewById(R.id.iv_listview);
			iv_listview.setVisibility(View.GONE);
			tv_rate = (TextView) view.findViewById(R.id.tv_rate);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
			ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
			iv_searchicon.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			FragmentManager fm = getChildFragmentManager();
			// The map child is added only when the maps package is present; otherwise the user
			// gets a toast and the map container stays empty.
			if (isGoogleMapsInstalled()) {
				// Guards against adding a second map fragment if the view is created again while
				// this instance keeps its field.
				if (fragment == null) {
					GoogleMapOptions options = new GoogleMapOptions();
					options.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(options);
					// Added through the child fragment manager into R.id.map, so the map's
					// lifecycle follows this fragment.
					fm.beginTransaction().add(R.id.map, fragment).commit();

				}

			} else {
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}
			try {
				tv_modulename.setText(DBNew.getLabelText(
						getString(R.string.Electric_Vehicle_ChargingStation_label),
						languageCode));
				Bundle arguments = getArguments();
				if (arguments != null) {
					if (arguments.containsKey("position")) {
						Position = arguments.getInt("position");

						tv_stationname.setText(ChargingStationArray.get(Position).getLocationName());
						tv_address1.setText(ChargingStationArray.get(Position).getAddress1() + " "
								+ ChargingStationArray.get(Position).getAddress2());
						// The label is followed by a space, then the rate and unit joined
						// directly; for example, rate 0.25 and unit kWh become "label 0.25kWh".
						tv_rate.setText(DBNew.getLabelText(
								getString(R.string.Electric_Vehicle_ChargingStation_Rate),
								languageCode) + " "
								+ ChargingStationArray.get(Position).getRate()
								+ ChargingStationArray.get(Position).getUOM());
						// Distance is shown as given with " Miles" appended; for example, 3.2
						// becomes "label 3.2 Miles".
						tv_distance
								.setText(DBNew.getLabelText(
										getString(R.string.Electric_Vehicle_ChargingStation_Distance),
										languageCode) + " "
										+ ChargingStationArray.get(Position)
												.getDistance() + " Miles");
					}
				}
			} catch (Exception e) {
			}
			ll_direction.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// A new tracker is made on each click so the start point is a current fix
						// rather than one cached when the view was built.
						gps = new GPSTracker(getActivity());

						if (gps.canGetLocation()) {
							src_lat = gps.getLatitude(); // getting
															// latitude
							src_long = gps.getLongitude(); // getting
															// longitude
							double daddr_latitude = 0, daddr_longitude = 0;

							// Each coordinate is checked on its own, so an empty latitude with a
							// set longitude gives a destination such as 0,-94.9.
							if (!ChargingStationArray.get(Position).getLatitude().equalsIgnoreCase("")) {
								daddr_latitude = Double.parseDouble(ChargingStationArray.get(Position).getLatitude());
							}

							if (!ChargingStationArray.get(Position).getLongitude().equalsIgnoreCase("")) {
								daddr_longitude = Double.parseDouble(ChargingStationArray.get(Position).getLongitude());
							}

							try {
								// The URL takes the form
								// saddr=src_lat,src_long&daddr=dest_lat,dest_long; for example,
								// 39.31,-94.92 to 39.28,-94.90.
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ daddr_latitude + "," + daddr_longitude));
								// Naming the maps activity explicitly sends the intent to the maps
								// app instead of showing an app chooser.
								intent.setClassName(
										"com.google.android.apps.maps",
										"com.google.android.maps.MapsActivity");
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
								// If the explicit launch throws, for instance because that
								// activity cannot be found, the same URL is sent without a target
								// class so any handler can open it.
								Intent intent = new Intent(
										android.content.Intent.ACTION_VIEW,
										Uri.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ daddr_latitude + "," + daddr_longitude));
								startActivity(intent);
							}
						} else {
							// When no location is available, no intent is sent; the tracker's
							// settings alert is shown instead.
							gps.showSettingsAlert();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
			ll_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("http://www.utility-portal.example/"));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			globalvariables.findAlltexts((ViewGroup) view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public boolean isGoogleMapsInstalled() {
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// which is how false is returned.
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
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (googleMap == null) {

				// The callback runs asynchronously once the map is ready, which may be after
				// onResume returns.
				fragment.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap mGoogleMap) {
						googleMap = mGoogleMap;
						// This needs the location permission at runtime; without it the exception
						// is logged here and the map is shown without the location layer.
						try {
							googleMap.setMyLocationEnabled(true);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						// The built-in button that moves to the user's location is hidden, so the
						// camera stays on the station that initView selects.
						googleMap.getUiSettings().setMyLocationButtonEnabled(
								false);

						// Uses the field Position, which onCreateView sets before the fragment is
						// resumed.
						initView(Position);

					}
				});

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Needs googleMap to be non-null, so it is called only from the map-ready callback. Any
	 * failure, such as an index outside the list, is caught and printed, and the map is left
	 * unchanged.
	 */
	public void initView(int Position) {
		try {

			double daddr_latitude = 0, daddr_longitude = 0;
			// Both coordinates must be non-empty for either to be parsed; otherwise the camera and
			// marker use 0,0.
			if (!ChargingStationArray.get(Position).getLatitude()
					.equalsIgnoreCase("")
					&& !ChargingStationArray.get(Position).getLongitude()
							.equalsIgnoreCase("")) {
				daddr_latitude = Double.parseDouble(ChargingStationArray
						.get(Position).getLatitude());
				System.out.println("LAT" + daddr_latitude);
				daddr_longitude = Double.parseDouble(ChargingStationArray
						.get(Position).getLongitude());
				System.out.println("Long" + daddr_longitude);
			}

			// Zoom level 15 is a street-level view around the station.
			googleMap
					.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(daddr_latitude, daddr_longitude), 15));

			marker = googleMap.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.pev_green))
					.position(
							new LatLng(daddr_latitude, daddr_longitude)));
			HashMap<String, String> value = new HashMap<String, String>();

			value.put("LocationName", ChargingStationArray.get(Position).getLocationName());

			value.put("address",
					ChargingStationArray.get(Position).getAddress1() + ", "
							+ ChargingStationArray.get(Position).getAddress2());
			value.put("Rate", ChargingStationArray.get(Position).getRate()+ ChargingStationArray.get(Position).getUOM());
			value.put("Distance", ChargingStationArray.get(Position)
					.getDistance() + " Miles");

			System.out.println(Position + "th address"
					+ ChargingStationArray.get(Position).getAddress1());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
