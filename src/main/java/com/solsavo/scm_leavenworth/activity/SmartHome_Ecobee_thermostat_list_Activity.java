package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_Activity.OptionSelected;
import com.solsavo.scm_leavenworth.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm_leavenworth.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm_leavenworth.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Single-choice list for the Ecobee screens. The "TYPE" extra (an OptionSelected) says what is
 * chosen: the hold duration of the system details, the temperature unit, the time format or the
 * hold action of the preferences. The choice is stored in GlobalAccess, where the calling fragment
 * reads it back in onResume, and the list closes. Without "TYPE" it lists the account's
 * thermostats (GlobalAccess.revisionList: key = thermostat id, value = name). Without an Ecobee
 * access token it first gets one: with the refresh token saved earlier, or else by asking Ecobee
 * for a PIN that the user authorises in the Ecobee portal (My Apps) before tapping OK; then it
 * loads the thermostats.
 */
public class SmartHome_Ecobee_thermostat_list_Activity extends BaseActivity {

    /**
     * Set when another thermostat is chosen; SmartHome_Ecobee_Thermostat_Systemdetails_Fragment
     * then fetches that thermostat again on resume and clears it.
     */
    public static boolean isthermostatchanged = false;

    /** Preference holding the Ecobee refresh token, which lasts beyond one access token. */
    static final String ECOBEE_REFRESH_TOKEN = "EcobeeRefreshToken";

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    OptionSelected type;
    ListView lv_options;
    TextView tv_back, tv_modulename;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarthome_ecobee_thermostat_list);
        try {
            // The Application object is GlobalAccess; the choices stored there are what the
            // calling screens read back.
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = DBHelper.getInstance(this);
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
            // Null when started without "TYPE", which means the thermostat list.
            type = (OptionSelected) getIntent().getSerializableExtra("TYPE");

            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            lv_options = (ListView) findViewById(R.id.lv_options);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate), languageCode));
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            lv_options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onOptionSelected(position);
                }
            });

            String[] options;
            int checked = -1;
            if (type == null) {
                // A token without a list, or a list without a token, both go through authorisation
                // again.
                if (globalvariables.ACESSTOKEN.equalsIgnoreCase("") || globalvariables.revisionList.isEmpty()) {
                    if (globalvariables.haveNetworkConnection(this)) {
                        Ecobee_authorizetask task = new Ecobee_authorizetask();
                        // This must be the activity, since the progress dialog needs an activity
                        // window.
                        task.applicationContext = this;
                        task.execute();
                    } else {
                        globalvariables.Networkalertmessage(this);
                    }
                } else {
                    showThermostats();
                }
                // The thermostat list is shown by showThermostats, now or once the task has
                // finished, so showOptions is skipped here.
                return;
            } else if (type == OptionSelected.TEMP_DESPLAY) {
                // 0 Fahrenheit, 1 Celsius, as in GlobalAccess.TEMPTYPEDISPLAY.
                options = new String[]{
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Fahrenheit), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Celcius), languageCode)};
                checked = globalvariables.TEMPTYPEDISPLAY;
            } else if (type == OptionSelected.TIME_FORMAT) {
                // 0 24 hours, 1 12 hours, as in GlobalAccess.TIMETYPEDISPLAY.
                options = new String[]{"24 Hours", "12 Hours"};
                checked = globalvariables.TIMETYPEDISPLAY;
            } else {
                // Hold positions: 0 two hours, 1 four hours, 2 next transition, 3 indefinite.
                options = new String[]{
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode),
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode)};
                // Both hold choices use the same four labels but keep separate stored positions.
                checked = type == OptionSelected.SYSTEM_DETAIL ? globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION : globalvariables.HOLDACTIONPOSITION;
            }

            showOptions(options, checked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOptions(String[] options, int checked) {
        lv_options.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, options));
        // A stored index of -1 or one out of range leaves nothing checked.
        if (checked >= 0 && checked < options.length) {
            lv_options.setItemChecked(checked, true);
        }
    }

    private void showThermostats() {
        // The options keep the order of revisionList, so a tapped position maps back to its entry
        // in onOptionSelected.
        String[] options = new String[globalvariables.revisionList.size()];
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            options[i] = globalvariables.revisionList.get(i).getAttributeValue();
            // The current thermostat is checked; ids are compared ignoring case.
            if (globalvariables.revisionList.get(i).getAttributeKey().equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
                checked = i;
            }
        }
        showOptions(options, checked);
    }

    /** Shows the PIN to enter in the Ecobee portal; OK then asks for the token, Cancel closes the list. */
    private void showPin(final Ecobee_requestpin_dataset pin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
        builder.setMessage("Your ecobee PIN is " + pin.getEcobeePin() + ". Enter it under My Apps in your ecobee account within "
                + pin.getExpires_in() + " minutes, then tap OK.")
                .setCancelable(false)
                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // A new task each time, since an AsyncTask can be executed only once.
                        Ecobee_authorizetask task = new Ecobee_authorizetask();
                        task.applicationContext = SmartHome_Ecobee_thermostat_list_Activity.this;
                        // Keeping the PIN means a refused token request shows this same PIN again
                        // instead of asking for a new one.
                        task.pin = pin;
                        task.execute();
                    }
                })
                .setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Gets an access token and the thermostats. Without a PIN it refreshes the saved refresh
     * token, and when there is none (or Ecobee refuses it) asks for a PIN to show. With a PIN
     * (authorised by the user) it asks for the token. Each new refresh token is saved.
     */
    private class Ecobee_authorizetask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;
        Ecobee_requestpin_dataset pin;
        Ecobee_requestpin_dataset newpin;
        ArrayList<Ecobee_Getdevicedetaildataset> thermostats = new ArrayList<Ecobee_Getdevicedetaildataset>();
        private ProgressDialog progressdialog;

        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                ArrayList<Ecobeee_Requesttokendataset> token = new ArrayList<Ecobeee_Requesttokendataset>();
                // A PIN goes first, then the saved refresh token. With neither, the token list
                // stays empty and the PIN path is taken.
                if (pin != null) {
                    token = WebServicesPost.ecobee_requesttoken(pin.getCode());
                } else if (!SharedprefStorage.loadPreferences(ECOBEE_REFRESH_TOKEN).equalsIgnoreCase("")) {
                    token = WebServicesPost.ecobee_refreshtoken(SharedprefStorage.loadPreferences(ECOBEE_REFRESH_TOKEN));
                }
                // A reply with an empty access token counts as not authorised.
                if (token.isEmpty() || token.get(0).getAccess_token().equalsIgnoreCase("")) {
                    // Not authorised (yet): the same PIN is shown again, or a new one is asked for.
                    if (pin != null) {
                        newpin = pin;
                    } else {
                        ArrayList<Ecobee_requestpin_dataset> pins = WebServicesPost.ecobee_requestpin();
                        // When Ecobee returns no PIN, newpin stays null and onPostExecute shows
                        // the failure alert.
                        if (!pins.isEmpty()) {
                            newpin = pins.get(0);
                        }
                    }
                    return "pin";
                }
                // The access token is kept only in memory. The refresh token is saved before the
                // devices load, so a failed device fetch still keeps it.
                globalvariables.ACESSTOKEN = token.get(0).getAccess_token();
                // Each success overwrites the saved refresh token.
                sharedpref.savePreferences(ECOBEE_REFRESH_TOKEN, token.get(0).getRefresh_token());

                // Each device entry holds one "thermostat id : name" pair.
                for (Ecobee_Getdevicedetaildataset device : WebServicesPost.ecobee_getdevices(globalvariables.ACESSTOKEN)) {
                    // The pairs of all devices are joined into one list.
                    thermostats.addAll(device.getRevisionList());
                }
                // No thermostats counts as a failure and shows the alert.
                return thermostats.isEmpty() ? "" : "list";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an exception the failure alert shows, though the new token may already have
            // been stored.
            return "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dismiss has its own try, so a missing dialog does not stop the result from
                // being handled.
                progressdialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (result.equalsIgnoreCase("pin") && newpin != null) {
                    showPin(newpin);
                } else if (result.equalsIgnoreCase("list")) {
                    // The list is published only on success; while the token is set, a later visit
                    // reuses it without asking Ecobee.
                    globalvariables.revisionList = thermostats;
                    showThermostats();
                } else {
                    GlobalAccess.showAlert(SmartHome_Ecobee_thermostat_list_Activity.this, DBNew.getLabelText("ML_Msg_Failure", languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onOptionSelected(int position) {
        if (type == null) {
            // The position indexes revisionList in the order showThermostats listed it.
            String thermostatid = globalvariables.revisionList.get(position).getAttributeKey();
            // Picking the thermostat already shown does not mark a change, so no refetch follows.
            if (!thermostatid.equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
                isthermostatchanged = true;
            }
            globalvariables.THERMOSTAT_ID = thermostatid;
            // The thermostat fetch (GetThermostatMob) asks for the chosen thermostat by this key.
            Constant.ECOBEE_ATTRIBUTEKEY = thermostatid;
            globalvariables.THERMOSTAT_NAME = globalvariables.revisionList.get(position).getAttributeValue();
        } else if (type == OptionSelected.TEMP_DESPLAY) {
            globalvariables.TEMPTYPEDISPLAY = position;
        } else if (type == OptionSelected.TIME_FORMAT) {
            globalvariables.TIMETYPEDISPLAY = position;
        } else if (type == OptionSelected.SYSTEM_DETAIL) {
            globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION = position;
        } else {
            globalvariables.HOLDACTIONPOSITION = position;
        }
        // RESULT_OK makes SmartHome_Ecobee_thermostat_Activity show the thermostat. Leaving by
        // Back gives RESULT_CANCELED, which closes that screen.
        setResult(RESULT_OK);
        finish();
    }
}
