/*
 * Robolectric tests that drive the smart-home screens after login and check both what the views
 * show and what the save writes into the seeded account. Most tests start from appliances(), which
 * opens the smart-home screen, taps into the appliance list and returns once at least one card is
 * visible. cardsShown turns card visibility into a digit string that is compared with expected
 * values. Saves are checked by reading the account's Smart object through smart(), whose Added
 * array and Details keys use the same 1-based appliance numbers as CARDS. Each step that waits on
 * the UI or on stored data goes through waitFor with a condition instead of reading the value
 * once.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.solsavo.scm_leavenworth.activity.SmartHomeDeviceDetailActivity;
import com.solsavo.scm_leavenworth.activity.Smart_home_Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Smart home appliances after login: the added appliances, adding one, an appliance's settings and schedule. */
public class SmartHomeTest extends AppTest {

	/**
	 * Order matters: index i holds the card for appliance number i+1, so dishwasher is 1, lights
	 * 2, central air 3, TV 4 and refrigerator 5, up to 9. Reordering the array changes every
	 * expected digit string below.
	 */
	static final int[] CARDS = {R.id.cv_dishwasher, R.id.cv_light, R.id.cv_airsystem, R.id.cv_tv, R.id.cv_fridge,
			R.id.cv_washing_machine, R.id.cv_jacuzzi, R.id.cv_dryer, R.id.cv_water_heater};

	/**
	 * Tests read Added and Details from this object after a save, so they expect it to reflect
	 * what was stored.
	 */
	JSONObject smart() throws Exception {
		return seedAccount().getJSONObject("Smart");
	}

	/** The appliance numbers (1..9) whose cards show. */
	static String cardsShown(Activity a) {
		StringBuilder s = new StringBuilder();
		// Appends i+1 for each visible card in array order, so a visible dishwasher, lights,
		// central air and refrigerator give "1235". A card missing from the layout makes
		// findViewById return null, and getVisibility then throws.
		for (int i = 0; i < CARDS.length; i++) if (a.findViewById(CARDS[i]).getVisibility() == View.VISIBLE) s.append(i + 1);
		return s.toString();
	}

	/** Smart home from the menu, on its appliance list once the added appliances are in. */
	static Activity appliances() {
		login();
		Activity sh = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		// The first wait is for the intro view with the appliance entry.
		waitFor(() -> sh.findViewById(R.id.cv_appliance) != null);
		sh.findViewById(R.id.cv_appliance).performClick();
		// An empty string means the added appliances have not been applied yet, so this wait needs
		// at least one visible card as well as the list layout.
		waitFor(() -> sh.findViewById(R.id.cv_dishwasher) != null && !cardsShown(sh).isEmpty());
		return sh;
	}

	@Test
	public void applianceListShowsTheAddedAppliances() {
		Activity sh = appliances();
		// dishwasher, lights, central air and refrigerator are added
		assertEquals("1235", cardsShown(sh));
	}

	@Test
	public void applianceListStaysWhenTheScreenTurns() {
		login();
		ActivityController<Smart_home_Screen> screen = Robolectric.buildActivity(Smart_home_Screen.class).setup();
		waitFor(() -> screen.get().findViewById(R.id.cv_appliance) != null);
		screen.get().findViewById(R.id.cv_appliance).performClick();
		waitFor(() -> screen.get().findViewById(R.id.cv_dishwasher) != null && !cardsShown(screen.get()).isEmpty());
		// recreate rebuilds the activity as a rotation would, so every lookup after it goes
		// through screen.get() to reach the new instance.
		screen.recreate();
		Activity sh = screen.get();
		waitFor(() -> sh.findViewById(R.id.cv_dishwasher) != null && !cardsShown(sh).isEmpty());
		// still the appliance list, not the intro again
		assertNull(sh.findViewById(R.id.cv_appliance));
		assertEquals("1235", cardsShown(sh));
	}

	@Test
	public void addingAnApplianceShowsItsCard() throws Exception {
		Activity sh = appliances();
		sh.findViewById(R.id.cv_add_appliance).performClick();
		waitFor(() -> sh.findViewById(R.id.cb_fridge) != null && ((CompoundButton) sh.findViewById(R.id.cb_fridge)).isChecked());
		assertTrue(((CompoundButton) sh.findViewById(R.id.cb_dishwasher)).isChecked());
		((CompoundButton) sh.findViewById(R.id.cb_tv)).setChecked(true);
		sh.findViewById(R.id.btn_add_appliance).performClick();
		waitFor(() -> alertShows("Your appliances have been saved successfully!"));
		// Dishwasher and refrigerator arrive pre-checked and the TV is checked here. The saved
		// array keeps the earlier entries and appends 4 at the end, so it reads 1,2,3,5,4 and is
		// not sorted.
		assertEquals("[\"1\",\"2\",\"3\",\"5\",\"4\"]", smart().getJSONArray("Added").toString());

		tapAlert(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> sh.findViewById(R.id.cv_tv) != null && sh.findViewById(R.id.cv_tv).getVisibility() == View.VISIBLE);
		// Card order follows CARDS, not Added, so the screen reads 12345 even though the save
		// stored 4 last.
		assertEquals("12345", cardsShown(sh));
	}

