/*
 * Exercises the settings screen under Robolectric. Each test logs in, opens Setting_Activity,
 * changes one section through its detail fragment or dialog, saves, and then checks the seed
 * account's Settings JSON or the stored preferences. in() finds views inside a fragment located by
 * its tag, so an id the fragment shares with the activity, such as bt_submit, resolves to the
 * fragment's own view. The password and help tests go on to Settings_Drawer_Activity, which is
 * started from the settings screen's menu rows.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.activity.Setting_Activity;
import com.solsavo.scm_leavenworth.activity.Settings_Drawer_Activity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen (notifications, payment config, budget limit, usage config, language, landscape graph) and the side-menu settings (change password, help). */
public class SettingsTest extends AppTest {

	Activity settings() {
		login();
		Activity s = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		// Waiting for the seed's power plan text means the account settings are on screen before
		// any test touches them.
		waitFor(() -> s.findViewById(R.id.tv_powerplandetail) != null && "Residential Time-of-Use".equals(text(s, R.id.tv_powerplandetail)));
		return s;
	}

	/** A view of the detail screen shown over the settings list. */
	static View in(Activity a, String tag, int id) {
		// The fragment appears some time after the tap, so the wait needs it present, with a view,
		// and visible.
		waitFor(() -> {
			android.support.v4.app.Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null && f.isVisible();
		});
		// Searching the fragment's own view keeps a shared id such as bt_submit from matching the
		// activity's button.
		return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
	}

	/**
	 * The tests compare this object after saving to see what the app sent.
	 */
	JSONObject saved() throws Exception {
		return seedAccount().getJSONObject("Settings");
	}

