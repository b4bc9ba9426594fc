/*
 * Lets the user pick which of nine appliances belong to the default account and posts that choice
 * to a server. Each checkbox listener calls saveapplianceid with a fixed id, and saveapplianceid
 * keeps a comma-joined id string in the static applianceids. When the view is created,
 * loadsmarthomeaddedappliancedatatask fetches the saved state and ticks the boxes to match.
 * Ticking a box from code fires the same listener as a tap, so loaded state also flows into
 * applianceids. The add button starts saveapplianceaddedstatetask, which posts applianceids; a
 * reply of "1" confirms the save and pops this fragment off the back stack.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.SmartHomeDataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class Smart_Home_Add_Appliance_Fragment extends BaseFragment {

    public static final String TAG = Smart_Home_Add_Appliance_Fragment.class.getName();
    /**
     * Ids sent for each box: dishwasher 1, light 2, central air 3, TV 4, fridge 5, washing machine
     * 6, jacuzzi 7, dryer 8, water heater 9. The load task uses the same ids to pick the box to
     * tick.
     */
    CheckBox cb_dishwasher, cb_light, cb_centralairsystem, cb_tv, cb_washingmachine, cb_jacuzzi, cb_dryer, cb_waterheater, cb_fridge;
    SharedprefStorage sharedpref;
    TextView tv_editmode;
    /**
     * This is static, so one value is shared by every instance of the fragment and outlives any
     * single one. It starts as an empty string, not null, so the null branch in saveapplianceid is
     * not taken on the first tick.
     */
    public static String applianceids = new String("");
    public Button btn_add_appliance;
    GlobalAccess globalvariables;
    String languageCode;
    /**
     * accountnumber is filled only in onCreateView, and only when a network connection is present;
     * otherwise it stays empty.
     */
    String accountnumber = "", custid = "";
    DBHelper DBNew = null;
    /**
     * The load task replaces this list on its background thread and reads it on the UI thread in
     * onPostExecute.
     */
    ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any failure here is only printed and leaves the later fields null. Uses of those fields
        // in onCreateView then throw into its catch blocks.
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            DBNew = DBHelper.getInstance(getActivity());
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // languageCode is the key for every DBNew.getLabelText lookup in the dialogs below.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            custid = sharedpref.loadPreferences(Constant.CUSTID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smart_home_add_appliance, container, false);
        try {
            // tv_editmode is looked up in the activity's layout, not in this fragment's inflated
            // view.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            btn_add_appliance = (Button) view.findViewById(R.id.btn_add_appliance);
            cb_dishwasher = (CheckBox) view.findViewById(R.id.cb_dishwasher);
            cb_centralairsystem = (CheckBox) view.findViewById(R.id.cb_centralairsystem);
            cb_dryer = (CheckBox) view.findViewById(R.id.cb_dryer);
            cb_fridge = (CheckBox) view.findViewById(R.id.cb_fridge);
            cb_jacuzzi = (CheckBox) view.findViewById(R.id.cb_jacuzzi);
            cb_light = (CheckBox) view.findViewById(R.id.cb_light);
            cb_tv = (CheckBox) view.findViewById(R.id.cb_tv);
            cb_washingmachine = (CheckBox) view.findViewById(R.id.cb_washingmachine);
            cb_waterheater = (CheckBox) view.findViewById(R.id.cb_waterheater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Every listener passes its box's fixed id to saveapplianceid, with true on tick and
            // false on untick. It fires only when the checked state actually changes.
            cb_dishwasher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            saveapplianceid("1", true);
                        } else {
                            saveapplianceid("1", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            saveapplianceid("2", true);
                        } else {
                            saveapplianceid("2", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_centralairsystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("3", true);
                        } else {
                            saveapplianceid("3", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("4", true);
                        } else {
                            saveapplianceid("4", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_washingmachine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("6", true);
                        } else {
                            saveapplianceid("6", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_jacuzzi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("7", true);
                        } else {
                            saveapplianceid("7", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_dryer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("8", true);
                        } else {
                            saveapplianceid("8", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cb_waterheater.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("9", true);
                        } else {
                            saveapplianceid("9", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The fridge uses id "5" even though it is wired last; the load task maps "5" back to
            // this box.
            cb_fridge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {
                        if (isChecked) {
                            saveapplianceid("5", true);
                        } else {
                            saveapplianceid("5", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_add_appliance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Connectivity is checked on each click, and the current applianceids
                        // string is what gets sent.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            saveapplianceaddedstatetask _saveapplianceaddedstatetask = new saveapplianceaddedstatetask();
                            _saveapplianceaddedstatetask.applicationContext = getActivity();
                            // doInBackground ignores the first parameter and reads the account
                            // number from preferences itself.
                            _saveapplianceaddedstatetask.execute("" + accountnumber, applianceids);

                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The saved state loads only when online. Offline, the boxes start unticked and
            // accountnumber stays empty.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                    System.out.println("first time loading data");
                    // The account number must be stored in the field before execute(), because the
                    // load task's doInBackground reads this field.
                    accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                    loadsmarthomeaddedappliancedatatask _loadsmarthomeaddedappliancedatatask = new loadsmarthomeaddedappliancedatatask();
                    _loadsmarthomeaddedappliancedatatask.applicationContext = getActivity();
                    _loadsmarthomeaddedappliancedatatask.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }


            // This runs after all listeners are set, on the whole inflated view tree.
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Posts the chosen ids off the UI thread and shows a blocking progress dialog while it waits.
     * applicationContext must be set before execute(), because onPreExecute shows the dialog on
     * it.
     */
    private class saveapplianceaddedstatetask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                // The wait text is a localized label looked up through DBNew with languageCode.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String accnum = params[0];
                String ids = params[1];
                // The account number is read again from preferences at send time rather than taken
                // from params.
                result = WebServicesPost.sendsmarthomeaddappliancedata(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), ids);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result stays empty if the call throws. An empty result matches neither branch in
            // onPostExecute, so the user sees only the progress dialog close.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                //*******if result returned as 1 then the server responded correctly and saved the data for user
                if (result.equalsIgnoreCase("1")) {
                    // The dialog cannot be cancelled by the user; only its OK button closes it and
                    // leaves the screen.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // set title
                    alertDialogBuilder.setTitle("Message");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Your appliances have been saved successfully!")
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Pops the back stack up to and including the entry named
                                    // "Smart_Home_Add_Appliance_Fragment". The transaction that
                                    // showed this fragment must use that name for this to return
                                    // to the previous screen.
                                    getFragmentManager().popBackStack("Smart_Home_Add_Appliance_Fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
                //*******if result returned 0 then error occured at server while saving the data
                else if (result.equalsIgnoreCase("0")) {
                    progressdialog.cancel();
                    // Shows the localized error title and the not-saved message, with a single OK
                    // button.
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText(getString(R.string.SmartHome_Add_Appliance_error), languageCode), DBNew.getLabelText(getString(R.string.SmartHome_Add_Appliance_Not_Saved), languageCode),
                            1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            "");
                }

            } catch (Exception e) {

            }

        }
    }

    /**
     * Fetches the account's saved appliances and applies them to the checkboxes. As with the save
     * task, applicationContext must be set before execute() so the progress dialog can be shown.
     */
    private class loadsmarthomeaddedappliancedatatask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait),
                                languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The server result replaces the whole list. If the call throws, the list keeps
                // its earlier contents (empty on first load), and onPostExecute then shows the
                // no-information alert.
                Arraysmarthome = WebServicesPost.loadsmarthomeaddedappliancesdata(accountnumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is always 1. onPostExecute decides what to do only from
            // Arraysmarthome.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();


                //*******if the fetched object has data then add bind the checkboxes with the checked status as returned from the server
                if (Arraysmarthome.size() > 0) {
                    // Entries are matched to boxes by id string, and ids outside 1 to 9 are
                    // skipped. If an id appears twice, the later entry decides the box. Example:
                    // an entry with id "4" and isActive 1 ticks an unticked TV box, which fires
                    // its listener and appends 4 to applianceids. An entry with isActive 0 on an
                    // already unticked box changes nothing.
                    for (int i = 0; i < Arraysmarthome.size(); i++) {

                        //******set dishwasher
                        if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("1")) {
                            // Only isActive == 1 ticks a box; any other value unticks it.
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_dishwasher.setChecked(true);
                            } else {
                                cb_dishwasher.setChecked(false);
                            }
                        }

                        //*****set light
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("2")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_light.setChecked(true);
                            } else {
                                cb_light.setChecked(false);
                            }
                        }

                        //*****set airconditioner
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("3")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_centralairsystem.setChecked(true);
                            } else {
                                cb_centralairsystem.setChecked(false);
                            }
                        }

                        //*****set tv
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("4")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_tv.setChecked(true);
                            } else {
                                cb_tv.setChecked(false);
                            }
                        }

                        //******set fridge
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("5")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_fridge.setChecked(true);
                            } else {
                                cb_fridge.setChecked(false);
                            }
                        }

                        //******set washing machine
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("6")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_washingmachine.setChecked(true);
                            } else {
                                cb_washingmachine.setChecked(false);
                            }
                        }

                        //*****set jacuzi
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("7")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_jacuzzi.setChecked(true);
                            } else {
                                cb_jacuzzi.setChecked(false);
                            }
                        }

                        //*****set dryer
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("8")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_dryer.setChecked(true);
                            } else {
                                cb_dryer.setChecked(false);
                            }
                        }

                        //*****set water heater
                        else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("9")) {
                            if (Arraysmarthome.get(i).getIsActive() == 1) {
                                cb_waterheater.setChecked(true);
                            } else {
                                cb_waterheater.setChecked(false);
                            }
                        }


                    }
                }
                //******alert user if there is no appliance listed for user
                else
                {
                    // Shown when the server returned no appliances or the fetch failed. The
                    // message key is passed as a literal string rather than through getString.
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText("Account_Span_ErrMsg_No_Informtion", languageCode),
                            1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            "");
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Adds or removes one id in the shared comma-joined applianceids string. A tick appends ",id".
     * An untick removes the id together with one adjoining comma.
     */
    public void saveapplianceid(String id, boolean checked) {
        try {
            if (checked) {
                if (applianceids == null) {
                    // With no string yet, the id alone becomes the whole list.
                    applianceids = "" + id;
                } else {
                    // Example: ",1" with id "3" checked gives ",1,3".
                    applianceids = applianceids + "," + id;
                    System.out.println("###################CHECKED " + applianceids);
                }

            } else {
                // When the id is last, it is cut off along with the comma before it. Example:
                // ",1,2" unchecking "2" keeps length 4 minus 2 characters, giving ",1".
                if (applianceids.endsWith(id)) {
                    applianceids = applianceids.substring(0, (applianceids.length() - (id.length() + 1)));
                }
                String id_ = id + ",";
                // Otherwise every "id," is removed. Example: ",1,2" unchecking "1" gives ",2".
                // replaceAll treats its pattern as a regex, but digits and commas match literally.
                applianceids = applianceids.replaceAll(id_, "");

                System.out.println("###################UNCHECKED " + applianceids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