	@Test
	public void lightsSettingsAndScheduleAreSaved() throws Exception {
		Activity sh = appliances();
		sh.findViewById(R.id.li_light).performClick();
		waitFor(() -> sh.findViewById(R.id.tv_modeldetail) != null && text(sh, R.id.tv_modeldetail).equals("LT-100"));
		assertEquals(View.VISIBLE, sh.findViewById(R.id.rel_Bottom_light).getVisibility());
		assertEquals(View.GONE, sh.findViewById(R.id.rel_Bottom_dishwasher).getVisibility());
		assertEquals("70%", text(sh, R.id.et_light_setbrightnesset));
		assertTrue(((CompoundButton) sh.findViewById(R.id.cb_monday)).isChecked());

		// dimmer, and on Saturdays too
		((SeekBar) sh.findViewById(R.id.seekbar_light)).setProgress(40);
		((CompoundButton) sh.findViewById(R.id.cb_saturday)).setChecked(true);
		sh.findViewById(R.id.btn_saveappliancedetail).performClick();
		waitFor(() -> alertShows("Appliance Detail Save"));
		// Details is keyed by appliance number as a string, and 2 is the lights.
		JSONObject lights = smart().getJSONObject("Details").getJSONObject("2");
		assertEquals("40", lights.getJSONObject("Data").getString("Brightness"));
		JSONArray days = lights.getJSONArray("Days");
		// Days is indexed from Monday at 0, so index 5 is the Saturday just checked and index 6,
		// Sunday, stays off.
		assertEquals(1, days.getJSONObject(5).getInt("IsOn"));
		assertEquals(0, days.getJSONObject(6).getInt("IsOn"));
	}

	@Test
	public void centralAirSetToFanIsFanWhenReopened() {
		Activity sh = appliances();
		sh.findViewById(R.id.li_cas).performClick();
		waitFor(() -> sh.findViewById(R.id.tv_modeldetail) != null && text(sh, R.id.tv_modeldetail).equals("AC-3100"));
		sh.findViewById(R.id.rb_centralairsystem_fan).performClick();
		sh.findViewById(R.id.btn_saveappliancedetail).performClick();
		waitFor(() -> alertShows("Appliance Detail Save"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		sh.onBackPressed();
		// Both conditions matter: the detail page must be gone and the list row back before the
		// row is tapped again.
		waitFor(() -> sh.findViewById(R.id.tv_modeldetail) == null && sh.findViewById(R.id.li_cas) != null);
		sh.findViewById(R.id.li_cas).performClick();
		waitFor(() -> sh.findViewById(R.id.tv_modeldetail) != null && text(sh, R.id.tv_modeldetail).equals("AC-3100"));
		waitFor(() -> ((CompoundButton) sh.findViewById(R.id.rb_centralairsystem_fan)).isChecked());
	}

	@Test
	public void utilityThermostatShowsItsModeAndSendsANewOne() throws Exception {
		// ThermostatVersion is changed on the first portal user before login, so the login that
		// follows carries the new value.
		server.store().part("portal").getJSONArray("users").getJSONObject(0).put("ThermostatVersion", "2");
		login();
		Activity sh = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		waitFor(() -> sh.findViewById(R.id.cv_thermostat) != null);
		sh.findViewById(R.id.cv_thermostat).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
		waitFor(() -> text(sh, R.id.tv_temptype).equals("Smart Jac div Auto"));
		sh.findViewById(R.id.btn_heat).performClick();
		// the heat set point is raised from 68 to 70
		((NumberPicker) sh.findViewById(R.id.np_heat_temperature)).setValue(70);
		sh.findViewById(R.id.txtDone).performClick();
		// td is the object held in the server store. The wait polls it until CMODE reads 01 after
		// heat is pressed, and only then is HEAT checked for 70.
		JSONObject td = server.store().part("after_login").getJSONArray("utilityThermostats").getJSONObject(0).getJSONObject("TD");
		waitFor(() -> td.optString("CMODE").equals("01"));
		assertEquals("70", td.optString("HEAT"));
	}

	@Test
	public void deviceDetailScreenSavesTheRefrigerator() throws Exception {
		login();
		// Position 5 opens the refrigerator directly, which matches its number 5 in CARDS and its
		// Details key.
		Activity fridge = Robolectric.buildActivity(SmartHomeDeviceDetailActivity.class, new Intent().putExtra("position", 5)).setup().get();
		waitFor(() -> fridge.findViewById(R.id.tv_modeldetail) != null && text(fridge, R.id.tv_modeldetail).equals("RF-700"));
		// the refrigerator has no schedule and no on/off switch
		assertEquals(View.GONE, fridge.findViewById(R.id.rel_days).getVisibility());
		assertEquals(View.GONE, fridge.findViewById(R.id.sw_togglebutton).getVisibility());
		assertTrue(((CompoundButton) fridge.findViewById(R.id.sw_fridge_lighttogglebutton)).isChecked());

		((CompoundButton) fridge.findViewById(R.id.sw_fridge_lighttogglebutton)).setChecked(false);
		fridge.findViewById(R.id.btn_saveappliancedetail).performClick();
		waitFor(() -> alertShows("Appliance Detail Save"));
		// Turning the refrigerator light off is stored as the string "0" under RefrigeratorLight.
		assertEquals("0", smart().getJSONObject("Details").getJSONObject("5").getJSONObject("Data").getString("RefrigeratorLight"));
	}
}
