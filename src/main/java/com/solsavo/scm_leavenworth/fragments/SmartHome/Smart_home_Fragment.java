/*
 * A fragment that shows the smart-home appliances added to the current account and passes the
 * user's taps to its host activity through Smart_Home_Fragment_Listener. onCreateView reads the
 * default account number from shared preferences, wires the host screen's back button and finds
 * nine appliance rows and their cards. It gives each row a fixed number from 1 to 9 and starts a
 * background load when a network connection exists. The load task fetches the account's appliance
 * list into Arraysmarthome, then on the main thread makes the card visible for each id "1" to "9".
 * saveapplianceid sends one appliance's on/off state through a second task. The host must
 * implement the listener and, for the back button, be a Smart_home_Screen.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Smart_home_Screen;
import com.solsavo.scm_leavenworth.dataset.SmartHomeDataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class Smart_home_Fragment extends BaseFragment {

    /**
     * Application context cast to GlobalAccess, assigned in onCreateView; used for network checks,
     * alerts and the text pass over the root view.
     */
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Both start empty and are filled from shared preferences in onCreateView; accountnumber is
     * what both background tasks send to the web service.
     */
    String accountnumber = "",custid="";
    /**
     * Shared by the load task's background and main-thread steps; doInBackground replaces the
     * whole reference, and onPostExecute reads the result.
     */
    ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();

    Activity activity;
    /**
     * Set in onAttach; every row and the add card forward their taps through it.
     */
    Smart_Home_Fragment_Listener mCallback;

    /**
     * Appliance cards; each one is made visible only when the fetched list holds the matching
     * appliance id.
     */
    RelativeLayout cv_dishwasher, cv_light, cv_cas, cv_television, cv_fridge, cv_washing_machine, cv_jacuzzi, cv_dryer, cv_water_heater;
    public RelativeLayout cv_add_appliance;
    /**
     * Tappable rows; each sends its own fixed number, 1 to 9, to the host.
     */
    LinearLayout li_dishwasher, li_light, li_cas, li_tv, li_fridge, li_washingmachine, li_jacuzi, li_dryer, li_water_heater;

    /**
     * Keeps the activity and casts it to the listener at attach time, so a host that lacks the
     * interface fails at once with a ClassCastException whose message names that host, not at the
     * first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = activity;
            mCallback = (Smart_Home_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Listener");
        }
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public Smart_home_Fragment() {

    }

    /**
     * Work is split into three try blocks so a failure in one still lets the later ones run; if
     * the view lookups fail, the null fields make the listener block throw, which also skips the
     * network load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.smart_home_fragment, container, false);

        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            setDefaultVariables();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            // Must be read before the listeners and tasks below run, since they send
            // accountnumber.
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            custid = sharedpref.loadPreferences(Constant.CUSTID);


            ((Smart_home_Screen) activity).tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    activity.onBackPressed();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            li_dishwasher = (LinearLayout) rootView.findViewById(R.id.li_dishwasher);
            li_light = (LinearLayout) rootView.findViewById(R.id.li_light);
            li_cas = (LinearLayout) rootView.findViewById(R.id.li_cas);
            li_tv = (LinearLayout) rootView.findViewById(R.id.li_tv);
            li_fridge = (LinearLayout) rootView.findViewById(R.id.li_fridge);
            li_washingmachine = (LinearLayout) rootView.findViewById(R.id.li_washingmachine);
            li_jacuzi = (LinearLayout) rootView.findViewById(R.id.li_jacuzi);
            li_dryer = (LinearLayout) rootView.findViewById(R.id.li_dryer);
            li_water_heater = (LinearLayout) rootView.findViewById(R.id.li_water_heater);

            cv_add_appliance = (RelativeLayout) rootView.findViewById(R.id.cv_add_appliance);
            cv_dishwasher = (RelativeLayout) rootView.findViewById(R.id.cv_dishwasher);
            // The climate card and the TV card use layout ids (cv_airsystem, cv_tv) that differ
            // from their field names.
            cv_cas = (RelativeLayout) rootView.findViewById(R.id.cv_airsystem);
            cv_dryer = (RelativeLayout) rootView.findViewById(R.id.cv_dryer);
            cv_fridge = (RelativeLayout) rootView.findViewById(R.id.cv_fridge);
            cv_jacuzzi = (RelativeLayout) rootView.findViewById(R.id.cv_jacuzzi);
            cv_light = (RelativeLayout) rootView.findViewById(R.id.cv_light);
            cv_water_heater = (RelativeLayout) rootView.findViewById(R.id.cv_water_heater);
            cv_washing_machine = (RelativeLayout) rootView.findViewById(R.id.cv_washing_machine);
            cv_television = (RelativeLayout) rootView.findViewById(R.id.cv_tv);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The add card carries no number and calls the separate add-appliance callback.
            cv_add_appliance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Add_Appliance_Selected();
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });

            // Numbering used by every row: 1 dishwasher, 2 light, 3 cas, 4 TV, 5 fridge, 6 washing
            // machine, 7 jacuzzi, 8 dryer, 9 water heater, matching the ids checked in
            // onPostExecute.
            li_dishwasher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(1);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_light.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(2);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_cas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(3);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(4);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_fridge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(5);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_washingmachine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(6);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_jacuzi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(7);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_dryer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(8);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });
            li_water_heater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mCallback.onSmart_Home_Detail_Selected(9);
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                }
            });


            // Without a connection no load is started and a network alert is shown, so the cards
            // keep their visibility from the layout.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                System.out.println("first time loading data");
                loadsmarthomeaddedappliancedatatask appliancesdatatask = new loadsmarthomeaddedappliancedatatask();
                // Set for symmetry with the save task; this task's onPreExecute shows its dialog
                // with getActivity() instead.
                appliancesdatatask.applicationContext = getActivity();
                appliancesdatatask.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }


            globalvariables.findAlltexts(rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Loads the account's added appliances and reveals their cards; the Integer result is always
     * 1, so success is judged only by the list size.
     */
    private class loadsmarthomeaddedappliancedatatask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        protected void onPreExecute() {

            try {
                // The wait text is looked up for the current languageCode; the dialog stays up
                // until onPostExecute cancels it.
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                if (!Arraysmarthome.isEmpty()) {
                    // Empties the list first so that, if the web call below throws, onPostExecute
                    // sees size 0 and shows the apology alert rather than reusing the last
                    // results.
                    Arraysmarthome.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected Integer doInBackground(Void[] param) {


            try {
                // Runs off the main thread and touches no views; an exception leaves the cleared
                // list in place.
                Arraysmarthome = WebServicesPost.loadsmarthomeaddedappliancesdata(accountnumber);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 1;


        }

        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first so it goes away whichever branch follows.
                progressdialog.cancel();

                if (Arraysmarthome.size() > 0) {
                    // Example: ids "2" and "5" make the light and fridge cards visible and leave
                    // the rest as they are; ids outside 1 to 9 match nothing, and a duplicate only
                    // sets the same card visible again.
                    for (int i = 0; i < Arraysmarthome.size(); i++) {

                        // Ids are compared as strings, ignoring case, via toString on the getter's
                        // value.
                        if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("1")) {
                            cv_dishwasher.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("2")) {
                            cv_light.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("3")) {
                            cv_cas.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("4")) {
                            cv_television.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("5")) {
                            cv_fridge.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("6")) {
                            cv_washing_machine.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("7")) {
                            cv_jacuzzi.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("8")) {
                            cv_dryer.setVisibility(View.VISIBLE);
                        } else if (Arraysmarthome.get(i).getSmartApplianceId().toString().equalsIgnoreCase("9")) {
                            cv_water_heater.setVisibility(View.VISIBLE);
                        }


                    }


                } else {
                    // An empty list brings up a localized message alert with a single OK button.
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Common_Apologize_Inconv), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

            } catch (Exception localException) {
            }

        }

    }

    /**
     * Contract the host must implement: a detail pick carries the row number 1 to 9, and the add
     * card has its own callback.
     */
    public interface Smart_Home_Fragment_Listener {
        void onSmart_Home_Detail_Selected(int whichItem);

        void onSmart_Home_Add_Appliance_Selected();
    }


    /**
     * Maps the boolean to 1 or 0 and sends it as a string together with the account number and
     * appliance id; for example, ("4", true) sends accountnumber, "4" and "1".
     */
    public void saveapplianceid(String applianceid, boolean isstate) {
        int isonoff = 0;
        if (isstate) {
            isonoff = 1;
        } else {
            isonoff = 0;
        }
        try {

            // With no connection nothing is sent and a network alert is shown instead.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                saveappliancestatetask appliancesdatatask = new saveappliancestatetask();
                appliancesdatatask.applicationContext = getActivity();
                // Argument order must match doInBackground, which reads param[0] as account,
                // param[1] as appliance id and param[2] as state.
                appliancesdatatask.execute(accountnumber + "", applianceid, isonoff + "");

            } else {

                globalvariables.Networkalertmessage(getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one appliance's on/off state; the String result is whatever the web service returns,
     * or empty if the call throws.
     */
    private class saveappliancestatetask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        protected void onPreExecute() {

            try {
                // Uses the applicationContext field, so the caller has to assign it before
                // execute, as saveapplianceid does.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {

                e.printStackTrace();
            }


        }

        protected String doInBackground(String... param) {


            // Stays empty when the web call throws, so the result is never null.
            String finalresult = "";
            try {


                finalresult = WebServicesPost.sendsmarthomedashboarddata(param[0], param[1], param[2]);

            } catch (Exception e) {

                e.printStackTrace();
            }

            return finalresult;

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The progress dialog from onPreExecute is closed before the result is checked
                // against "1".
                progressdialog.cancel();
                if (result.equalsIgnoreCase("1")) {


                } else {

                }

            } catch (Exception localException) {
            }

        }

    }
}
