/*
 * Hosts the pre-login contact screens in the single container R.id.li_fragmentlayout, starting
 * with the Prelogin_ContactUs_Home fragment. The fragments call back through the three listener
 * interfaces, and each callback either starts another activity or swaps the container's fragment
 * through FragmentManagerSCM. Swaps show the top bar, hide the bottom bar and set the title from
 * DBHelper labels looked up in languageCode. onCreate must load DBNew and languageCode before
 * initalize, which uses both at once. Back presses and speech results are routed by which fragment
 * is in the container or visible.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm_leavenworth.fragments.Prelogin_ContactUs_Paylocation_Map;
import com.solsavo.scm_leavenworth.fragments.Prelogin_ContactUs_PaymentLocations_List;
import com.solsavo.scm_leavenworth.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the listener for the home, payment-location list and pay-location map fragments,
 * so each of their selection events lands in one of the callbacks below.
 */
public class PreContactUsActivity extends BaseActivity implements Prelogin_ContactUs_Home.Prelogin_ContactUs_Home_Listener,
        Prelogin_ContactUs_PaymentLocations_List.Prelogin_ContactUs_PaymentLocations_List_Listener,
        Prelogin_ContactUs_Paylocation_Map.Prelogin_ContactUs_Paylocation_Map_Listener {

    TextView tv_modulename, tv_back, tv_editmode;
    RelativeLayout rel_topbar, rel_bottombar;
    FragmentManagerSCM fragmentManagerSCM;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    /**
     * Stays null until onCreate fills it; every title and every option-label comparison in this
     * class goes through its getLabelText.
     */
    DBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin_comman);
        // initalize is called after this try block whether or not something inside it threw, and
        // it reads DBNew and languageCode set here.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(PreContactUsActivity.this);
            DBNew = DBHelper.getInstance(PreContactUsActivity.this);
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
        // The container id given here is the same one onBackPressed inspects, so both must name
        // the same layout.
        fragmentManagerSCM = new FragmentManagerSCM(this, R.id.li_fragmentlayout);

        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        tv_back.setOnClickListener(backClick);

        tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
        // The string passed here is the one onActivityResult later hands to findFragmentByTag, so
        // the names must stay in step for voice commands to reach this fragment.
        fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_Home(), null, "Prelogin_ContactUs_Home", "Prelogin_ContactUs_Home");
        rel_topbar.setVisibility(View.VISIBLE);
        rel_bottombar.setVisibility(View.GONE);
    }

    /**
     * Routes the on-screen back label through onBackPressed, so it follows the same finish-or-pop
     * rule as the hardware back key.
     */
    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // Only the fragment currently in the container counts: with the home fragment there
            // the activity finishes instead of popping, and any other fragment takes the default
            // back behaviour.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Prelogin_ContactUs_Home) {
                finish();
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Handles voice command results for the visible fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are acted on only for request code 100 with RESULT_OK and a non-null Intent;
        // anything else just goes to the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                Prelogin_ContactUs_Home preloginContactUsHome = (Prelogin_ContactUs_Home) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Home");
                Prelogin_ContactUs_PaymentLocations_List p_list = (Prelogin_ContactUs_PaymentLocations_List) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_PaymentLocations_List");

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used, lowercased with an English locale so
                // the lowercase phrases below match regardless of case; for example "Open Customer
                // Support" becomes "open customer support", which contains "customer support" and
                // clicks ll_customer_support.
                String yourResult = result.get(0).toLowerCase(Locale.ENGLISH);
                // The home fragment is tested before the list, and within each branch the first
                // matching phrase wins; if neither fragment is visible the result is ignored
                // without a toast.
                if (preloginContactUsHome != null && preloginContactUsHome.isVisible()) {
                    if (yourResult.contains("customer support")) {
                        preloginContactUsHome.ll_customer_support.performClick();
                    } else if (yourResult.contains("service request")) {
                        preloginContactUsHome.ll_service_request.performClick();
                    } else if (yourResult.contains("payment location")) {
                        preloginContactUsHome.ll_payment_location.performClick();
                    } else if (yourResult.contains("back")) {
                        onBackPressed();
                    } else {
                        // The toast shows the original spoken text, not the lowercased copy.
                        Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (p_list != null && p_list.isVisible()) {
                    if (yourResult.contains("list")) {
                        p_list.iv_listview.performClick();
                    } else if (yourResult.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, Constant.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPrelogin_contactUs_customerSupport_selected(int position, String option) {
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
            Intent intent = new Intent(PreContactUsActivity.this, ConnectMe_Screen.class);
            intent.putExtra("IS_FROM_PRE_LOGIN", true);
            if (option.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage),languageCode))){
                intent.putExtra("Subject",DBNew.getLabelText(getString(R.string.Outage_Report_Outage),languageCode));
                intent.putExtra("topic", DBNew.getLabelText(getString(R.string.ConnectMe_OutageNotification),languageCode));
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrelogin_contactUs_servicesRequest_selected(int position) {
        try {
            Intent intent = new Intent(PreContactUsActivity.this, Service_Screen.class);
            intent.putExtra("IS_FROM_PRE_LOGIN", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrelogin_contactUs_paymentLocation_selected(int position) {
        try {

            AlertDialog.Builder builder;
            // The Google Play services status decides the outcome: SUCCESS opens the
            // payment-location list, SERVICE_VERSION_UPDATE_REQUIRED shows a non-cancelable
            // dialog, and any other status does nothing.
            int status = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(PreContactUsActivity.this);
            if (status == ConnectionResult.SUCCESS) {
                tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
                fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_PaymentLocations_List(), null, "Prelogin_ContactUs_PaymentLocations_List", "Prelogin_ContactUs_PaymentLocations_List");
                rel_topbar.setVisibility(View.VISIBLE);
                rel_bottombar.setVisibility(View.GONE);
            } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                builder = new AlertDialog.Builder(
                        PreContactUsActivity.this);
                builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay),languageCode));
                builder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices),languageCode)).setCancelable(
                        false).setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Update",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // status is captured by the anonymous listener, which the
                                    // language allows because it is never reassigned after
                                    // initialisation.
                                    GooglePlayServicesUtil.getErrorPendingIntent(
                                            status, PreContactUsActivity.this, 0).send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreLogin_Report_Water_Waste() {
        try {
            Intent intent = new Intent();
            intent.setClass(PreContactUsActivity.this,
                    Report_Water_Waste_Screen.class);
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSettings_paylocation_map_selected() {
        try {
            // The title is not changed here, so it keeps the pay-location label set when the list
            // was opened.
            fragmentManagerSCM.replaceFragment(new Prelogin_ContactUs_Paylocation_Map(), null, "Prelogin_ContactUs_Paylocation_Map", "Prelogin_ContactUs_Paylocation_Map");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSettings_paymentlocation_listitem_selected(int position) {
        try {
            // The tapped position travels under the key "position", both as the fragment's
            // arguments and as the Bundle handed to replaceFragment.
            Prelogin_ContactUs_Payment_ListDetails contactUs = new Prelogin_ContactUs_Payment_ListDetails();
            Bundle data = new Bundle();
            data.putInt("position", position);
            contactUs.setArguments(data);
            fragmentManagerSCM.replaceFragment(contactUs, data, "Prelogin_ContactUs_Payment_ListDetails", "Prelogin_ContactUs_Payment_ListDetails");
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSettings_paylocation_listview_selected() {
        try {
            tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation", languageCode));
            // Leaves the map through fragmentManagerSCM.popUpBackStack() instead of building a new
            // list fragment; the title is set again first so it shows the pay-location label.
            fragmentManagerSCM.popUpBackStack();
            rel_topbar.setVisibility(View.VISIBLE);
            rel_bottombar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
