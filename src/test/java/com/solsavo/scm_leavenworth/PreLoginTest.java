/*
 * Robolectric tests of what can be done before logging in: the login form, the pre-login tiles and
 * the screens they lead to (pay a bill, outages, contact us, energy efficiency, report water
 * waste), registration, FAQ, login help, the tutorial and crash reporting. Most tests begin with
 * openLogin, which runs the splash and login screens in order, and then build the next activity
 * from the intent the previous screen started, so screens get the extras a real launch would give
 * them. Static helpers find fragments, dialogs, grid tiles and badges, fill forms and read label
 * texts from the app's database. A @Before and @After pair keep the Maps package installed and
 * clear the default uncaught-exception handler around every test. Server effects are checked by
 * reading the JSON store the server keeps.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.scm_crashhandler.CrashActivity;
import com.solsavo.scm_leavenworth.activity.ActivityTutorialNew;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_leavenworth.activity.LoginSupport_Activity;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.activity.PreBillingActivity;
import com.solsavo.scm_leavenworth.activity.PreContactUsActivity;
import com.solsavo.scm_leavenworth.activity.PreOutageActivity;
import com.solsavo.scm_leavenworth.activity.Registration_FAQ_Screen;
import com.solsavo.scm_leavenworth.activity.Registration_Screen;
import com.solsavo.scm_leavenworth.activity.Report_Water_Waste_Screen;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.activity.Splash_Screen;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Fragment_withgridview;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does before logging in: the login form, the pre-login features and registration. */
public class PreLoginTest extends AppTest {

	/** The phone has the Google Maps app, which the map screens look for. */
	@Before
	public void installMaps() {
		// Unlike the MapsTest setup, applicationInfo is filled with the same package name, so code
		// that reads the package's application info finds one.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	/** Registration and login help install the app's crash handler; it must not outlive the test. */
	@After
	public void dropCrashHandler() {
		// Without this, a handler installed by one test's screen would still catch uncaught errors
		// in later tests in the same JVM.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Starts the app as a user does: the splash loads the labels and opens the login screen. */
	static Activity openLogin() {
		// The splash activity is not kept; only the login intent it starts is used to build the
		// login screen.
		Robolectric.buildActivity(Splash_Screen.class).setup();
		Activity login = Robolectric.buildActivity(Login_Screen.class, waitForStart(Login_Screen.class)).setup().get();
		// Waits for the tutorial start the login screen makes, so a test continues only after it
		// is launched.
		waitForStart(ActivityTutorialNew.class);
		return login;
	}

	/** Waits for a plain alert to show and returns its message. */
	static String alert() {
		// ProgressDialog extends AlertDialog, so it is excluded; otherwise a loading spinner would
		// be read as the message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String m = shadowOf(d).getMessage().toString();
		// Dismissed so the next call waits for a newly shown dialog instead of returning this one
		// again.
		d.dismiss();
		return m;
	}

	static Fragment shown(FragmentActivity a, String tag) {
		// A single-element array lets the lambda store the fragment it finds, since a lambda may
		// only capture effectively final locals.
		Fragment[] f = new Fragment[1];
		// Unlike MapsTest's shown, this waits for the tag itself and checks only that the fragment
		// is resumed, not that it is visible.
		waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].isResumed());
		return f[0];
	}

	/**
	 * Linear search of the stored accounts by AccountNumber; null when none matches, and callers
	 * here expect the account to exist.
	 */
	JSONObject account(String number) throws Exception {
		org.json.JSONArray all = server.store().part("portal").getJSONArray("accounts");
		for (int i = 0; i < all.length(); i++)
			if (number.equals(all.getJSONObject(i).getString("AccountNumber"))) return all.getJSONObject(i);
		return null;
	}

	// ------------------------------------------------------------------ login

	@Test
	public void loginRefusesBlankFieldsWithTheLabelMessage() {
		Activity login = openLogin();
		login.findViewById(R.id.bt_login).performClick();
		// With both fields blank the generic message comes first; the per-field messages follow
		// only once one field is filled.
		assertEquals("Please fill in all the fields.", alert());
		type(login, R.id.et_userpassword, "Demo@123");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("Please enter user id", alert());
		type(login, R.id.et_userid, "demo");
		type(login, R.id.et_userpassword, "");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("Please enter your password.", alert());
		// None of the refused attempts started another screen.
		assertEquals(null, nextStarted());
	}