	JSONObject notification(String id) throws Exception {
		JSONArray all = saved().getJSONArray("Notifications");
		for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("Id").equals(id)) return all.getJSONObject(i);
		// Null when no notification has that id, so a following getString would throw
		// NullPointerException.
		return null;
	}

	static String sha256(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Each digest byte becomes two lowercase hex digits, 64 characters in all for SHA-256; a
		// byte of 10 gives 0a and a byte of -1 gives ff.
		for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	static void save(Activity s) {
		// The activity's own submit button, not a fragment's, posts the settings, and the wait
		// needs the saved alert.
		s.findViewById(R.id.bt_submit).performClick();
		waitAlert("settings have been saved");
	}

	@Test
	public void paperlessBillIsSwitchedOff() throws Exception {
		Activity s = settings();
		CompoundButton paperless = (CompoundButton) s.findViewById(R.id.sw_papaerlessbill);
		// The seed account starts paperless.
		assertTrue(paperless.isChecked());
		paperless.setChecked(false);
		save(s);
		assertEquals("false", saved().getString("Paperless"));
		// Changing one switch still sends the notification choices back as they were loaded.
		assertEquals("true", notification("1").getString("IsNotify")); // the notification choices go back unchanged
		assertEquals("5095550101", notification("1").getString("EmailORPhone"));
	}

	@Test
	public void outageNotificationsChangeAndSave() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.ll_outagelayout).performClick();
		String tag = "setting_notification_Fragment";
		// A tap on the email row turns email off for outage notices.
		in(s, tag, R.id.ll_email).performClick(); // email off
		// a short phone number is refused
		((EditText) in(s, tag, R.id.et_smstext)).setText("555");
		in(s, tag, R.id.bt_submit).performClick();
		// A three-digit number is refused with an alert containing Valid.
		waitAlert("Valid");
		ok();
		((EditText) in(s, tag, R.id.et_smstext)).setText("5095550177");
		in(s, tag, R.id.bt_submit).performClick();
		// A ten-digit number is accepted, the fragment closes, and the main screen's outage
		// summary shows again.
		waitFor(() -> s.findViewById(R.id.tv_outagedetail).isShown());
		assertFalse(text(s, R.id.tv_outagedetail).contains("Email"));
		save(s);
		// Notification 2 is now off, and notification 1 stays on with the new number.
		assertEquals("false", notification("2").getString("IsNotify"));
		assertEquals("true", notification("1").getString("IsNotify"));
		assertEquals("5095550177", notification("1").getString("EmailORPhone"));
	}

	@Test
	public void paymentConfigNeedsTheTermsAndIsSaved() throws Exception {
		Activity s = settings();
		assertEquals("Pre Pay", text(s, R.id.tv_paymentdetail)); // the seed's PaymentConfig "0"
		s.findViewById(R.id.ll_payment_config).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.radio_button_post_payment).performClick();
		d.findViewById(R.id.button_payment_save).performClick();
		// Choosing post-pay without ticking the terms box raises the terms alert and leaves
		// PaymentConfig at 0.
		waitAlert("Trmsnd Condition");
		ok();
		assertEquals("0", saved().getString("PaymentConfig"));
		((CompoundButton) d.findViewById(R.id.check_box_agree_tc)).setChecked(true);
		d.findViewById(R.id.button_payment_save).performClick();
		waitAlert("payment settings have been saved");
		// With the box ticked, the same save stores 1 for post-pay.
		assertEquals("1", saved().getString("PaymentConfig"));
	}

	@Test
	public void waterUnitIsChosenAndSaved() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.ll_waterlayout).performClick();
		ListView lv = (ListView) in(s, "setting_selectwaterunit_Fragment", R.id.lv_common);
		// Item 0 starts checked and item 1 does not; checking item 1 adds the gallon view to the
		// summary.
		assertTrue(lv.isItemChecked(0) && !lv.isItemChecked(1));
		lv.setItemChecked(1, true);
		s.findViewById(R.id.tv_editmode).performClick();
		// tv_editmode confirms the choice and returns to the main screen, whose summary must show
		// both units.
		waitFor(() -> s.findViewById(R.id.tv_selectedunitdetail).isShown() && "HCF, View Gallon".equals(text(s, R.id.tv_selectedunitdetail)));
		save(s);
		assertEquals("true", saved().getString("IsShowGallon"));
	}

	@Test
	public void budgetLimitsAreSaved() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.ll_budegtlimitlayout).performClick();
		String tag = "setting_budgetlimit_Fragment";
		// Fifty percent starts checked; the summary below also lists 75%, which the test never
		// sets, so it comes from the seed too.
		assertTrue(((CompoundButton) in(s, tag, R.id.cb_fiftypercent)).isChecked());
		((CompoundButton) in(s, tag, R.id.cb_ninetypercent)).setChecked(true);
		((EditText) in(s, tag, R.id.et_others)).setText("80");
		in(s, tag, R.id.bt_submit).performClick();
		// The summary lists the fixed thresholds in order and the custom value last: 50%, 75%,
		// 90%, then 80%.
		waitFor(() -> "50%, 75%, 90%, 80%".equals(text(s, R.id.tv_budgetlimitdetail)));
		save(s);
		assertEquals("true", saved().getString("BudgetNinetyNotify"));
		// The custom threshold is saved as the text typed, 80.
		assertEquals("80", saved().getString("BudgetOtherNotify"));
	}

	@Test
	public void usageConfigAndLandscapeGraphAreChosen() throws Exception {
		// Set before the screen is built, so the screen opens showing plain Usage; picking item 1
		// then switches it to Net Usage.
		saved().put("UsageConfig", "0"); // the account's choice is plain usage
		Activity s = settings();
		assertEquals("Usage", text(s, R.id.tv_usagedetail));
		s.findViewById(R.id.ll_usageconfig).performClick();
		ListView lv = (ListView) in(s, "Setting_usagesconfig_Fragment", R.id.lv_common);
		lv.performItemClick(null, 1, 1);
		waitFor(() -> s.findViewById(R.id.tv_usagedetail).isShown() && "Net Usage".equals(text(s, R.id.tv_usagedetail)));

		s.findViewById(R.id.ll_landscapegraph_layout).performClick();
		in(s, "setting_landscapegraph_fragment", R.id.rel_graphview).performClick();
		waitFor(() -> s.findViewById(R.id.tv_landscapegraph_detail).isShown() && text(s, R.id.tv_landscapegraph_detail).contains("Graph"));
		save(s);
		// Dismisses the saved alert that save() waited for.
		ok();
		// The landscape graph choice is checked in local preferences rather than in the account
		// JSON.
		assertTrue(SharedprefStorage.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY).contains("Graph"));
	}

	@Test
	public void electricVehicleRowShowsTheAccountsCar() throws Exception {
		Activity s = settings();
		ListView cars = (ListView) s.findViewById(R.id.lv_cardetails);
		assertEquals(1, cars.getAdapter().getCount()); // the seed's Cars: CarID 2
		// getView with no recycled view builds the first row directly, so it can be read without a
		// layout pass.
		assertEquals("Chevrolet Bolt EV", text(cars.getAdapter().getView(0, null, cars), R.id.vehicletextview1));
		s.findViewById(R.id.cv_electric_vehicle).performClick();
		ListView lv = (ListView) in(s, "Setting_Carlist_Fragment", R.id.lv_common);
		// Item 1 is checked, marking the account's car among the five models.
		assertEquals(5, lv.getAdapter().getCount()); // the car models
		assertTrue(lv.isItemChecked(1) && !lv.isItemChecked(0));
	}

	@Test
	public void languageChangeIsSavedAndRestartsAtLogin() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.ll_language).performClick();
		ListView lv = (ListView) in(s, "fragment_setting_languagelist", R.id.lv_common);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		// Picking item 1 first asks to confirm the change; after OK the settings are saved with
		// LanguageCode ES.
		waitAlert("Language Change");
		ok();
		waitAlert("settings have been saved");
		assertEquals("ES", saved().getString("LanguageCode"));
		ok();
		// Dismissing the saved alert restarts at the login screen, and the local language
		// preference is now ES as well.
		waitForStart(Login_Screen.class);
		assertEquals("ES", SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE));
	}

	@Test
	public void changePasswordFromTheMenu() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.linear_layout_change_password).performClick();
		Activity p = Robolectric.buildActivity(Settings_Drawer_Activity.class, waitForStart(Settings_Drawer_Activity.class)).setup().get();
		String tag = "changepassword_fragement";
		((EditText) in(p, tag, R.id.et_oldpassword)).setText("Demo@123");
		((EditText) in(p, tag, R.id.et_newpassword)).setText("Winter#2026x");
		((EditText) in(p, tag, R.id.et_confirmpassword)).setText("Winter#2026y");
		// The confirmation differs from the new password, so the mismatch alert comes up.
		in(p, tag, R.id.btn_submit).performClick();
		waitAlert("Pwd Do Not Match");
		ok();
		((EditText) in(p, tag, R.id.et_oldpassword)).setText("Wrong@123");
		((EditText) in(p, tag, R.id.et_confirmpassword)).setText("Winter#2026x");
		// With matching new passwords but a wrong current one, the change is refused.
		in(p, tag, R.id.btn_submit).performClick();
		waitAlert("current password you entered is incorrect");
		ok();
		((EditText) in(p, tag, R.id.et_oldpassword)).setText("Demo@123");
		in(p, tag, R.id.btn_submit).performClick();
		waitAlert("password has been changed");
		// The portal store keeps the new password as its lowercase hex SHA-256 digest.
		assertEquals(sha256("Winter#2026x"), server.store().part("portal").getJSONArray("users").getJSONObject(0).getString("Password"));
		ok();
		// After the change the app returns to the login screen.
		waitForStart(Login_Screen.class);
	}

	@Test
	public void helpFromTheMenuShowsTheFaqPage() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.linear_layout_faq).performClick();
		Activity h = Robolectric.buildActivity(Settings_Drawer_Activity.class, waitForStart(Settings_Drawer_Activity.class)).setup().get();
		WebView web = (WebView) in(h, "help_fragement", R.id.viewhelpwebview);
		// The help page is the server base URL plus the FAQ page with the user's EN language code.
		assertEquals(Constant.ServerUrl + "portal/FAQ.html?LanguageCode=EN", shadowOf(web).getLastLoadedUrl());
	}
}
