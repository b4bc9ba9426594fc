/*
 * Runs the pre-login bill payment flow: a first step, then either an agreement screen or a second
 * step, each shown in li_fragmentlayout through FragmentManagerSCM. Each fragment reports its
 * outcome through a listener callback, and the activity replaces the content with the next
 * fragment, handing on the step-one dataset. The title label is loaded from the database in the
 * language code stored in shared preferences. Speech results are matched by keyword against
 * whichever step is visible, and that step's action method is called.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Paybill_agreement;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm_leavenworth.fragments.Prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

public class PreBillingActivity extends BaseActivity implements Prelogin_paybill_step1.Fragment_prelogin_step1_Listener,  Prelogin_Paybill_agreement.Prelogin_Paybill_agreement_Listener {
    TextView tv_back;
    TextView tv_modulename, tv_editmode;
    FragmentManagerSCM fragmentManagerSCM;
    RelativeLayout rel_topbar, rel_bottombar;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * initalize reads the title label through this helper, so it must be assigned in onCreate
     * before initalize runs.
     */
    DBHelper DBNew = null;
    /**
     * Loaded from preferences under Constant.LANGUAGE_CODE and used as the language for label
     * lookups.
     */
    String languageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);

        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            setMicroPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so any failure while finding views or loading the label
        // escapes onCreate.
        initalize();
    }

    /**
     * Needs setContentView to have run first. The first step is placed under the same string that
     * onActivityResult later passes to findFragmentByTag, and the top bar is shown while the
     * bottom bar is hidden.
     */
    private void initalize() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        tv_back.setOnClickListener(backClick);
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill", languageCode));
        fragmentManagerSCM.replaceFragment(new Prelogin_paybill_step1(), null, "Prelogin_paybill_step1", "Prelogin_paybill_step1");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);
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
             Fragment mContent = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (mContent instanceof Prelogin_paybill_step1) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 dataset_prelogin_paybill_step1) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataset_prelogin_paybill_step1);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_agreement(), bundle, "Prelogin_Paybill_agreement", "Prelogin_Paybill_agreement");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_PayBillCancel() {
        onBackPressed();
    }

    @Override
    public void onPreLogin_PayBill2(Dataset_prelogin_paybill_step1 dataset_prelogin_paybill_step1) {

        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataset_prelogin_paybill_step1);
            fragmentManagerSCM.replaceFragment(new Prelogin_Paybill_step2(), bundle, "Prelogin_Paybill_step2", "Prelogin_Paybill_step2");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
        // 100 is the same value Notification_Screen uses as its speech request code.
        case 100: {
            if (resultCode == RESULT_OK && null != data) {
                // Any exception in this block, such as an empty result list, is swallowed without
                // a trace, so the command is simply ignored.
                try {
                    Prelogin_paybill_step1 prelogin_paybill_step1 = (Prelogin_paybill_step1) getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1");
                    Prelogin_Paybill_step2 prelogin_paybill_step2 = (Prelogin_Paybill_step2) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2");
                    Prelogin_Paybill_agreement prelogin_paybill_agreement = (Prelogin_Paybill_agreement) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_agreement");
                    ArrayList<String> resultsSpech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Lowercasing with Locale.ENGLISH keeps keyword matching the same on every
                    // device locale; under a Turkish locale, for example, "I" would not become "i"
                    // and "i agree" would fail to match.
                    String sentences = resultsSpech.get(0).toLowerCase(Locale.ENGLISH);
                    // Step one, step two and the agreement screen are tested in that order and
                    // only the first visible one is handled. If none is visible, the result is
                    // dropped.
                    if ((prelogin_paybill_step1 != null) && (prelogin_paybill_step1.isVisible())) {
                        if (sentences.contains("submit"))
                            prelogin_paybill_step1.actionSubmit();
                        else if (sentences.contains("cancel"))
                            prelogin_paybill_step1.actionCancel();
                        else if (sentences.contains("back")) {
                            onBackPressed();
                        } else {
                            // The toast shows the no-match text followed by the recognizer's
                            // original, not lowercased, wording.
                            Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + resultsSpech.get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else if ((prelogin_paybill_step2 != null) && (prelogin_paybill_step2.isVisible())) {
                        // Both words must appear together as the phrase "make payment"; "payment"
                        // alone falls through to the other tests.
                        if (sentences.contains("make payment"))
                            prelogin_paybill_step2.actionMakePayment();
                        else if (sentences.contains("cancel"))
                            prelogin_paybill_step2.actionCancel();
                        else if (sentences.contains("back")) {
                            onBackPressed();
                        } else {
                            Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + resultsSpech.get(0), Toast.LENGTH_SHORT).show();
                        }
                    } else if ((prelogin_paybill_agreement != null) && (prelogin_paybill_agreement.isVisible())) {
                        // "i agree" is tested before "cancel" or "disagree". "i disagree" does not
                        // contain "i agree", so it cancels.
                        if (sentences.contains("i agree"))
                            prelogin_paybill_agreement.actionMakePayment();
                        else if (sentences.contains("cancel") || sentences.contains("disagree"))
                            prelogin_paybill_agreement.actionCancel();
                        else if (sentences.contains("back")) {
                            onBackPressed();
                        } else {
                            Toast.makeText(PreBillingActivity.this, Constant.NO_MATCHES_FOUND + resultsSpech.get(0), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
            break;
        }
    }
}
}
