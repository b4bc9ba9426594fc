package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Preference_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Smartplug_Fragment;
import com.solsavo.scm_leavenworth.fragments.SmartHome.SmartHome_Ecobee_Thermostat_Systemdetails_Fragment;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;

/**
 * One Ecobee thermostat (GlobalAccess.THERMOSTAT_ID): its system details, preferences and smart
 * plugs, one tab each. It opens on SmartHome_Ecobee_thermostat_list_Activity, which takes a new
 * access token (refresh token or PIN) and lists the thermostats; the one chosen is shown, and
 * leaving the list without a choice closes this screen too. The header's title opens the list
 * again to choose another thermostat.
 */
public class SmartHome_Ecobee_thermostat_Activity extends BaseActivity {

    /** What SmartHome_Ecobee_thermostat_list_Activity offers, passed to it as the "TYPE" extra. */
    public enum OptionSelected {
        /**
         * Passed as a Serializable extra; the list activity reads it back by the same enum.
         */
        SYSTEM_DETAIL, TEMP_DESPLAY, TIME_FORMAT, HOLD_ACTION
    }

    /** Request code the fragments use when they open the list activity. */
    public static final int REQUEST_CODE_SYS_DETAIL = 1;
    /** Request code of the first thermostat choice, made when the screen opens. */
    static final int REQUEST_CODE_THERMOSTAT = 2;

    TextView tv_back, tv_modulename, tv_tab_systemdetails, tv_tab_preference, tv_tab_smartplug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarthome_ecobee_thermostat);
        try {
            tv_back = setUpHeader();
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_tab_systemdetails = (TextView) findViewById(R.id.tv_tab_systemdetails);
            tv_tab_preference = (TextView) findViewById(R.id.tv_tab_preference);
            tv_tab_smartplug = (TextView) findViewById(R.id.tv_tab_smartplug);

            tv_tab_systemdetails.setText(DBNew.getLabelText(getString(R.string.SmartHome_Ecobee_System_Details), languageCode));
            tv_tab_preference.setText(DBNew.getLabelText(getString(R.string.SmartHome_Ecobee_Preferences), languageCode));
            tv_tab_smartplug.setText(DBNew.getLabelText(getString(R.string.SmartHome_Ecobee_Smart_Plug), languageCode));

            // Started without a result, so a new choice comes back through GlobalAccess and is
            // picked up in onResume.
            tv_modulename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a "TYPE" extra the list activity lists the thermostats.
                    startActivity(new Intent(SmartHome_Ecobee_thermostat_Activity.this, SmartHome_Ecobee_thermostat_list_Activity.class));
                }
            });
            tv_tab_systemdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSystemDetails();
                }
            });
            tv_tab_preference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(new SmartHome_Ecobee_Thermostat_Preference_Fragment(), "SmartHome_Ecobee_Thermostat_Preference_Fragment");
                }
            });
            tv_tab_smartplug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(new SmartHome_Ecobee_Thermostat_Smartplug_Fragment(), "SmartHome_Ecobee_Thermostat_Smartplug_Fragment");
                }
            });

            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));

            // Access tokens are short-lived: each visit takes a new one before the thermostats show.
            global_access.ACESSTOKEN = "";
            // The result decides between showing the chosen thermostat and closing this screen.
            startActivityForResult(new Intent(this, SmartHome_Ecobee_thermostat_list_Activity.class), REQUEST_CODE_THERMOSTAT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
        // A thermostat chosen in the list activity shows its name on return.
        if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SmartHome_Ecobee_Thermostat_Systemdetails_Fragment) {
            setThermostatTitle();
        }
    }

    private void setThermostatTitle() {
        // An empty name falls back to the generic thermostat label.
        tv_modulename.setText(global_access.THERMOSTAT_NAME.equalsIgnoreCase("")
                ? DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate), languageCode)
                : global_access.THERMOSTAT_NAME);
    }

    private void showSystemDetails() {
        // The system details submit through the header's edit-mode view ("Done"); the other two
        // tabs hide it.
        tv_editmode.setVisibility(View.VISIBLE);
        setThermostatTitle();
        showTab(new SmartHome_Ecobee_Thermostat_Systemdetails_Fragment(), "SmartHome_Ecobee_Thermostat_Systemdetails_Fragment");
    }

    private void showTab(Fragment fragment, String tag) {
        // Each tab switch puts in a new fragment instance, so a tab reloads rather than keeping
        // its earlier state.
        new FragmentManagerSCM(this, R.id.li_fragmentlayout).replaceFragment(fragment, null, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes go to the speech-input handling.
        if (requestCode == REQUEST_CODE_THERMOSTAT) {
            if (resultCode == RESULT_OK) {
                // The new fragment fetches the chosen thermostat itself.
                SmartHome_Ecobee_thermostat_list_Activity.isthermostatchanged = false;
                showSystemDetails();
            } else {
                // Backing out of the list, or cancelling the PIN, leaves no thermostat to show, so
                // this screen closes too.
                finish();
            }
        } else {
            onSpeechResult(requestCode, resultCode, data);
        }
    }
}
