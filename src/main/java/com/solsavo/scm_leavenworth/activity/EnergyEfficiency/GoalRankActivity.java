/*
 * Switches one fragment container between an annual goal tab and a rank tab, and lets the user
 * drill down into an annual chart, annual details, saving tips and a saving tip detail. The
 * drill-down callbacks hide the tab strip layTabLayout. onBackPressed shows the strip again before
 * it pops a level, and it finishes the activity when either tab fragment is on top. setTabIconRank
 * keeps the tab colours in step with whichever tab fragment a click or voice command puts in
 * place. onActivityResult finds the two tab fragments by the tags given to them here.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_Annualchart_Fragment;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm_leavenworth.fragments.Budgetmybill_annuallydetails_Fragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergySavingFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergySavingTipsFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/*
 * Energy efficiency module showing the annual goal and rank tabs
 * */
public class GoalRankActivity extends BaseActivity implements Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener,
        EnergySavingTipsFragment.Energyefficiency_Savingtipsfragment_Listener, Energyefficiency_SavingTips_detail_Fragment.Energyefficiency_savingtipsdetailsfragment_Listener {

    public LinearLayout li_rank, li_annual;
    TextView tv_modulename, tv_back, tv_editmode, tv_rank, tv_annual;
    GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    FragmentTransaction transaction;
    RelativeLayout rel_topbar, rel_bottombar;
    DBHelper DBNew = null;
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_goal_rank);

        try {

            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initalize();
    }

    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        li_annual = (LinearLayout) findViewById(R.id.li_annual);
        li_rank = (LinearLayout) findViewById(R.id.li_rank);
        tv_annual = (TextView) findViewById(R.id.tv_annual);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_back.setOnClickListener(backClick);
        rel_topbar.setVisibility(RelativeLayout.VISIBLE);
        // replace swaps out any fragment restored into the container, so the activity always opens
        // on the annual goal tab.
        transaction = manager.beginTransaction();

        Fragment budgetmybill_annual = new Budgetmybill_AnnualGoalFragment();
        transaction.replace(R.id.li_fragmentlayout, budgetmybill_annual, "budgetmybill_annual_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The tab fragments go on the back stack. onBackPressed finishes the activity whenever a
        // tab fragment is on top, so back presses never pop these entries.
        transaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
        transaction.commit();
        setTabIconRank(false);
        // The tab labels come from one database text split on commas. For "A,B,C", annual shows
        // "B" and rank shows "C", and index 0 is not used, so the text must hold at least three
        // parts. Without the Efficiency.Goal flag or a comma, the layout's own labels stay.
        if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
            String tabLabel = DBNew.getLabelText(getString(R.string.Efficiency_my_seg_central), languageCode);

            if (!tabLabel.equalsIgnoreCase("") && tabLabel.contains(",")) {

                String[] lablesArray = tabLabel.split(",");
                tv_annual.setText(lablesArray[1]);
                tv_rank.setText(lablesArray[2]);
            }
        }

        // Each tab click highlights its tab and then swaps in a fresh fragment. The tags used here
        // must match the findFragmentByTag calls in onActivityResult.
        li_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabIconRank(true);
                transaction = manager.beginTransaction();
                Fragment budgetmybill_annual = new Budgetmybill_RankFragment();
                transaction.replace(R.id.li_fragmentlayout, budgetmybill_annual, "budgetmybill_rankfragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Budgetmybill_RankFragment");
                transaction.commit();

            }
        });
        li_annual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabIconRank(false);
                transaction = manager.beginTransaction();
                Fragment budgetmybill_annual = new Budgetmybill_AnnualGoalFragment();
                transaction.replace(R.id.li_fragmentlayout, budgetmybill_annual, "budgetmybill_annual_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("Budgetmybill_AnnualGoalFragment");
                transaction.commit();

            }
        });
    }

    /**
     * Both tabs are first reset to the unselected look, primary-colour text on white, and then the
     * chosen one is inverted. true selects rank and false selects annual.
     */
    public void setTabIconRank(boolean rankFlag) {
        tv_rank.setTextColor(ContextCompat.getColor(GoalRankActivity.this, R.color.apptheme_primary_color));
        tv_rank.setBackgroundColor(ContextCompat.getColor(GoalRankActivity.this, R.color.white));
        tv_annual.setTextColor(ContextCompat.getColor(GoalRankActivity.this, R.color.apptheme_primary_color));
        tv_annual.setBackgroundColor(ContextCompat.getColor(GoalRankActivity.this, R.color.white));

        if (rankFlag) {
            tv_rank.setTextColor(ContextCompat.getColor(GoalRankActivity.this, R.color.white));
            tv_rank.setBackgroundColor(ContextCompat.getColor(GoalRankActivity.this, R.color.apptheme_primary_color));
        } else {
            tv_annual.setTextColor(ContextCompat.getColor(GoalRankActivity.this, R.color.white));
            tv_annual.setBackgroundColor(ContextCompat.getColor(GoalRankActivity.this, R.color.apptheme_primary_color));
        }
    }

    /*
     * Used to show back screen
     */
    @Override
    public void onBackPressed() {
        try {
            // Finishing on either tab fragment means back never walks between tabs. From a
            // drill-down fragment, the strip is restored before super pops the last transaction,
            // which brings back the previous fragment.
            Fragment currentFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.li_fragmentlayout);
            if (currentFragment instanceof Budgetmybill_AnnualGoalFragment
                    || currentFragment instanceof Budgetmybill_RankFragment) {
                finish();

            } else {
                findViewById(R.id.layTabLayout).setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener backClick = new View.OnClickListener() {

        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onAnnualGoalDetail_selected() {
        try {
            // The strip is hidden before the replace so the chart takes the screen alone, and
            // onBackPressed shows it again.
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Fragment chartAnnuallyBill = new Budgetmybill_Annualchart_Fragment();
            transaction.replace(R.id.li_fragmentlayout, chartAnnuallyBill, "Billing_Budgetmybill_Annualchart_Screen");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Billing_Budgetmybill_Annualchart_Screen");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaybill_budgetmybill_listviewdetail_selected(int position) {
        try {
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            System.out.println("position: " + position);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            Fragment Budgetmybill_annuallydetails_Fragment = new Budgetmybill_annuallydetails_Fragment();
            Budgetmybill_annuallydetails_Fragment.setArguments(bundle);
            // This fragment is added with no tag, so findFragmentByTag cannot find it, and the
            // voice handler does not look for it.
            transaction.replace(R.id.li_fragmentlayout, Budgetmybill_annuallydetails_Fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Budgetmybill_annuallydetails_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEnergyefficiencyprogram_tips_selected(int listitemnumbertips) {
        try {
            // The saving tips list replaces the goal tab content, and the listener methods below
            // serve its selections.
            findViewById(R.id.layTabLayout).setVisibility(View.GONE);
            transaction = manager.beginTransaction();
            Fragment chartAnnuallyBill = new EnergySavingTipsFragment();
            transaction.replace(R.id.li_fragmentlayout, chartAnnuallyBill, "EnergySavingTipsFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("EnergySavingTipsFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // position indexes EnergySavingTipsFragment's list; the detail reads EnergySavingFragment's
    @Override
    public void onEnergyefficiencysavingtips_listview_selected(int position, int noofaddedsavingtips) {
        try {
            // The list is copied into a new ArrayList when the item is chosen, so later adds or
            // removes on the tips fragment's list do not reach the detail's copy, though the
            // elements are shared. The tab strip is left as it is. In this activity only
            // onEnergyefficiencyprogram_tips_selected shows the tips list, and it has already
            // hidden the strip.
            EnergySavingFragment.tempListList = new ArrayList<>(EnergySavingTipsFragment.Arraysavingtipsdata);
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("previoussavedtips", noofaddedsavingtips);
            Fragment detail = new Energyefficiency_SavingTips_detail_Fragment();
            detail.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, detail, "Energyefficiency_SavingTips_detail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Energyefficiency_SavingTips_detail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int listviewpos, String sub, String com, String self, String supplier) {
        // The four strings are passed on in the order received, and listviewpos is not used.
        Constant.shareButtonSelected(GoalRankActivity.this, sub, com, self, supplier);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the same request code that EnergyEfficiency_Screen names REQ_CODE_SPEECH_INPUT,
        // and results with any other code are ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    // Both tab fragments are looked up by the tags set in initalize and in the tab
                    // listeners. A missing fragment comes back null, and only a visible one takes
                    // commands.
                    Budgetmybill_AnnualGoalFragment budgetmybillAnnualfragObj = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
                    Budgetmybill_RankFragment rankFragment = (Budgetmybill_RankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");

                    ArrayList<String> DataArrayyyyy = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String strVoice = DataArrayyyyy.get(0);
                    strVoice = strVoice.toLowerCase();

                    if (budgetmybillAnnualfragObj != null && budgetmybillAnnualfragObj.isVisible()) {
                        String stringArrayListValue = DataArrayyyyy.get(0).toLowerCase();
                        // On the annual tab, "efficiency" or "rank" switches tabs by clicking
                        // li_rank, which runs its listener and so the colour update and fragment
                        // swap. When that container is hidden, the phrase goes on to the back
                        // check or commonspeech.
                        if ((stringArrayListValue.contains("efficiency") || stringArrayListValue.contains("rank")) && li_rank.getVisibility() == View.VISIBLE) {
                            li_rank.performClick();
                        } else if (strVoice.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(strVoice);
                        }
                    } else if (rankFragment != null && rankFragment.isVisible()) {
                        {
                            // On the rank tab only the two-word phrase "annual goal" switches
                            // back, and "goal" alone goes on to the back check or commonspeech.
                            if (DataArrayyyyy.get(0).toLowerCase().contains("annual goal") && li_annual.getVisibility() == View.VISIBLE) {
                                li_annual.performClick();
                            } else if (strVoice.contains("back")) {
                                onBackPressed();
                            } else {
                                commonspeech(strVoice);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
