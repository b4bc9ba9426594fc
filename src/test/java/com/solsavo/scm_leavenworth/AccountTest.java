/*
 * Robolectric tests that drive the signed-in account screens through their views. Each test acts
 * as a user would, waits for the alert text, and then reads the fake server's store to check what
 * was saved. The store is split into a "portal" part (users, accounts, payment methods) and an
 * "after_login" part (per-customer and per-account details). The helpers below open screens and
 * reach list rows in the same order a user would. login, server, waitFor, text, type, waitAlert,
 * ok, shownMessage, waitForStart and seedAccount are inherited from AppTest.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.Myaccount_Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My account after login: profile, properties, added accounts, mailing address, marketing preferences, payment info. */
public class AccountTest extends AppTest {

	/** Taps item i of the latest list dialog. */
	static void pick(int i) {
		// Only the latest alert dialog is used, so the list dialog must be the most recent one
		// shown.
		ListView lv = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The row view comes from the adapter, and both the position and the id are i.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}


	Activity myAccount() {
		// login runs first so that Myaccount_Screen starts with a signed-in session; setup then
		// takes it through create, start and resume.
		login();
		return Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
	}

	JSONObject user() {
		// The first user in the portal store is the signed-in user whose saved fields the tests
		// check.
		return server.store().part("portal").optJSONArray("users").optJSONObject(0);
	}

