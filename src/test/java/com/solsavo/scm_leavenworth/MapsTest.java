/*
 * Robolectric tests that drive the logged-in map screens and check the markers, polygons, circles,
 * lists and detail views they show, plus the account data the server store keeps afterwards. Each
 * test builds one screen activity into the shared field screen, and every helper reads fragments
 * from that activity: shown looks them up by tag or class, counting only resumed and visible ones,
 * and map pulls the ready GoogleMap out of a fragment's child SupportMapFragment. A @Before step
 * registers the Maps package so screens that look for it find it; outageListWithoutTheMapsApp
 * removes it again. Data loads without blocking, so most lookups sit inside waitFor conditions,
 * and tests re-read a fragment by tag after each navigation instead of keeping old references.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Electricvehicle_Screen;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.activity.OutagesMap_Screen;
import com.solsavo.scm_leavenworth.fragments.Chargingstation_listdetail_googlemapFragment;
import com.solsavo.scm_leavenworth.fragments.Footprint_listdetail_googlemap_Fragment;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The map screens: footprint, electric vehicles and charging stations, outages. */
public class MapsTest extends AppTest {

	/**
	 * The activity the current test drives; every shown lookup reads its fragment manager, so a
	 * test must assign it before calling any helper.
	 */
	private FragmentActivity screen;
	/**
	 * Only the outage tests set this, because outageMapShowsEachOutageOnceAfterTheUserComesBack
	 * needs the controller to walk the activity through its lifecycle; screen holds the same
	 * activity.
	 */
	private ActivityController<OutagesMap_Screen> outages;

