package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_list_Activity;
import com.solsavo.scm_leavenworth.activity.Smart_home_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** A customer whose login says ThermostatVersion "1" links the Ecobee account by PIN, picks a thermostat and sets a hold. */
public class EcobeeTest extends AppTest {

	@Test
	public void thermostatCardLinksEcobeeByPinAndSetsHold() throws Exception {
		Activity thermo = openThermostat(0);

		// the chosen thermostat's system details load; cool, fan on, Done sends the hold
		waitFor(() -> thermo.findViewById(R.id.tv_currenttmp_detail) != null
				&& ((TextView) thermo.findViewById(R.id.tv_currenttmp_detail)).getText().toString().startsWith("71.2"));
		thermo.findViewById(R.id.btn_cool).performClick();
		thermo.findViewById(R.id.btn_fanon).performClick();
		thermo.findViewById(R.id.tv_editmode).performClick();

		JSONObject main = server.store().part("after_login").getJSONObject("ecobee").getJSONArray("thermostatList").getJSONObject(0);
		waitFor(() -> main.optJSONArray("events").length() > 0);
		assertEquals("cool", main.getJSONObject("settings").getString("hvacMode"));
		assertEquals("on", main.getJSONArray("events").getJSONObject(0).getString("fan"));
		assertTrue(!"00:00:00".equals(main.getJSONArray("events").getJSONObject(0).getString("endTime"))); // a two-hour hold
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && shadowOf(d).getMessage().toString().contains("processed successfully");
		});
		ok();

		// preferences: the user renames the thermostat, picks a four-hour hold, Done, OK; the field keeps the saved name
		thermo.findViewById(R.id.tv_tab_preference).performClick();
		waitFor(() -> thermo.findViewById(R.id.et_thermostat_detail) != null);
		type(thermo, R.id.et_thermostat_detail, "Loft");
		thermo.findViewById(R.id.ll_holdaction).performClick();
		ShadowActivity.IntentForResult hold = shadowOf(thermo).getNextStartedActivityForResult();
		Activity holds = Robolectric.buildActivity(SmartHome_Ecobee_thermostat_list_Activity.class, hold.intent).setup().get();
		ListView hv = (ListView) holds.findViewById(R.id.lv_options);
		assertEquals(4, hv.getAdapter().getCount());
		hv.performItemClick(null, 1, 1);
		shadowOf(thermo).receiveResult(hold.intent, shadowOf(holds).getResultCode(), null);
		thermo.findViewById(R.id.bt_submit).performClick();
		waitAlert("preferences have been updated");
		ok();
		assertEquals("Loft", main.getString("name"));
		assertEquals("useEndTime4hour", main.getJSONObject("settings").getString("holdAction"));
		assertEquals("Loft", text(thermo, R.id.et_thermostat_detail));
	}

	@Test
	public void thermostatShowsTheFanOfItsCurrentClimate() throws Exception {
		// Upstairs is in its Away climate, whose fan is on; its climates come as Away, Home, Sleep
		Activity thermo = openThermostat(1);
		waitFor(() -> thermo.findViewById(R.id.tv_currenttmp_detail) != null
				&& ((TextView) thermo.findViewById(R.id.tv_currenttmp_detail)).getText().toString().startsWith("69.8"));
		assertEquals("fan", thermo.findViewById(R.id.iv_modeicon).getTag());
	}

	/** From the Smart Home thermostat card: links Ecobee by PIN, picks the thermostat in the given row and returns the thermostat screen. */
	private Activity openThermostat(int row) throws Exception {
		// what LoginAysnc_Fragment saved for the seed user
		SharedprefStorage pref = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
		pref.savePreferences("logintoken", "LT1001-1");
		pref.savePreferences(Constant.CUSTID, "1001");
		pref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, "1000001");
		pref.savePreferences(Constant.LANGUAGE_CODE, "EN");
		pref.savePreferences("ThermostateValue", "1");

		Activity home = Robolectric.buildActivity(Smart_home_Screen.class).setup().get();
		waitFor(() -> home.findViewById(R.id.cv_thermostat) != null);
		home.findViewById(R.id.cv_thermostat).performClick();
		Activity thermo = Robolectric.buildActivity(SmartHome_Ecobee_thermostat_Activity.class,
				waitForStart(SmartHome_Ecobee_thermostat_Activity.class)).setup().get();

		// the thermostat screen first asks the list for a token and a thermostat
		ShadowActivity.IntentForResult choose = shadowOf(thermo).getNextStartedActivityForResult();
		assertEquals(SmartHome_Ecobee_thermostat_list_Activity.class.getName(), choose.intent.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(SmartHome_Ecobee_thermostat_list_Activity.class, choose.intent).setup().get();

		// no token saved yet: Ecobee's PIN is shown; the user authorises it and taps OK
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("PXR7"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		ListView lv = (ListView) list.findViewById(R.id.lv_options);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("Main Floor", lv.getAdapter().getItem(0));
		assertTrue(SharedprefStorage.loadPreferences("EcobeeRefreshToken").startsWith("rt"));
		lv.performItemClick(null, row, row);
		assertTrue(list.isFinishing());
		shadowOf(thermo).receiveResult(choose.intent, shadowOf(list).getResultCode(), null);

		return thermo;
	}
}
