/*
 * Drives the energy-efficiency screens under Robolectric against the test server inherited from
 * AppTest, checking both what each screen shows and what the server's store holds afterwards.
 * Small helpers find the view on top of the fragment container, wait until a RecyclerView or
 * ListView holds an expected number of rows, scroll to a row, and pick an entry from a choice
 * list. Each test chains these from a login, through taps, to assertions. Server state is read
 * back through efficiency() after an action, so likes, goals and applications can be checked. The
 * low-income tests share lowIncomeScreen(), which must finish before any low-income page is
 * driven.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EducationTipsActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.GoalRankActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.LowIncomeActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.MyApplicationActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.ProgramsActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.RebateActivity;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.SavingTipsActivity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DatePickerDialog;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Energy efficiency after login: the section cards, saving tips (likes, annual goal), education tips, rebates, programs, my applications, goal and rank. */
public class EfficiencyTest extends AppTest {

	/** The screen on top: a detail is added over its list in the same container. */
	static View top(Activity a) {
		// The last child is the one added most recently, so a detail pushed over a list is
		// returned rather than the list under it.
		android.view.ViewGroup box = (android.view.ViewGroup) a.findViewById(R.id.li_fragmentlayout);
		return box.getChildAt(box.getChildCount() - 1);
	}

	/** Waits for a detail over the list whose view id shows text. */
	static View detail(Activity a, int id, String shows) {
		// The condition re-reads top(a) each time it is evaluated, because the detail may not be
		// added yet or may still show another row's text; the cast assumes the id belongs to a
		// TextView.
		waitFor(() -> {
			View v = top(a).findViewById(id);
			return v != null && ((TextView) v).getText().toString().equals(shows);
		});
		// The top view is looked up again after the wait, since the view found inside the lambda
		// cannot be returned from it.
		return top(a);
	}