	/**
	 * Runs before each test, so every test starts with the Maps package present unless it removes
	 * it itself.
	 */
	@Before
	public void mapsAppInstalled() {
		// the phone has the Google Maps app, which the detail maps look for
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		// Registers the package with Robolectric's shadow package manager, so a lookup by this
		// package name on the app's package manager finds it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	/** The fragment with this tag if the user sees it, else null. */
	private Fragment shown(String tag) {
		// A tag lookup can return a fragment that sits on the back stack or is not yet resumed;
		// the checks below reject those, so a caller waiting for non-null waits for the fragment
		// actually on screen.
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	/** The visible fragment of this class, else null. */
	private <T extends Fragment> T shown(Class<T> c) {
		// Returns the first match in fragment-manager order, so with two visible fragments of the
		// same class the earlier one is returned.
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (c.isInstance(f) && f.isResumed() && f.isVisible()) return c.cast(f);
		return null;
	}

	/** The stand-in map inside a fragment, once it is ready. */
	static GoogleMap map(Fragment f) {
		// Null in gives null out, so callers can write map(shown(tag)) inside a waitFor while the
		// fragment is still missing.
		if (f == null) return null;
		// Only direct child fragments are searched, and a SupportMapFragment whose getMap() is
		// still null is skipped, so null means either no map or no ready map yet.
		for (Fragment c : f.getChildFragmentManager().getFragments())
			if (c instanceof SupportMapFragment && ((SupportMapFragment) c).getMap() != null) return ((SupportMapFragment) c).getMap();
		return null;
	}

	private static Marker markerAt(GoogleMap m, double lat) {
		// Matches on latitude alone within 1e-6 degrees, so two markers on one latitude give the
		// first in getMarkers order; a miss fails the test at once instead of returning null.
		for (Marker k : m.getMarkers()) if (Math.abs(k.getPosition().latitude - lat) < 1e-6) return k;
		throw new AssertionError("no marker at " + lat);
	}

	// ------------------------------------------------------------------ footprint

	/** Opens the footprint screen and waits for its map's markers. */
	private GoogleMap footprintMap() {
		login();
		// setup() takes the activity through create, start and resume, so the fragment
		// transactions run before the wait below.
		screen = Robolectric.buildActivity(Footprint_Screen.class).setup().get();
		// Waits for a ready map and at least one marker, since the map can be ready before the
		// places are added to it.
		waitFor(() -> map(shown("Footprint_googlemap_Fragment")) != null && !map(shown("Footprint_googlemap_Fragment")).getMarkers().isEmpty());
		return map(shown("Footprint_googlemap_Fragment"));
	}

	@Test
	public void footprintMarkerOpensThePlacesDetails() {
		GoogleMap m = footprintMap();
		// All six places are expected as markers before any filter or search narrows them.
		assertEquals(6, m.getMarkers().size());
		m.clickMarker(markerAt(m, 47.5958)); // Mountain View Cafe
		// Both the detail fragment and its own map must be ready before its fields and marker are
		// read.
		waitFor(() -> shown(Footprint_listdetail_googlemap_Fragment.class) != null
				&& map(shown(Footprint_listdetail_googlemap_Fragment.class)) != null);
		Fragment detail = shown(Footprint_listdetail_googlemap_Fragment.class);
		assertEquals("Mountain View Cafe", text(detail.getView(), R.id.tv_name));
		assertEquals("700 Hwy 2, Leavenworth, WA 98826", text(detail.getView(), R.id.tv_address2));
		// Only the suffix is checked; the number in front depends on the phone's position, which
		// this test does not set.
		assertTrue(text(detail.getView(), R.id.tv_distance).endsWith(" Miles Away"));
		RatingBar stars = (RatingBar) detail.getView().findViewById(R.id.rb_rate);
		assertEquals(4f, stars.getRating(), 0f); // 4 of 5 stars
		assertEquals(5, stars.getNumStars());
		// The detail map's first marker sits at the latitude of the tapped marker.
		assertEquals(47.5958, map(detail).getMarkers().get(0).getPosition().latitude, 1e-6);
		screen.onBackPressed();
		// Back must bring the map fragment into view again.
		waitFor(() -> shown("Footprint_googlemap_Fragment") != null);
	}

	@Test
	public void footprintFilterKeepsOnlyTheChosenType() {
		GoogleMap m = footprintMap();
		// The filter icon belongs to the map fragment's view, not to the activity.
		shown("Footprint_googlemap_Fragment").getView().findViewById(R.id.iv_filter).performClick();
		waitFor(() -> shown("Footprint_dropdown_details_Fragment") != null);
		ListView topics = (ListView) shown("Footprint_dropdown_details_Fragment").getView().findViewById(R.id.lv_footprint_dropdown_details);
		// Rows are counted as laid-out child views, so all six must be on screen before toggle and
		// topicIndex read them.
		waitFor(() -> topics.getChildCount() == 6); // All and the five types
		// "All" off and on selects every type, off again none; then appliance drop-offs only
		for (int i = 0; i < 3; i++) toggle(topics, 0);
		toggle(topics, topicIndex(topics, "Appliances Drop Off"));
		screen.findViewById(R.id.tv_editmode).performClick(); // Done
		// m is the GoogleMap fetched before filtering, so the map is redrawn in place rather than
		// replaced; two markers of the chosen type remain.
		waitFor(() -> shown("Footprint_googlemap_Fragment") != null && m.getMarkers().size() == 2);
	}

	/**
	 * Presses the switch in row i, then lets the main looper run for 100 ms so the next call reads
	 * redrawn rows.
	 */
	private static void toggle(ListView topics, int i) {
		((CompoundButton) topics.getChildAt(i).findViewById(R.id.sw_footprint)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list redraws its rows
	}

	/**
	 * Matches rows by their label text; only laid-out children are searched, so a row scrolled off
	 * screen is not found and the test fails with the missing name.
	 */
	private static int topicIndex(ListView topics, String name) {
		for (int i = 0; i < topics.getChildCount(); i++) if (text(topics.getChildAt(i), R.id.tv_footprint).equals(name)) return i;
		throw new AssertionError(name);
	}

	@Test
	public void footprintSearchOnMapAndInList() {
		GoogleMap m = footprintMap();
		View mapView = shown("Footprint_googlemap_Fragment").getView();
		screen.findViewById(R.id.iv_searchicon).performClick();
		// The search icon sits on the activity, while the search bar it reveals belongs to the map
		// fragment.
		assertEquals(View.VISIBLE, mapView.findViewById(R.id.ll_search).getVisibility());
		((SearchView) mapView.findViewById(R.id.sv_search_cityZip)).setQuery("nowhere", true);
		waitFor(() -> shownMessage().equals("No Charging Station Found"));
		// A query with no match shows a message and leaves all six markers in place.
		assertEquals(6, m.getMarkers().size());
		// Dismissed so the next search's outcome is not mixed up with this dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((SearchView) mapView.findViewById(R.id.sv_search_cityZip)).setQuery("98815", true); // Cashmere's zip code
		// The zip-code query narrows the same map object to a single marker.
		waitFor(() -> m.getMarkers().size() == 1);
		assertEquals(47.5224, m.getMarkers().get(0).getPosition().latitude, 1e-6);

		// the list shows every place again; its search narrows the rows
		screen.findViewById(R.id.iv_listview).performClick();
		// The list fragment has its own tag, distinct from the map fragment's.
		waitFor(() -> shown("Footprint_googlemap_Fragment1") != null);
		View list = shown("Footprint_googlemap_Fragment1").getView();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_footprint_dropdown_details);
		// The list starts with all six places, not with the map's single search result.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
		screen.findViewById(R.id.iv_searchicon).performClick();
		((SearchView) list.findViewById(R.id.sv_search_cityZip)).setQuery("front st", true);
		// The list search narrows the adapter to the two matching rows.
		waitFor(() -> rows.getAdapter().getItemCount() == 2);
		// with the search bar closed, refresh brings every place back
		screen.findViewById(R.id.iv_searchicon).performClick();
		list.findViewById(R.id.iv_refresh).performClick();
		// With the bar closed, refresh restores all six rows.
		waitFor(() -> rows.getAdapter().getItemCount() == 6);
		screen.findViewById(R.id.iv_searchicon).performClick();
		((SearchView) list.findViewById(R.id.sv_search_cityZip)).setQuery("front st", true);
		// The same search works again after a refresh.
		waitFor(() -> rows.getAdapter().getItemCount() == 2);
		// The view holder exists only after the RecyclerView has laid that row out, so the wait
		// must come before the click.
		waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
		rows.findViewHolderForAdapterPosition(1).itemView.performClick();
		waitFor(() -> shown(Footprint_listdetail_googlemap_Fragment.class) != null);
		String name = text(shown(Footprint_listdetail_googlemap_Fragment.class).getView(), R.id.tv_name);
		// Either of the two matches is accepted, since this test does not fix the order of the
		// rows.
		assertTrue(name, name.equals("Front Street Park Charger") || name.equals("Front Street Market"));
	}

	// ------------------------------------------------------------------ electric vehicles

	private void openEv() {
		login();
		screen = Robolectric.buildActivity(Electricvehicle_Screen.class).setup().get();
		// The list fragment with the vehicle and charging cards is the screen's first view.
		waitFor(() -> shown("ElectricVehicle_list_Fragment") != null);
	}

	/** Taps the vehicle card and waits for the first car's details. */
	private View vehicle(String car) {
		shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_electric_vehicle).performClick();
		waitFor(() -> shown("ElectricVehicle_Fragment") != null && text(shown("ElectricVehicle_Fragment").getView(), R.id.tv_carname).equals(car));
		return shown("ElectricVehicle_Fragment").getView();
	}

	/**
	 * Reads the Cars array of the account from seedAccount(); the tests read it after saves to see
	 * what the app sent, and evAddedCarCanBeChosen writes into it before opening the screen.
	 */
	private JSONArray cars() throws Exception {
		return seedAccount().getJSONArray("Cars");
	}

	@Test
	public void evCarSettingsAreSaved() throws Exception {
		openEv();
		View car = vehicle("Chevrolet Bolt EV");
		assertEquals("$18.40", text(car, R.id.tv_currentmonthcost_detail));
		assertEquals("70\u00B0F", text(car, R.id.tv_setinteriortemp_detail));
		car.findViewById(R.id.ll_set_interior_temperature).performClick();
		AlertDialog temp = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker np = (NumberPicker) temp.findViewById(R.id.numberpicker);
		np.setValue(64); // the user scrolls to 64
		// setValue does not notify the picker's listener, so the test calls the registered
		// OnValueChangeListener itself, old value 52 and new value 64, as a scroll would.
		shadowOf(np).getOnValueChangeListener().onValueChange(np, 52, 64);
		// The positive button commits the picked value to the detail field.
		temp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(car, R.id.tv_setinteriortemp_detail).equals("64\u00B0F"));
		car.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> shownMessage().equals("Your vehicle settings have been saved."));
		// The stored account keeps the temperature as a string, here "64".
		assertEquals("64", cars().getJSONObject(0).getString("InteriorTemprature"));
		assertEquals("OFF", text(car, R.id.sw_chargestatus));
		assertEquals("False", cars().getJSONObject(0).getString("ChargeOn")); // the car shown OFF stays off
		ok();

