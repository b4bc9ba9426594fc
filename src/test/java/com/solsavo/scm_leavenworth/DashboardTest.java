/*
 * Drives the dashboard through its UI against the server each AppTest test starts. Every test logs
 * in, builds Dashboard_Screen from the intent the login screen started, and then taps, speaks or
 * drags. It then checks the started activities, texts, dialogs, toasts, saved preferences and the
 * server's stored data. The controller field keeps the activity's lifecycle so the logout test can
 * end it.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.activity.Settings_Drawer_Activity;
import com.solsavo.scm_leavenworth.activity.UsageRate_Screen;
import com.solsavo.scm_leavenworth.helper.ItemTouchHelperAdapter;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class DashboardTest extends AppTest {

	/**
	 * Set by dashboard(); only the logout test later pauses, stops and destroys it.
	 */
	private ActivityController<Dashboard_Screen> controller;

	/** Logs in and opens the dashboard as login does; waits until its tiles are laid out. */
	private Dashboard_Screen dashboard() {
		// Building the dashboard from this intent gives it the extras the login screen passed.
		Intent intent = login();
		controller = Robolectric.buildActivity(Dashboard_Screen.class, intent).setup();
		Dashboard_Screen d = controller.get();
		RecyclerView tiles = d.findViewById(R.id.recycler_view);
		// Measuring and laying out by hand at a fixed 1080 by 1500 on each round lets the
		// RecyclerView create tile views once its adapter has items. The wait ends when at least
		// one tile exists.
		waitFor(() -> {
			tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
			tiles.layout(0, 0, 1080, 1500);
			return tiles.getChildCount() > 0;
		});
		return d;
	}

	/**
	 * i is a child index, so it follows on-screen order among the laid-out tiles.
	 */
	private static String tileText(RecyclerView tiles, int i) {
		return ((TextView) tiles.getChildAt(i).findViewById(R.id.tv_gridmoduletext_home)).getText().toString();
	}

	/**
	 * Searches only the laid-out children and throws if none has the label, ignoring case.
	 */
	private static View tile(RecyclerView tiles, String label) {
		for (int i = 0; i < tiles.getChildCount(); i++)
			if (tileText(tiles, i).equalsIgnoreCase(label)) return tiles.getChildAt(i);
		throw new AssertionError("no tile " + label);
	}

	/** The side menu the user sees (the outermost one: each setComponent wraps the screen in a new one). */
	private static View menu(Dashboard_Screen d) {
		// Casts the content view's first child to SlidingMenu, so a different wrapper there fails
		// with ClassCastException.
		return ((SlidingMenu) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getMenu();
	}

	@Test
	public void tilesFollowLoginOrderAndOpenTheirScreen() {
		Dashboard_Screen d = dashboard();
		// the loading dialog showed its label while the properties loaded
		assertEquals("Loading...", ShadowDialog.getShownDialogs().stream().map(g -> (TextView) g.findViewById(R.id.id_tv_loadingmsg))
				.filter(t -> t != null).findFirst().get().getText().toString());
		RecyclerView tiles = d.findViewById(R.id.recycler_view);
		assertEquals("MY ACCOUNT", tileText(tiles, 0).toUpperCase());
		assertEquals("BILLING", tileText(tiles, 1).toUpperCase());
		tile(tiles, "Billing").performClick();
		assertEquals(Billing_Screen.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void pagerShowsBillMessageWeatherAndBanner() {
		Dashboard_Screen d = dashboard();
		// The bill text arrives after an asynchronous load, so it is polled; the later checks run
		// once it is there.
		waitFor(() -> text(d, R.id.txtMessageOne).startsWith("Your bill of $"));
		assertEquals("Crews are restoring power on Front St.", text(d, R.id.txtMessageTwo));
		assertEquals("Your usage is 12% higher than last month.", text(d, R.id.txtMessageThree));
		assertTrue(text(d, R.id.tv_location).startsWith("LEAVENWORTH"));
		assertEquals("28", text(d, R.id.tv_temprature));
		// Exactly three pager pages are expected.
		assertEquals(3, ((ViewPager) d.findViewById(R.id.vpPager)).getAdapter().getCount());
		// the bill message opens billing
		((View) d.findViewById(R.id.txtMessageOne).getParent()).performClick();
		assertEquals(Billing_Screen.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Returns "" for a missing view, so the waitFor above keeps polling instead of failing with a
	 * NullPointerException.
	 */
	private static String text(Dashboard_Screen d, int id) {
		TextView v = d.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}

	@Test
	public void sideMenuOpensScreens() {
		Dashboard_Screen d = dashboard();
		// The three-dot icon opens the side menu; its bill row must be shown before it is tapped.
		d.findViewById(R.id.iv_setting_dots).performClick();
		View bill = menu(d).findViewById(R.id.linear_layout_view_and_pay_bill);
		assertTrue(bill.isShown());
		bill.performClick();
		assertEquals(Billing_Screen.class.getName(), nextStarted().getComponent().getClassName());
		// Opening a screen from the menu also closes the menu.
		assertTrue(!menu(d).isShown());
		// the usage rate row opens the usage rate screen (no external rate link)
		d.findViewById(R.id.iv_setting_dots).performClick();
		menu(d).findViewById(R.id.linear_layout_usage_rate).performClick();
		// waitForStart hands back the started intent, and building from it gives the screen the
		// same extras.
		Activity rate = Robolectric.buildActivity(UsageRate_Screen.class, waitForStart(UsageRate_Screen.class)).setup().get();
		assertEquals("Settings Usagerate", text(rate, R.id.tv_modulename));
		// the header's back label leaves the screen
		rate.findViewById(R.id.tv_back).performClick();
		// isFinishing proves finish() was called; the activity itself is not destroyed here.
		assertTrue(rate.isFinishing());
	}

	@Test
	public void sideMenuPayLocationSearchOpensTheFoundPlace() {
		Dashboard_Screen d = dashboard();
		d.findViewById(R.id.iv_setting_dots).performClick();
		menu(d).findViewById(R.id.linear_layout_payment_location).performClick();
		FragmentActivity p = Robolectric.buildActivity(Settings_Drawer_Activity.class, waitForStart(Settings_Drawer_Activity.class)).setup().get();
		View list = p.getSupportFragmentManager().findFragmentByTag("SideDrawer_PaylocationList_Fragment").getView();
		ListView rows = list.findViewById(R.id.lv_paylocation_detail);
		// The list starts with two places. Setting the query without submitting filters it down to
		// one.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		((SearchView) list.findViewById(R.id.sv_message)).setQuery("grocery", false);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		// The row comes straight from the adapter and is clicked, so only a listener set on the
		// row itself can open the detail.
		rows.getAdapter().getView(0, null, rows).performClick();
		String detail = "SideDrawer_PaymentLocation_reportinfo_googlemapFragment";
		waitFor(() -> p.getSupportFragmentManager().findFragmentByTag(detail) != null);
		assertEquals("Valley Grocery", text(p.getSupportFragmentManager().findFragmentByTag(detail).getView(), R.id.tv_title));
	}

	@Test
	public void editIconOpensHideShowModules() {
		Dashboard_Screen d = dashboard();
		d.findViewById(R.id.iv_addhidemodule).performClick();
		// The latest dialog is the hide/show dialog the edit icon opened.
		android.widget.GridView modules = ShadowDialog.getLatestDialog().findViewById(R.id.gv_hideshow);
		assertTrue(modules.isShown() && modules.getAdapter().getCount() > 0);
	}

	@Test
	public void voiceCommandOpensScreen() {
		Dashboard_Screen d = dashboard();
		d.findViewById(R.id.iv_microphone).performClick();
		// Taking the pending request and answering it with receiveResult stands in for the speech
		// recognizer.
		Intent asked = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		ArrayList<String> said = new ArrayList<String>();
		said.add("Show my Billing");
		shadowOf(d).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
		assertEquals(Billing_Screen.class.getName(), nextStarted().getComponent().getClassName());

		// a word that names no screen opens nothing and says so
		said.set(0, "weather tomorrow");
		d.findViewById(R.id.iv_microphone).performClick();
		shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
		// The toast is Constant.NO_MATCHES_FOUND followed by the spoken words unchanged.
		assertEquals(Constant.NO_MATCHES_FOUND + "weather tomorrow", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutSavesTileOrderAndReturnsToLogin() throws Exception {
		Dashboard_Screen d = dashboard();
		RecyclerView tiles = d.findViewById(R.id.recycler_view);
		// a long press picks the first tile up; its drag onto the second, as the touch helper reports it
		tiles.getChildAt(0).performLongClick();
		// The light gray background shows the tile was picked up.
		assertEquals(Color.LTGRAY, ((ColorDrawable) tiles.getChildAt(0).getBackground()).getColor());
		ItemTouchHelperAdapter drag = (ItemTouchHelperAdapter) tiles.getAdapter();
		// The move and drop are called as the touch helper reports them, without simulated
		// touches. Swapping tiles 0 and 1 makes the saved order begin "2,1,3,".
		drag.onItemMove(0, 1);
		drag.onDrop();
		SharedprefStorage pref = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(pref.loadPreferences(Constant.DASHBOARDLOADED).startsWith("2,1,3,"));

		d.findViewById(R.id.iv_setting_dots).performClick();
		menu(d).findViewById(R.id.linear_layout_logoff_button).performClick();
		// Confirms the logout dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		waitForStart(Login_Screen.class);
		assertTrue(d.isFinishing());
		// The activity goes through pause, stop and destroy before the server is polled, so any
		// saving done in those steps has run.
		controller.pause().stop().destroy();
		JSONObject user = server.store().part("portal").getJSONArray("users").getJSONObject(0);
		// The server keeps the order by module names, Module2,Module1,Module3, matching the local
		// 2,1,3.
		waitFor(() -> user.optString("DashboardOrder").startsWith("Module2,Module1,Module3,"));
		// After logout the saved session code reads empty.
		assertEquals("", pref.loadPreferences("sessioncode"));
	}
}
