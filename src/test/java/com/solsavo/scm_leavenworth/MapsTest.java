package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.scm_leavenworth.activity.Footprint_Screen;
import com.solsavo.scm_leavenworth.fragments.Footprint_listdetail_googlemap_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The map screens: footprint, electric vehicles and charging stations, outages. */
public class MapsTest extends AppTest {

	private FragmentActivity screen;

	@Before
	public void mapsAppInstalled() {
		// the phone has the Google Maps app, which the detail maps look for
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	/** The fragment with this tag if the user sees it, else null. */
	private Fragment shown(String tag) {
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isResumed() && f.isVisible() ? f : null;
	}

	/** The visible fragment of this class, else null. */
	private <T extends Fragment> T shown(Class<T> c) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (c.isInstance(f) && f.isResumed() && f.isVisible()) return c.cast(f);
		return null;
	}

	/** The stand-in map inside a fragment, once it is ready. */
	private static GoogleMap map(Fragment f) {
		if (f == null) return null;
		for (Fragment c : f.getChildFragmentManager().getFragments())
			if (c instanceof SupportMapFragment && ((SupportMapFragment) c).getMap() != null) return ((SupportMapFragment) c).getMap();
		return null;
	}

	private static Marker markerAt(GoogleMap m, double lat) {
		for (Marker k : m.getMarkers()) if (Math.abs(k.getPosition().latitude - lat) < 1e-6) return k;
		throw new AssertionError("no marker at " + lat);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : "";
	}

	// ------------------------------------------------------------------ footprint

	/** Opens the footprint screen and waits for its map's markers. */
	private GoogleMap footprintMap() {
		login();
		screen = Robolectric.buildActivity(Footprint_Screen.class).setup().get();
		waitFor(() -> map(shown("Footprint_googlemap_Fragment")) != null && !map(shown("Footprint_googlemap_Fragment")).getMarkers().isEmpty());
		return map(shown("Footprint_googlemap_Fragment"));
	}

	@Test
	public void footprintMarkerOpensThePlacesDetails() {
		GoogleMap m = footprintMap();
		assertEquals(6, m.getMarkers().size());
		m.clickMarker(markerAt(m, 47.5958)); // Mountain View Cafe
		waitFor(() -> shown(Footprint_listdetail_googlemap_Fragment.class) != null
				&& map(shown(Footprint_listdetail_googlemap_Fragment.class)) != null);
		Fragment detail = shown(Footprint_listdetail_googlemap_Fragment.class);
		assertEquals("Mountain View Cafe", text(detail.getView(), R.id.tv_name));
		assertEquals("700 Hwy 2, Leavenworth, WA 98826", text(detail.getView(), R.id.tv_address2));
		assertTrue(text(detail.getView(), R.id.tv_distance).endsWith(" Miles Away"));
		assertEquals(47.5958, map(detail).getMarkers().get(0).getPosition().latitude, 1e-6);
		screen.onBackPressed();
		waitFor(() -> shown("Footprint_googlemap_Fragment") != null);
	}

	@Test
	public void footprintFilterKeepsOnlyTheChosenType() {
		GoogleMap m = footprintMap();
		shown("Footprint_googlemap_Fragment").getView().findViewById(R.id.iv_filter).performClick();
		waitFor(() -> shown("Footprint_dropdown_details_Fragment") != null);
		ListView topics = (ListView) shown("Footprint_dropdown_details_Fragment").getView().findViewById(R.id.lv_footprint_dropdown_details);
		waitFor(() -> topics.getChildCount() == 6); // All and the five types
		// "All" off and on selects every type, off again none; then appliance drop-offs only
		for (int i = 0; i < 3; i++) toggle(topics, 0);
		toggle(topics, topicIndex(topics, "Appliances Drop Off"));
		for (int i = 0; i < topics.getChildCount(); i++) System.out.println("=== TOPIC " + text(topics.getChildAt(i), R.id.tv_footprint) + " " + ((CompoundButton) topics.getChildAt(i).findViewById(R.id.sw_footprint)).isChecked());
		screen.findViewById(R.id.tv_editmode).performClick(); // Done
		waitFor(() -> true);
		System.out.println("=== AFTER " + m.getMarkers().size() + " " + shown("Footprint_googlemap_Fragment") + " " + screen.getSupportFragmentManager().getFragments());
		waitFor(() -> shown("Footprint_googlemap_Fragment") != null && m.getMarkers().size() == 2);
	}

	private static void toggle(ListView topics, int i) {
		((CompoundButton) topics.getChildAt(i).findViewById(R.id.sw_footprint)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list redraws its rows
	}

	private static int topicIndex(ListView topics, String name) {
		for (int i = 0; i < topics.getChildCount(); i++) if (text(topics.getChildAt(i), R.id.tv_footprint).equals(name)) return i;
		throw new AssertionError(name);
	}

	@Test
	public void footprintSearchOnMapAndInList() {
		GoogleMap m = footprintMap();
		View mapView = shown("Footprint_googlemap_Fragment").getView();
		screen.findViewById(R.id.iv_searchicon).performClick();
		assertEquals(View.VISIBLE, mapView.findViewById(R.id.ll_search).getVisibility());
		((SearchView) mapView.findViewById(R.id.sv_search_cityZip)).setQuery("nowhere", true);
		waitFor(() -> alert().equals("No Charging Station Found"));
		assertEquals(6, m.getMarkers().size());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((SearchView) mapView.findViewById(R.id.sv_search_cityZip)).setQuery("98815", true); // Cashmere's zip code
		waitFor(() -> m.getMarkers().size() == 1);
		assertEquals(47.5224, m.getMarkers().get(0).getPosition().latitude, 1e-6);

		// the list shows every place again; its search narrows the rows
		screen.findViewById(R.id.iv_listview).performClick();
		waitFor(() -> shown("Footprint_googlemap_Fragment1") != null);
		View list = shown("Footprint_googlemap_Fragment1").getView();
		RecyclerView rows = (RecyclerView) list.findViewById(R.id.lv_footprint_dropdown_details);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
		screen.findViewById(R.id.iv_searchicon).performClick();
		((SearchView) list.findViewById(R.id.sv_search_cityZip)).setQuery("front st", true);
		waitFor(() -> rows.getAdapter().getItemCount() == 2);
		waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
		rows.findViewHolderForAdapterPosition(1).itemView.performClick();
		waitFor(() -> shown(Footprint_listdetail_googlemap_Fragment.class) != null);
		String name = text(shown(Footprint_listdetail_googlemap_Fragment.class).getView(), R.id.tv_name);
		assertTrue(name, name.equals("Front Street Park Charger") || name.equals("Front Street Market"));
	}
}
