/*
 * Shows the details of one payment location picked by index from a list held on the application
 * object: its name, address, phone, opening days and hours, a map pinned at its coordinates, and
 * buttons to dial, get directions or open its website. onCreateView reads the "position" argument,
 * fills the text views from that entry, hides controls in the host activity, and adds a map
 * fragment when the maps app is installed. onResume then asks that fragment for the map, and the
 * ready callback stores it and calls initView to centre and pin the location. The directions
 * button asks for location permission when neither location permission is held; when the
 * permission flow reports allow, _allow runs the same getDirection path.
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

/**
 * Implements RuntimeSecurityComplete so the location permission request started from the
 * directions button can report back through _allow, _deny or _cancel.
 */
public class Prelogin_ContactUs_Payment_ListDetails extends Fragment implements
		RuntimeSecurityComplete {
	TextView tv_address1, tv_contactno, tv_timings, tv_websiteText,
			iv_searchicon, iv_listview, tv_detail_header, tv_modulename,
			tv_editmode;
	/**
	 * Website of the selected entry; it stays empty when no "position" argument arrives, and an
	 * empty value greys out and disables the website row.
	 */
	private String url = "";
	public LinearLayout ll_call, ll_direction, ll_website;
	TextView iv_website;
	/**
	 * Index into PaymentLocationArray shared by the text setup, initView, the click handlers,
	 * callPhone and getDirection; defaults to 0.
	 */
	int Position = 0;
	Context applicationContext;
	DBHelper DBNew = null;
	double src_lat = 0.0, src_long = 0.0;
	GlobalAccess globalvariables;
	String FootprintDetail;
	ClearableEditText et_search_footprint;
	static Handler handler;
	static ProgressDialog dialog;
	RelativeLayout rel_zoomview;
	int imageposition = 0;
	PopupWindow popupWindow;
	Drawable retailred, Dinningred, entertainred, shopred, pevred,
			currentlocationticon = null;
	Drawable retailgreen, Dinninggreen, entertaingreen, shopgreen, pevgreen;
	Drawable retailyellow, Dinningyellow, entertainyellow, shopyellow,
			pevyellow;
	private SupportMapFragment fragment;
	/**
	 * Null until onMapReady runs; onResume uses that to decide whether to request the map, and
	 * _allow checks it before touching the map.
	 */
	private GoogleMap googleMap;
	/**
	 * updateContent returns at once while this is null.
	 */
	private View calloutContent;
	Marker marker;
	/**
	 * Replaced in onCreateView by the list held on the application object, so Position must be a
	 * valid index into that list.
	 */
	ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();
	String languageCode;

	SharedprefStorage sharedpref;
	private View view;
	double currentlat = 0.0, currentlong = 0.0;
	GPSTracker gps;

	/**
	 * The try catches only Resources.NotFoundException, so any other failure here, such as a null
	 * activity, propagates out of onCreate.
	 */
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

			// Bounds are set to the image's own size so the drawable can be drawn without further
			// sizing.
			pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
			pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(),
					pevgreen.getIntrinsicHeight());
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(
				R.layout.prelogin_contactus_payment_listdetails, container,
				false);
		try {
			PaymentLocationArray = globalvariables.preloginarraypaylocation;
			tv_detail_header = (TextView) rootView
					.findViewById(R.id.tv_detail_header);
			tv_address1 = (TextView) rootView.findViewById(R.id.tv_address1);
			tv_contactno = (TextView) rootView.findViewById(R.id.tv_contactno);
			tv_timings = (TextView) rootView.findViewById(R.id.tv_timings);
			// These views are looked up in the host activity's layout rather than in rootView, so
			// they must exist there; they are hidden while this screen is shown.
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_websiteText = (TextView) rootView
					.findViewById(R.id.tv_websiteText);
			tv_editmode.setVisibility(View.GONE);
			ll_call = (LinearLayout) rootView.findViewById(R.id.ll_call);
			ll_direction = (LinearLayout) rootView
					.findViewById(R.id.ll_direction);
			ll_website = (LinearLayout) rootView.findViewById(R.id.ll_website);

			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
			iv_website = (TextView) rootView.findViewById(R.id.iv_website);
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.GONE);
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			// Screen title comes from the localized label table, keyed by label name and the
			// stored language code.
			tv_modulename.setText(DBNew.getLabelText(
					"ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
			// Child fragment manager, so the map fragment lives inside this fragment rather than
			// in the activity.
			FragmentManager fm = getChildFragmentManager();

			try {
				// When the maps app is missing no map fragment is added and a toast appears;
				// fragment then stays null, and the getMapAsync call in onResume fails inside its
				// own try and is only logged.
				if(isGoogleMapsInstalled()) {

					// The fragment field lives as long as this instance, so a recreated view does
					// not add a second map fragment.
					if (fragment == null) {

						GoogleMapOptions googleMapOptions = new GoogleMapOptions()
								.zoomControlsEnabled(false);

						fragment = SupportMapFragment.newInstance(googleMapOptions);
						fm.beginTransaction().add(R.id.map, fragment).commit();
					}

				} else {

					Toast.makeText(getActivity(),"Please install google map",Toast.LENGTH_SHORT).show();
				}

			} catch(Exception e) {

				e.printStackTrace();
			}



			Bundle bundle = getArguments();
			if (bundle != null) {
				try {
					// Without a "position" key, Position stays 0, the text views keep their layout
					// text and url stays empty.
					if (bundle.containsKey("position")) {
						Position = bundle.getInt("position");
						System.out.println("Paylocation array:::"
								+ PaymentLocationArray.size());
						System.out.println("Paylocation array:::"
								+ PaymentLocationArray.get(Position)
								.getLocationName());
						url = PaymentLocationArray.get(Position)
								.getPaymentLocWebsite().toString();
						System.out.println("position :::"
								+ Integer.toString(Position));
						tv_detail_header.setText(PaymentLocationArray.get(
								Position).getLocationName());
						tv_address1.setText(PaymentLocationArray.get(Position)
								.getAddress1()
								+ " "
								+ PaymentLocationArray.get(Position)
								.getAddress2());
						tv_contactno.setText(PaymentLocationArray
								.get(Position).getContactNo());
						// Builds e.g. label "Open", days "Monday" to "Friday", times "9:00 AM" and
						// "5:00 PM" into "Open (Mon - Fri) 9:00 AM - 5:00 PM". A day name shorter
						// than three characters makes substring throw, which the catch below logs,
						// leaving the fields set before this line filled.
						tv_timings.setText(DBNew.getLabelText(
								"Ml_BillPayLocations_Lbl_Open", languageCode)
								+ " ("
								+ PaymentLocationArray.get(Position)
								.getPaymentFromDay().substring(0, 3)
								+ " - "
								+ PaymentLocationArray.get(Position)
								.getPaymentToDay().substring(0, 3)
								+ ") "
								+ PaymentLocationArray.get(Position)
								.getPayTimeFrom()
								+ " - "
								+ PaymentLocationArray.get(Position)
								.getPayTimeTo());
					}

				} catch (Exception e) {
					// Any failure here, including an index past the end of the list, is only
					// logged; the screen still appears.
					e.printStackTrace();
				}
			}

			// equalsIgnoreCase(null) always returns false, so only an empty url takes this branch.
			if (url.toString().equalsIgnoreCase(null)
					|| url.toString().equalsIgnoreCase("")) {
				try {
					// Greys and disables the website row; its click handler then does not fire.
					ll_website.setBackgroundResource(R.color.gray_holo_light);
					ll_website.setEnabled(false);
					tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
					iv_website.setTextColor(getResources().getColor(R.color.gray_holo_dark));
					// The circle behind the website icon is recoloured grey to match the disabled
					// row.
					GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
					gd.setColor(getResources().getColor(R.color.gray_holo_light));
					iv_website.setBackgroundDrawable(gd);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

			GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
			int color = getResources().getColor(R.color.fontawesome_image_bgcolor);
			gradientDrawable.setColor(color);

			ll_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						TelephonyManager telMgr = (TelephonyManager) getActivity()
								.getSystemService(Context.TELEPHONY_SERVICE);
						// Only a ready SIM dials; any other state, such as absent, locked or
						// unknown, shows a dialog that includes the contact number so the user can
						// still read it.
						int simState = telMgr.getSimState();
						switch (simState) {

							case TelephonyManager.SIM_STATE_READY:

								// callPhone uses ACTION_DIAL, which opens the dialer with the
								// number filled in and needs no call permission.
								callPhone();
								break;
							default:
								try {
									AlertDialog.Builder alertbox = new AlertDialog.Builder(
											getActivity());
									alertbox.setTitle(DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode));
									alertbox.setMessage(
											DBNew.getLabelText(
													getString(R.string.ConnectMe_DeviveNotSupport),languageCode)
													+ PaymentLocationArray
													.get(Position)
													.getContactNo().toString())
											.setCancelable(true)
											.setPositiveButton(
													DBNew.getLabelText(
															getString(R.string.Common_OK),
															languageCode),
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int arg1) {

															dialog.dismiss();
														}
													});
									AlertDialog alert = alertbox.create();
									alert.setCancelable(true);
									alert.setCanceledOnTouchOutside(true);
									alert.show();

								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			ll_direction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The permission request runs only when neither fine nor coarse location is
					// granted; holding either one goes straight to getDirection.
					if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

						// Passes this fragment as the callback, so a grant arrives in _allow;
						// googleMap may still be null at this point.
						Constant.enableLocationPermission(getActivity(), Prelogin_ContactUs_Payment_ListDetails.this,googleMap);
					} else {
						getDirection();
					}


				}
			});
			ll_website.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Reads the website again from the entry at Position rather than using the
						// url field; both come from the same entry.
						String url = PaymentLocationArray.get(Position)
								.getPaymentLocWebsite().toString();
						if (url.toString().equalsIgnoreCase(null)
								|| url.toString().equalsIgnoreCase("")) {

							// Built with setCancelable(false), so only the OK button closes this
							// dialog.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									getActivity());

							alertDialog
									.setTitle(DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode));

							alertDialog
									.setMessage(
											DBNew.getLabelText(
													"ML_Msg_WebsiteNotAvailable",
													languageCode))
									.setCancelable(false)

									.setPositiveButton(
											DBNew.getLabelText(getString(R.string.Common_OK),
													languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											});

							AlertDialog alert = alertDialog.create();
							alert.show();

						} else {
							try {
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								// When no installed app can open the link, startActivity throws
								// ActivityNotFoundException and a localized toast is shown
								// instead.
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							} catch (ActivityNotFoundException ex) {
								Toast.makeText(getActivity(),DBNew.getLabelText("ML_Msg_NoBrowser",languageCode),Toast.LENGTH_SHORT).show();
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
	 * Asks the package manager for the maps app's package; NameNotFoundException means it is
	 * absent and yields false.
	 */
	public boolean isGoogleMapsInstalled()
	{
		try
		{
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs once the map is ready: stores it, turns off the map toolbar and my-location button,
	 * then centres and pins the current entry.
	 */
	OnMapReadyCallback onMapReadyCallback = new OnMapReadyCallback() {
		@Override
		public void onMapReady(GoogleMap map) {
			googleMap = map;
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);

			initView(Position);

		}
	};

	/**
	 * Requests the map only while googleMap is null, so once the callback has stored it, later
	 * resumes do not request it again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {

			if (googleMap == null) {
				fragment.getMapAsync(onMapReadyCallback);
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
	 * When both coordinate strings are non-empty they are parsed and the camera centres on them at
	 * zoom 15; otherwise it centres on 0,0. The marker uses the same values, so an entry with a
	 * missing coordinate is pinned at 0,0, while a coordinate that fails to parse is caught below
	 * and no marker is added.
	 */
	public void initView(int pos) {
		try {
			double latitude = 0, longitude = 0;

			if (!PaymentLocationArray.get(pos).getPaymentLatitude()
					.equalsIgnoreCase("")
					&& !PaymentLocationArray.get(pos).getPaymentLongitude()
					.equalsIgnoreCase("")) {
				latitude = Double.parseDouble(PaymentLocationArray.get(pos)
						.getPaymentLatitude());
				System.out.println("LAT" + latitude);
				longitude = Double.parseDouble(PaymentLocationArray.get(pos)
						.getPaymentLongitude());
				System.out.println("Long" + longitude);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),15));
			} else {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),15));
			}

			// The marker is kept in a field; its icon is the same pin resource whose drawable
			// onCreate loads.
			marker = googleMap.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
							.position(new LatLng(latitude, longitude))
			);

			HashMap<String, String> hs = new HashMap<>();
			hs.put("type", PaymentLocationArray.get(pos).getLocationName());
			hs.put("address", PaymentLocationArray.get(pos).getAddress1() + ", "
					+ PaymentLocationArray.get(pos).getAddress2());
			hs.put(
					"time",
					PaymentLocationArray.get(pos).getPaymentFromDay() + ", "
							+ PaymentLocationArray.get(pos).getPaymentToDay());
			hs.put("lat", PaymentLocationArray.get(pos).getPaymentLatitude());
			hs.put("long", PaymentLocationArray.get(pos).getPaymentLongitude());

			System.out.println(pos + "th address"
					+ PaymentLocationArray.get(pos).getAddress1());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the callout's title and puts the same address in both address lines; the direction
	 * button opens a route from the first list entry's coordinates to the given destination.
	 */
	public void updateContent(String title, String address, String c_mtrno,
							  final double destlatitude, final double destlongitude) {
		try {
			if (calloutContent == null) {
				return;
			}
			final TextView title_e = (TextView) calloutContent
					.findViewById(R.id.tv_title);
			final TextView address1 = (TextView) calloutContent
					.findViewById(R.id.tv_address1);
			final TextView address2 = (TextView) calloutContent
					.findViewById(R.id.tv_address2);
			Button buttonclose = (Button) calloutContent
					.findViewById(R.id.buttonclose);
			final Button btn_getDirection = (Button) calloutContent
					.findViewById(R.id.btn_getDirection);
			title_e.setText("" + title);
			address1.setText("" + address);
			address2.setText("" + address);
			buttonclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});

			btn_getDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The start point is read from the first list entry, whatever Position holds,
					// and is parsed before the try below.
					double latitude = Double
							.parseDouble(PaymentLocationArray.get(0)
									.getPaymentLatitude());
					double longitude = Double
							.parseDouble(PaymentLocationArray.get(0)
									.getPaymentLongitude());
					try {

						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?"
										+ "saddr=" + latitude + ","
										+ longitude + "&daddr="
										+ destlatitude + ","
										+ destlongitude));
						// Naming the maps app's activity sends the route straight to that app; if
						// that fails, the catch retries with a plain ACTION_VIEW of the same URL.
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?"
										+ "saddr=" + latitude + ","
										+ longitude + "&daddr="
										+ destlatitude + ","
										+ destlongitude));
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Called after the location permission is granted: shows the my-location layer if the map is
	 * ready, then starts directions.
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
	 * The tel: URI is built from the contact number of the entry at Position.
	 */
	private void callPhone() {
		String number = "tel:"
				+ PaymentLocationArray.get(Position).getContactNo().toString();

		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse(number));
		startActivity(callIntent);
	}

	/**
	 * Builds a fresh GPSTracker on each call and uses its position as the route start. A
	 * destination coordinate that is an empty string stays 0.0. For example, current 47.6, -122.3
	 * and destination "47.5", "-120.6" give the URL maps?saddr=47.6,-122.3&daddr=47.5,-120.6.
	 */
	private void getDirection() {
		try {
			gps = new GPSTracker(getActivity());
			// check if GPS enabled
			if (gps.canGetLocation()) {
				double currentlatitude = gps.getLatitude();
				double currentlongitude = gps.getLongitude();
				double destlatitude = 0.0;
				double destlongitude = 0.0;
				if (!PaymentLocationArray.get(Position).getPaymentLatitude()
						.equalsIgnoreCase(""))
					destlatitude = Double.parseDouble(PaymentLocationArray
							.get(Position).getPaymentLatitude());
				if (!PaymentLocationArray.get(Position).getPaymentLongitude()
						.equalsIgnoreCase(""))
					destlongitude = Double.parseDouble(PaymentLocationArray
							.get(Position).getPaymentLongitude());
				try {
					Intent intent = new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?"
									+ "saddr=" + currentlatitude + ","
									+ currentlongitude + "&daddr="
									+ destlatitude + "," + destlongitude));
					// Targets the maps app's activity directly; if that start fails, the catch
					// opens the same URL with whatever app handles it.
					intent.setClassName("com.google.android.apps.maps",
							"com.google.android.maps.MapsActivity");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// Fallback without a class name; an exception thrown here is not of the type
					// the outer catch handles.
					startActivity(new Intent(
							android.content.Intent.ACTION_VIEW,
							Uri.parse("http://maps.google.com/maps?"
									+ "saddr=" + currentlatitude + ","
									+ currentlongitude + "&daddr="
									+ destlatitude + "," + destlongitude)));
				}
			} else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
			}
		} catch (NumberFormatException e) {
			// A coordinate string that is not a number lands here; no route is opened and the
			// failure is only logged.
			e.printStackTrace();
		}

	}

	/**
	 * A denied permission does nothing, so no route is opened.
	 */
	@Override
	public void _deny(PermissionBO permissionBO) {

	}

	/**
	 * A cancelled permission request is ignored just like a denial.
	 */
	@Override
	public void _cancel(PermissionBO permissionBO) {

	}
}
