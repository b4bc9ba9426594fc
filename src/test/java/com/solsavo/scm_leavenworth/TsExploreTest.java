package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.*;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TsExploreTest extends AppTest {

	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + (v.getVisibility() == 0 ? "" : " vis=" + v.getVisibility());
		if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
		System.out.println(s);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
	}

	static void settle() {
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	static void show(Activity a, String title) {
		settle();
		System.out.println("######## " + title);
		dump(a.findViewById(R.id.li_fragmentlayout), "");
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("#DIALOG showing");
			dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
		}
	}

	static void clickRow(RecyclerView rv, int pos) {
		rv.scrollToPosition(pos);
		waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
		rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
	}

	static void pick(Activity a, String value) {
		waitFor(() -> a.findViewById(R.id.lv_common) != null && ((android.widget.ListView) a.findViewById(R.id.lv_common)).getChildCount() > 0);
		android.widget.ListView lv = (android.widget.ListView) a.findViewById(R.id.lv_common);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			TextView t = v.findViewById(R.id.tv_topic_details) != null ? (TextView) v.findViewById(R.id.tv_topic_details) : (TextView) v;
			System.out.println("CHOICE " + t.getText());
			if (t.getText().toString().equals(value)) {
				if (v.hasOnClickListeners()) v.performClick(); else lv.performItemClick(v, i, i);
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	@Test
	public void exploreSh() throws Exception {
		login();
		Activity sh = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Smart_home_Screen.class).setup().get();
		show(sh, "intro");
		sh.findViewById(R.id.cv_appliance).performClick();
		show(sh, "appliances");
		sh.findViewById(R.id.li_dishwasher).performClick();
		show(sh, "dishwasher");
		sh.findViewById(R.id.btn_saveappliancedetail).performClick();
		show(sh, "saved");
		System.out.println("SMART " + server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001").getJSONObject("Smart"));
		sh.onBackPressed();
		settle();
		sh.findViewById(R.id.cv_add_appliance).performClick();
		show(sh, "add");
		Activity dd = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.SmartHomeDeviceDetailActivity.class,
			new android.content.Intent().putExtra("position", 5)).setup().get();
		show(dd, "device detail");
	}

	public void exploreSv() throws Exception {
		login();
		Activity sv = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Service_Screen.class).setup().get();
		show(sv, "service");
		sv.findViewById(R.id.rel_reason).performClick();
		show(sv, "reasons");
		pick(sv, "Meter Re-read");
		show(sv, "general");
		sv.findViewById(R.id.bt_submit).performClick();
		show(sv, "general sent");
		System.out.println("MSGS " + server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001").getJSONArray("Messages").length());
		for (String r : new String[]{"Drop Down Move In", "Drop Down Move Out", "Drop Down Transfer"}) {
			Activity s2 = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Service_Screen.class).setup().get();
			settle();
			s2.findViewById(R.id.rel_reason).performClick();
			pick(s2, r);
			show(s2, r);
		}
	}

	public void exploreCm() throws Exception {
		login();
		Activity cm = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.ConnectMe_Screen.class).setup().get();
		show(cm, "connectme");
		cm.findViewById(R.id.ll_topic).performClick();
		show(cm, "topics");
		pick(cm, "Billing Question");
		show(cm, "billing form");
		((TextView) cm.findViewById(R.id.et_subject)).setText("Bill question");
		((TextView) cm.findViewById(R.id.et_comment)).setText("Why is my bill higher?");
		cm.findViewById(R.id.bt_submit).performClick();
		show(cm, "sent");
		cm.findViewById(R.id.ll_topic).performClick();
		pick(cm, "Report Water Theft");
		show(cm, "theft");
		Activity cm2 = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.ConnectMe_Screen.class).setup().get();
		settle();
		cm2.findViewById(R.id.ll_topic).performClick();
		pick(cm2, "Outage Notification");
		show(cm2, "outage");
	}

	public void explore() throws Exception {
		android.content.Intent dash = login();
		Activity d = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Dashboard_Screen.class, dash).setup().get();
		waitFor(() -> !com.solsavo.scm_leavenworth.utilities.SharedprefStorage.loadPreferences(com.solsavo.scm_leavenworth.utilities.Constant.Zipcode).isEmpty());
		Activity low = Robolectric.buildActivity(LowIncomeActivity.class).setup().get();
		settle();
		low.findViewById(R.id.cv_income).performClick();
		pick(low, "$20,000 - $35,000");
		show(low, "income chosen");
		low.findViewById(R.id.bt_submit).performClick();
		show(low, "estimated");
		low.findViewById(R.id.bt_submit).performClick();
		settle();
		low.findViewById(R.id.rel_members).performClick();
		show(low, "members");
		View r = memberRow(low);
		((TextView) r.findViewById(R.id.et_firstname)).setText("Dana");
		((TextView) r.findViewById(R.id.et_lastname)).setText("Demo");
		((TextView) r.findViewById(R.id.et_relation)).setText("Self");
		((TextView) r.findViewById(R.id.et_ssn)).setText("123-45-6789");
		r.findViewById(R.id.ll_sex).performClick();
		pick(low, "Low income female");
		show(low, "after sex");
		memberRow(low).findViewById(R.id.ll_citizen).performClick();
		pick(low, "Yes");
		memberRow(low).findViewById(R.id.ll_handicapped).performClick();
		pick(low, "Registration rdb pool");
		memberRow(low).findViewById(R.id.ll_dob).performClick();
		com.solsavo.scm_leavenworth.utilities.DatePickerDialog dp = (com.solsavo.scm_leavenworth.utilities.DatePickerDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		dp.getDatePicker().updateDate(1980, 4, 12);
		dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		show(low, "member filled");
		memberRow(low).findViewById(R.id.bt_submit).performClick();
		show(low, "member submitted");
		low.findViewById(R.id.bt_submit_eelim).performClick();
		show(low, "back to register");
		System.out.println("MEMBERS " + com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Members_Fragment.MembersList.size());
		low.findViewById(R.id.rel_earned_income).performClick();
		show(low, "sources");
		RecyclerView srv = (RecyclerView) low.findViewById(R.id.rv_members);
		System.out.println("SRC " + com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList + " adapter " + srv.getAdapter() + " lm " + srv.getLayoutManager() + " h=" + srv.getHeight() + " box=" + low.findViewById(R.id.li_fragmentlayout).getHeight() + " root=" + low.getWindow().getDecorView().getHeight() + " frag=" + ((View) srv.getParent()).getHeight() + " btn=" + low.findViewById(R.id.bt_submit_eelim).getTop() + " " + (srv.getAdapter() == null ? -1 : srv.getAdapter().getItemCount()));
		View sr = memberRow(low);
		((TextView) sr.findViewById(R.id.et_personname)).setText("Dana Demo");
		((TextView) sr.findViewById(R.id.et_employer)).setText("Cascade Orchards");
		((TextView) sr.findViewById(R.id.et_type_of_work)).setText("Picker");
		((TextView) sr.findViewById(R.id.et_gross_pay)).setText("900");
		sr.findViewById(R.id.ll_often_paid).performClick();
		pick(low, "Every two weeks");
		show(low, "source filled");
		low.findViewById(R.id.bt_submit_eelim).performClick();
		settle();
		System.out.println("SOURCES " + com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.size());
		String[][] f = {{"et_address_line_1","100 Front St"},{"et_address_line_2","Unit 1"},{"et_zip_code","98826"},{"et_city","Leavenworth"},{"et_state","WA"},{"et_country","United States"},
			{"et_subsidy_home","Yes"},{"et_low_income","Registration rdb pool"},{"et_residal_healthcare","Registration rdb pool"},{"et_pri_heat_fuel","Electricity"},{"et_pri_heat_fuel_supplier_name","Leavenworth Utilities"},{"et_pri_heat_fuel_accnt","1000001"},{"et_dwellingtype","Apartment"}};
		for (String[] x : f) ((TextView) low.findViewById(low.getResources().getIdentifier(x[0], "id", low.getPackageName()))).setText(x[1]);
		low.findViewById(R.id.layOwnership).performClick();
		android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(R.id.txtRent).performClick();
		low.findViewById(R.id.bt_submit).performClick();
		show(low, "submitted no phone");
		((TextView) low.findViewById(R.id.et_phone_number)).setText("509-555-0100");
		low.findViewById(R.id.bt_submit).performClick();
		show(low, "submitted");
		System.out.println("SERVER " + server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001").optJSONObject("LowIncomeApplication"));
	}

	static View memberRow(Activity a) {
		waitFor(() -> a.findViewById(R.id.rv_members) != null && ((RecyclerView) a.findViewById(R.id.rv_members)).findViewHolderForAdapterPosition(0) != null);
		return ((RecyclerView) a.findViewById(R.id.rv_members)).findViewHolderForAdapterPosition(0).itemView;
	}

	public void explore1() throws Exception {
		login();
		Activity tips = Robolectric.buildActivity(SavingTipsActivity.class).setup().get();
		show(tips, "tips");
		clickRow((RecyclerView) tips.findViewById(R.id.recyMyApplication), 1);
		show(tips, "tip detail");
		tips.findViewById(R.id.iv_likeicon).performClick();
		show(tips, "tip liked");
		System.out.println("SERVER " + server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001").getJSONObject("Efficiency"));

		Activity reb = Robolectric.buildActivity(RebateActivity.class).setup().get();
		show(reb, "rebates");
		clickRow((RecyclerView) reb.findViewById(R.id.recyMyApplication), 0);
		show(reb, "rebate detail");

		Activity pro = Robolectric.buildActivity(ProgramsActivity.class).setup().get();
		show(pro, "programs");
		clickRow((RecyclerView) pro.findViewById(R.id.recyMyApplication), 0);
		show(pro, "program detail");

		Activity edu = Robolectric.buildActivity(EducationTipsActivity.class).setup().get();
		show(edu, "edu");
		Activity app = Robolectric.buildActivity(MyApplicationActivity.class).setup().get();
		show(app, "myapp");
		Activity goal = Robolectric.buildActivity(GoalRankActivity.class).setup().get();
		show(goal, "goal");
		goal.findViewById(R.id.li_rank).performClick();
		show(goal, "rank");
		Activity low = Robolectric.buildActivity(LowIncomeActivity.class).setup().get();
		show(low, "lowincome");
	}
}
