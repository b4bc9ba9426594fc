/*
 * Shows one footprint location in detail: the entry picked by the "position" argument from the
 * application-wide footprint list fills the name, address, rating and distance labels, and a child
 * map fragment shows that entry as a category marker. onCreateView builds the screen, adds the map
 * fragment and binds the tap handlers. onResume then asks for the map asynchronously, and once it
 * is ready initView centres the camera and places the marker. The Position field is set in
 * onCreateView and read later by the map callback and by the call and direction handlers.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.solsavo.scm_leavenworth.dataset.Footprintdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GPSTracker;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class Footprint_listdetail_googlemap_Fragment extends Fragment {

	/**
	 * Child map fragment, created only when the maps app is installed; onResume calls getMapAsync
	 * on it, so when it stays null that call falls into onResume's catch and no map appears.
	 */
	private SupportMapFragment fragment;
	/**
	 * Set only in onMapReady; once it is non-null, onResume no longer requests the map.
	 */
	private GoogleMap googleMap;

	/**
	 * updateContent does nothing while this is null.
	 */
	private View calloutContent;
	private int m_calloutStyle;
	private boolean m_isMapLoaded;
	/**
	 * Index into Footprint_Array; it defaults to 0, so without a "position" argument the labels
	 * keep their layout text but the map still shows entry 0.
	 */
	int Position = 0;
	FrameLayout mapView;
	DBHelper DBNew = null;

	double src_lat = 0.00;
	double src_long = 0.00;

	View view;
	RelativeLayout ll_call, ll_direction;
	LinearLayout li_website;
	String FootprintDetail;

	static ProgressDialog dialog;
	static Handler handler;
	Context applicationContext;
	SharedprefStorage sharedpref;

	TextView tv_name, tv_address1, tv_address2, tv_rate, tv_distance;
	RatingBar rb_rate;

	int imageposition = 0;

	/**
	 * Holds the same list reference as globalvariables.arrayfootprints and is reassigned from it
	 * in onCreateView and onResume.
	 */
	ArrayList<Footprintdataset> Footprint_Array = new ArrayList<Footprintdataset>();
	double currentlat = 0.0, currentlong = 0.0;
	GPSTracker gps;
	GlobalAccess globalvariables;
	PopupWindow popupWindow;
	String languageCode;
	Marker marker;
	RelativeLayout rel_zoomview;

	TextView iv_searchicon, iv_listview;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is static, so each new instance replaces the one shared by all instances.
		handler = new Handler();
		
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.footprint_listdetail_googlemap,
				container, false);
		// If this block fails, globalvariables stays null and the next block throws on its first
		// line, so the whole setup is skipped but the bare view is still returned.
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();

			this.sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = SharedprefStorage
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			Footprint_Array = globalvariables.arrayfootprints;

			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
			tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
			tv_rate = (TextView) view.findViewById(R.id.tv_rate);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);

			ll_call = (RelativeLayout) view.findViewById(R.id.ll_call);
			ll_direction = (RelativeLayout) view
					.findViewById(R.id.ll_direction);
			li_website = (LinearLayout) view.findViewById(R.id.li_website);
			// The website row is hidden, so the listener bound to it further down cannot be
			// reached while it stays gone.
			li_website.setVisibility(View.GONE);

			mapView = (FrameLayout) view.findViewById(R.id.map);
			rb_rate = (RatingBar) view.findViewById(R.id.rb_rate);

			// These two views are looked up in the host activity, not in this layout; if the
			// activity lacks them the outer catch skips all the remaining setup.
			iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.GONE);
			
			Constant.keyboardhide(getActivity());

			FragmentManager fm = getChildFragmentManager();
			try {
				if (isGoogleMapsInstalled()) {
					// The field outlives the view, so this guard keeps a second map fragment from
					// being added when the view is rebuilt on the same instance.
					if (fragment == null) {
						GoogleMapOptions options = new GoogleMapOptions();
						options.zoomControlsEnabled(false);
						fragment = SupportMapFragment.newInstance(options);
						// The child fragment manager ties the map's lifecycle to this fragment;
						// commit runs asynchronously, so the map fragment is attached after this
						// method returns.
						fm.beginTransaction().add(R.id.map, (Fragment) fragment)
								.commit();

					}

				} else {
					Toast.makeText(getActivity(),
							"Please install google map", Toast.LENGTH_SHORT)
					.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				Bundle bundle = getArguments();
				if (bundle != null && bundle.containsKey("position")) {
					Position = bundle.getInt("position");

					// An out-of-range position throws here; the inner catch then skips only the
					// labels, and the listeners below are still bound.
					tv_name.setText(Footprint_Array.get(Position).getName());
					tv_address1.setText(Footprint_Array.get(Position)
							.getFpTitle().trim());
					tv_address2.setText(Footprint_Array.get(Position)
							.getFpSubTitle().trim());
					float rating;
					// The rating string is parsed once as a float. The bar keeps its layout star
					// count, growing only if the rating would not otherwise fit.
					rating = Float.parseFloat((Footprint_Array.get(Position)
							.getRating()));
					// Worked example: rating "4.5" on a five-star bar gives ceil 5 and max(5,5) =
					// 5 stars; "6.2" gives ceil 7, so the bar grows to 7. A non-numeric rating
					// throws, and the distance label is then left unset.
					rb_rate.setNumStars(Math.max(rb_rate.getNumStars(),
							(int) Math.ceil(rating)));
					rb_rate.setRating(rating);
					// Disabling the bar makes it display-only, so taps cannot change the shown
					// rating.
					rb_rate.setEnabled(false);

					// The text is the raw distance, a space, then the localized label fetched from
					// the database for the current language code.
					tv_distance.setText(""
							+ Footprint_Array.get(Position).getDistance()
							+ " "
							+ DBNew.getLabelText(
									getString(R.string.Footprint_MilesAway),
									languageCode));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			ll_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						TelephonyManager telephonyManager = ((TelephonyManager) getActivity()
								.getSystemService(Context.TELEPHONY_SERVICE));

						// ACTION_DIAL only opens the dialer with the number filled in and places
						// no call; devices reporting no phone type get a toast instead.
						if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {

							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:1-800-555-0100"));
							getActivity().startActivity(callIntent);
						} else {
							Toast.makeText(getActivity(),
									"Calling feature is not available for this device",
									Toast.LENGTH_SHORT).show();
						}

					

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			ll_direction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// A new tracker is created on each tap, so the source is the location read
						// at the moment of the tap.
						gps = new GPSTracker(getActivity());

						// check if GPS enabled
						if (gps.canGetLocation()) {

							double src_lat = gps.getLatitude();
							double src_long = gps.getLongitude();
							double dst_lat = 0.0, dst_long = 0.0;
							// A blank coordinate leaves the destination at 0.0: latitude "" with
							// longitude "-95.1" sends daddr=0.0,-95.1.
							if (!Footprint_Array.get(Position).getLatitude()
									.equalsIgnoreCase("")) {

								dst_lat = Double.parseDouble(Footprint_Array
										.get(Position).getLatitude());
							}
							if (!Footprint_Array.get(Position).getLongitude()
									.equalsIgnoreCase("")) {

								dst_long = Double.parseDouble(Footprint_Array
										.get(Position).getLongitude());
							}

							try {

								// The first attempt pins the intent to the maps app's activity; if
								// starting it throws, the catch sends the same URL without a class
								// name so any app that handles it can open it.
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://maps.google.com/maps?saddr="
												+ src_lat + "," + src_long
												+ "&daddr=" + dst_lat + ","
												+ dst_long));
								intent.setClassName("com.google.android.apps.maps",
										"com.google.android.maps.MapsActivity");
								startActivity(intent);

							} catch (Exception e) {
								e.printStackTrace();
								// if we have not google map
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://maps.google.com/maps?saddr="
												+ src_lat + "," + src_long
												+ "&daddr=" + dst_lat + ","
												+ dst_long));
								startActivity(intent);
							}
						} else {
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			li_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.utility-site.example/"));
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			
			// The whole inflated tree is passed here after every label above has been set.
			globalvariables.findAlltexts((ViewGroup)view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Looks up the maps app's package; it answers true when the package is found and false on
	 * NameNotFoundException.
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
	public void onResume() {
		super.onResume();
		
		// Re-reads the shared list so initView uses the list as it stands at resume time.
		Footprint_Array = globalvariables.arrayfootprints;

		try {
			// Only the first resume requests the map; later resumes neither request it again nor
			// call initView, so the marker is placed once per instance.
			if (googleMap == null) {
				// Try to obtain the map from the SupportMapFragment.
				fragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap googleMapParam) {

						googleMap = googleMapParam;

						// Enabling the my-location layer requires location permission at runtime.
						// Without it, the exception is logged here and the map is shown without
						// the location layer.
						try {
							googleMap.setMyLocationEnabled(true);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						// The location layer stays on, but its recenter button is hidden.
						googleMap.getUiSettings()
								.setMyLocationButtonEnabled(false);
						// Position was set in onCreateView, which runs before onResume, so the
						// marker matches the entry shown in the labels.
						initView(Position);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
  	}

	/**
	 * Centres the map on entry i and adds a marker whose icon depends on the entry's category.
	 * Both coordinates must be non-blank to be parsed; otherwise both stay 0.0 and the camera
	 * moves to 0,0. Any parse or index error is logged and the rest of the method is skipped.
	 */
	public void initView(int i) {

		try {

			double lat = 0.0, lng = 0.0;
			if (Footprint_Array.get(i).getLatitude().equalsIgnoreCase("")
					|| Footprint_Array.get(i).getLongitude()
							.equalsIgnoreCase("")) {

			} else {
				lat = Double.parseDouble(Footprint_Array.get(i).getLatitude());
				System.out.println("LAT" + lat);
				lng = Double
						.parseDouble(Footprint_Array.get(i).getLongitude());
				System.out.println("Long" + lng);
			}

			// Turns off the map toolbar overlay.
			googleMap.getUiSettings().setMapToolbarEnabled(false);

			// Zoom 15 is a street-level view centred on the entry.
			googleMap
					.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
							lat, lng), 15f));

			// Each branch compares the entry's type, ignoring case, against the database label for
			// one category in the current language, and the first match picks the icon. For
			// example, a type "dining" matches a label "Dining" and gets dining_green. A type that
			// matches no label adds no marker, and the marker field keeps its earlier value.
			if (Footprint_Array.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_Shopping),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.groceries_green))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_Charging),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pev_green))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_Retail),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.retail_green))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_Entertainment),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.entertainment_green))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_Dining),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.dining_green))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array
					.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_AppliancesDropOff),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.appliances_drop_off))
								.position(new LatLng(lat, lng)));
			} else if (Footprint_Array
					.get(i)
					.getLocationtype()
					.equalsIgnoreCase(
							DBNew.getLabelText(
									getString(R.string.Footprint_PaintDropOff),
									languageCode))) {
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.drop_off_location))
								.position(new LatLng(lat, lng)));
			}

			// Collects the entry's fields by key; Distance gets " Miles" appended, so "2.3"
			// becomes "2.3 Miles".
			HashMap<String, String> markerInfo = new HashMap<String, String>();
			markerInfo.put("LocationType",
					Footprint_Array.get(i).getLocationtype());
			markerInfo.put("Name", Footprint_Array.get(i).getLocationtype());
			markerInfo.put("address", Footprint_Array.get(i).getFpTitle()
					+ ", " + Footprint_Array.get(i).getFpSubTitle());
			markerInfo.put("Rating", Footprint_Array.get(i).getRating());
			markerInfo.put("Distance", Footprint_Array.get(i).getDistance()
					+ " Miles");

			System.out.println(i + "th address"
					+ Footprint_Array.get(i).getFpTitle());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the callout's name and address texts and binds its buttons; the direction button
	 * routes from entry 0 of the list to the given destination coordinates.
	 */
	public void updateContent(String locationtype, String name,
			String address1, String address2, String rating,
			double destlatitude, double destlongitude) {

		try {
			if (calloutContent == null) {
				return;
			}
			TextView textViewName = (TextView) calloutContent
					.findViewById(R.id.tv_name);
			TextView textViewAddress1 = (TextView) calloutContent
					.findViewById(R.id.tv_address1);
			TextView textViewAddress2 = (TextView) calloutContent
					.findViewById(R.id.tv_address2);
			TextView textViewRating = (TextView) calloutContent
					.findViewById(R.id.tv_rate);
			Button BtnClose = (Button) calloutContent
					.findViewById(R.id.buttonclose);
			Button BtnGetDirection = (Button) calloutContent
					.findViewById(R.id.btn_getDirection);

			// Appending "" turns a null argument into the text "null" rather than throwing.
			textViewName.setText(name + "");
			textViewAddress1.setText(address1 + "");
			textViewAddress2.setText(address2 + "");

			BtnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			BtnGetDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v4) {
					double src_lat = 0.00;
					double src_long = 0.00;
					// The source is the coordinates of entry 0 in the list, not a GPS fix, so a
					// blank value there makes parseDouble throw before the intent is built.
					src_lat = Double.parseDouble(Footprint_Array.get(0)
							.getLatitude());
					src_long = Double.parseDouble(Footprint_Array.get(0)
							.getLongitude());
					double dst_lat = destlatitude;
					double dst_long = destlongitude;

					try {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="
										+ src_lat + "," + src_long + "&daddr="
										+ dst_lat + "," + dst_long));

						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);

					} catch (Exception e1) {
						e1.printStackTrace();
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="
										+ src_lat + "," + src_long + "&daddr="
										+ dst_lat + "," + dst_long));
						startActivity(intent);

					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
