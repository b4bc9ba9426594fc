/*
 * Shows and edits one thermostat's preferences: display unit, clock format, hold action and name.
 * On creation it copies each entry of the shared thermostat array into the views and into global
 * flags on GlobalAccess (TEMPTYPEDISPLAY, TIMETYPEDISPLAY, HOLDACTIONPOSITION). Tapping a row
 * opens a list activity for that option, and onResume repaints the labels from the same global
 * flags. Submit turns the flags into request values and posts them, together with the name and
 * access token, through an AsyncTask that reports success or failure in a dialog.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_Activity;
import com.solsavo.scm_leavenworth.activity.SmartHome_Ecobee_thermostat_list_Activity;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

/**
 * Keeps little state of its own: the chosen options live in the GlobalAccess application object,
 * so this fragment, the list activity and the upload task all read and write the same flags.
 */
public class SmartHome_Ecobee_Thermostat_Preference_Fragment extends BaseFragment {
    LinearLayout ll_tempdisplay, ll_tmformat, ll_holdaction;
    TextView tv_tempdisplay_detail, tv_tmformat_detail, tv_holdacction_detail,tv_currenttemp_detail;
    int holdactionposition = 0;
    int temptypevalues;
    Button bt_submit;

    public TextView tv_editmode;
    GlobalAccess globalvariables;
    TextView tv_modulename;
    EditText et_thermostat_detail;
    /**
     * holdaction holds the raw hold-action string of the last thermostat read, and tempunit the
     * degree sign appended to the current temperature; the submit handler declares a local boolean
     * also named tempunit that hides this field.
     */
    String holdaction = "", tempunit = "";
    SharedprefStorage sharedpref;
    String languageCode;
    DBHelper DBNew = null;