		// a temperature scrolled to and then cancelled is neither shown nor saved
		car.findViewById(R.id.ll_set_interior_temperature).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker np2 = (NumberPicker) again.findViewById(R.id.numberpicker);
		np2.setValue(58);
		// Same manual listener call as above, now with 58, before the dialog is cancelled.
		shadowOf(np2).getOnValueChangeListener().onValueChange(np2, 52, 58);
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("64\u00B0F", text(car, R.id.tv_setinteriortemp_detail));
		car.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> shownMessage().equals("Your vehicle settings have been saved."));
		// The stored value is still 64 after the second save.
		assertEquals("64", cars().getJSONObject(0).getString("InteriorTemprature"));
	}

	@Test
	public void evAddedCarCanBeChosen() throws Exception {
		// Set before the screen loads, so the app reads the first car as charging when it opens.
		cars().getJSONObject(0).put("ChargeOn", "True");
		openEv();
		vehicle("Chevrolet Bolt EV");
		// The plus button opens the list of car models that can be added.
		screen.findViewById(R.id.btn_Plus).performClick();
		waitFor(() -> shown("ElectricVehicle_Save_Cars_Fragment") != null);
		ListView models = (ListView) shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.lv_common);
		waitFor(() -> models.getAdapter() != null && models.getAdapter().getCount() == 5);
		assertTrue(models.isItemChecked(1)); // the Bolt the account has
		// Clicks position 3 with no row view; the car it adds is checked below by its CarID.
		models.performItemClick(null, 3, 3); // Ford Mustang Mach-E
		shown("ElectricVehicle_Save_Cars_Fragment").getView().findViewById(R.id.bt_save).performClick();
		waitFor(() -> shownMessage().equals("Your cars have been saved."));
		// The account now holds two cars, the new one appended at index 1.
		assertEquals(2, cars().length());
		assertEquals("4", cars().getJSONObject(1).getString("CarID"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// back on the car screen, the car name opens the account's cars
		View car = vehicle2();
		// The car name row opens the account's car list.
		car.findViewById(R.id.ll_carlayout).performClick();
		waitFor(() -> shown("Electricvehical_Carlist_Fragment") != null);
		ListView mine = (ListView) shown("Electricvehical_Carlist_Fragment").getView().findViewById(R.id.lv_common);
		// Both the Bolt and the added car are listed.
		assertEquals(2, mine.getAdapter().getCount());
		// Position 1 is the added car.
		mine.performItemClick(null, 1, 1);
		waitFor(() -> shown("ElectricVehicle_Fragment") != null && text(shown("ElectricVehicle_Fragment").getView(), R.id.tv_carname).equals("Ford Mustang Mach-E"));
		// the chosen car is saved charging off, as it is, though the first car charges
		shown("ElectricVehicle_Fragment").getView().findViewById(R.id.bt_submit).performClick();
		waitFor(() -> shownMessage().equals("Your vehicle settings have been saved."));
		// Index 1 is the added car, saved with charging off.
		assertEquals("False", cars().getJSONObject(1).getString("ChargeOn"));
	}

	/** The car screen the app returns to, once it shows the account's first car again. */
	private View vehicle2() {
		waitFor(() -> shown("ElectricVehicle_Fragment") != null && text(shown("ElectricVehicle_Fragment").getView(), R.id.tv_carname).equals("Chevrolet Bolt EV"));
		return shown("ElectricVehicle_Fragment").getView();
	}

	/** The phone's location is on and it is at Front St, Leavenworth. */
	static void locationAtFrontStreet() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(47.5962);
		here.setLongitude(-120.6615);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void chargingStationsMapListDetailAndSearch() {
		locationAtFrontStreet();
		openEv();
		shown("ElectricVehicle_list_Fragment").getView().findViewById(R.id.cv_charging).performClick();
		// Five markers, one per charging station.
		waitFor(() -> map(shown("ChargingStation_googleMap_Fragment")) != null && map(shown("ChargingStation_googleMap_Fragment")).getMarkers().size() == 5);
		GoogleMap m = map(shown("ChargingStation_googleMap_Fragment"));
		// Searched from the window's decor view, so the title is found wherever it sits in the
		// activity's layout.
		assertEquals("Charging Stations", text(screen.getWindow().getDecorView(), R.id.tv_modulename));
		// The marker at 47.5221 is the one for Cashmere City Hall.
		m.clickMarker(markerAt(m, 47.5221));
		waitFor(() -> shown(Chargingstation_listdetail_googlemapFragment.class) != null);
		assertEquals("Cashmere City Hall", text(shown(Chargingstation_listdetail_googlemapFragment.class).getView(), R.id.tv_stationname));
		screen.onBackPressed();

		// a search on the map that matches no station says so
		waitFor(() -> shown("ChargingStation_googleMap_Fragment") != null);
		screen.findViewById(R.id.iv_searchicon).performClick();
		// type focuses the field before submitting.
		type((SearchView) shown("ChargingStation_googleMap_Fragment").getView().findViewById(R.id.sv_search_cityZip), "Spokane");
		waitAlert("Vehicle Charging Station Valid Zip");
		ok();

		// the list, nearest first; a row opens that station
		screen.findViewById(R.id.iv_listview).performClick();
		waitFor(() -> shown("ChargingStation_detail_Fragment") != null);
		View list = shown("ChargingStation_detail_Fragment").getView();
		ListView rows = (ListView) list.findViewById(R.id.lv_chargingstationdetail);
		waitFor(() -> rows.getChildCount() > 0);
		// Five stations; the first row is the nearest to the fix set by locationAtFrontStreet,
		// 0.03 miles away.
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("Front Street Park", text(rows.getChildAt(0), R.id.tv_chargingstation_details));
		assertEquals("0.03 Miles", text(rows.getChildAt(0), R.id.tv_distance_detail));
		screen.findViewById(R.id.iv_searchicon).performClick();
		type((SearchView) list.findViewById(R.id.sv_search_cityZip), "Wenatchee");
		// Adapter count and laid-out children are waited for separately, since the ListView lays
		// out its rows after the adapter changes.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		waitFor(() -> rows.getChildCount() == 1);
		// The single remaining row opens its station's detail.
		rows.getChildAt(0).performClick();
		waitFor(() -> shown(Chargingstation_listdetail_googlemapFragment.class) != null);
		assertEquals("Wenatchee Valley Mall", text(shown(Chargingstation_listdetail_googlemapFragment.class).getView(), R.id.tv_stationname));
	}

	/** The user taps into the search field, types query and submits it. */
	private void type(SearchView search, String query) {
		View field = search.findViewById(search.getResources().getIdentifier("android:id/search_src_text", null, null));
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field);
		search.setQuery(query, true);
	}

	// ------------------------------------------------------------------ outages

	/** Opens the outage map and waits for the current outage's marker. */
	private GoogleMap outageMap() {
		login();
		// The controller is kept in outages for the lifecycle test; screen gets its activity.
		outages = Robolectric.buildActivity(OutagesMap_Screen.class).setup();
		screen = outages.get();
		// Exactly one marker is expected: the current outage.
		waitFor(() -> map(shown("Outages_google_Fragment")) != null && map(shown("Outages_google_Fragment")).getMarkers().size() == 1);
		return map(shown("Outages_google_Fragment"));
	}

	@Test
	public void currentOutageOnMapOpensItsReport() {
		GoogleMap m = outageMap();
		assertEquals("Outages", text(screen, R.id.tv_modulename));
		assertEquals(47.5965, m.getMarkers().get(0).getPosition().latitude, 1e-6);
		assertEquals(2, m.getPolygons().size()); // the service area and the outage's area
		m.clickMarker(m.getMarkers().get(0));
		waitFor(() -> shown("Outage_current_reportinfo_Fragment") != null);
		View report = shown("Outage_current_reportinfo_Fragment").getView();
		assertEquals("Power outage on Front St", text(report, R.id.tv_outagetitle));
		assertEquals("142", text(report, R.id.tv_customers_affected_details));
		assertEquals("Crew assigned", text(report, R.id.tv_status_detail));
	}

	@Test
	public void outageMapShowsEachOutageOnceAfterTheUserComesBack() {
		GoogleMap m = outageMap();
		outages.pause().stop().restart().start().resume(); // the user leaves the app and comes back
		// Idling the main looper runs any work posted on resume before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Still one marker and two polygons: coming back must not draw the outage a second time.
		assertEquals(1, m.getMarkers().size());
		assertEquals(2, m.getPolygons().size()); // the service area and the outage's area
	}

	@Test
	public void outageMapKeepsTheOutagesWhenTheUserShowsTheirLocation() {
		locationAtFrontStreet();
		GoogleMap m = outageMap();
		shown("Outages_google_Fragment").getView().findViewById(R.id.iv_currentlocation).performClick();
		// The location button adds one circle without removing the outage's marker or areas.
		assertEquals(1, m.getCircles().size()); // around the user
		assertEquals(1, m.getMarkers().size());
		assertEquals(2, m.getPolygons().size()); // the service area and the outage's area
	}

	@Test
	public void plannedOutagesOnMapAndInList() {
		GoogleMap m = outageMap();
		// The planned-outages switch swaps the current outage's marker for the planned one; the
		// count stays 1 while the latitude changes.
		shown("Outages_google_Fragment").getView().findViewById(R.id.li_plannd_outages).performClick();
		assertEquals(1, m.getMarkers().size());
		assertEquals(47.571, m.getMarkers().get(0).getPosition().latitude, 1e-6); // Peshastin
		screen.findViewById(R.id.iv_listview).performClick();
		waitFor(() -> shown("Outage_planned_detail_Fragment") != null);
		ListView rows = (ListView) shown("Outage_planned_detail_Fragment").getView().findViewById(R.id.lv_planned_outage_detail);
		// One planned outage row.
		waitFor(() -> rows.getChildCount() == 1);
		assertEquals("Planned maintenance", text(rows.getChildAt(0), R.id.tv_outagetitle));
		rows.getChildAt(0).performClick();
		waitFor(() -> shown("Outage_Planned_Reportinfo_Fragment") != null);
		assertEquals("Transformer upgrade", text(shown("Outage_Planned_Reportinfo_Fragment").getView(), R.id.tv_reportinfo_detail));
	}

	@Test
	public void outageSearchAndReport() {
		GoogleMap m = outageMap();
		View mapView = shown("Outages_google_Fragment").getView();
		screen.findViewById(R.id.iv_searchicon).performClick();
		assertEquals(View.VISIBLE, mapView.findViewById(R.id.ll_searchview).getVisibility());
		((SearchView) mapView.findViewById(R.id.sv_search)).setQuery("98847", true); // no current outage there
		waitFor(() -> shownMessage().equals("No outages found for 98847."));
		// A search with no result leaves the current outage's marker on the map.
		assertEquals(1, m.getMarkers().size());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		mapView.findViewById(R.id.li_report).performClick();
		// The report link starts ConnectMe_Screen; the test catches its intent rather than a
		// running activity.
		Intent report = waitForStart(ConnectMe_Screen.class);
		assertEquals("Report Outage", report.getStringExtra("Subject"));
		// The form is built from the caught intent, so it gets the Subject extra checked above.
		Activity form = Robolectric.buildActivity(ConnectMe_Screen.class, report).setup().get();
		waitFor(() -> form.findViewById(R.id.et_subject) != null && text(form, R.id.et_subject).equals("Report Outage"));
	}

	@Test
	public void outageSearchDrawsAndFramesEveryFoundOutage() throws Exception {
		GoogleMap m = outageMap();
		// two more outages in Leavenworth are reported while the map is open
		JSONArray current = server.store().part("portal").getJSONObject("outages").getJSONArray("current");
		current.put(new org.json.JSONObject(current.getJSONObject(0).toString()).put("Outageid", "O2").put("Title", "Power outage on Icicle Rd")
				.put("Area", "Icicle Road").put("OutageLatitude", 47.57).put("OutageLongitude", -120.68));
		current.put(new org.json.JSONObject(current.getJSONObject(0).toString()).put("Outageid", "O3").put("Title", "Power outage on Chumstick Hwy")
				.put("Area", "Chumstick").put("OutageLatitude", 47.62).put("OutageLongitude", -120.65));
		View mapView = shown("Outages_google_Fragment").getView();
		screen.findViewById(R.id.iv_searchicon).performClick();
		SearchView search = (SearchView) mapView.findViewById(R.id.sv_search);
		search.setQuery("Leavenworth", true);
		// Clearing of the query field is the sign the search has run.
		waitFor(() -> search.getQuery().length() == 0);
		// markerAt throws if either new outage is missing from the map.
		markerAt(m, 47.57);
		markerAt(m, 47.62);
		// the camera fits the three found outages
		assertEquals(47.57, m.getLastCameraUpdate().getBounds().southwest.latitude, 1e-6);
		assertEquals(47.62, m.getLastCameraUpdate().getBounds().northeast.latitude, 1e-6);
	}

	@Test
	public void outageListWithoutTheMapsApp() {
		// Undoes the @Before install for this test only.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.apps.maps");
		login();
		screen = Robolectric.buildActivity(OutagesMap_Screen.class).setup().get();
		waitFor(() -> shown("Outages_google_Fragment") != null);
		// The map screen still opens and shows a toast about the missing app.
		assertEquals("Install Google Map", ShadowToast.getTextOfLatestToast());
		// The list view works without the Maps app.
		screen.findViewById(R.id.iv_listview).performClick();
		waitFor(() -> shown("Outage_current_detail_fragment") != null);
		ListView rows = (ListView) shown("Outage_current_detail_fragment").getView().findViewById(R.id.lv_current_outage_detail);
		waitFor(() -> rows.getChildCount() == 1);
		assertEquals("Power outage on Front St", text(rows.getChildAt(0), R.id.tv_outagetitle));
	}
}
