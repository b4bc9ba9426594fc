/*
 * Hosts the energy-saving tips screens in the li_fragmentlayout container. onCreate loads the
 * shared singletons and the language code, then initalize sets up the bars and puts the tips list
 * fragment in the container. When a tip is picked in the list, the list calls back here, and a
 * detail fragment is added on top of the list and pushed on the back stack. Back, whether from the
 * button or by voice, closes the activity from the list and pops one level otherwise. Speech
 * results are routed by which of the two fragments is visible and then matched on keywords.
 */
package com.solsavo.scm_leavenworth.activity.EnergyEfficiency;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergySavingFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.EnergySavingTipsFragment;
import com.solsavo.scm_leavenworth.fragments.EnergyEfficiency.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class SavingTipsActivity extends BaseActivity implements EnergySavingFragment.EnergySavingtipsListener,
        Energyefficiency_SavingTips_detail_Fragment.Energyefficiency_savingtipsdetailsfragment_Listener {

    TextView tv_modulename, tv_back, tv_editmode, iv_searchicon;
    FragmentTransaction transaction;
    RelativeLayout rel_topbar, rel_bottombar;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Set when the field is initialised, so initalize and the list callback run their transactions
     * through the same manager.
     */
    FragmentManager manager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        // Failures here are only printed, so initalize still runs and the screen still shows.
        // DBNew may then stay null, and the feature checks in onActivityResult would throw into
        // its empty catch.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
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
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);

        tv_back.setOnClickListener(backClick);

        rel_topbar.setVisibility(View.VISIBLE);
        tv_editmode.setVisibility(View.VISIBLE);

        // When the container already holds a fragment, such as one restored after the activity is
        // recreated, no new list fragment is added, so two list instances never stack. The view
        // setup above runs before this check, so it happens in both cases.
        if (manager.findFragmentById(R.id.li_fragmentlayout) != null) {
            return;
        }
        transaction = manager.beginTransaction();
        // onActivityResult looks this fragment up by the tag EnergySavingTipsFragment, so the two
        // must match. Back from this fragment finishes the activity instead of popping this entry.
        transaction.replace(R.id.li_fragmentlayout, new EnergySavingFragment(), "EnergySavingTipsFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("EnergySavingTipsFragment");
        transaction.commit();
    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // findFragmentById returns the fragment most recently added to the container. With the
            // detail on top this is the detail fragment, and back pops it; with only the list
            // shown, back finishes the activity.
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (current instanceof EnergySavingFragment) {
                finish();
            } else {
                // The search icon is shown again before popping back to the list.
                iv_searchicon = (TextView) findViewById(R.id.iv_searchicon);
                iv_searchicon.setVisibility(View.VISIBLE);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergySavingtipsListviewSelected(int position, int previoussavedtips) {
        try {
            // add, rather than replace, keeps the list fragment and its state underneath the
            // detail, so popping this back stack entry returns to the list unchanged. The
            // arguments carry the tapped position and previoussavedtips for the detail fragment.
            transaction = manager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("previoussavedtips", previoussavedtips);
            Energyefficiency_SavingTips_detail_Fragment f = new Energyefficiency_SavingTips_detail_Fragment();
            f.setArguments(bundle);
            transaction.add(R.id.li_fragmentlayout, f, "Energyefficiency_SavingTips_detail_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("Energyefficiency_SavingTips_detail_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnergyefficiency_sharebutton_selected(int listviewpos, String sub, String com, String self, String supplier) {
        // Only the four text values are handed to Constant.shareButtonSelected; listviewpos is not
        // passed on.
        Constant.shareButtonSelected(SavingTipsActivity.this, sub, com, self, supplier);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice command results
        if (requestCode == 100) {
            // Runs only for request code 100 when the result is RESULT_OK and data is present.
            if (resultCode == RESULT_OK && null != data) {
                String result;
                try {
                    EnergySavingFragment energysavingfrag = (EnergySavingFragment) getSupportFragmentManager().findFragmentByTag("EnergySavingTipsFragment");
                    Energyefficiency_SavingTips_detail_Fragment energysavingdetailsfrag = (Energyefficiency_SavingTips_detail_Fragment) getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");
                    // The first recognition result is lowercased, so keyword tests ignore case. An
                    // empty result list makes get(0) throw, and the empty catch below drops it, so
                    // nothing happens.
                    ArrayList<String> details = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    result = details.get(0).toLowerCase();
                    // The list fragment stays added beneath a detail fragment and may still report
                    // isVisible, so this branch also requires the detail fragment to be absent or
                    // hidden.
                    if (energysavingfrag != null && energysavingfrag.isVisible()
                            && (energysavingdetailsfrag == null || !energysavingdetailsfrag.isVisible())) {
                        // Keywords are tested with contains, in order, and the first match wins.
                        // For example, "go back to search" opens the search layout rather than
                        // going back.
                        if (result.contains("search")) {
                            energysavingfrag.laySearch.setVisibility(View.VISIBLE);
                        } else if (result.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(result);
                        }
                    } else if (energysavingdetailsfrag != null && energysavingdetailsfrag.isVisible()) {
                        // Each action here also needs its feature flag, and share is gated on
                        // Efficiency.Register. When a flag is off, the phrase falls through to the
                        // later tests: "like" with Efficiency.Like off reaches commonspeech.
                        if (result.contains("like") && DBNew.getFeatureShowStatus("Efficiency.Like")) {
                            energysavingdetailsfrag.iv_likeicon.performClick();
                        } else if (result.contains("share") && DBNew.getFeatureShowStatus("Efficiency.Register")) {
                            energysavingdetailsfrag.iv_shareicon.performClick();
                        } else if (result.contains("register")) {
                            // Register clicks the add-tips button only while it is shown. If the
                            // button is shown but disabled, a toast appears instead; if it is
                            // hidden, the phrase does nothing.
                            if (energysavingdetailsfrag.bt_addtips.getVisibility() == View.VISIBLE) {
                                if (energysavingdetailsfrag.bt_addtips.isEnabled()) {
                                    energysavingdetailsfrag.bt_addtips.performClick();
                                } else {
                                    Toast.makeText(this, "Already registered", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (result.contains("back")) {
                            onBackPressed();
                        } else {
                            commonspeech(result);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setComponent(this) runs on every resume, including the return from the speech
        // recognizer.
        setComponent(this);
    }
}