	@Test
	public void rememberMeFillsTheSavedLoginBackIn() {
		Activity login = openLogin();
		((CheckBox) login.findViewById(R.id.cb_rememberme)).setChecked(true);
		type(login, R.id.et_userid, "demo");
		type(login, R.id.et_userpassword, "Demo@123");
		login.findViewById(R.id.bt_login).performClick();
		waitForStart(Dashboard_Screen.class);

		// A fresh login screen reads the saved values back into the fields.
		Activity again = Robolectric.buildActivity(Login_Screen.class).setup().get();
		assertEquals("demo", text(again, R.id.et_userid));
		assertEquals("Demo@123", text(again, R.id.et_userpassword));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_rememberme)).isChecked());
	}

	@Test
	public void preLoginTilesOpenTheirScreens() {
		Activity login = openLogin();
		android.widget.GridView grid = login.findViewById(R.id.gridView_prelogin);
		// Six tiles once the adapter has loaded.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		// the outage tile on screen shows the number of current outages once it is fetched
		waitFor(() -> "1".equals(badge(grid, "ML_OUTAGE_Navigation_Outage")));
		// tile builds its own cell from the adapter, so the click works even for a tile the grid
		// has not laid out.
		tile(grid, "ML_DASHBOARD_Lbl_PayBill").performClick();
		waitForStart(PreBillingActivity.class);
		tile(grid, "ML_ConnectMe_dropdn_txt_WaterWaste").performClick();
		waitForStart(Report_Water_Waste_Screen.class);
	}

	/** The text of the badge shown on the tile labelled labelId that the grid shows, or null. */
	static String badge(android.widget.GridView grid, String labelId) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (!label(labelId).equals(text(cell, R.id.tv_module_name))) continue;
			return badgeIn(cell);
		}
		return null;
	}

	/**
	 * Depth-first walk of the view tree that returns the text of the first BadgeView that is
	 * shown; hidden ones give null and the walk goes on to their siblings.
	 */
	static String badgeIn(View v) {
		if (v instanceof com.readystatesoftware.viewbadger.BadgeView)
			return v.isShown() ? ((com.readystatesoftware.viewbadger.BadgeView) v).getText().toString() : null;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				String t = badgeIn(((android.view.ViewGroup) v).getChildAt(i));
				if (t != null) return t;
			}
		return null;
	}

	/**
	 * Asks the adapter for a fresh view at each position rather than reading the grid's children,
	 * and throws if no tile has the label.
	 */
	static View tile(android.widget.GridView grid, String labelId) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (label(labelId).equals(text(cell, R.id.tv_module_name))) return cell;
		}
		throw new AssertionError("no tile " + labelId);
	}

	// ------------------------------------------------------------------ pay a bill

	/** Looks up account 1000001 on the pay-bill screen and accepts the agreement; gives the payment form. */
	static View payBillForm() {
		PreBillingActivity pay = Robolectric.buildActivity(PreBillingActivity.class).setup().get();
		type(pay, R.id.et_account_number, "1000001");
		type(pay, R.id.et_phone_number, "509-555-0100");
		pay.findViewById(R.id.bt_submit).performClick();

		// The agreement fragment must be accepted before the payment form appears.
		shown(pay, "Prelogin_Paybill_agreement").getView().findViewById(R.id.btn_make_payment).performClick();
		return shown(pay, "Prelogin_Paybill_step2").getView();
	}

	@Test
	public void payBillByBankLowersTheBalanceOnTheServer() throws Exception {
		openLogin();
		// optDouble with default 0, since the stored account may have no Paid field before the
		// first payment.
		double paidBefore = account("1000001").optDouble("Paid", 0);
		View step2 = payBillForm();
		assertEquals("Dana Demo", text(step2, R.id.et_firstname));
		type(step2, R.id.et_email_address, "dana@example.com");
		type(step2, R.id.et_phone_number, "509-555-0100");
		type(step2, R.id.et_total_payment_amount, "25.00");
		step2.findViewById(R.id.rb_bank_details).performClick();
		type(step2, R.id.et_actholdername, "Dana Demo");
		type(step2, R.id.et_routingnumber, "125000024");
		step2.findViewById(R.id.iv_validate).performClick();
		// Validating the routing number fills in the bank name from the server.
		waitFor(() -> text(step2, R.id.et_bankname).equals("Cascade Community Bank"));
		type(step2, R.id.et_bankactnumber, "123456789");
		step2.findViewById(R.id.btn_make_payment).performClick();

		// Waits until the latest dialog is the one with the success message, since other dialogs
		// show while the payment is sent.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("Thank you. Your payment has been received.", text(done.getWindow().getDecorView(), R.id.tv_success_message));
		// Paid rises by exactly the 25.00 entered, within 0.001.
		assertEquals(paidBefore + 25, account("1000001").getDouble("Paid"), 0.001);
		done.findViewById(R.id.btn_ok).performClick();
		// OK on the success dialog starts the login screen.
		assertEquals(Login_Screen.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void payBillByCardKeyedInDigitByDigitWithAHyphenatedEmailDomain() throws Exception {
		openLogin();
		double paidBefore = account("1000001").optDouble("Paid", 0);
		View step2 = payBillForm();
		type(step2, R.id.et_email_address, "dana@cascade-mail.com");
		type(step2, R.id.et_phone_number, "509-555-0100");
		type(step2, R.id.et_total_payment_amount, "25.00");
		step2.findViewById(R.id.rb_card_details).performClick();
		type(step2, R.id.et_name_on_card, "Dana Demo");
		// the number is keyed in one digit at a time, as on a phone's keypad
		EditText number = step2.findViewById(R.id.et_cardnumber);
		// append adds one character at a time, so the field's text watchers run after each digit
		// as they would while typing, unlike setting the whole number at once.
		for (char digit : "4111111111111111".toCharArray())
			number.append(String.valueOf(digit));
		assertFalse(alertShows("Please enter a valid card number."));
		// The field groups the digits in fours as they arrive; trim drops any trailing space.
		assertEquals("4111 1111 1111 1111", number.getText().toString().trim());
		type(step2, R.id.et_cvv_code, "123");
		step2.findViewById(R.id.rel_maindate).performClick();
		// Tapping the expiry row opens the library's date picker dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDatePickerDialog);
		((SimpleDatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Any digit in the expiry label shows a date was chosen.
		waitFor(() -> text(step2, R.id.tv_expdatedetail).matches(".*\\d.*"));
		step2.findViewById(R.id.btn_make_payment).performClick();

		// A card payment asks for confirmation before it is sent, unlike the bank payment above.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
		assertEquals(paidBefore + 25, account("1000001").getDouble("Paid"), 0.001);
	}

	@Test
	public void payBillLookupRefusesAnUnknownAccount() {
		openLogin();
		PreBillingActivity pay = Robolectric.buildActivity(PreBillingActivity.class).setup().get();
		// An empty account number is refused before any lookup.
		type(pay, R.id.et_account_number, "");
		pay.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please fill in all the fields.", alert());
		type(pay, R.id.et_account_number, "9999999");
		type(pay, R.id.et_phone_number, "509-555-0100");
		pay.findViewById(R.id.bt_submit).performClick();
		// A well-formed but unknown account number is refused by the lookup.
		assertEquals("No account matches this account number and phone number.", alert());
	}

	// ------------------------------------------------------------------ outages, contact us, energy efficiency

	@Test
	public void outagesOpenAsListAndDetail() {
		openLogin();
		PreOutageActivity out = Robolectric.buildActivity(PreOutageActivity.class).setup().get();
		shown(out, "Prelogin_Outage_googlemap_Fragment");
		// Waits for all three: the list icon fully opaque, enabled, and the app's global list of
		// current outages filled.
		waitFor(() -> out.findViewById(R.id.iv_listview).getAlpha() == 1f && out.findViewById(R.id.iv_listview).isEnabled()
				&& !((com.solsavo.scm_leavenworth.utilities.GlobalAccess) out.getApplication()).CurrentOutage_detailarray.isEmpty());
		out.findViewById(R.id.iv_listview).performClick();
		ListView list = (ListView) shown(out, "Prelogin_Outage_list_fragment").getView().findViewById(R.id.lv_current_outage_detail);
		assertEquals(1, list.getAdapter().getCount());
		// The row is built directly from the adapter, so the test does not depend on layout.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Power outage on Front St", text(row, R.id.tv_outagetitle));
		row.performClick();
		View detail = shown(out, "PreLogin_Outage_ListDetail_Fragment").getView();
		assertEquals("Power outage on Front St", text(detail, R.id.tv_outagetitle));
		assertEquals("142", text(detail, R.id.tv_customers_affected_details));
	}

	@Test
	public void outageMapSearchShowsOnlyTheFoundOutage() throws Exception {
		org.json.JSONArray current = server.store().part("portal").getJSONObject("outages").getJSONArray("current");
		// A second outage with its own zip code, area and position is added before the app loads,
		// so the map starts with two markers.
		current.put(new JSONObject(current.getJSONObject(0).toString()).put("Outageid", "O2").put("ZipCode", "98821").put("Title", "Power outage in Dryden")
				.put("Area", "Dryden").put("CommunityAffected", "Dryden").put("OutageLatitude", 47.54).put("OutageLongitude", -120.56));
		openLogin();
		PreOutageActivity out = Robolectric.buildActivity(PreOutageActivity.class).setup().get();
		Fragment onMap = shown(out, "Prelogin_Outage_googlemap_Fragment");
		// Reuses MapsTest's static map helper to reach the fragment's GoogleMap.
		waitFor(() -> MapsTest.map(onMap) != null && MapsTest.map(onMap).getMarkers().size() == 2);
		com.google.android.gms.maps.GoogleMap map = MapsTest.map(onMap);
		((android.widget.SearchView) onMap.getView().findViewById(R.id.sv_search)).setQuery("Dryden", true);
		// The search leaves only the Dryden marker, at latitude 47.54.
		waitFor(() -> map.getMarkers().size() == 1 && map.getMarkers().get(0).getPosition().latitude == 47.54);
		map.clickMarker(map.getMarkers().get(0));
		assertEquals("Power outage in Dryden", text(shown(out, "PreLogin_Outage_ListDetail_Fragment").getView(), R.id.tv_outagetitle));
	}

	@Test
	public void outageMapKeepsTheOutagesWhenTheUserShowsTheirLocation() {
		MapsTest.locationAtFrontStreet();
		openLogin();
		PreOutageActivity out = Robolectric.buildActivity(PreOutageActivity.class).setup().get();
		Fragment onMap = shown(out, "Prelogin_Outage_googlemap_Fragment");
		waitFor(() -> MapsTest.map(onMap) != null && MapsTest.map(onMap).getMarkers().size() == 1);
		com.google.android.gms.maps.GoogleMap map = MapsTest.map(onMap);
		onMap.getView().findViewById(R.id.iv_currentlocation).performClick();
		assertEquals(1, map.getCircles().size()); // around the user
		assertEquals(1, map.getMarkers().size());
		// Same checks as the logged-in MapsTest case, on the pre-login map.
		assertEquals(2, map.getPolygons().size()); // the service area and the outage's area
	}

	/** Contact us, service request: the general form of a meter re-read, filled in but for the account number. */
	static Activity preLoginServiceForm() {
		openLogin();
		PreContactUsActivity contact = Robolectric.buildActivity(PreContactUsActivity.class).setup().get();
		shown(contact, "Prelogin_ContactUs_Home").getView().findViewById(R.id.ll_service_request).performClick();
		// Service_Screen is built from the intent the tap started.
		Service_Screen sv = Robolectric.buildActivity(Service_Screen.class, waitForStart(Service_Screen.class)).setup().get();
		shown(sv, "Service_fragment").getView().findViewById(R.id.rel_reason).performClick();
		ConnectServiceTest.pick(sv, "Meter Re-read");
		// Waits for the picked reason to show on the form before filling the text fields.
		waitFor(() -> sv.findViewById(R.id.tv_reasondetail) != null && text(sv, R.id.tv_reasondetail).equals("Meter Re-read"));
		type(sv, R.id.et_name, "Pat Visitor");
		type(sv, R.id.et_contact_general, "509-555-0142");
		type(sv, R.id.et_comment, "The reading looks too high.");
		return sv;
	}

	@Test
	public void serviceRequestBeforeLoginNeedsTheAccountNumber() {
		Activity sv = preLoginServiceForm();
		sv.findViewById(R.id.bt_submit).performClick();
		// Submitting without the account number shows that label's message.
		assertEquals(label("AccountNumberValidation"), alert());
	}

	@Test
	public void outageScreenOpensWithoutTheMapsApp() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.apps.maps");
		openLogin();
		PreOutageActivity out = Robolectric.buildActivity(PreOutageActivity.class).setup().get();
		shown(out, "Prelogin_Outage_googlemap_Fragment");
		// Without the Maps app the outage screen still opens, with a toast.
		assertEquals("Install Google Map", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceRequestBeforeLoginIsFiled() throws Exception {
		Activity sv = preLoginServiceForm();
		type(sv, R.id.et_utility_account_number, "1000001");
		sv.findViewById(R.id.bt_submit).performClick();
		assertTrue(alert().contains("has been submitted"));
		// The filed message's subject ends with the chosen reason.
		assertTrue(lastMessage().getString("Subject").endsWith(": Meter Re-read"));
	}

	@Test
	public void contactUsListsPayLocations() {
		openLogin();
		PreContactUsActivity contact = Robolectric.buildActivity(PreContactUsActivity.class).setup().get();
		shown(contact, "Prelogin_ContactUs_Home").getView().findViewById(R.id.ll_payment_location).performClick();
		ListView list = (ListView) shown(contact, "Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.lv_paylocation_detail);
		// Two payment locations once loaded.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("City Hall Payment Window", text(list.getAdapter().getView(0, null, list), R.id.tv_locationtitle));
		assertEquals("700 Highway 2 Suite 1", text(list.getAdapter().getView(0, null, list), R.id.tv_addressdetails));
		// a searched row opens its own place
		((android.widget.SearchView) shown(contact, "Prelogin_ContactUs_PaymentLocations_List").getView().findViewById(R.id.sv_message)).setQuery("grocery", false);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).performClick();
		// The filtered row opens the detail of that location.
		assertEquals("Valley Grocery", text(shown(contact, "Prelogin_ContactUs_Payment_ListDetails").getView(), R.id.tv_detail_header));
	}

	@Test
	public void energyEfficiencyShowsProgramsAndSavingTips() {
		openLogin();
		PreEnergyEfficiencyActivity ee = Robolectric.buildActivity(PreEnergyEfficiencyActivity.class).setup().get();
		View home = shown(ee, "PreloginEnergyFragment").getView();
		// Waits until the section title text has loaded.
		waitFor(() -> text(home, R.id.tv_programs).equals("Programs"));
		home.findViewById(R.id.ll_programs).performClick();
		RecyclerView programs = (RecyclerView) shown(ee, "PreLogin_Energyefficiency_Program_Fragment").getView().findViewById(R.id.recyMyApplication);
		waitFor(() -> programs.getAdapter() != null && programs.getAdapter().getItemCount() > 0);
		// The expected count is read from the same store: promotions whose CategoryId is "4".
		assertEquals(count("promotions", "CategoryId", "4"), programs.getAdapter().getItemCount());
		// a program's detail shows its labelled Register button ("Efficiency.Register" is off in the seed
		// data), which opens the pre-login contact form about the program
		EfficiencyTest.row(programs, 0).performClick();
		View detail = shown(ee, "PreLogin_EnergyEfficiency_programdetails_Fragment").getView();
		assertEquals(label("Efficiency_lbl_rebates_saveall"), text(detail, R.id.bt_register));
		assertTrue(detail.findViewById(R.id.bt_register).isShown());
		detail.findViewById(R.id.bt_register).performClick();
		// The register button starts ConnectMe_Screen; building it from that intent passes the
		// program as subject.
		Activity form = Robolectric.buildActivity(ConnectMe_Screen.class, waitForStart(ConnectMe_Screen.class)).setup().get();
		waitFor(() -> form.findViewById(R.id.et_subject) != null && text(form, R.id.et_subject).equals("Low income weatherization"));
		// The home icon is hidden on the form opened before login.
		assertEquals(View.GONE, form.findViewById(R.id.iv_home).getVisibility());

		ee.onBackPressed();
		// Two backs return from the contact form and the program detail to the home fragment.
		ee.onBackPressed();
		shown(ee, "PreloginEnergyFragment").getView().findViewById(R.id.ll_saving_tips).performClick();
		RecyclerView tips = (RecyclerView) shown(ee, "PreLogin_Energyefficiency_Tips_Fragment").getView().findViewById(R.id.recyMyApplication);
		waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getItemCount() > 0);
		// Saving tips are the promotions with CategoryId "1".
		assertEquals(count("promotions", "CategoryId", "1"), tips.getAdapter().getItemCount());

		// with the service down, education tips, the sections and rebates say so
		ee.onBackPressed();
		shown(ee, "PreloginEnergyFragment");
		// Waits until no dialog is showing before the server is stopped.
		waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		server.stop();
		// From here every section that needs the server shows the unavailable message.
		shown(ee, "PreloginEnergyFragment").getView().findViewById(R.id.ll_educational_tips).performClick();
		assertEquals(label("Common_Service_Unavailable"), alert());
		ee.onBackPressed();
		assertEquals(label("Common_Service_Unavailable"), alert());
		shown(ee, "PreloginEnergyFragment").getView().findViewById(R.id.ll_rebates).performClick();
		assertEquals(label("Common_Service_Unavailable"), alert());
	}

	/**
	 * optString gives an empty string for a missing key, so entries without it never match a
	 * non-empty value; JSON errors become an AssertionError so callers need no throws clause.
	 */
	int count(String list, String key, String value) {
		try {
			org.json.JSONArray all = server.store().part("portal").getJSONArray(list);
			int n = 0;
			for (int i = 0; i < all.length(); i++)
				if (value.equals(all.getJSONObject(i).optString(key))) n++;
			return n;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	// ------------------------------------------------------------------ report water waste

	@Test
	public void waterWasteReportReachesTheServer() throws Exception {
		openLogin();
		Report_Water_Waste_Screen report = Robolectric.buildActivity(Report_Water_Waste_Screen.class).setup().get();
		View form = shown(report, "Prelogin_Report_water_waste_Fragment").getView();
		form.findViewById(R.id.bt_submit).performClick();
		// An empty submit is refused with the mandatory-fields label.
		assertEquals(label("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo"), alert());

		form.findViewById(R.id.rel_problemdetail).performClick();
		ListView problems = (ListView) shown(report, "Prelogin_ReportWaterWaste_problem_list_fragment").getView().findViewById(R.id.lv_common);
		waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
		assertEquals("Broken sprinkler", text(problems.getAdapter().getView(0, null, problems), R.id.tv_topic_details));
		// Clicks row 0 with its built view, choosing the first problem.
		problems.performItemClick(problems.getAdapter().getView(0, null, problems), 0, 0);
		waitFor(() -> text(form, R.id.tv_problem).equals("Broken sprinkler"));
		// the map's position (the default one, without a location fix) gives the address
		waitFor(() -> text(form, R.id.et_address).startsWith("100 Front St"));
		type(form, R.id.et_comment, "Sprinkler running since morning");
		// Problem, address and comment are all set before this submit.
		form.findViewById(R.id.bt_submit).performClick();

		assertTrue(alert().startsWith("Thank you. Your report #"));
		// The first entry in the store's reports list is the one this test sent.
		JSONObject sent = server.store().part("portal").getJSONArray("reports").getJSONObject(0);
		assertEquals("Broken sprinkler", sent.getString("Problem"));
		assertEquals("100 Front St, Leavenworth, WA 98826, USA", sent.getString("Address"));
		// and the report carries that default position, not 0,0
		assertEquals(47.5962, sent.getDouble("Latitude"), 1e-6);
		assertEquals(-120.6615, sent.getDouble("Longitude"), 1e-6);
	}

	// ------------------------------------------------------------------ registration, FAQ, login help

	@Test
	public void registrationStepsCreateAUserWhoCanLogIn() throws Exception {
		Activity login = openLogin();
		// The register link starts Registration_Screen; the test builds it from that intent.
		login.findViewById(R.id.tv_register).performClick();
		Activity reg = Robolectric.buildActivity(Registration_Screen.class, waitForStart(Registration_Screen.class)).setup().get();
		// Waits until the meter id row is hidden and the SSN row shown before filling step 1.
		waitFor(() -> reg.findViewById(R.id.ll_meter_id) != null && !reg.findViewById(R.id.ll_meter_id).isShown()
				&& reg.findViewById(R.id.ll_ssn).isShown());
		// Account 1000003 is not yet registered, so step 1 passes.
		registrationStep1(reg, "1000003", "robin@example.com", "5678", "509-555-0142");

		// Registration uses the platform fragment manager, not the support one, so the static
		// shown helper cannot be used.
		waitFor(() -> reg.getFragmentManager().findFragmentByTag("fragment_registration_step2") != null
				&& reg.getFragmentManager().findFragmentByTag("fragment_registration_step2").isResumed());
		View step2 = reg.getFragmentManager().findFragmentByTag("fragment_registration_step2").getView();
		// The phone entered in step 1 is carried into step 2.
		assertEquals("509-555-0142", text(step2, R.id.et_mobileno));
		type(step2, R.id.et_userid, "robin");
		type(step2, R.id.et_password, "Robin@123");
		type(step2, R.id.et_confirmpassword, "Robin@123");
		pickFirst(step2, R.id.et_securityques1_value);
		type(step2, R.id.et_securityans1, "Rex");
		pickFirst(step2, R.id.et_securityques2_value);
		type(step2, R.id.et_securityans2, "Seattle");
		((CheckBox) step2.findViewById(R.id.cb_agree_to_conditions)).setChecked(true);
		step2.findViewById(R.id.btn_signup).performClick();
		// The sign-up message is dismissed without checking its text.
		alert();
		assertEquals("1000003", account("1000003").getString("AccountNumber"));
		assertTrue(!account("1000003").getString("CustomerId").isEmpty());
		// The new customer id is non-empty and belongs to exactly one stored account.
		assertEquals(1, count("accounts", "CustomerId", account("1000003").getString("CustomerId")));

		// A fresh login with the new credentials reaches the dashboard.
		Activity again = Robolectric.buildActivity(Login_Screen.class).setup().get();
		type(again, R.id.et_userid, "robin");
		type(again, R.id.et_userpassword, "Robin@123");
		again.findViewById(R.id.bt_login).performClick();
		waitForStart(Dashboard_Screen.class);
	}

	/** Fills registration step 1 for an account in zip code 98826 and goes on. */
	static void registrationStep1(Activity reg, String account, String email, String last4, String phone) {
		type(reg, R.id.et_accountid, account);
		type(reg, R.id.et_emailaddress, email);
		type(reg, R.id.et_ssn, last4);
		type(reg, R.id.et_zip, "98826");
		type(reg, R.id.et_phone, phone);
		reg.findViewById(R.id.bt_next).performClick();
	}

	/** Opens the question list of a security-question field and chooses its first question. */
	static void pickFirst(View form, int field) {
		// Waits until no progress dialog is showing, so the question list opened next is not taken
		// for a loading dialog.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		form.findViewById(field).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the first question, then OK; idling runs the click handlers before the field is
		// read.
		shadowOf(d).clickOnItem(0);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The field shows the chosen question.
		assertTrue(text(form, field).length() > 0);
	}

	@Test
	public void registrationStep1RefusesARegisteredAccount() {
		openLogin();
		Activity reg = Robolectric.buildActivity(Registration_Screen.class).setup().get();
		waitFor(() -> !reg.findViewById(R.id.ll_meter_id).isShown() && reg.findViewById(R.id.ll_ssn).isShown());
		registrationStep1(reg, "1000001", "dana@example.com", "1234", "509-555-0100");
		// An account already registered is refused at step 1.
		assertEquals("This account is already registered.", alert());
		// the "..." menu opens over the form, and back leaves registration
		reg.findViewById(R.id.btn_Plus).performClick();
		// The menu opened by the plus button shows the FAQ row over the form.
		assertTrue(reg.findViewById(R.id.ll_reg_faq).isShown());
		reg.findViewById(R.id.tv_back).performClick();
		assertTrue(reg.isFinishing());
	}

	@Test
	public void faqFromLoginOpensTheAnswers() {
		Activity login = openLogin();
		((Prelogin_Fragment_withgridview.Prelogin_Fragment_withgridview_Listener) login).onPreLoginHelp();
		Activity faq = Robolectric.buildActivity(Registration_FAQ_Screen.class, waitForStart(Registration_FAQ_Screen.class)).setup().get();
		// Each answer's screenshot stays hidden until its question is tapped.
		assertEquals(View.GONE, faq.findViewById(R.id.ll_screenshot1).getVisibility());
		faq.findViewById(R.id.iv_question1).performClick();
		assertEquals(View.VISIBLE, faq.findViewById(R.id.ll_screenshot1).getVisibility());
		assertEquals(label("ML_Reg_FAQ_lbl_1_title"), text(faq, R.id.tv_infovalue1));
		faq.findViewById(R.id.tv_back).performClick();
		assertTrue(faq.isFinishing());
	}

	/**
	 * Reads the English text stored for a label id from the app's database, so the tests compare
	 * with the same text the screens load.
	 */
	static String label(String id) {
		return com.solsavo.scm.database.DBHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getLabelText(id, "EN");
	}

	@Test
	public void loginHelpSendsForgottenPasswordAndOtherProblem() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.tv_loginhelp).performClick();
		FragmentActivity help = Robolectric.buildActivity(LoginSupport_Activity.class, waitForStart(LoginSupport_Activity.class)).setup().get();
		// The first child of the forgot-user-id row is its title text.
		assertEquals("Forgot User ID", ((android.widget.TextView) ((android.view.ViewGroup) shown(help, "login_support_fragment").getView().findViewById(R.id.rel_forgotuserid)).getChildAt(0)).getText().toString());
		shown(help, "login_support_fragment").getView().findViewById(R.id.rel_forgotpassowrd).performClick();
		View forgot = shown(help, "forgotpassword_fragment").getView();
		type(forgot, R.id.et_userid, "demo");
		forgot.findViewById(R.id.btn_submit).performClick();
		// A user id given where a registered email is needed is refused.
		assertEquals(label("LH_RegisteredEmailValid"), alert());
		type(forgot, R.id.et_userid, "demo@example.com");
		forgot.findViewById(R.id.btn_submit).performClick();
		assertEquals("A temporary password has been sent to demo@example.com.", alert());

		help.onBackPressed();
		shown(help, "login_support_fragment").getView().findViewById(R.id.rel_otherloginproblem).performClick();
		View other = shown(help, "otherloginproblem_fragment").getView();
		type(other, R.id.et_userid, "demo@example.com");
		type(other, R.id.et_comment, "My account is locked");
		other.findViewById(R.id.btn_submit).performClick();
		assertEquals("Your request has been received. We will contact you at demo@example.com.", alert());
		// Index 1 is read, so the other-problem request is expected as the second entry in
		// supportRequests.
		JSONObject sent = server.store().part("portal").getJSONArray("supportRequests").getJSONObject(1);
		assertEquals("3", sent.getString("Type"));
		assertEquals("My account is locked", sent.getString("Comment"));
	}

	@Test
	public void forgotUserIdRefusesAnUnknownEmail() {
		openLogin();
		FragmentActivity help = Robolectric.buildActivity(LoginSupport_Activity.class).setup().get();
		shown(help, "login_support_fragment").getView().findViewById(R.id.rel_forgotuserid).performClick();
		View forgot = shown(help, "forgotuserid_fragment").getView();
		type(forgot, R.id.et_userid, "nobody@example.com");
		forgot.findViewById(R.id.btn_submit).performClick();
		assertEquals("This email address is not registered.", alert());
	}

	// ------------------------------------------------------------------ tutorial, crash report

	@Test
	public void tutorialShowsOnceAndClosesAfterTheLastPage() {
		// Built by hand rather than with openLogin, so the tutorial activity itself can be created
		// from its intent.
		Robolectric.buildActivity(Splash_Screen.class).setup();
		Robolectric.buildActivity(Login_Screen.class, waitForStart(Login_Screen.class)).setup();
		ActivityTutorialNew tour = Robolectric.buildActivity(ActivityTutorialNew.class, waitForStart(ActivityTutorialNew.class)).setup().get();
		Robolectric.buildActivity(Login_Screen.class).setup();
		// A second login screen does not start the tutorial again.
		assertEquals(null, nextStarted());
		ViewPager pager = (ViewPager) tour.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		android.widget.TextView welcome = pager.getChildAt(0).findViewById(R.id.tv_welcome_text);
		// The first page's welcome text is laid out and non-empty, while the power bill text is
		// hidden.
		assertTrue(welcome.getHeight() > 0 && welcome.length() > 0 && !pager.getChildAt(0).findViewById(R.id.tv_power_bill).isShown());
		// Jumps to the last of the three pages without animation.
		pager.setCurrentItem(2, false);
		swipeAtEnd(pager);
		assertTrue(!tour.isFinishing());
		// The first swipe past the end leaves the tutorial open; the second closes it.
		swipeAtEnd(pager);
		assertTrue(tour.isFinishing());
		// Skip, then Yes: it shows at the next login again; Skip, then No: it does not
		skip(tour, DialogInterface.BUTTON_POSITIVE);
		Robolectric.buildActivity(Login_Screen.class).setup();
		// The tutorial restarted by the login after Yes is skipped with No.
		skip(Robolectric.buildActivity(ActivityTutorialNew.class, waitForStart(ActivityTutorialNew.class)).setup().get(), DialogInterface.BUTTON_NEGATIVE);
		Robolectric.buildActivity(Login_Screen.class).setup();
		assertEquals(null, nextStarted());
	}

	/**
	 * Taps Skip, presses the given dialog button, then idles the main looper so the choice takes
	 * effect before the caller goes on.
	 */
	static void skip(Activity tour, int button) {
		tour.findViewById(R.id.btn_skip).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** A swipe on the last page that springs back. */
	static void swipeAtEnd(ViewPager pager) {
		pager.beginFakeDrag();
		pager.endFakeDrag();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void crashReportIsUploaded() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.tv_loginhelp).performClick();
		Activity help = Robolectric.buildActivity(LoginSupport_Activity.class, waitForStart(LoginSupport_Activity.class)).setup().get();
		// the screen installed its crash handler; an uncaught error reaches it
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in login help"));
		Intent crash = waitForStart(CrashActivity.class);
		// The crash screen's intent carries the stack trace, including the error's message.
		assertTrue(crash.getStringExtra("STACKTRACE").contains("boom in login help"));

		Activity report = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
		type(report, R.id.et_crash, "It closed when I opened login help");
		((CheckBox) report.findViewById(R.id.cb_crash)).setChecked(true);
		report.findViewById(R.id.btn_report).performClick();
		waitFor(report::isFinishing);
		String uploaded = null;
		// Reads the uploaded files under the store's monitor; with several files, the last one in
		// iteration order is the one checked.
		synchronized (server.store()) {
			for (byte[] f : server.store().files.values()) uploaded = new String(f, "UTF-8");
		}
		assertTrue(uploaded.contains("boom in login help"));
		assertTrue(uploaded.contains("User comments- It closed when I opened login help"));
		// The upload starts with its header line and contains the information section as well as
		// the trace and comment.
		assertTrue(uploaded.startsWith("Error Report collected on : ") && uploaded.contains("Informations :"));
	}
}
