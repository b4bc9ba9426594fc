/*
 * Hosts the smart home fragments in R.id.li_fragmentlayout and turns each callback from the intro
 * and appliance list fragments into either a fragment swap or an activity start. Every fragment
 * after the intro is shown through showFragment, which gives FragmentManagerSCM the same string as
 * tag and back-stack name. Back pops one entry at a time until the intro is on top, then finishes
 * the activity. Dialog requests are handed to the detail fragment when it is on top, and activity
 * results also go through onSpeechResult.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHomeDetail_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHome_Thermostat_Ladwp_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.Smart_Home_Add_Appliance_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.Smart_Home_Intro_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.Smart_home_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

/**
 * Smart home screen. Opens on Smart_Home_Intro_Fragment (appliances or thermostat); the appliance
 * cards lead to Smart_home_Fragment, which opens one appliance's SmartHomeDetail_Fragment or
 * Smart_Home_Add_Appliance_Fragment; the thermostat card opens the customer's thermostat by the
 * ThermostatVersion saved at login ("ThermostateValue"): "1" the Ecobee thermostat screens
 * (SmartHome_Ecobee_thermostat_Activity), any other the utility's thermostat
 * (SmartHome_Thermostat_Ladwp_Fragment).
 */
public class Smart_home_Screen extends BaseActivity implements
        Smart_Home_Intro_Fragment.Smart_Home_Intro_Fragment_Listener,
        Smart_home_Fragment.Smart_Home_Fragment_Listener {

    /**
     * Only onCreate uses this, to add the intro.
     */
    FragmentTransaction transaction;
    /**
     * The support manager that holds the intro and every later fragment; onBackPressed and
     * onCreateDialog read the container's top fragment through it.
     */
    FragmentManager manager = getSupportFragmentManager();
    /**
     * Bound to R.id.li_fragmentlayout in onCreate before the intro is added, so it is already set
     * when any listener callback reaches showFragment.
     */
    FragmentManagerSCM fragments;

    /** Read by Smart_home_Fragment, which sets its own back action on it. */
    public TextView tv_back;
    TextView tv_modulename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_screen);
        fragments = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        try {
            tv_back = setUpHeader();
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode));

            // The intro is the root: it goes on the back stack like the other fragments, and
            // onBackPressed finishes the screen while it is showing.
            if (savedInstanceState == null) {
                // This runs only on a fresh start: after recreation the manager restores the intro
                // and its back stack itself, and adding again would put a second intro on top.
                transaction = manager.beginTransaction();
                transaction.add(R.id.li_fragmentlayout, new Smart_Home_Intro_Fragment(), "Smart_Home_Intro_Fragment");
                transaction.addToBackStack("Smart_Home_Intro_Fragment");
                transaction.commit();
            }

            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    /**
     * Replaces the container's content and records the swap on the back stack, so onBackPressed
     * can pop back to whatever was shown before.
     */
    private void showFragment(Fragment fragment, String tag) {
        // Smart_Home_Add_Appliance_Fragment pops itself by this back-stack name after a save.
        fragments.replaceFragment(fragment, null, tag, tag);
    }

    @Override
    public void on_Smart_Home_Fragment_Selected() {
        try {
            showFragment(new Smart_home_Fragment(), "Smart_home_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on_Ecobee_thermostat_selected() {
        try {
            // The Ecobee branch starts its own activity, so Back from there returns to this screen
            // as it was left; the other branch stays inside this activity's back stack.
            if (SharedprefStorage.loadPreferences("ThermostateValue").equalsIgnoreCase("1")) {
                startActivity(new Intent(this, SmartHome_Ecobee_thermostat_Activity.class));
            } else {
                showFragment(new SmartHome_Thermostat_Ladwp_Fragment(), "SmartHome_Thermostat_Ladwp_Fragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmart_Home_Detail_Selected(int whichItem) {
        try {
            SmartHomeDetail_Fragment detail = new SmartHomeDetail_Fragment();
            Bundle bundle = new Bundle();
            // The appliance number 1..9 selects the appliance in SmartHomeDetail_Fragment.
            bundle.putInt("hanpageno", whichItem);
            detail.setArguments(bundle);
            // Each tap makes a new detail fragment with its own arguments, so the appliance shown
            // depends only on whichItem.
            showFragment(detail, "SmartHomeDetail_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSmart_Home_Add_Appliance_Selected() {
        try {
            showFragment(new Smart_Home_Add_Appliance_Fragment(), "Smart_Home_Add_Appliance_Fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Constant.keyboardhide(this);
            // The edit-mode label is hidden and the title reset before the branch, so both happen
            // whether the screen finishes or pops.
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode));
            // The intro is itself a back-stack entry, and popping it would leave an empty
            // container. For example, with intro, appliance list and detail stacked, the first
            // Back shows the list, the second the intro, and the third finishes.
            if (manager.findFragmentById(R.id.li_fragmentlayout) instanceof Smart_Home_Intro_Fragment) {
                finish();
            } else {
                manager.popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The detail fragment's time pickers are opened through the activity's showDialog. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // When another fragment is on top this returns null, and showDialog then shows nothing.
        Fragment fragment = manager.findFragmentById(R.id.li_fragmentlayout);
        if (fragment instanceof SmartHomeDetail_Fragment) {
            return ((SmartHomeDetail_Fragment) fragment).onCreateDialog(id);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to onSpeechResult after the default dispatch.
        onSpeechResult(requestCode, resultCode, data);
    }
}