	/** The section's list once the server's rows are in it. */
	static RecyclerView list(Activity a, int rows) {
		// Matching the exact count, not just a non-null adapter, holds the wait until the server's
		// rows have filled the list; a list that ends with fewer or more rows never satisfies it.
		waitFor(() -> {
			RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyMyApplication);
			return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows;
		});
		// Saving tips, education tips, rebates, programs and applications all use the
		// recyMyApplication id for their list, so this one helper serves every one of those tests.
		return (RecyclerView) a.findViewById(R.id.recyMyApplication);
	}

	/** Scrolls a list to row i, as a user does, and returns the row's view. */
	static View row(RecyclerView rv, int i) {
		// RecyclerView binds holders only for positions laid out on screen. Scrolling first and
		// then waiting for the holder makes rows beyond the first screen reachable instead of
		// giving null.
		rv.scrollToPosition(i);
		waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
		return rv.findViewHolderForAdapterPosition(i).itemView;
	}

	static Activity open(Class<? extends Activity> c) {
		// setup() takes the activity through create, start and resume and makes it visible before
		// the instance is returned.
		return Robolectric.buildActivity(c).setup().get();
	}

	JSONObject efficiency() throws Exception {
		// getJSONObject throws if any key on the path is absent, so a missing account or section
		// fails the test at once. The Liked, Goals and Applications arrays of this object are the
		// ones the tests check.
		return server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001").getJSONObject("Efficiency");
	}

	static boolean has(JSONArray a, String v) {
		// optString gives the string form of any entry, so an id matches whether the server stored
		// it as a string or as a number.
		for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(v)) return true;
		return false;
	}

	@Test
	public void cardsNameTheServersSectionsAndOpenThem() {
		login();
		Activity eff = open(EnergyEfficiency_Screen.class);
		// The card titles come from the server, so only the first one is waited on; once it shows,
		// the other titles are asserted directly.
		waitFor(() -> text(eff, R.id.tv_saving_tips).equals("Saving Tips"));
		assertEquals("Education Tips", text(eff, R.id.tv_educational_tips));
		assertEquals("Money back for efficient upgrades", text(eff, R.id.tv_rebates_details));
		assertEquals("Goal & Rank", text(eff, R.id.tv_goal_rank));
		// once the sections load, the low-income and my-application entries are hidden
		assertEquals(View.GONE, eff.findViewById(R.id.cv_lowincome).getVisibility());
		assertEquals(View.GONE, eff.findViewById(R.id.lay_my_app).getVisibility());

		int[] cards = {R.id.cv_saving_tips, R.id.cv_educational_tips, R.id.cv_rebates, R.id.cv_programs, R.id.cv_goal};
		Class<?>[] screens = {SavingTipsActivity.class, EducationTipsActivity.class, RebateActivity.class, ProgramsActivity.class, GoalRankActivity.class};
		// cards and screens are paired by index. After each click, the next started intent must
		// name the screen at the same index before the next card is clicked.
		for (int i = 0; i < cards.length; i++) {
			eff.findViewById(cards[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void likingASavingTipCountsAndTappingAgainTakesItBack() throws Exception {
		login();
		Activity tips = open(SavingTipsActivity.class);
		// Row 1 is the second of the five tips, and its detail is known by its viewed count of 42.
		row(list(tips, 5), 1).performClick();
		View tip = detail(tips, R.id.tv_viewed_details, "42");
		assertEquals("Seal drafty windows", text(tip, R.id.tv_program_details));
		// the like count comes from the list row
		assertTrue(text(tip, R.id.butLikeDetail).endsWith(" 7"));

		// The first tap raises the count from 7 to 8 and puts tip id 102 into the server's Liked
		// array. The second tap brings the count back to 7 and removes the id.
		tip.findViewById(R.id.iv_likeicon).performClick();
		waitFor(() -> text(tip, R.id.butLikeDetail).endsWith(" 8"));
		assertTrue(has(efficiency().getJSONArray("Liked"), "102"));

		tip.findViewById(R.id.iv_likeicon).performClick();
		waitFor(() -> text(tip, R.id.butLikeDetail).endsWith(" 7"));
		assertFalse(has(efficiency().getJSONArray("Liked"), "102"));
	}

	@Test
	public void tickedSavingTipsJoinTheAnnualGoal() throws Exception {
		login();
		Activity tips = open(SavingTipsActivity.class);
		RecyclerView rv = list(tips, 5);
		// Edit mode shows the bottom bar with the add button and the row check boxes used below.
		tips.findViewById(R.id.tv_editmode).performClick();
		assertEquals(View.VISIBLE, tips.findViewById(R.id.rel_editbottomlayout).getVisibility());

		// nothing ticked: the user is asked to pick tips
		tips.findViewById(R.id.bt_addtips).performClick();
		waitFor(() -> alertShows("Please select savings tip(s)"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);

		// the tip already in the goal has no box; the next one is ticked and added
		assertNotEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.cb_savingtips).getVisibility());
		row(rv, 1).findViewById(R.id.cb_savingtips).performClick();
		tips.findViewById(R.id.bt_addtips).performClick();
		waitFor(() -> alertShows("added to your annual goal"));
		assertTrue(has(efficiency().getJSONArray("Goals"), "102"));

		// OK reloads the list: the added tip loses its box
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		// row() is called inside the condition so each check reads the view bound after the
		// reload, not the one held from before it.
		waitFor(() -> row(rv, 1).findViewById(R.id.cb_savingtips).getVisibility() == View.INVISIBLE);

		// sorting keeps the boxes: A to Z puts "Fix leaky faucets" first, still to be ticked
		tips.findViewById(R.id.iv_filter).performClick();
		// The list is fetched again after the filter tap, so the text read is that of the row now
		// at position 0.
		assertEquals("Fix leaky faucets", text(row(list(tips, 5), 0), R.id.tv_rebates_details));
		assertEquals(View.VISIBLE, row(list(tips, 5), 0).findViewById(R.id.cb_savingtips).getVisibility());
	}

	@Test
	public void openingAnEducationTipCountsTheView() throws Exception {
		login();
		Activity edu = open(EducationTipsActivity.class);
		row(list(edu, 3), 0).performClick();
		// Waiting for the viewed count of 13 confirms that the detail on top belongs to the first
		// of the three education tips.
		View tip = detail(edu, R.id.tv_viewed_details, "13");
		assertEquals("Reading your meter", text(tip, R.id.tv_program_details));
		assertEquals("How to read an electric meter.", text(tip, R.id.tv_description_details));
	}

	@Test
	public void rebateSignUpGoesToConnectMeWithTheRebate() {
		login();
		Activity reb = open(RebateActivity.class);
		row(list(reb, 3), 0).performClick();
		View rebate = detail(reb, R.id.tv_incentiverate_details, "$800");
		assertEquals("Heat pump rebate", text(rebate, R.id.tv_program_details));

		rebate.findViewById(R.id.bt_register).performClick();
		// Sign-up starts Connect Me with the rebate's title as Subject and "Rebates" as topic, and
		// the rebate screen finishes.
		Intent cm = nextStarted();
		assertEquals(ConnectMe_Screen.class.getName(), cm.getComponent().getClassName());
		assertEquals("Heat pump rebate", cm.getStringExtra("Subject"));
		assertEquals("Rebates", cm.getStringExtra("topic"));
		assertTrue(reb.isFinishing());
		// the rebate's topic is one of Connect Me's: the form checks that a comment is written
		Activity form = Robolectric.buildActivity(ConnectMe_Screen.class, cm).setup().get();
		waitFor(() -> form.findViewById(R.id.tv_custname) != null && text(form, R.id.tv_custname).equals("Dana Demo"));
		form.findViewById(R.id.bt_submit).performClick();
		// With no comment typed, submit must raise the "Txt Comments" alert.
		waitAlert("Txt Comments");
	}

	@Test
	public void sayingLikeOnARebateLikesIt() throws Exception {
		login();
		Activity reb = open(RebateActivity.class);
		row(list(reb, 3), 0).performClick();
		View rebate = detail(reb, R.id.tv_incentiverate_details, "$800");
		// The rebate on top starts with 9 likes. Saying "Like" must move it to 10 and add rebate
		// id 301 to Liked.
		assertTrue(text(rebate, R.id.txtLikeDetail).endsWith(" 9"));
		say(reb, "Like");
		waitFor(() -> text(rebate, R.id.txtLikeDetail).endsWith(" 10"));
		assertTrue(has(efficiency().getJSONArray("Liked"), "301"));
	}

	@Test
	public void sayingRegisterOnAnEnrolledRebateSaysSo() throws Exception {
		// Seeding Applications with 301 before login makes the first rebate count as already
		// applied for once the screen loads.
		efficiency().getJSONArray("Applications").put("301");
		login();
		Activity reb = open(RebateActivity.class);
		row(list(reb, 3), 0).performClick();
		detail(reb, R.id.tv_incentiverate_details, "$800");
		say(reb, "Register");
		assertEquals("Already registered", ShadowToast.getTextOfLatestToast());
		// the sign-up would have closed the rebates for Connect Me
		assertFalse(reb.isFinishing());
	}

	@Test
	public void listsSayTheServiceIsUnavailableWhenItIsDown() {
		login();
		// Stopping the server after login makes every list request fail. Each alert is dismissed
		// so that the next screen's alert is the latest one waitAlert sees.
		server.stop();
		open(RebateActivity.class);
		waitAlert("Service is currently unavailable");
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		open(ProgramsActivity.class);
		waitAlert("Service is currently unavailable");
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		open(EducationTipsActivity.class);
		waitAlert("Service is currently unavailable");
	}

	@Test
	public void enrollingInAProgramMakesItAnApplication() throws Exception {
		login();
		Activity pro = open(ProgramsActivity.class);
		// Row 1 of the three programs holds the free home energy audit.
		row(list(pro, 3), 1).performClick();
		assertEquals("Programs", text(pro, R.id.tv_modulename));
		detail(pro, R.id.tv_program_details, "Free home energy audit").findViewById(R.id.bt_register).performClick();
		Intent intent = waitForStart(ConnectMe_Screen.class);
		// The flag must arrive set to true in the intent that builds the program form below.
		assertTrue(intent.getBooleanExtra("FROM_EFFICIENCY_PROGRAM", false));

		// the program form: the subject is the program; a comment, then the contact page comes filled in
		Activity cm = Robolectric.buildActivity(ConnectMe_Screen.class, intent).setup().get();
		waitFor(() -> cm.findViewById(R.id.et_program) != null && text(cm, R.id.et_program).equals("Free home energy audit"));
		assertEquals("Free home energy audit", text(cm, R.id.et_subject));
		((TextView) cm.findViewById(R.id.et_comment)).setText("Mornings work best.");
		// The first press moves from the comment page to the contact page, whose email field comes
		// filled in. The second press submits and adds program id 402 to Applications.
		cm.findViewById(R.id.button_next_submit).performClick();
		assertTrue(text(cm, R.id.et_email_address).contains("@"));
		cm.findViewById(R.id.button_next_submit).performClick();
		waitFor(() -> alertShows("Thank you for enrolling in Free home energy audit"));
		assertTrue(has(efficiency().getJSONArray("Applications"), "402"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		// After OK on the thank-you alert, the form closes itself.
		waitFor(cm::isFinishing);

		// My Application lists it, and its status steps show
		Activity apps = open(MyApplicationActivity.class);
		// Two applications are listed, the enrolled program and one already stored; row 1 holds
		// the audit.
		RecyclerView rv = list(apps, 2);
		row(rv, 1).performClick();
		// In My Application, the detail's bt_register leads to the status steps. txtApplied is
		// waited on because it only appears after that tap.
		detail(apps, R.id.tv_program_details, "Free home energy audit").findViewById(R.id.bt_register).performClick();
		waitFor(() -> apps.findViewById(R.id.txtApplied) != null);
		assertEquals("My app applied", text(apps, R.id.txtApplied));
	}

	@Test
	public void annualGoalTotalsItsTipsAndATipCanBeRemoved() throws Exception {
		login();
		Activity goal = open(GoalRankActivity.class);
		// The total of $25.00 comes from the single tip already in the goal, the one row of
		// lv_annuallydetail.
		waitFor(() -> text(goal, R.id.tv_totalsavinggoalvalue).equals("$25.00"));
		ListView lv = (ListView) goal.findViewById(R.id.lv_annuallydetail);
		assertEquals(1, lv.getAdapter().getCount());

		// getView(0, null, lv) builds a fresh view of row 0 from the adapter, and clicking it
		// opens the tip with its close icon.
		lv.getAdapter().getView(0, null, lv).performClick();
		waitFor(() -> goal.findViewById(R.id.iv_closeicon) != null);
		goal.findViewById(R.id.iv_closeicon).performClick();
		waitFor(() -> alertShows("Confirm Del"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> alertShows("removed from your annual goal"));
		// Confirming the delete leaves the server's Goals array empty.
		assertEquals(0, efficiency().getJSONArray("Goals").length());

		// back on the goal, which is now empty: the user is offered the saving tips, opens one, then adds it
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> goal.findViewById(R.id.tv_notip) != null && goal.findViewById(R.id.tv_notip).getVisibility() == View.VISIBLE);
		waitFor(() -> alertShows("No Saving Tip"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		// Opening row 1 from the goal screen shows the same Seal drafty windows detail, with 42
		// views, that the saving-tips screen shows.
		tipRow(goal, 1).performClick();
		assertEquals("Seal drafty windows", text(detail(goal, R.id.tv_viewed_details, "42"), R.id.tv_program_details));
		goal.findViewById(R.id.tv_back).performClick();
		// tipRow is called here only to wait for the five rows to return before edit mode is
		// switched on.
		tipRow(goal, 1);
		goal.findViewById(R.id.tv_editmode).performClick();
		tipRow(goal, 1).findViewById(R.id.cb_savingtips).performClick();
		goal.findViewById(R.id.bt_addtips).performClick();
		waitFor(() -> alertShows("added to your annual goal"));
		assertTrue(has(efficiency().getJSONArray("Goals"), "102"));

		// OK reloads the tips; a search narrows them to one, and the ticked match is the tip that joins the goal
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		// The condition builds row 1 again on each check, so it reads the reloaded list in which
		// tip 102 has lost its box.
		waitFor(() -> tipRow(goal, 1).findViewById(R.id.cb_savingtips).getVisibility() == View.INVISIBLE);
		((SearchView) goal.findViewById(R.id.sv_message)).setQuery("faucets", false);
		// setQuery with submit false filters as the text is typed; only one tip matches "faucets".
		waitFor(() -> ((ListView) goal.findViewById(R.id.lv_savingtipsdetail)).getAdapter().getCount() == 1);
		ListView tipsList = (ListView) goal.findViewById(R.id.lv_savingtipsdetail);
		View faucets = tipsList.getAdapter().getView(0, null, tipsList);
		assertEquals("Fix leaky faucets", text(faucets, R.id.tv_rebates_details));
		faucets.findViewById(R.id.cb_savingtips).performClick();
		goal.findViewById(R.id.bt_addtips).performClick();
		waitFor(() -> alertShows("added to your annual goal"));
		// Only the ticked match, 103, is added, and 101 stays out of the goal.
		assertTrue(has(efficiency().getJSONArray("Goals"), "103"));
		assertFalse(has(efficiency().getJSONArray("Goals"), "101"));
	}

	@Test
	public void annualGoalSaysTheServiceIsUnavailableWhenItIsDown() {
		login();
		server.stop();
		open(GoalRankActivity.class);
		waitAlert("Service is currently unavailable");
		// The empty-goal prompt must not appear along with the unavailable alert.
		assertFalse(alertShows("No Saving Tip"));
	}

	/** Row i of the goal's saving-tips list once the server's five tips are in it. */
	static View tipRow(Activity a, int i) {
		// The list is found again on each check because it may not exist until the tips load. A
		// count of 5 marks them as loaded.
		waitFor(() -> a.findViewById(R.id.lv_savingtipsdetail) != null && ((ListView) a.findViewById(R.id.lv_savingtipsdetail)).getAdapter() != null
				&& ((ListView) a.findViewById(R.id.lv_savingtipsdetail)).getAdapter().getCount() == 5);
		ListView lv = (ListView) a.findViewById(R.id.lv_savingtipsdetail);
		// Passing null as convertView gives a new row whose children can be read and clicked.
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void rankTabComparesWithSimilarHomes() {
		login();
		Activity goal = open(GoalRankActivity.class);
		// A total starting with "$" shows the goal has loaded before the Rank tab is tapped. The
		// rank values are then matched by prefix, because their text carries units after the
		// number.
		waitFor(() -> text(goal, R.id.tv_totalsavinggoalvalue).startsWith("$"));
		goal.findViewById(R.id.li_rank).performClick();
		waitFor(() -> goal.findViewById(R.id.tv_similarhomes) != null && text(goal, R.id.tv_similarhomes).startsWith("100 "));
		assertTrue(text(goal, R.id.tv_area).startsWith("1850 "));
		assertTrue(text(goal, R.id.tv_ranklastmonth).matches("#\\d+"));
		// efficient neighbours in the low-usage colour, the account (using more than them) and the
		// inefficient ones in the high-usage colour
		BarDataSet bars = (BarDataSet) ((BarChart) goal.findViewById(R.id.montlhyneighbor_rank_barchart)).getData().getDataSetByIndex(0);
		// Bar 0 must have the low-usage colour, and bars 1 and 2 the high-usage colour.
		int low = goal.getResources().getColor(R.color.low_usage), high = goal.getResources().getColor(R.color.high_usage);
		assertEquals(low, bars.getColor(0));
		assertEquals(high, bars.getColor(1));
		assertEquals(high, bars.getColor(2));
	}

	/** Logs in and lets the dashboard load, which keeps the account's zip code for the low-income check. */
	static Activity lowIncome() {
		return lowIncomeScreen().get();
	}

	/** As lowIncome(), with the screen's controller, to turn the phone. */
	static ActivityController<LowIncomeActivity> lowIncomeScreen() {
		// login() returns the intent the dashboard is built from. The zip-code wait must finish
		// before the low-income screen is built.
		Robolectric.buildActivity(Dashboard_Screen.class, login()).setup();
		waitFor(() -> !SharedprefStorage.loadPreferences(Constant.Zipcode).isEmpty());
		ActivityController<LowIncomeActivity> screen = Robolectric.buildActivity(LowIncomeActivity.class).setup();
		// A household size of 3 shows that the screen's data has arrived.
		waitFor(() -> text(screen.get(), R.id.tv_household_size_details).equals("3"));
		// Returning the controller lets a test call recreate() to turn the phone.
		return screen;
	}

	/** Gives a yearly income under $20,000 and goes on past its message to the next page. */
	static void incomeUnder20000(Activity low) {
		low.findViewById(R.id.cv_income).performClick();
		pick(low, "Under $20,000");
		waitFor(() -> text(low, R.id.tv_income_range_details).equals("Under $20,000"));
		low.findViewById(R.id.bt_submit).performClick();
		// tv_message appearing shows the eligibility result page; the second submit leaves it.
		waitFor(() -> low.findViewById(R.id.tv_message) != null);
		low.findViewById(R.id.bt_submit).performClick();
	}

	/** Types the applicant's home in Leavenworth, heated by the utility's electricity and subsidized, then the other fields given. */
	static void typeHome(Activity low, String[]... more) {
		// Each pair is a view id name and its text.
		String[][] home = {{"et_address_line_1", "100 Front St"}, {"et_address_line_2", "Unit 1"}, {"et_zip_code", "98826"},
				{"et_city", "Leavenworth"}, {"et_state", "WA"}, {"et_country", "United States"}, {"et_subsidy_home", "Yes"},
				{"et_pri_heat_fuel", "Electricity"}, {"et_pri_heat_fuel_supplier_name", "Leavenworth Utilities"}, {"et_pri_heat_fuel_accnt", "1000001"}};
		// more is applied after home, so a test can add fields or give one a later value that
		// replaces the home value.
		for (String[][] fields : new String[][][]{home, more})
			for (String[] f : fields) ((TextView) low.findViewById(low.getResources().getIdentifier(f[0], "id", low.getPackageName()))).setText(f[1]);
	}

	/** Picks value in the low-income choice list on screen. */
	static void pick(Activity a, String value) {
		// Waiting for laid-out children, not just an adapter, makes sure the list is on screen
		// before its entries are read.
		waitFor(() -> a.findViewById(R.id.lv_common) != null && ((ListView) a.findViewById(R.id.lv_common)).getChildCount() > 0);
		ListView lv = (ListView) a.findViewById(R.id.lv_common);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			// A row is either a layout holding tv_topic_details or a bare TextView, and both
			// shapes are read.
			TextView t = v.findViewById(R.id.tv_topic_details) != null ? (TextView) v.findViewById(R.id.tv_topic_details) : (TextView) v;
			if (t.getText().toString().equals(value)) {
				// A row with its own listener is clicked directly. Otherwise the list's item click
				// is fired, with the position also used as the id.
				if (v.hasOnClickListeners()) v.performClick();
				else lv.performItemClick(v, i, i);
				return;
			}
		}
		// When no entry has exactly that text, the test fails and names the value it looked for.
		throw new AssertionError("no choice " + value);
	}

	/** The first card of the members (or income sources) list. */
	static View card(Activity a) {
		// A holder for position 0 shows that the members or sources list has been laid out.
		waitFor(() -> a.findViewById(R.id.rv_members) != null && ((RecyclerView) a.findViewById(R.id.rv_members)).findViewHolderForAdapterPosition(0) != null);
		return ((RecyclerView) a.findViewById(R.id.rv_members)).findViewHolderForAdapterPosition(0).itemView;
	}

	/** Waits until no "please wait" box is up. */
	static void loaded() {
		waitFor(() -> {
			// Any ProgressDialog still showing holds the wait; other dialogs do not.
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
			return true;
		});
	}

	@Test
	public void lowIncomeEligibilityNeedsAnIncomeAndDependsOnIt() {
		Activity low = lowIncome();
		// Pressing submit before an income is chosen raises the "Low income range" alert.
		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Low income range"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);

		low.findViewById(R.id.cv_income).performClick();
		pick(low, "Over $75,000");
		waitFor(() -> text(low, R.id.tv_income_range_details).equals("Over $75,000"));
		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("does not qualify"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);

		// household of 3, typical bill $150 - $250: CARE, LIHEAP and weatherization
		low.findViewById(R.id.cv_income).performClick();
		pick(low, "$20,000 - $35,000");
		waitFor(() -> text(low, R.id.tv_income_range_details).equals("$20,000 - $35,000"));
		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> low.findViewById(R.id.tv_message) != null);
		// For the $20,000 to $35,000 range, the three programs add up to $1560.00 a year.
		assertEquals("You may save up to $1560.00 a year with these programs.", text(low, R.id.tv_message));
	}

	@Test
	public void lowIncomeApplicationSendsMembersAndIncomeSources() throws Exception {
		Activity low = lowIncome();
		incomeUnder20000(low);
		waitFor(() -> low.findViewById(R.id.rel_members) != null);

		// a household member: names typed, sex, citizenship and disability picked, birth date from the calendar
		low.findViewById(R.id.rel_members).performClick();
		View m = card(low);
		type(m, R.id.et_firstname, "Dana");
		type(m, R.id.et_lastname, "Demo");
		type(m, R.id.et_relation, "Self");
		type(m, R.id.et_ssn, "123-45-6789");
		m.findViewById(R.id.ll_sex).performClick();
		pick(low, "Low income female");
		// card(low) is fetched again after each pick instead of reusing m, so the view read is the
		// one currently bound.
		card(low).findViewById(R.id.ll_citizen).performClick();
		pick(low, "Yes");
		card(low).findViewById(R.id.ll_handicapped).performClick();
		pick(low, "No");
		card(low).findViewById(R.id.ll_dob).performClick();
		// The cast assumes the app's own DatePickerDialog is the latest alert. updateDate takes a
		// zero-based month, so 4 is May and the field reads 5/12/1980.
		DatePickerDialog dob = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		dob.getDatePicker().updateDate(1980, 4, 12);
		dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(card(low), R.id.tv_dob_detail).equals("5/12/1980"));
		card(low).findViewById(R.id.bt_submit).performClick();
		// bt_submit_eelim moves from the members page on to the earned-income page.
		low.findViewById(R.id.bt_submit_eelim).performClick();

		// an earned income
		waitFor(() -> low.findViewById(R.id.rel_earned_income) != null);
		low.findViewById(R.id.rel_earned_income).performClick();
		View src = card(low);
		type(src, R.id.et_personname, "Dana Demo");
		type(src, R.id.et_employer, "Cascade Orchards");
		type(src, R.id.et_type_of_work, "Picker");
		type(src, R.id.et_gross_pay, "900");
		src.findViewById(R.id.ll_often_paid).performClick();
		pick(low, "Every two weeks");
		waitFor(() -> text(card(low), R.id.tv_often_paid_detail).equals("Every two weeks"));
		low.findViewById(R.id.bt_submit_eelim).performClick();

		// the applicant's home, dwelling and heating
		waitFor(() -> low.findViewById(R.id.et_address_line_1) != null);
		// No progress dialog may be up when the home fields are typed.
		loaded();
		typeHome(low, new String[]{"et_low_income", "No"}, new String[]{"et_residal_healthcare", "No"});
		low.findViewById(R.id.layOwnership).performClick();
		// Ownership is chosen in a popup window, so the option is reached through the
		// application's latest popup rather than through the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtOwner).performClick();

		// without a phone number the utility refuses it
		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Please enter your home address and phone number."));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		// Asserts later in the test read this same stored object after the second submit and find
		// the application in it.
		JSONObject account = server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001");
		assertFalse(account.has("LowIncomeApplication"));

		((TextView) low.findViewById(R.id.et_phone_number)).setText("509-555-0100");
		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Your application has been submitted successfully."));
		JSONObject app = account.getJSONObject("LowIncomeApplication");
		// Each section of the stored application is an array. Its first entry carries the typed or
		// picked values, and picked values are stored under the "_Desc" keys.
		assertEquals("Leavenworth", app.getJSONArray("Addressinfo").getJSONObject(0).getString("HomeCity_Desc"));
		assertEquals("Dana", app.getJSONArray("Familyinfo").getJSONObject(0).getString("FirstName"));
		assertEquals("5/12/1980", app.getJSONArray("Familyinfo").getJSONObject(0).getString("DateOfBirth"));
		assertEquals("Low income female", app.getJSONArray("Familyinfo").getJSONObject(0).getString("Sex_Desc"));
		assertEquals("Cascade Orchards", app.getJSONArray("Earninfo").getJSONObject(0).getString("Employer"));
		assertEquals("Every two weeks", app.getJSONArray("Earninfo").getJSONObject(0).getString("OftenPaid_Desc"));
	}

	@Test
	public void lowIncomeApplicationSendsTheDwellingOwnershipAndNoAnswersPicked() throws Exception {
		Activity low = lowIncome();
		incomeUnder20000(low);
		waitFor(() -> low.findViewById(R.id.et_address_line_1) != null);
		loaded();
		// The phone number is given through more, so this submission passes the phone check on its
		// first try.
		typeHome(low, new String[]{"et_low_income", "Yes"}, new String[]{"et_phone_number", "509-555-0100"});

		// an apartment, rented, no resident in health care
		low.findViewById(R.id.rel_dwelling_type).performClick();
		pick(low, "Apartment");
		// Waiting for lv_common to be gone as well makes sure the dwelling list has closed before
		// the health-care list opens, so pick does not read the old one.
		waitFor(() -> text(low, R.id.et_dwellingtype).equals("Apartment") && low.findViewById(R.id.lv_common) == null);
		low.findViewById(R.id.ll_health_care).performClick();
		pick(low, "No");
		waitFor(() -> text(low, R.id.et_residal_healthcare).equals("No"));
		low.findViewById(R.id.layOwnership).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtRent).performClick();

		low.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Your application has been submitted successfully."));
		JSONObject dwelling = seedAccount().getJSONObject("LowIncomeApplication").getJSONArray("Dwellinginfo").getJSONObject(0);
		// Apartment and Rent are both sent as code "2", and the "No" answer is sent as "False".
		assertEquals("2", dwelling.getString("DwellingType"));
		assertEquals("2", dwelling.getString("DwellOwnership"));
		assertEquals("False", dwelling.getString("IsResidentHCare"));

		// the form then shows what the utility saved
		loaded();
		// The fields read back "Apartment" and "No", the labels for the codes the server saved.
		assertEquals("Apartment", text(low, R.id.et_dwellingtype));
		assertEquals("No", text(low, R.id.et_residal_healthcare));
	}

	@Test
	public void aHireDatePickedAfterTurningThePhoneGoesToItsSource() {
		ActivityController<LowIncomeActivity> screen = lowIncomeScreen();
		Activity low = screen.get();
		incomeUnder20000(low);
		waitFor(() -> low.findViewById(R.id.rel_earned_income) != null);
		loaded();

		// a second income source, its hire date calendar open, then the phone is turned
		low.findViewById(R.id.rel_earned_income).performClick();
		card(low);
		// last is read after this tap, so it indexes the source card just added.
		low.findViewById(R.id.iv_searchicon).performClick();
		RecyclerView sources = (RecyclerView) low.findViewById(R.id.rv_members);
		int last = sources.getAdapter().getItemCount() - 1;
		row(sources, last).findViewById(R.id.ll_dob).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.DatePickerDialog);
		// recreate() destroys and rebuilds the activity, as turning the phone does. The wait then
		// requires the calendar to be showing again and owned by the new instance.
		Activity turned = screen.recreate().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.DatePickerDialog
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog().getOwnerActivity() == turned);
		android.app.DatePickerDialog hire = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Month 2 is March, since months count from zero, and the field shows it as 03/09/2015.
		hire.getDatePicker().updateDate(2015, 2, 9);
		hire.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		RecyclerView after = (RecyclerView) turned.findViewById(R.id.rv_members);
		waitFor(() -> text(row(after, last), R.id.tv_dob_detail).equals("03/09/2015"));
		// Row 0 must not take the hire date picked for the last source.
		assertNotEquals("03/09/2015", text(row(after, 0), R.id.tv_dob_detail));
	}
}
