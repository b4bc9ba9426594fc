/*
 * Shows the payment locations held by the application object as pins on an embedded Google map,
 * and lets the user change the map type, jump to their own position and open directions to a pin.
 * onAttach binds the host activity as the listener. onCreate loads the application object,
 * preferences, database and language code. onCreateView wires the buttons and adds the map
 * fragment. onResume then asks that fragment for its map, and onMapReady stores it in googleMap
 * and calls initView, which draws the pins and fits the camera. googleMap, extraMarkerInfo and
 * current_map_type are shared by the click handlers, which read them whenever they fire.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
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

public class SideDrawer_PaylocationGoogleMap_Fragment extends Fragment implements OnMarkerClickListener, RuntimeSecurityComplete{

	/**
	 * The application object, cast in onCreate; onCreateView reads its payment location list and
	 * passes it the inflated view.
	 */
	GlobalAccess globalvariables;
	GPSTracker gps;
	String FootprintDetail;
	/**
	 * Null until onMapReady runs; the map-type buttons and _allow check for null before using it.
	 */
	private GoogleMap googleMap;
	Button iv_currentlocation, iv_refresh, iv_map_type;
	Context applicationContext;
	LinearLayout li_mapview, li_listview;
	private int m_calloutStyle;
	private View calloutContent;
	private boolean m_isMapLoaded;
	private SupportMapFragment fragment;
	public TextView iv_listview;
	ClearableEditText et_search_footprint;
	PopupWindow pwindo;
	View view;
	static Handler handler;
	static ProgressDialog dialog;
	/**
	 * Points at the same list object as globalvariables.arraypaylocation, so initView draws
	 * whatever that list holds when it runs.
	 */
	ArrayList<PayLocation_dataset> paylocationdata;
	Marker marker;
	/**
	 * Keyed by marker id; each value holds "type", "address", "time", "lat", "long" and
	 * "possition" as built in initView, and is read back on marker and info window clicks.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	/**
	 * Latest GPS fix, written just before a directions request and used as its start point.
	 */
	double src_lat = 0;
	double src_long = 0;
	String languageCode;
	int imageposition = 0;
	PopupWindow popupWindow;
	String tabskey = "";
	TextView iv_searchicon;
	TextView tv_listview, tv_mapview;
	String Listview = "", Mapview = "";
	Settings_paylocationfragment_Listener mCallback;
	RelativeLayout rel_zoomview;

	/**
	 * Holds one of "normal", "hybrid", "satellite" or "terrain"; each time the map-type popup
	 * opens it highlights the matching button.
	 */
	String current_map_type = "normal";

	/**
	 * Casts the host to the listener interface; a host that does not implement it fails attachment
	 * with a ClassCastException, so mCallback is set for the list-icon and marker clicks.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Settings_paylocationfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	// Container Activity must implement this interface
	public interface Settings_paylocationfragment_Listener {
		/**
		 * Called when the list icon is tapped; the other callback receives the parsed "possition"
		 * value of a tapped pin.
		 */
		public void onSettings_paylocation_listview_selected();
		public void onSettings_paymentlocation_listitem_selected(int Pos);
	}

	/**
	 * The framework re-creates fragments through this public no-argument constructor, so it must
	 * stay.
	 */
	public SideDrawer_PaylocationGoogleMap_Fragment() {
	}

	/**
	 * Any failure while loading the application object, preferences, database or language code is
	 * printed and swallowed, leaving those fields null for later use.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views are looked up first; the buttons are then wired, the map fragment is added, and the
	 * view is returned even if a Resources.NotFoundException cut the setup short.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_paylocation_googlemap,
				container, false);
		paylocationdata = globalvariables.arraypaylocation;
		try {
			li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
			li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
			iv_currentlocation = (Button) view.findViewById(R.id.iv_currentlocation);
			iv_refresh = (Button) view.findViewById(R.id.iv_refresh);
			iv_map_type = (Button) view.findViewById(R.id.iv_map_type);
			tv_listview = (TextView) view.findViewById(R.id.tv_listview);
			tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);
			// These two views belong to the activity layout, not this fragment, so the fragment
			// changes shared toolbar state.
			iv_searchicon = (TextView) getActivity().findViewById(
					R.id.iv_searchicon);
			iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			iv_searchicon.setVisibility(View.GONE);
			iv_listview.setVisibility(View.VISIBLE);
			iv_listview.setText(getResources().getString(
					R.string.scm_T_icon_dark));
			// Looks up a localized label pair for the language code from onCreate; a value such as
			// "List,Map" gives "List" to the list tab and "Map" to the map tab.
			tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",
					languageCode);
			// An empty value or one without a comma leaves the tab labels as the layout set them;
			// only the first two comma-separated parts are used.
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String Textviewkey[] = tabskey.split(",");
					Listview = Textviewkey[0];
					Mapview = Textviewkey[1];
					tv_listview.setText(Listview);
					tv_mapview.setText(Mapview);
				}
			}

			iv_listview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						mCallback.onSettings_paylocation_listview_selected() ;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Redraws the pins. Before onMapReady has set googleMap, initView's own catch also
			// dereferences the null map, so the exception leaves initView and is printed here.
			iv_refresh.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						initView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			iv_map_type.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        LayoutInflater inflater = getActivity()
                                .getLayoutInflater();
                        View popupView = inflater.inflate(
                                R.layout.map_type_popup, null);
                        // A new popup is built on each tap; the true flag makes it focusable, and
                        // it holds the four map-type buttons.
                        pwindo = new PopupWindow(popupView,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true);
						pwindo.setOutsideTouchable(true);
						pwindo.setBackgroundDrawable(new BitmapDrawable());
						// Consume touches that land outside the popup
						pwindo.setTouchInterceptor(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
									return true;
								}
								return false;
							}
						});
                        // The vertical offset comes from the maptypecalloutyposition dimension,
                        // converted through Constant.getPixels.
                        pwindo.showAsDropDown(iv_map_type, 0, (int)Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.maptypecalloutyposition)));

                        final Button btn_hybrid = (Button) popupView.findViewById(R.id.btn_hybrid);
                        final Button btn_satellite = (Button) popupView.findViewById(R.id.btn_satellite);
                        final Button btn_terrain = (Button) popupView.findViewById(R.id.btn_terrain);
                        final Button btn_normal = (Button) popupView.findViewById(R.id.btn_normal);

                        // Paints the button matching current_map_type in the theme colour with
                        // white text and the other three white with theme-coloured text; a value
                        // outside the four names leaves the layout colours.
                        if (current_map_type.equalsIgnoreCase("hybrid")) {
                            btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(Color.WHITE);
                            btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        } else if (current_map_type.equalsIgnoreCase("satellite")) {
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_satellite.setTextColor(Color.WHITE);
                            btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        } else if (current_map_type.equalsIgnoreCase("terrain")) {
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_normal.setBackgroundColor(Color.WHITE);
                            btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_terrain.setTextColor(Color.WHITE);
                            btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                        } else if (current_map_type.equalsIgnoreCase("normal")) {
                            btn_hybrid.setBackgroundColor(Color.WHITE);
                            btn_satellite.setBackgroundColor(Color.WHITE);
                            btn_terrain.setBackgroundColor(Color.WHITE);
                            btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                            btn_normal.setTextColor(Color.WHITE);
                        }

                        // Each of the four handlers repaints the buttons the same way, stores its
                        // type name in current_map_type, applies the matching map type if the map
                        // exists, and closes the popup.
                        btn_hybrid.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                try {
                                    btn_hybrid.setBackgroundColor(getResources()
                                            .getColor(
                                                    R.color.apptheme_primary_color));
                                    btn_satellite.setBackgroundColor(Color.WHITE);
                                    btn_terrain.setBackgroundColor(Color.WHITE);
                                    btn_normal.setBackgroundColor(Color.WHITE);
                                    btn_hybrid.setTextColor(Color.WHITE);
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

                                    // Stored even when the map is not ready, so the popup
                                    // highlights hybrid the next time it opens.
                                    current_map_type = "hybrid";

                                    if (googleMap != null)
                                    googleMap
                                            .setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                    pwindo.dismiss();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        btn_satellite.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                try {
                                    btn_hybrid.setBackgroundColor(Color.WHITE);
                                    btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_terrain.setBackgroundColor(Color.WHITE);
                                    btn_normal.setBackgroundColor(Color.WHITE);
                                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_satellite.setTextColor(Color.WHITE);
                                    btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    current_map_type = "satellite";
                                    if (googleMap != null)
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                    pwindo.dismiss();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        btn_terrain.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                try {
                                    btn_satellite.setBackgroundColor(Color.WHITE);
                                    btn_hybrid.setBackgroundColor(Color.WHITE);
                                    btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_normal.setBackgroundColor(Color.WHITE);
                                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_terrain.setTextColor(Color.WHITE);
                                    btn_normal.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    current_map_type = "terrain";
                                    if (googleMap != null)
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                    pwindo.dismiss();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        btn_normal.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                try {
                                    btn_hybrid.setBackgroundColor(Color.WHITE);
                                    btn_satellite.setBackgroundColor(Color.WHITE);
                                    btn_terrain.setBackgroundColor(Color.WHITE);
                                    btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                    btn_normal.setTextColor(Color.WHITE);

                                    current_map_type = "normal";

                                    if (googleMap != null)
                                    googleMap
                                            .setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                    pwindo.dismiss();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Resources.NotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            });

			// The child fragment manager nests the map inside this fragment; the null check keeps
			// a second SupportMapFragment from being added when the view is created again.
			FragmentManager fm = getChildFragmentManager();
			// Without the Maps app no map fragment is added, so fragment stays null and onResume's
			// getMapAsync call throws into its empty catch, leaving googleMap null.
			if (isGoogleMapsInstalled()) {
				if (fragment == null) {

					GoogleMapOptions mapOptions = new GoogleMapOptions()
							.zoomControlsEnabled(false);
					fragment = SupportMapFragment.newInstance(mapOptions);
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			} else {
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}

			// Location is needed before centering on the user. If neither fine nor coarse location
			// is granted, the request goes through Constant.enableLocationPermission with this
			// fragment as the callback, and the result arrives in _allow, _cancel or _deny.
			iv_currentlocation.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
							ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						Constant.enableLocationPermission(getActivity(), SideDrawer_PaylocationGoogleMap_Fragment.this, googleMap);
					}
					else {
						setCurrentLocation();
					}
				}
			});

			// Receives the whole inflated layout as a ViewGroup once the listeners are set.
			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
		return view;
	}

	/**
	 * The lookup throws NameNotFoundException when the package is absent, which is turned into
	 * false.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			return true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Requests the map only while googleMap is null, so resuming after the map is ready does not
	 * redraw the pins.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if (googleMap == null) {
				fragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap map) {
						googleMap = map;
						// The built-in location button is hidden because iv_currentlocation does
						// that job; marker taps are routed to onMarkerClick.
						googleMap.getUiSettings().setMyLocationButtonEnabled(false);
						googleMap.setOnMarkerClickListener(SideDrawer_PaylocationGoogleMap_Fragment.this);
						initView();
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
	 * Called from onMapReady and the refresh button, it needs googleMap to be set.
	 */
	public void initView() {
		try {
			for (int i = 0; i < paylocationdata.size(); i++) {
				if (paylocationdata.get(i).getLocationName()
						.equalsIgnoreCase("")) {
				}
			}
			// Collects every placed pin so the camera can be fitted to them once the map has
			// loaded.
			LatLngBounds.Builder builder = new LatLngBounds.Builder();

			// Removes the previous pins and any circle from setCurrentLocation, so a refresh does
			// not stack duplicates; extraMarkerInfo keeps its existing entries.
			googleMap.clear();
			for (int i = 0; i < paylocationdata.size(); i++) {
				// An entry with an empty latitude or longitude gets no marker, so it does not
				// widen the fitted view.
				double lati = 0.0;
				double longi = 0.0;
				if (!paylocationdata.get(i).getPaymentLatitude()
						.equalsIgnoreCase("")
						&& !paylocationdata.get(i).getPaymentLongitude()
								.equalsIgnoreCase("")) {
					// A non-empty value that is not a number throws NumberFormatException, which
					// stops the loop and goes to the catch below.
					lati = Double.parseDouble(paylocationdata.get(i)
							.getPaymentLatitude());
					System.out.println("LAT" + lati);
					longi = Double.parseDouble(paylocationdata.get(i)
							.getPaymentLongitude());
					System.out.println("Long" + longi);
				} else {
					continue;
				}

				// The new pin's id is the key under which its details are stored below.
				marker = googleMap
						.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.pev_result_pin))
								.position(new LatLng(lati, longi)));
				builder.include(marker.getPosition());
				// Raw HashMap whose values are Strings except "possition", which is whatever
				// getPostion returns.
				HashMap map = new HashMap();

				map.put("type", paylocationdata.get(i).getLocationName());
				map.put("address", paylocationdata.get(i).getAddress1() + ", "
						+ paylocationdata.get(i).getAddress2());
				// Day names are cut to their first three letters. For example, Monday, Friday,
				// 8:00 AM and 5:00 PM give "Open (Mon - Fri) 8:00 AM - 5:00 PM". A day name
				// shorter than three characters throws and goes to the catch.
				map.put("time", "Open (" + paylocationdata.get(i).getPaymentFromDay().substring(0,3)
						+ " - " + paylocationdata.get(i).getPaymentToDay().substring(0,3) + ")" +
						" " + paylocationdata.get(i).getPayTimeFrom()
						+ " - " + paylocationdata.get(i).getPayTimeTo());
				map.put("lat", paylocationdata.get(i).getPaymentLatitude());
				map.put("long", paylocationdata.get(i).getPaymentLongitude());
				map.put("possition", paylocationdata.get(i).getPostion());
				System.out.println(i + "th address"
						+ paylocationdata.get(i).getAddress1());

				// now update the HashMap of extra marker info
				extraMarkerInfo.put(marker.getId(), map);
			}
			// fit all markers into view once the map has loaded
			final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
					builder.build(), 30);
			// newLatLngBounds without a size needs the map to be laid out, so the move waits for
			// the map-loaded callback; the 30 is padding in pixels around the pins.
			googleMap
					.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
						@Override
						public void onMapLoaded() {
							googleMap.moveCamera(cu);
						}
					});
		} catch (Exception e) {
			// Reached on any failure, including build() on a builder with no points, which happens
			// when every entry lacks coordinates. The camera then goes to the Constant coordinates
			// at zoom 12, and pins added before the failure stay.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					Constant.Lattitude, Constant.Longitude), 12));
			e.printStackTrace();
		}
	}

	/**
	 * Pins without stored details are ignored. For a stored pin, the "possition" string is parsed,
	 * and a value such as "3" makes the host receive 3.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		HashMap map = extraMarkerInfo.get(marker.getId());
		if (map != null) {

			try {

				// A non-numeric "possition" is printed and the host is not called.
				mCallback.onSettings_paymentlocation_listitem_selected(Integer.parseInt((String) map.get("possition")));

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		// Returning false keeps the map's default marker behaviour, moving the camera to the pin
		// and opening its info window.
		return false;
	}

	/**
	 * Installs an info window adapter whose text comes from these arguments, so every pin's window
	 * shows the same type, address and time until this runs again; googleMap must already be set.
	 */
	public void updateContent(String type, String address,
			String time, double latitude, double longitude) {

		googleMap.getUiSettings().setMapToolbarEnabled(false);
		googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null here makes the map draw its default frame around the view from
				// getInfoContents.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {

				View view = null;
				try {
					view = getActivity().getLayoutInflater().inflate(
							R.layout.footprint_esri_pinpopup, null);

					TextView tvLocationName = (TextView) view
							.findViewById(R.id.tv_locationName);
					TextView tvAddress = (TextView) view
							.findViewById(R.id.tv_address);
					TextView tvRateDistance = (TextView) view
							.findViewById(R.id.tv_rate_distance);
					final Button btnGetDirection = (Button) view
							.findViewById(R.id.btn_getDirection);
					// The empty-string prefix turns each argument into text, so a null shows as
					// "null".
					tvLocationName.setText(""
							+ type);
					tvAddress.setText(""
							+ address);
					tvRateDistance.setText("" + time);
					// The click listener is replaced each time a window is drawn; it looks up the
					// tapped marker's own coordinates rather than the latitude and longitude
					// arguments.
					googleMap
							.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

								@Override
								public void onInfoWindowClick(Marker marker) {

									try {
										// Directions go to the payment location of the marker
										// whose window was tapped.
										HashMap info = extraMarkerInfo.get(marker.getId());
										// A marker without stored details gives a null map here,
										// and the resulting exception is not a
										// NumberFormatException, so it is not caught by this
										// handler.
										double targetlatitude = Double
												.parseDouble((String) info.get("lat"));
										double targetlongitude = Double
												.parseDouble((String) info.get("long"));

										// A fresh tracker on each tap; when it cannot give a
										// location, its settings alert is shown instead of
										// directions.
										gps = new GPSTracker(getActivity());

										if (gps.canGetLocation()) {

											src_lat = gps.getLatitude();
											src_long = gps.getLongitude();

											try {
												// The URL carries start and destination as
												// "lat,long" pairs, for example
												// saddr=1.5,2.5&daddr=3.5,4.5.
												Intent intent = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("http://maps.google.com/maps?saddr="
																+ src_lat
																+ ","
																+ src_long
																+ "&daddr="
																+ targetlatitude
																+ ","
																+ targetlongitude));
												// Pins the intent to the Maps app activity; if that
												// launch throws, the catch sends the same URL
												// without a class name so any handler for the link
												// can open it.
												intent.setClassName(
														"com.google.android.apps.maps",
														"com.google.android.maps.MapsActivity");
												startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
												Intent intent = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("http://maps.google.com/maps?saddr="
																+ src_lat
																+ ","
																+ src_long
																+ "&daddr="
																+ targetlatitude
																+ ","
																+ targetlongitude));
												startActivity(intent);
											}

										} else {

											// Can't get user's current
											// location
											gps.showSettingsAlert();
										}
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}

								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
				return view;
			}
		});

	}

	/**
	 * Requires googleMap to be set; otherwise the exception is printed and nothing changes.
	 */
	private void setCurrentLocation() {
		try {
			gps = new GPSTracker(getActivity());

			// check if GPS enabled
			if (gps.canGetLocation()) {

				Double latitude = gps.getLatitude();
				Double longitude = gps.getLongitude();
				// A fix of exactly 0,0 on both axes is treated as no location and leaves the map
				// unchanged.
				if (latitude != 0.0 || longitude != 0.0) {
					// Clears the payment pins too, so only the circle remains until initView runs
					// again.
					googleMap.clear();
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
					CircleOptions circleOptions = new CircleOptions();
					circleOptions.center(new LatLng(latitude, longitude));
					// Radius is in metres, giving a one-kilometre circle around the user at zoom
					// 12.
					circleOptions.radius(1000);
					circleOptions.strokeColor(Color.RED);
					// ARGB value with a 0x55 alpha, making the fill a see-through red inside the
					// solid red outline.
					circleOptions.fillColor(0x55ff0000);
					circleOptions.strokeWidth(2.0F);
					googleMap.addCircle(circleOptions);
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

	@Override
	public void _allow(PermissionBO response) {
		// Runs after the location permission is granted, so enabling the my-location layer here
		// follows the grant; googleMap is only set in onMapReady, so it is skipped until then.
		if (googleMap != null) {
			googleMap.setMyLocationEnabled(true);
		}
		setCurrentLocation();
	}

	/**
	 * Cancel and deny leave the map as it is, without centering on the user.
	 */
	@Override
	public void _cancel(PermissionBO response) {

	}

	@Override
	public void _deny(PermissionBO response) {

	}
}