	JSONObject coreAccount(String n) throws Exception {
		JSONArray all = server.store().part("portal").getJSONArray("accounts");
		// A linear search by AccountNumber. It returns null when nothing matches, so a caller's
		// getString would then throw and fail the test.
		for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("AccountNumber").equals(n)) return all.getJSONObject(i);
		return null;
	}

	/** Opens the profile from my account once its e-mail is in. */
	static void profile(Activity a) {
		a.findViewById(R.id.ll_profile).performClick();
		// An "@" in the e-mail field shows the profile data has arrived, not just that the layout
		// was inflated.
		waitFor(() -> a.findViewById(R.id.et_email) != null && text(a, R.id.et_email).contains("@"));
	}

	/** Profile row -> properties list (RecyclerView rows of listview_properties_details). */
	RecyclerView properties(Activity a) {
		profile(a);
		a.findViewById(R.id.ll_properties).performClick();
		waitFor(() -> {
			RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
			// The wait is for exactly two rows, the two properties the seed data gives this user.
			return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
		});
		return (RecyclerView) a.findViewById(R.id.my_recycler_view);
	}

	/** Scrolls a list to row i, as a user does, and returns the row's view. */
	static View row(RecyclerView rv, int i) {
		// A RecyclerView binds holders only for rows near the screen, so the row is scrolled into
		// view before its holder is looked up.
		rv.scrollToPosition(i);
		waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
		return rv.findViewHolderForAdapterPosition(i).itemView;
	}

	static View row(ListView lv, int i) {
		lv.setSelection(i);
		waitFor(() -> lv.getFirstVisiblePosition() <= i && i <= lv.getLastVisiblePosition());
		// ListView children are counted from the first visible row; for example, with row 3 first
		// visible, row 5 is child 2.
		return lv.getChildAt(i - lv.getFirstVisiblePosition());
	}

	/** Asks, from the menu, to change the user id existing to newId. */
	static void changeUserId(Activity a, String existing, String newId) {
		a.findViewById(R.id.linear_layout_change_userid).performClick();
		// The change-user-id dialog must be the latest dialog shown after the menu click.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_existing_userid)).setText(existing);
		((EditText) d.findViewById(R.id.et_new_userid)).setText(newId);
		d.findViewById(R.id.bt_submit).performClick();
	}

	@Test
	public void profileLoadsAndSaves() throws Exception {
		Activity a = myAccount();
		profile(a);
		assertEquals("Dana Demo", text(a, R.id.tv_custname));
		assertEquals("509-555-0100", text(a, R.id.et_primary_phone));
		type(a, R.id.et_email, "new.demo@example.com");
		a.findViewById(R.id.bt_submit).performClick();
		waitAlert("updated");
		// The server store shows the new e-mail, so the save reached the server and not just the
		// screen.
		assertEquals("new.demo@example.com", user().getString("EmailID"));
	}

	@Test
	public void profileRefusesShortPhoneAndBadEmail() throws Exception {
		Activity a = myAccount();
		profile(a);
		// Six digits are refused as a phone number, so the alert appears before anything is sent.
		type(a, R.id.et_primary_phone, "509555");
		a.findViewById(R.id.bt_submit).performClick();
		waitAlert("Please enter mob no");
		ok();
		type(a, R.id.et_primary_phone, "509-555-0111");
		type(a, R.id.et_email, "not-an-email");
		a.findViewById(R.id.bt_submit).performClick();
		waitAlert("Please enter email");
		ok();
		// Both refusals leave the stored e-mail and phone unchanged, and the phone is stored as
		// digits without hyphens.
		assertEquals("demo@example.com", user().getString("EmailID"));
		assertEquals("5095550100", user().getString("MobilePhone"));
	}

	@Test
	public void propertiesListDeletesAnotherPropertyButNotTheDefault() throws Exception {
		Activity a = myAccount();
		RecyclerView rv = properties(a);
		assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_properties_details)).getText().toString().startsWith("100 Front St"));
		// the default property only explains
		row(rv, 0).findViewById(R.id.tvDelete).performClick();
		// For the default property, tvDelete only shows an explanation dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ok();
		// the second one is removed from the profile after Yes
		row(rv, 1).findViewById(R.id.tvDelete).performClick();
		ok();
		waitAlert("deleted");
		// An empty CustomerId in the portal store means the account is no longer linked to the
		// user.
		assertEquals("", coreAccount("1000002").getString("CustomerId"));
		ok();
		waitFor(() -> rv.getAdapter().getItemCount() == 1);
	}

	@Test
	public void choosingAPropertyMakesItTheDefault() throws Exception {
		Activity a = myAccount();
		RecyclerView rv = properties(a);
		row(rv, 1).findViewById(R.id.rb_properties).performClick();
		// Choosing a property's radio button writes DefaultAccount in the store, and the test
		// waits for that write.
		waitFor(() -> "1000002".equals(user().optString("DefaultAccount")));
	}

	@Test
	public void addAccountLinksAnUnclaimedAccount() throws Exception {
		Activity a = myAccount();
		properties(a);
		a.findViewById(R.id.btn_Plus).performClick();
		waitFor(() -> a.findViewById(R.id.et_AccontNumber) != null && a.findViewById(R.id.ll_zip).isShown());
		type(a, R.id.et_AccontNumber, "1000003");
		type(a, R.id.et_Email_ID, "demo@example.com");
		type(a, R.id.et_Last_4_digits, "5678");
		type(a, R.id.et_Primary_Phone, "5095550142");
		a.findViewById(R.id.ll_zip).performClick();
		// The first zip in the list is 98826, the value checked just below.
		pick(0);
		ok();
		assertEquals("98826", text(a, R.id.tv_zip_code));
		a.findViewById(R.id.btn_Submit).performClick();
		waitAlert("added to your profile");
		// Linking sets the account's CustomerId to the signed-in customer's id.
		assertEquals("1001", coreAccount("1000003").getString("CustomerId"));
	}

	@Test
	public void mailingAddressIsEdited() throws Exception {
		Activity a = myAccount();
		profile(a);
		a.findViewById(R.id.cv_mailing_address).performClick();
		waitFor(() -> a.findViewById(R.id.tv_mailing_address) != null && text(a, R.id.tv_mailing_address).contains("PO Box 118"));
		a.findViewById(R.id.iv_searchicon).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows the state's full name, while the store below keeps "WA".
		assertEquals("Washington", ((TextView) d.findViewById(R.id.et_state_detail)).getText().toString());
		((android.widget.RadioButton) d.findViewById(R.id.rb_standard)).performClick();
		((EditText) d.findViewById(R.id.et_address_line_1)).setText("200 Pine St");
		d.findViewById(R.id.btn_update).performClick();
		waitAlert("mailing address");
		JSONObject m = server.store().part("after_login").getJSONObject("customers").getJSONObject("1001").getJSONObject("Communication");
		assertEquals("200 Pine St", m.getString("Address1"));
		assertEquals("false", m.getString("IsPOBox"));
		assertEquals("WA", m.getString("State"));
		// A second activity reads the address back from the server, which shows the change was
		// stored and not just displayed.
		Activity b = Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
		profile(b);
		assertEquals("200 Pine St, Leavenworth, WA 98826", text(b, R.id.tv_communication_properties_details));
	}

	@Test
	public void marketingPreferenceSwitchIsSaved() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.ll_marketing_preferences).performClick();
		waitFor(() -> {
			ListView lv = (ListView) a.findViewById(R.id.lv_marketprefdetail);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 4;
		});
		ListView lv = (ListView) a.findViewById(R.id.lv_marketprefdetail);
		// Row 1 is the "Rebates and programs" switch, which starts checked. Switching it off saves
		// at once, with no submit button.
		android.widget.CompoundButton rebates = (android.widget.CompoundButton) lv.getChildAt(1).findViewById(R.id.sw_marketing_list);
		assertEquals("Rebates and programs", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_marketing_list)).getText().toString());
		assertTrue(rebates.isChecked());
		rebates.setChecked(false);
		waitAlert("preferences have been saved");
		JSONArray prefs = server.store().part("after_login").getJSONObject("customers").getJSONObject("1001").getJSONArray("Marketing");
		// Only entry 1 changes, and entries 0 and 2 keep their stored values.
		assertEquals("0", prefs.getJSONObject(1).getString("IsEnabled"));
		assertEquals("1", prefs.getJSONObject(0).getString("IsEnabled"));
		assertEquals("0", prefs.getJSONObject(2).getString("IsEnabled"));
	}

	@Test
	public void paymentInfoNeedsThePasswordAndDeletesACard() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.cv_payment_mode).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_password)).setText("wrong");
		d.findViewById(R.id.bt_submit).performClick();
		waitAlert("Incorrect password");
		// A wrong password leaves the password dialog open.
		assertTrue(d.isShowing());
		ok();
		ListView lv = paymentMethods(a, d);
		assertEquals("Visa", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_cardname_details)).getText().toString());
		// a long press offers update or delete; deleting the card removes it from the customer's methods
		lv.getChildAt(0).findViewById(R.id.ll_payment_row).performLongClick();
		// In the long-press options the negative button is Delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the main looper lets the delete confirmation dialog appear before its message is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Are you sure you want to delete this card?", shownMessage());
		ok();
		waitAlert("Deleted successfully");
		JSONArray methods = server.store().part("portal").getJSONArray("paymentMethods");
		// After the card is deleted, only the seed bank account is left.
		assertEquals(1, methods.length());
		assertEquals("PM-BANK-1", methods.getJSONObject(0).getString("paymethod_token"));
	}

	/** Gives the payment info dialog d the seed password and returns the payment methods list once it shows. */
	static ListView paymentMethods(Activity a, Dialog d) {
		((EditText) d.findViewById(R.id.et_password)).setText("Demo@123");
		d.findViewById(R.id.bt_submit).performClick();
		// The dialog closing shows the password was accepted, and the list load is awaited after
		// that.
		waitFor(() -> !d.isShowing());
		waitFor(() -> {
			ListView lv = (ListView) a.findViewById(R.id.lv_payment_detail);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
		});
		return (ListView) a.findViewById(R.id.lv_payment_detail);
	}

	/** Fills the bank page of the add or update form (the routing number's bank looked up); btn_add_bank sends it. */
	static void bankForm(Activity a, String holder, String number) {
		type(a, R.id.et_actholdername, holder);
		type(a, R.id.et_routingnumber, "125000024");
		// iv_validate looks up the routing number, and the wait lasts until the bank name field is
		// filled in.
		a.findViewById(R.id.iv_validate).performClick();
		waitFor(() -> text(a, R.id.et_bankname).equals("Cascade Community Bank"));
		type(a, R.id.et_bankactnumber, number);
	}

	@Test
	public void bankAccountIsAddedThenUpdated() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.cv_payment_mode).performClick();
		paymentMethods(a, ShadowDialog.getLatestDialog());
		a.findViewById(R.id.ll_paymentmethod).performClick();
		waitFor(() -> a.findViewById(R.id.ll_bank_account) != null);
		a.findViewById(R.id.ll_bank_account).performClick();
		waitFor(() -> a.findViewById(R.id.et_routingnumber) != null && a.findViewById(R.id.et_routingnumber).isShown());
		bankForm(a, "Robin Demo", "123456789");
		a.findViewById(R.id.btn_add_bank).performClick();
		waitAlert("Bank added Successfully.");
		// The new account is the third stored method, and only its last four digits are kept in
		// clear: "123456789" is stored as "XXXXX6789".
		assertEquals("XXXXX6789", server.store().part("portal").getJSONArray("paymentMethods").getJSONObject(2).getJSONObject("echeck").getString("masked_account_number"));

		// back on the list, a long press on the seed bank account offers Update
		ok();
		waitFor(() -> {
			ListView lv = (ListView) a.findViewById(R.id.lv_payment_detail);
			return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 3;
		});
		// Row 1 is the seed bank account, and in its long-press options the positive button is
		// Update.
		row((ListView) a.findViewById(R.id.lv_payment_detail), 1).findViewById(R.id.ll_payment_row).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The update form opens filled with the stored account holder.
		waitFor(() -> a.findViewById(R.id.et_actholdername) != null && text(a, R.id.et_actholdername).equals("Dana Demo"));
		bankForm(a, "Dana Q Demo", "55556666");
		a.findViewById(R.id.btn_add_bank).performClick();
		waitAlert("Update Successful.");
		// The update changes the existing method at index 1 and does not add a new one.
		assertEquals("Dana Q Demo", server.store().part("portal").getJSONArray("paymentMethods").getJSONObject(1).getJSONObject("echeck").getString("account_holder"));
	}

	@Test
	public void bankUpdateWhileTheServiceIsDownSaysSo() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.cv_payment_mode).performClick();
		ListView lv = paymentMethods(a, ShadowDialog.getLatestDialog());
		row(lv, 1).findViewById(R.id.ll_payment_row).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.findViewById(R.id.et_actholdername) != null && text(a, R.id.et_actholdername).equals("Dana Demo"));
		bankForm(a, "Dana Demo", "55556666");
		// the service goes down before the update is sent: the user is told it did not go through
		server.stop();
		a.findViewById(R.id.btn_add_bank).performClick();
		waitAlert("Service is currently unavailable");
	}

	@Test
	public void deletingACardWhileTheServiceIsDownSaysSo() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.cv_payment_mode).performClick();
		ListView lv = paymentMethods(a, ShadowDialog.getLatestDialog());
		lv.getChildAt(0).findViewById(R.id.ll_payment_row).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Are you sure you want to delete this card?", shownMessage());
		// The server is stopped after the confirmation appears, so the delete request itself
		// fails.
		server.stop();
		ok();
		waitAlert("Service is currently unavailable");
	}

	@Test
	public void changeUserIdFromTheMenuSignsOut() throws Exception {
		Activity a = myAccount();
		// a wrong existing id is refused by the server and the id stays
		changeUserId(a, "someone", "dana2026");
		waitAlert("existing user ID you entered is incorrect");
		ok();
		// The refused change leaves the stored user id as it was.
		assertEquals("demo", user().getString("UserId"));

		changeUserId(a, "demo", "dana2026");
		waitAlert("user ID has been changed");
		assertEquals("dana2026", user().getString("UserId"));
		ok();
		// After a successful change and OK, the app starts Login_Screen, meaning the user is
		// signed out.
		waitForStart(com.solsavo.scm_leavenworth.activity.Login_Screen.class);
	}

	@Test
	public void aboutMyBusinessLoadsAndSaves() throws Exception {
		login();
		Activity b = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.MyAccount_AboutMyBusiness.class,
				new android.content.Intent().putExtra("fromMyAccount", true)).setup().get();
		// Waits until the stored employee count is shown, which means the business details have
		// loaded.
		waitFor(() -> "12".equals(text(b, R.id.et_emp_no)));
		assertEquals("Restaurant", text(b, R.id.et_business_type));
		assertTrue(((android.widget.CompoundButton) b.findViewById(R.id.sb_hvac)).isChecked());
		// an explicit zero is refused
		type(b, R.id.et_floors, "0");
		b.findViewById(R.id.bt_submit).performClick();
		waitAlert("Msz Valid Information");
		ok();
		type(b, R.id.et_floors, "2");
		type(b, R.id.et_emp_no, "30");
		// a size chosen first leaves the type alone when the type list is closed untouched
		b.findViewById(R.id.ll_business_size).performClick();
		// The business size is picked first, so the next step can check that closing the type list
		// untouched keeps "Restaurant".
		pick(3);
		ok();
		b.findViewById(R.id.ll_business_type).performClick();
		ok();
		assertEquals("Restaurant", text(b, R.id.et_business_type));
		b.findViewById(R.id.ll_business_type).performClick();
		// Type list position 1 shows "Retail" and is stored as BusinessType "2".
		pick(1);
		ok();
		assertEquals("Retail", text(b, R.id.et_business_type));
		((android.widget.CompoundButton) b.findViewById(R.id.sb_elevator)).setChecked(true);
		// a lot size in part of an acre
		type(b, R.id.et_lot_size, "0.5");
		b.findViewById(R.id.bt_submit).performClick();
		waitAlert("business details have been saved");
		// seedAccount is read back to check every edited field, including the fractional lot size
		// kept as "0.5".
		JSONObject biz = seedAccount().getJSONObject("Business");
		assertEquals("0.5", biz.getString("LotSize"));
		assertEquals("30", biz.getString("NoOfEmployees"));
		assertEquals("2", biz.getString("NoOfFloors"));
		assertEquals("2", biz.getString("BusinessType"));
		assertEquals("true", biz.getString("HasElevator"));
		ok();
		assertTrue(!b.isFinishing()); // opened from my account: it stays
	}

	@Test
	public void aboutMyHomeLoadsAndSaves() throws Exception {
		Activity a = myAccount();
		a.findViewById(R.id.cv_aboutmyhome).performClick();
		Activity h = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Myhome_Screen.class,
				waitForStart(com.solsavo.scm_leavenworth.activity.Myhome_Screen.class)).setup().get();
		waitFor(() -> "3".equals(text(h, R.id.et_noofresidence)));
		assertEquals("1998", text(h, R.id.et_year_built));
		android.widget.Spinner type = (android.widget.Spinner) h.findViewById(R.id.sp_hometpye);
		assertEquals("Single family", type.getSelectedItem());
		// a year before 1900 is refused
		type(h, R.id.et_year_built, "1850");
		h.findViewById(R.id.bt_submit).performClick();
		// A year before 1900 is refused, and the stored year stays "1998".
		waitAlert("Yearbuild");
		ok();
		assertEquals("1998", seedAccount().getJSONObject("Home").getString("Yearbuilt"));
		type(h, R.id.et_year_built, "2005");
		type(h, R.id.et_noofresidence, "4");
		// Spinner position 1 is stored as HomeType "2", and the pool flag is stored as "True" with
		// a capital T.
		type.setSelection(1);
		((android.widget.CompoundButton) h.findViewById(R.id.cb_do_have_pool)).setChecked(true);
		h.findViewById(R.id.bt_submit).performClick();
		waitAlert("home details have been saved");
		JSONObject home = seedAccount().getJSONObject("Home");
		assertEquals("4", home.getString("NoOfResidents"));
		assertEquals("2005", home.getString("Yearbuilt"));
		assertEquals("2", home.getString("HomeType"));
		assertEquals("True", home.getString("Pool"));
	}

	@Test
	public void aboutMyHomeSavesTheChosenAddress() throws Exception {
		// Dana's second home: 12 Icicle Rd, an apartment
		coreAccount("1000003").put("CustomerId", "1001");
		// The second account is linked to the customer and given an apartment home type, so saving
		// can be checked against it.
		server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000003").getJSONObject("Home").put("HomeType", "3");
		Activity a = myAccount();
		a.findViewById(R.id.cv_aboutmyhome).performClick();
		Activity h = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Myhome_Screen.class,
				waitForStart(com.solsavo.scm_leavenworth.activity.Myhome_Screen.class)).setup().get();
		waitFor(() -> "3".equals(text(h, R.id.et_noofresidence)));
		((android.widget.Spinner) h.findViewById(R.id.sp_address)).setSelection(1);
		waitFor(() -> "2".equals(text(h, R.id.et_noofresidence)));
		type(h, R.id.et_noofresidence, "5");
		h.findViewById(R.id.bt_submit).performClick();
		waitAlert("home details have been saved");
		JSONObject home = server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000003").getJSONObject("Home");
		assertEquals("5", home.getString("NoOfResidents"));
		assertEquals("3", home.getString("HomeType"));
		// Saving for the chosen address leaves the seed account's home data untouched.
		assertEquals("3", seedAccount().getJSONObject("Home").getString("NoOfResidents"));
	}
}
