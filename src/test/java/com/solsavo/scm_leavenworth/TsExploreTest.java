package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.*;

import org.junit.Test;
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
			if (t.getText().toString().equals(value)) {
				if (v.hasOnClickListeners()) v.performClick(); else lv.performItemClick(v, i, i);
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	@Test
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
		show(low, "register");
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