    public interface Ecobee_preference_Listener {
        public void onEcobee_thermostat_system_details_selected(String selected_value);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_ecobee_thermostat_preference, container, false);
        // An exception here is printed and swallowed, so the fields it sets can stay null and the
        // later steps then run against null references.
        try {
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_tempdisplay_detail = (TextView) rootView
                    .findViewById(R.id.tv_tempdisplay_detail);
            tv_tmformat_detail = (TextView) rootView
                    .findViewById(R.id.tv_tmformat_detail);
            tv_holdacction_detail = (TextView) rootView
                    .findViewById(R.id.tv_holdacction_detail);
            bt_submit = (Button) rootView.findViewById(R.id.bt_submit);

            ll_tempdisplay = (LinearLayout) rootView
                    .findViewById(R.id.ll_tempdisplay);
            ll_tmformat = (LinearLayout) rootView.findViewById(R.id.ll_tmformat);
            ll_holdaction = (LinearLayout) rootView
                    .findViewById(R.id.ll_holdaction);
            et_thermostat_detail = (EditText) rootView
                    .findViewById(R.id.et_thermostat_detail);
            // These two views are looked up in the host activity's layout rather than in rootView,
            // so they are found only if the activity's layout contains them.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_currenttemp_detail=(TextView)rootView.findViewById(R.id.tv_currenttemp_detail);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Thermostate), languageCode));

            // Position-to-string table for hold actions, the reverse of the if-chain below; submit
            // looks up HOLDACTIONPOSITION here to get the string it sends, so the indexes must
            // stay in the same order as that chain and the labels in onResume.
            globalvariables.preferenceholdactionmap.put(0,"useEndTime2hour");
            globalvariables.preferenceholdactionmap.put(1,"useEndTime4hour");
            globalvariables.preferenceholdactionmap.put(2,"nextPeriod");
            globalvariables.preferenceholdactionmap.put(3,"indefinite");



            // Every entry writes to the same views and global flags, so with several thermostats
            // the last one's values are the ones left showing.
            if (globalvariables.getthermostatarray.size() > 0) {
                for (int i = 0; i < globalvariables.getthermostatarray.size(); i++) {


                    System.out.println("TEMP TYPE::::" + globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius());

                    // Only the text "true", in any case, selects Celsius; any other value,
                    // including an empty string, is treated as Fahrenheit.
                    if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true")) {
                        tempunit = "\u2103";

                    } else {
                        tempunit = "\u2109";
                    }


                    // The runtime temperature is in tenths of a degree Fahrenheit
                    if (tempunit.equalsIgnoreCase("\u2103")) {
                        if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")) {
                            // Example: a reading of "705" becomes 70.5, which valueincelcius turns
                            // into 21, so the view shows "21℃"; an empty reading skips the update
                            // and leaves the previous text.
                            tv_currenttemp_detail.setText(valueincelcius((Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim()) / 10)) + tempunit);

                        }
                    } else {
                        if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase("")) {
                            // The Fahrenheit branch shows the divided double unrounded, so "705"
                            // is shown as "70.5℉".
                            tv_currenttemp_detail.setText((Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim()) / 10) + tempunit);

                        }
                    }



                    // TEMPTYPEDISPLAY uses 1 for Celsius and 0 for Fahrenheit; the submit handler
                    // turns it back into the boolean it sends.
                    if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true")) {
                        globalvariables.TEMPTYPEDISPLAY = 1;
                        tv_tempdisplay_detail.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Celcius), languageCode));

                    } else {
                        globalvariables.TEMPTYPEDISPLAY = 0;
                        tv_tempdisplay_detail.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Fahrenheit), languageCode));

                    }


                    // TIMETYPEDISPLAY uses 1 for a 12-hour and 0 for a 24-hour clock, read back
                    // the same way on submit.
                    if (globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseTimeFormat12().equalsIgnoreCase("true")) {
                        globalvariables.TIMETYPEDISPLAY = 1;
                        tv_tmformat_detail.setText("12 Hours");
                    } else {
                        globalvariables.TIMETYPEDISPLAY = 0;
                        tv_tmformat_detail.setText("24 Hours");
                    }

                    // The raw value is shown here, and onResume then replaces it with the
                    // localized label for HOLDACTIONPOSITION; a value that none of the four
                    // branches match leaves the position from before unchanged.
                    holdaction = globalvariables.getthermostatarray.get(i).getThermostatSettings().getHoldAction();
                    System.out.println("holdaction in prefenreces is : " + holdaction);
                    tv_holdacction_detail.setText(holdaction);

                    if (holdaction.equalsIgnoreCase("useEndTime2hour")) {
                        globalvariables.HOLDACTIONPOSITION = 0;
                    } else if (holdaction.equalsIgnoreCase("useEndTime4hour")) {
                        globalvariables.HOLDACTIONPOSITION = 1;
                    } else if (holdaction.equalsIgnoreCase("nextPeriod")) {
                        globalvariables.HOLDACTIONPOSITION = 2;
                    } else if (holdaction.equalsIgnoreCase("indefinite")) {
                        globalvariables.HOLDACTIONPOSITION = 3;
                    }

                    // The name field is filled from the global THERMOSTAT_NAME, not from the array
                    // entry.
                    et_thermostat_detail.setText(globalvariables.THERMOSTAT_NAME);

                }

            }


            // Each row opens the same list activity with the same request code and tells it which
            // option to list through the TYPE extra; no result handler appears here, and onResume
            // repaints the labels from the global flags when the fragment comes back to the front.
            ll_tempdisplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Intent i = new Intent(getActivity(), SmartHome_Ecobee_thermostat_list_Activity.class);
                    i.putExtra("TYPE", SmartHome_Ecobee_thermostat_Activity.OptionSelected.TEMP_DESPLAY);

                    startActivityForResult(i, SmartHome_Ecobee_thermostat_Activity.REQUEST_CODE_SYS_DETAIL);


                }
            });

            ll_tmformat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(getActivity(), SmartHome_Ecobee_thermostat_list_Activity.class);
                    i.putExtra("TYPE", SmartHome_Ecobee_thermostat_Activity.OptionSelected.TIME_FORMAT);
                    startActivityForResult(i, SmartHome_Ecobee_thermostat_Activity.REQUEST_CODE_SYS_DETAIL);


                }
            });

            ll_holdaction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(getActivity(), SmartHome_Ecobee_thermostat_list_Activity.class);
                    i.putExtra("TYPE", SmartHome_Ecobee_thermostat_Activity.OptionSelected.HOLD_ACTION);

                    startActivityForResult(i, SmartHome_Ecobee_thermostat_Activity.REQUEST_CODE_SYS_DETAIL);


                }
            });
            // Reads the options only from the global flags, so a choice counts only once something
            // has stored it there.
            bt_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // A name that is empty after trimming shows the localized blank-field
                        // alert and sends nothing.
                        if (!et_thermostat_detail.getText().toString().trim().equalsIgnoreCase("")) {
                            boolean tempunit = false;
                            boolean timeformat = true;
                            if (globalvariables.TEMPTYPEDISPLAY == 1) {
                                tempunit = true;
                            } else {
                                tempunit = false;
                            }
                            if (globalvariables.TIMETYPEDISPLAY == 1) {
                                timeformat = true;
                            } else {
                                timeformat = false;
                            }

                            // Starts the upload only when a connection is present; otherwise it
                            // shows the network alert and leaves all state unchanged.
                            if (globalvariables.haveNetworkConnection(getActivity())) {
                                updatepreferencestask updatepreferences = new updatepreferencestask();
                                updatepreferences.applicationContext = getActivity();
                                // The order of the arguments is id, name, time-format flag, unit
                                // flag, hold-action string and access token, which doInBackground
                                // reads as arg0[0] to arg0[5]; the name goes untrimmed even though
                                // the empty check trims it, and the booleans go as the text "true"
                                // or "false".
                                updatepreferences.execute(new String[]{globalvariables.THERMOSTAT_ID, et_thermostat_detail.getText().toString(), timeformat + "", tempunit + "", globalvariables.preferenceholdactionmap.get(globalvariables.HOLDACTIONPOSITION), globalvariables.ACESSTOKEN});
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }

                        } else {
                            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message),languageCode), DBNew
                                            .getLabelText(getString(R.string.Common_All_Blank_Message),languageCode), 1,
                                    DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Repaints the three option labels from the global flags each time the fragment resumes; a
     * flag outside 0–1, or for hold action outside 0–3, leaves that label as it was.
     */
    @Override
    public void onResume() {
        try {
            if (globalvariables.TIMETYPEDISPLAY == 0) {
                tv_tmformat_detail.setText("24 Hours");
            } else if (globalvariables.TIMETYPEDISPLAY == 1) {
                tv_tmformat_detail.setText("12 Hours");
            }

            if (globalvariables.TEMPTYPEDISPLAY == 0) {
                tv_tempdisplay_detail.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Fahrenheit), languageCode));

            } else if (globalvariables.TEMPTYPEDISPLAY == 1) {
                tv_tempdisplay_detail.setText(DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_Prefrence_Celcius), languageCode));
            }
            if (globalvariables.TIMETYPEDISPLAY == 0) {
                tv_tmformat_detail.setText(
                        "24 Hours");
            } else if (globalvariables.TIMETYPEDISPLAY == 1) {
                tv_tmformat_detail.setText(
                        "12 Hours");
            }

            // Hold-action labels here are localized texts chosen by position, not the raw strings
            // that the creation step shows.
            if (globalvariables.HOLDACTIONPOSITION == 0) {
                tv_holdacction_detail.setText(
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), languageCode));
            } else if (globalvariables.HOLDACTIONPOSITION == 1) {
                tv_holdacction_detail.setText(
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), languageCode));
            } else if (globalvariables.HOLDACTIONPOSITION == 2) {
                tv_holdacction_detail.setText(
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), languageCode));
            } else if (globalvariables.HOLDACTIONPOSITION == 3) {
                tv_holdacction_detail.setText(
                        DBNew.getLabelText(getString(R.string.SmartHome_Thermostate_System_Infinite), languageCode));
            }

            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the preference upload off the main thread between a progress dialog and a result
     * dialog; the caller must set applicationContext before execute, because onPreExecute uses it
     * to show the progress dialog.
     */
    private class updatepreferencestask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog fails, progressdialog stays null, and onPostExecute's
                // cancel call then throws into its empty catch, so no result dialog is shown.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            String responce = "";
            try {

                // Any exception leaves the response as an empty string, which onPostExecute
                // reports as a failure.
                responce = WebServicesPost.setecobee_preferences(arg0[0], arg0[1], arg0[2], arg0[3], arg0[4], arg0[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            try {
                progressdialog.cancel();
                // Only a response of "1", compared without regard to case, counts as success; any
                // other text, including empty, shows the service-unavailable alert.
                if (responce.equalsIgnoreCase("1")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                            getActivity());
                    builder1.setTitle(DBNew.getLabelText(getString(R.string.Common_Success),languageCode));
                    // The dialog cannot be cancelled, so THERMOSTAT_NAME is updated only when the
                    // user presses the button.
                    builder1.setMessage("Your thermostat preferences have been updated successfully")
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {

                                            // On confirm, the stored name is the one just saved.
                                            globalvariables.THERMOSTAT_NAME = et_thermostat_detail.getText().toString();
                                            dialog.dismiss();
                                            System.out.println("THERMOSTAT NAME>>>>>" + globalvariables.THERMOSTAT_NAME);
                                            et_thermostat_detail.setText(globalvariables.THERMOSTAT_NAME);

                                        }


                                    }


                            );

                    AlertDialog alert1 = builder1.create();
                    alert1.show();
                } else {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText("ML_Msg_Failure",languageCode), DBNew
                                    .getLabelText(getString(R.string.Common_Service_Unavailable),languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK),languageCode), "");
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Converts Fahrenheit to Celsius and casts to int, which truncates toward zero: 70.5 gives
     * 21.39 and so 21, while 30.0 gives -1.11 and so -1 rather than -2.
     */
    public int valueincelcius(double farenhite) {
        int  finelcelciusvalue = 0;
        try {
            System.out.println("farenhite:" + farenhite);
            double celcius = ((farenhite - 32) * (5.0 / 9.0));
            finelcelciusvalue = (int) celcius;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finelcelciusvalue;
    }

}
