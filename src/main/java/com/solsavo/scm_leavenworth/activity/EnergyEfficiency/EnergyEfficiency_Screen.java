/*
 * Hosts the energy efficiency menu fragment and turns its selections into launches of separate
 * activities for rebates, saving tips, programs, education tips, applications, goal and rank, and
 * low-income help. The menu fragment calls the listener methods below. When a spoken command names
 * a section whose feature flag in DBHelper is on, onActivityResult calls those same methods.
 * onCreate must run first because it loads the shared helpers, the language code and the fragment.
 * The tag "Energyefficiency_Fragment" given there is the one the voice handler looks up.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergyEfficiency_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Energy Efficiency Navigation class.
 * <P>
 */
public class EnergyEfficiency_Screen extends BaseActivity implements View.OnClickListener, EnergyEfficiency_Fragment.Energyefficiency_fragment_Listener {

    FragmentTransaction transaction;
    TextView tv_editmode, tv_back, tv_modulename;
    GlobalAccess globalvariables;
    String languageCode;
    SharedprefStorage sharedpref;
    LinearLayout li_fragmentlayout;
    /**
     * onActivityResult treats a result as recognized speech only when it carries this request
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    FragmentManager manager = getSupportFragmentManager();
    DBHelper DBNew = null;

    /**
     * Initializes the activity and sets up various UI elements and configurations.*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_postlogin);
        try {
            globalvariables = (GlobalAccess) this.getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            setMicroPhone();
            // The header title is looked up in the database by the resource string key and the
            // saved language code, so it follows the chosen language.
            String labelModule = DBNew.getLabelText(getString(R.string.Effici_navigation_), languageCode);
            tv_modulename.setText(labelModule);
            tv_editmode.setVisibility(View.VISIBLE);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            // setStatusBarColor exists only from API 21. setFlags writes just the bits named in
            // the mask. DRAWS_SYSTEM_BAR_BACKGROUNDS is in both the value and the mask, so it
            // turns on. TRANSLUCENT_STATUS is only in the mask, so it turns off, letting the solid
            // theme colour show.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // After a configuration change the fragment manager restores the fragment already in
            // the container. Adding only when the container is empty keeps a second menu from
            // stacking on top.
            if (manager.findFragmentById(R.id.li_fragmentlayout) == null) {
                transaction = manager.beginTransaction();
                Fragment energyefficiencyFragobj = new EnergyEfficiency_Fragment();
                // There is no addToBackStack here, so a back press with the menu showing finishes
                // the activity rather than popping to an empty container. The tag must stay in
                // step with the lookup in onActivityResult.
                transaction.add(R.id.li_fragmentlayout, energyefficiencyFragobj, "Energyefficiency_Fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            // commit() is asynchronous, so the tree handed over here holds the activity layout.
            // The menu fragment's views are attached after onCreate returns.
            View view = this.findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setComponent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Overrides the onClick method to handle click events on UI elements.*/

    @Override
    public void onClick(View v) {
        try {
            if (v == tv_back) {
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list position is not used. The voice handler passes 0 and reaches the same screen.
     */
    @Override
    public void onEnergyefficiencyprogram_rebates_selected(int listitemnumberrebate) {
        Intent rebates = new Intent(this, RebateActivity.class);
        startActivity(rebates);

    }

    @Override
    public void onEnergyefficiencyprogram_tips_selected(int listitemnumbertips) {
        Intent tips = new Intent(this, SavingTipsActivity.class);
        startActivity(tips);

    }

    @Override
    public void onEnergyefficiencyrebates_program_selected(int listitemnumberprogram) {
        Intent program = new Intent(this, ProgramsActivity.class);
        startActivity(program);

    }

    @Override
    public void onEnergyefficiencysavingtips_edutips_selected(int listitemnumberedutips) {
        Intent edutips = new Intent(this, EducationTipsActivity.class);
        startActivity(edutips);

    }

    @Override
    public void onMyAppplicationSelected() {
        Intent myapp = new Intent(this, MyApplicationActivity.class);
        startActivity(myapp);

    }

    @Override
    public void onGoal_Rank_selected(int listitemnumberGoalRank) {
        Intent GoalRank = new Intent(this, GoalRankActivity.class);
        startActivity(GoalRank);

    }

    @Override
    public void onEnergyefficiencyprogram_lowincome_selected() {
        Intent GoalRank = new Intent(this, LowIncomeActivity.class);
        startActivity(GoalRank);
    }

    /**
     * Handles the result of a voice recognition activity.*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    EnergyEfficiency_Fragment energyefficiencyFragobj = (EnergyEfficiency_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_Fragment");

                    ArrayList<String> DataArrayyyyy = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is the recognizer's top match. An empty or
                    // missing list throws here and is caught and printed below.
                    String strVoice = DataArrayyyyy.get(0);
                    strVoice = strVoice.toLowerCase();
                    if (energyefficiencyFragobj != null && energyefficiencyFragobj.isVisible()) {
                        // The checks run in this order and stop at the first hit, and each one
                        // also needs its feature flag. For example, "program rebates" opens
                        // programs. A phrase whose section flag is off falls through to later
                        // keywords and finally to commonspeech.
                        if ((strVoice.contains("programs") || strVoice.contains("program"))
                                && DBNew.getFeatureShowStatus("Efficiency.Programs")) {
                            onEnergyefficiencyrebates_program_selected(0);
                        } else if ((strVoice.contains("rebates") || strVoice.contains("rebate"))
                                && DBNew.getFeatureShowStatus("Efficiency.Rebates")) {
                            onEnergyefficiencyprogram_rebates_selected(0);
                        } else if (strVoice.contains("educational tips")
                                && DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {
                            onEnergyefficiencysavingtips_edutips_selected(0);
                        } else if (strVoice.contains("saving tips")
                                && DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
                            onEnergyefficiencyprogram_tips_selected(0);
                        } else if (strVoice.contains("rank")
                                && DBNew.getFeatureShowStatus("Efficiency.Rank")) {
                            // Rank and goal open the same GoalRankActivity but are gated by
                            // separate flags, so either word works when its own flag is on.
                            onGoal_Rank_selected(0);
                        } else if (strVoice.contains("goal")
                                && DBNew.getFeatureShowStatus("Efficiency.Goal")) {
                            onGoal_Rank_selected(0);
                        } else if (strVoice.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(strVoice);
                        }
                    } else {
                        // When the menu is not visible, only "back" is handled here, and every
                        // other phrase goes to commonspeech.
                        if (strVoice.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(strVoice);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

}
