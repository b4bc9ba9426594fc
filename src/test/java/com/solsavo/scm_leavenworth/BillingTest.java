/*
 * Robolectric tests that drive the Billing screen end to end against the PortalServer that AppTest
 * starts fresh for each test. Each test logs in with a chosen payment setting and builds a
 * Billing_Screen. It then taps tiles and buttons and waits for the fragment in
 * R.id.li_fragmentlayout to change. Checks cover both the text on screen and the account record in
 * the server's "portal" data, which acct() reads. Alerts are read through Robolectric's record of
 * the latest dialog. So a check on an alert must come right after the tap that raises it, before
 * any other dialog opens.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm_leavenworth.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm_leavenworth.fragments.BillingRecurringBillEnrolledFragment;
import com.solsavo.scm_leavenworth.fragments.BillingUtilityPrePaymentFragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Level_Payment_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Rate_Analysis_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Rate_Compare_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_RecurringBill_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_Recurringbill_BankDetails_Fragment;
import com.solsavo.scm_leavenworth.fragments.Billing_UtilityBillFragment;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Paybill_step2;
import com.solsavo.stubserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * Inherits AppTest's per-test server start and stop, the connected Wi-Fi and mobile network state,
 * and helpers such as waitFor, say and the no-argument login().
 */
public class BillingTest extends AppTest {

	/** Logs in after setting the account's payment setting on the server: "0" prepay, "1" monthly bill. */
	private void login(String paymentConfig) throws Exception {
		// The setting is written into the seed account's "after_login" data before signing in, so
		// the change is already in place when the app logs in.
		seedAccount().getJSONObject("Settings")
				.put("PaymentConfig", paymentConfig);
		// This call resolves to AppTest's static no-argument login(), not to this method. It runs
		// splash, login screen and credentials, and returns once the dashboard start is requested.
		login();
	}

	/** Logs in and opens Billing as the dashboard's tile does; waits for the bill summary. */
	private Billing_Screen billing(String paymentConfig) throws Exception {
		login(paymentConfig);
		Billing_Screen b = Robolectric.buildActivity(Billing_Screen.class).setup().get();
		// The bill summary loads asynchronously. text() returns "" until the due date view exists
		// and is filled, so this poll cannot throw while the screen is still empty.
		waitFor(() -> text(b, R.id.tv_due_date_value).length() > 0);
		return b;
	}

	/**
	 * Looks inside the current fragment's view first, then the activity's own layout. It returns
	 * "" when neither has the id, which lets waitFor conditions poll before a fragment is
	 * inflated. For a Billing_Screen argument this overload is chosen over AppTest.text(Activity,
	 * int).
	 */
	static String text(Billing_Screen b, int id) {
		Fragment f = b.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		View v = f != null && f.getView() != null ? f.getView().findViewById(id) : null;
		if (v == null) v = b.findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** The message of the last dialog shown (an alert), or "". */
	static String alertText() {
		// Unlike AppTest.shownMessage, this takes the latest dialog of any kind and does not check
		// isShowing. A dismissed alert's message therefore still counts, and a custom dialog
		// without android.R.id.message yields "".
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		TextView m = d == null ? null : d.findViewById(android.R.id.message);
		return m == null ? "" : m.getText().toString();
	}

	private JSONObject acct() throws Exception {
		// Reads the "portal" part, not the "after_login" part that seedAccount() uses. This is
		// where the tests see the results of actions such as an extension, an enrolment or a
		// payment.
		return Store.find(server.store().part("portal").getJSONArray("accounts"), "AccountNumber", "1000001");
	}

	private static Fragment shown(Billing_Screen b) {
		// Null until the activity has added a fragment to the container. view() dereferences it,
		// so callers wait for the expected fragment type first.
		return b.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
	}

	private static View view(Billing_Screen b, int id) {
		return shown(b).getView().findViewById(id);
	}

	@Test
	public void monthlyBillShowsDueDateAndCharges() throws Exception {
		Billing_Screen b = billing("1");
		assertEquals("December 28th, 2026", text(b, R.id.tv_due_date_value));
		b.findViewById(R.id.cv_utility).performClick();
		waitFor(() -> text(b, R.id.tv_total_amount).length() > 0);
		assertEquals("$155.17", text(b, R.id.tv_total_amount));
		assertEquals("12/28/2026", text(b, R.id.tv_tv_due_date_detail));
		// Switching to the power tab narrows the total: the combined $155.17 becomes $84.12, and
		// the water tab later shows $31.40.
		view(b, R.id.li_power_tab).performClick();
		ListView charges = (ListView) view(b, R.id.lv_powerbill);
		assertTrue(charges.getAdapter().getCount() > 0);
		assertEquals("$84.12", text(b, R.id.tv_total_amount));
		// the total's info icon opens the rate popup
		charges.getAdapter().getView(2, null, charges).findViewById(R.id.iv_totalchargesicon).performClick();
		// The rate popup is detected as a fragment added under the tag "popup_dialog", not as a
		// Dialog.
		waitFor(() -> b.getSupportFragmentManager().findFragmentByTag("popup_dialog") != null);
		view(b, R.id.li_water_tab).performClick();
		assertEquals("$31.40", text(b, R.id.tv_total_amount));
	}

	@Test
	public void billPdfIsDownloadedAndShown() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_utility).performClick();
		waitFor(() -> shown(b) instanceof Billing_UtilityBillFragment);
		view(b, R.id.rel_pdfview).performClick();
		waitFor(() -> shown(b) instanceof PdfRendererBasicFragment);
		// The bill is saved as download.pdf in the app's cache directory before the renderer
		// fragment shows.
		byte[] pdf = Files.readAllBytes(new File(b.getCacheDir(), "download.pdf").toPath());
		// ISO-8859-1 maps every byte to exactly one char, so any byte sequence decodes and plain
		// text in the file can be searched for.
		assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("Amount due $155.17"));
	}

	@Test
	public void paymentExtensionIsGrantedOncePerBill() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_utility).performClick();
		waitFor(() -> shown(b) instanceof Billing_UtilityBillFragment);
		view(b, R.id.tv_requestquery).performClick();
		waitFor(() -> alertText().contains("extended by 10 days"));
		// The first request is recorded on the server under the account's Extension entry with the
		// bill's BillingId.
		assertEquals("B9001", acct().getJSONObject("Extension").getString("BillingId"));
		// A second request for the same bill must be refused, which shows the server keeps the
		// earlier grant.
		view(b, R.id.tv_requestquery).performClick();
		waitFor(() -> alertText().contains("already been granted"));
	}

	@Test
	public void historyListsBillsAndPaymentsAndFiltersByDates() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_payment).performClick();
		// One-element array so the lambda can hand the found RecyclerView out while checking it.
		// The wait ends only when the list holds all 4 entries.
		RecyclerView[] list = new RecyclerView[1];
		waitFor(() -> shown(b) instanceof BillingHistory_All_Fragment
				&& (list[0] = (RecyclerView) view(b, R.id.lv_histroiesResult)).getAdapter() != null && list[0].getAdapter().getItemCount() == 4);
		// The payment filter leaves 2 of the 4 entries, so the other 2 are bills.
		view(b, R.id.ll_payment).performClick();
		assertEquals(2, ((RecyclerView) view(b, R.id.lv_histroiesResult)).getAdapter().getItemCount());
		// Returns to the unfiltered list before opening the filter screen.
		view(b, R.id.ll_all).performClick();

		view(b, R.id.iv_filter).performClick();
		waitFor(() -> shown(b) instanceof BillingHistory_Filter_Fragment);
		view(b, R.id.layFromToYear).performClick();
		b.findViewById(R.id.tv_editmode).performClick();
		// Applying with no dates picked is rejected with an alert.
		assertEquals("Please Select Valid Period", alertText());
		pickDate(b, R.id.tv_fromdate, 2026, Calendar.NOVEMBER, 1);
		// A one-month range, 1 to 30 November; Calendar months are zero-based, so NOVEMBER is 10.
		// The filtered history below holds 2 entries.
		pickDate(b, R.id.tv_todate, 2026, Calendar.NOVEMBER, 30);
		b.findViewById(R.id.tv_editmode).performClick();
		waitFor(() -> shown(b) instanceof BillingHistory_All_Fragment && ((RecyclerView) view(b, R.id.lv_histroiesResult)).getAdapter() != null);
		assertEquals(2, ((RecyclerView) view(b, R.id.lv_histroiesResult)).getAdapter().getItemCount());
	}

	/**
	 * Taps a date field, sets the picker and confirms. The final wait for dismissal keeps the next
	 * pickDate from matching this still-open dialog.
	 */
	private static void pickDate(Billing_Screen b, int field, int y, int m, int d) {
		view(b, field).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y, m, d);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !picker.isShowing());
	}

	@Test
	public void levelPaymentNeedsTermsThenEnrols() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_level_payment).performClick();
		// The amount field is prefilled with 142.50 from the server before enrolment is tried.
		waitFor(() -> shown(b) instanceof Billing_Level_Payment_Fragment && text(b, R.id.et_level_pay_amount).equals("142.50"));
		view(b, R.id.bt_enroll).performClick();
		// Without the terms checkbox the enrolment is refused locally; LevelPay is only checked
		// after the second tap.
		assertEquals("Please accept the terms and conditions.", alertText());
		((CheckBox) view(b, R.id.cb_tearm_condiion)).setChecked(true);
		view(b, R.id.bt_enroll).performClick();
		waitFor(() -> alertText().equals("You are enrolled in level payment."));
		assertEquals("1", acct().getJSONObject("LevelPay").getString("Enrolled"));
	}

	@Test
	public void recurringBankDraftIsEnrolledThenDeleted() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_recurring_bill).performClick();
		// Waits until the latest dialog exists and is no longer showing, so the screen's load has
		// finished before the test taps anything.
		waitFor(() -> shown(b) instanceof Billing_RecurringBill_Fragment && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		// with no card or bank picked yet, saving asks for one and sends nothing
		assertEquals("", text(b, R.id.tv_selectedcardbank));
		// The click is repeated on each poll until the latest dialog is the day picker, since an
		// earlier dialog may still be the latest one.
		waitFor(() -> { view(b, R.id.iv_selectdate).performClick(); return ShadowDialog.getLatestDialog().findViewById(R.id.np_recurring_days) != null; });
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_setdate).performClick();
		((CheckBox) view(b, R.id.rb_authorize)).setChecked(true);
		view(b, R.id.bt_saveall).performClick();
		assertEquals("Recurring Select Payment Method", alertText());
		// The rejected save sent nothing: the server's AutoPay is still null.
		assertTrue(acct().isNull("AutoPay"));
		view(b, R.id.li_selectcardbank).performClick();
		waitFor(() -> shown(b) instanceof Billing_Recurringbill_BankDetails_Fragment);
		((EditText) view(b, R.id.et_actholdername)).setText("Dana Demo");
		((EditText) view(b, R.id.et_routingnumber)).setText("125000024");
		view(b, R.id.iv_validate).performClick();
		// Validating the routing number fills the bank name field from the server.
		waitFor(() -> text(b, R.id.et_bankname).equals("Cascade Community Bank"));
		((EditText) view(b, R.id.et_bankactnumber)).setText("123456789");
		view(b, R.id.btn_add_bank).performClick();
		waitFor(() -> shown(b) instanceof Billing_RecurringBill_Fragment && shown(b).getView() != null);
		// Only the last four digits of the account number show; the rest are masked with
		// asterisks.
		assertEquals("************6789", text(b, R.id.tv_selectedcardbank));
		// day 5 of the month from the day picker, then authorise and save
		waitFor(() -> { view(b, R.id.iv_selectdate).performClick(); return ShadowDialog.getLatestDialog().findViewById(R.id.np_recurring_days) != null; });
		android.app.Dialog days = ShadowDialog.getLatestDialog();
		((NumberPicker) days.findViewById(R.id.np_recurring_days)).setValue(4);
		days.findViewById(R.id.bt_setdate).performClick();
		assertTrue(text(b, R.id.tv_selecteddate).startsWith("5 "));
		((CheckBox) view(b, R.id.rb_authorize)).setChecked(true);
		view(b, R.id.bt_saveall).performClick();
		waitFor(() -> alertText().equals("Your recurring payment has been set up."));
		JSONObject autoPay = acct().getJSONObject("AutoPay");
		assertEquals("5", autoPay.getString("AutoPayDay"));
		assertEquals("125000024", autoPay.getString("RoutingNumber"));

		// OK opens the recurring screen again, which now shows the enrolment
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown(b) instanceof BillingRecurringBillEnrolledFragment && text(b, R.id.tv_card_type).equals("Cascade Community Bank"));
		assertTrue(text(b, R.id.tv_card_number).endsWith("6789"));
		view(b, R.id.bt_saveall).performClick();
		// On the cancel prompt the negative button is the one that deletes the enrolment, as the
		// cancelled message and null AutoPay show.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> alertText().equals("Your recurring payment has been cancelled."));
		assertTrue(acct().isNull("AutoPay"));
	}

	@Test
	public void budgetGoalIsCheckedThenSaved() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_budget).performClick();
		// The goal field is prefilled with 150.00 from the account's saved budget.
		waitFor(() -> shown(b) instanceof Budgetmybill_MonthlyGoalFragment && text(b, R.id.et_totalsavinggoalvalue).equals("150.00"));
		assertEquals("$150.00", text(b, R.id.tv_budget_value));
		// each month's bars: zip average, my budget, my usage, in the colours of the legend
		CombinedChart chart = (CombinedChart) view(b, R.id.chart1);
		waitFor(() -> chart.getData() != null && chart.getData().getBarData() != null);
		// The first bar data set holds the three bars per month; colour indexes 0, 1 and 2 follow
		// the legend order in the comment above.
		BarDataSet bars = (BarDataSet) chart.getData().getBarData().getDataSetByIndex(0);
		assertEquals(Color.parseColor("#8E24AA"), bars.getColor(0));
		assertEquals(Color.parseColor("#00897B"), bars.getColor(1));
		assertEquals(Color.parseColor("#1E88E5"), bars.getColor(2));
		EditText goal = (EditText) view(b, R.id.et_totalsavinggoalvalue);
		// the field takes no budget above $200
		goal.setText("250");
		// The input is refused outright and the field ends empty, rather than being clamped to
		// 200.
		assertEquals("", goal.getText().toString());
		view(b, R.id.bt_submit).performClick();
		assertEquals("Please enter a budget of at least $1.", alertText());
		// The empty submit left the server's budget at 150.
		assertEquals("150", acct().getJSONObject("Budget").getString("Monthlybudget"));
		goal.setText("175");
		view(b, R.id.bt_submit).performClick();
		waitFor(() -> alertText().equals("Your budget has been saved."));
		// The new goal is stored on the server as "175", without decimals.
		assertEquals("175", acct().getJSONObject("Budget").getString("Monthlybudget"));
	}

	@Test
	public void rateAnalysisListsPlansAndComparesOne() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_rate_analysis).performClick();
		// Waits until all three plan rows are added; the account's current plan shows above them.
		waitFor(() -> shown(b) instanceof Billing_Rate_Analysis_Fragment && ((ViewGroup) view(b, R.id.layCompareItems)).getChildCount() == 3);
		assertEquals("Residential Standard", text(b, R.id.txt_PowerPlan));
		// Row 1 is the second plan row; its heading is checked before it is tapped.
		View timeOfUse = ((ViewGroup) view(b, R.id.layCompareItems)).getChildAt(1);
		assertEquals("Time of Use", ((TextView) timeOfUse.findViewById(R.id.txt_Heading)).getText().toString());
		timeOfUse.performClick();
		waitFor(() -> shown(b) instanceof Billing_Rate_Compare_Fragment && ((BarChart) view(b, R.id.rate_analysis_mpchart)).getData() != null);
		assertEquals("Time of Use", text(b, R.id.txtSelectedPlan));
		// The compare chart has two data sets, and its first x label is July.
		assertEquals(2, ((BarChart) view(b, R.id.rate_analysis_mpchart)).getData().getDataSetCount());
		assertEquals("July", ((BarChart) view(b, R.id.rate_analysis_mpchart)).getData().getXVals().get(0));
	}

	/** Prepay customer: Billing, utility bill, Pay, $amount; the prepayment shows the profile's default card. */
	private Billing_Screen prepayment(String amount) throws Exception {
		login("0");
		Billing_Screen b = Robolectric.buildActivity(Billing_Screen.class).setup().get();
		waitFor(() -> text(b, R.id.tv_due_date_value).length() > 0);
		assertEquals("Remaining Balance", text(b, R.id.tv_due_date_label));
		// The value keeps a leading space; the later balance check after paying relies on the same
		// format.
		assertEquals(" $155.17", text(b, R.id.tv_due_date_value));
		b.findViewById(R.id.cv_utility).performClick();
		waitFor(() -> shown(b) instanceof Billing_UtilityBillFragment);
		view(b, R.id.bt_paybill).performClick();
		// The pay button opens a dialog for the amount instead of a new fragment.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_amount_payment)).setText(amount);
		dialog.findViewById(R.id.bt_recharge_now).performClick();
		// The agree checkbox is required before recharging, even with an amount entered.
		assertEquals("Please accept the terms and conditions.", alertText());
		((CheckBox) dialog.findViewById(R.id.check_box_agree_tc)).setChecked(true);
		dialog.findViewById(R.id.bt_recharge_now).performClick();
		// The prepayment fragment is ready once its payment-mode card is visible.
		waitFor(() -> shown(b) instanceof BillingUtilityPrePaymentFragment && view(b, R.id.cv_payment_mode).getVisibility() == View.VISIBLE);
		return b;
	}

	@Test
	public void prepaymentWithTheDefaultCardLowersTheBalance() throws Exception {
		Billing_Screen b = prepayment("20");
		assertEquals("$20.00", text(b, R.id.tv_prepaid_amount));
		assertEquals("************1111", text(b, R.id.tv_cardandbanknumber_details));
		((CheckBox) view(b, R.id.check_box_agree_tc)).setChecked(true);
		view(b, R.id.btn_recharge).performClick();
		// The security code is required before any payment is sent.
		assertEquals("Please enter the card security code.", alertText());
		((EditText) view(b, R.id.edit_text_cvv_code)).setText("123");
		view(b, R.id.btn_recharge).performClick();
		waitFor(() -> alertText().startsWith("Thank you. Your payment has been received."));
		// The server records the $20 payment as the account's Paid amount.
		assertEquals(20.0, acct().getDouble("Paid"), 0.001);

		Billing_Screen again = Robolectric.buildActivity(Billing_Screen.class).setup().get();
		// A fresh screen fetches the balance again: 155.17 - 20.00 = 135.17.
		waitFor(() -> text(again, R.id.tv_due_date_value).equals(" $135.17"));
	}

	@Test
	public void newCardFromThePaymentMethodsIsListedNextTime() throws Exception {
		Billing_Screen b = prepayment("20");
		view(b, R.id.ll_prepaid_payment).performClick();
		// Opening the saved methods first asks for the account password in a dialog.
		android.app.Dialog pw = ShadowDialog.getLatestDialog();
		((EditText) pw.findViewById(R.id.et_password)).setText("wrong");
		pw.findViewById(R.id.bt_submit).performClick();
		// A wrong password is refused, and the same dialog stays in use for the retry.
		assertEquals("Invalid password.", alertText());
		((EditText) pw.findViewById(R.id.et_password)).setText("Demo@123");
		pw.findViewById(R.id.bt_submit).performClick();
		// Waits for the methods screen to list the account's 2 existing methods.
		waitFor(() -> methods(b) == 2);

		view(b, R.id.ll_paymentmethod).performClick();
		waitFor(() -> shown(b) instanceof MyAccount_Add_Payment_Method_Fragment);
		view(b, R.id.ll_credit).performClick();
		waitFor(() -> shown(b) instanceof MyAccount_Addnewpaymentmethod_creditcard_Fragment);
		((EditText) view(b, R.id.et_cardname)).setText("Dana Demo");
		((EditText) view(b, R.id.et_cardnumber)).setText("5555555555554444");
		((EditText) view(b, R.id.et_securitycode)).setText("321");
		view(b, R.id.rel_maindate).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDatePickerDialog);
		SimpleDatePickerDialog expiry = (SimpleDatePickerDialog) ShadowDialog.getLatestDialog();
		// The expiry picker is accepted with its initial selection; the test only needs some month
		// and year to be filled in.
		expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(b, R.id.tv_expdatedetail).matches(".*\\d.*"));
		view(b, R.id.btn_add_card).performClick();
		waitFor(() -> alertText().equals("Card added Successfully."));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> methods(b) == 3);
		// The new card is stored on the server as the customer's third payment method.
		assertEquals(3, Store.filter(server.store().part("portal").getJSONArray("paymentMethods"), "CustomerId", "1001").length());
	}

	/** How many payment methods the payment methods screen lists (0 when it is not shown). */
	private static int methods(Billing_Screen b) {
		// Returns 0 instead of failing when another fragment shows, its view is not built or the
		// list has no adapter, so it can be polled in waitFor.
		if (!(shown(b) instanceof MyAccount_Payment_creditandcard_details_Fragment) || shown(b).getView() == null) return 0;
		ListView l = (ListView) view(b, R.id.lv_payment_detail);
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	@Test
	public void monthlyBillIsPaidByCardWithTheConvenienceFee() throws Exception {
		Billing_Screen b = billing("1");
		b.findViewById(R.id.cv_utility).performClick();
		// The pay button must be enabled and the loading dialog closed before tapping, or the tap
		// may be lost.
		waitFor(() -> shown(b) instanceof Billing_UtilityBillFragment && view(b, R.id.bt_paybill).isEnabled()
				&& ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		view(b, R.id.bt_paybill).performClick();
		waitFor(() -> shown(b) instanceof Prelogin_Paybill_step2 && shown(b).getView() != null);
		// The payer's first name is prefilled from the account profile.
		assertEquals("Dana Demo", text(b, R.id.et_firstname));
		((EditText) view(b, R.id.et_email_address)).setText("dana@example.com");
		((EditText) view(b, R.id.et_total_payment_amount)).setText("50.00");
		view(b, R.id.rb_card_details).performClick();
		((EditText) view(b, R.id.et_name_on_card)).setText("Dana Demo");
		((EditText) view(b, R.id.et_cardnumber)).setText("4111111111111111");
		((EditText) view(b, R.id.et_cvv_code)).setText("123");
		view(b, R.id.rel_maindate).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDatePickerDialog);
		((SimpleDatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(b, R.id.tv_expdatedetail).matches(".*\\d.*"));
		view(b, R.id.btn_make_payment).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		// A card payment adds a $1.50 convenience fee to the $50.00, giving $51.50 to confirm.
		assertEquals("$ 1.50", ((TextView) confirm.findViewById(R.id.tv_fee_charges)).getText().toString());
		assertEquals("$ 51.50", ((TextView) confirm.findViewById(R.id.tv_totalamount)).getText().toString());
		confirm.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
		// Paid records the $50 entered, not the $51.50 total that includes the fee.
		assertEquals(50.0, acct().getDouble("Paid"), 0.001);
		JSONObject sent = acct().getJSONArray("History").getJSONObject(acct().getJSONArray("History").length() - 1);
		// The request stored last in History carries the first name typed and the portal's first
		// user's LoginToken. This shows the app sends its login token with the payment.
		assertEquals("Dana " + server.store().part("portal").getJSONArray("users").getJSONObject(0).getString("LoginToken"), sent.getString("FirstName") + " " + sent.getString("LoginToken"));
		Billing_Screen again = Robolectric.buildActivity(Billing_Screen.class).setup().get();
		waitFor(() -> text(again, R.id.tv_due_date_value).length() > 0);
		again.findViewById(R.id.cv_utility).performClick();
		// A new screen reloads the bill: 155.17 - 50.00 = 105.17.
		waitFor(() -> text(again, R.id.tv_total_amount).equals("$105.17"));
	}

	@Test
	public void voiceCommandOpensPaymentHistory() throws Exception {
		Billing_Screen b = billing("1");
		// AppTest.say taps the microphone and returns this phrase as the speech result; the screen
		// reacts by opening the history.
		say(b, "Show my payment history");
		waitFor(() -> shown(b) instanceof BillingHistory_All_Fragment);
	}
}
