/*
 * Hosts the usage-rate screen: it sets the module title from the label table, places
 * UsageRate_Fragment in li_fragmentlayout, and handles that fragment's power, water and gas
 * callbacks. Each callback opens an external rate link when the matching preference is "true";
 * otherwise it fetches rate data for that service. Power first runs callpowerwebservicetask to
 * read the hourly dollar range, then chains into loadratepopupdatatask. Water and gas set their
 * unit label and go straight to that task. When data arrives, UsageRate_Graph_Fragment replaces
 * the list fragment and is put on the back stack, so back returns to the list. The tasks share the
 * static RatepopupElectricdataList, ylabel, the hourly range fields and progressdialog.
 */
package com.solsavo.scm_leavenworth.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.UsagesRangeDataset;
import com.solsavo.scm_leavenworth.fragments.UsageRate_Fragment;
import com.solsavo.scm_leavenworth.fragments.UsageRate_Graph_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class UsageRate_Screen extends BaseActivity implements View.OnClickListener, UsageRate_Fragment.UsageRate_Fragment_Listener {

    /**
     * Used both in onCreate and in loadratepopupdatatask; transaction is reassigned with a fresh
     * beginTransaction before each use.
     */
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction transaction = null;
    TextView tv_powerusage, tv_waterusage, tv_gasusage, tv_back,
            tv_editmode, tv_modulename;
    LinearLayout li_powerusage, li_waterusage, li_gasusage, li_solar;
    /**
     * Static, so the latest rate response is held at class level rather than per screen instance;
     * each load clears it and then replaces the reference with the service's result.
     */
    public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
    private ProgressDialog progressdialog;
    DBHelper DBNew = null;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    /**
     * Unit label handed to the graph fragment: KWh for power, HCF for water, CCF for gas.
     */
    String ylabel = "";
    /**
     * Set only on the power path, from the usage range with mode H and type D. Water and gas loads
     * pass whatever values remain, which is 0.0 if power has not been loaded on this instance.
     */
    double hourlylowrangedollar = 0.0;
    double hourlyhighrangedollar = 0.0;
    String accountnumber = "";
    private Boolean power_tab = false, water_tab = false, gas_tab = false;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_postlogin);
        try {
            DBNew = DBHelper.getInstance(UsageRate_Screen.this);
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getApplicationContext());
            // languageCode is not declared in this class, so this assigns the field inherited from
            // BaseActivity.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate", languageCode));
            ylabel = "KWh";

            // From Lollipop on, the window draws its own status bar background so the theme colour
            // can be applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // The fragment is added only when the container is empty, so after recreation the
            // restored fragment is kept and not replaced. It is not put on the back stack, so back
            // from it leaves the activity.
            if (fragmentManager.findFragmentById(R.id.li_fragmentlayout) == null) {
            transaction = fragmentManager.beginTransaction();
            UsageRate_Fragment usageRate_fragment = new UsageRate_Fragment();
            transaction.replace(R.id.li_fragmentlayout, usageRate_fragment, "UsageRate_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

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

    @Override
    public void onBackPressed() {
        try {
            System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());
            // When the graph fragment is showing, back pops it and returns to the list; with an
            // empty stack the activity closes normally.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * params[0] is the service code "power", "water" or "gas", passed to the rate service with the
     * account number and stored login token.
     */
    private class loadratepopupdatatask extends AsyncTask<String, Void, Integer> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            // A new dialog is shown only when none is showing. In the power path, the dialog from
            // callpowerwebservicetask is still up when this runs, so it is reused and cancelled
            // once in onPostExecute.
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog
                                .show(UsageRate_Screen.this,
                                        null,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Please_Wait),
                                                languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog
                            .show(UsageRate_Screen.this,
                                    null,
                                    DBNew.getLabelText(
                                            getString(R.string.Common_Please_Wait),
                                            languageCode));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(String... params) {

            try {

                String serservcode = params[0];
                // If the web call throws, the list has already been cleared, so onPostExecute sees
                // size 0 and shows the no-rate alert.
                if (!RatepopupElectricdataList.isEmpty()) {
                    RatepopupElectricdataList.clear();
                }
                RatepopupElectricdataList = WebServicesPost.loadratepopupusage(accountnumber, serservcode, sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns 1; success is judged only by the list size.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                // Non-empty data: the graph fragment receives the dollar range and unit through
                // its arguments, replaces the current fragment, and is added to the back stack
                // under "usageratepopup".
                if (RatepopupElectricdataList.size() != 0) {

                    transaction = fragmentManager.beginTransaction();
                    UsageRate_Graph_Fragment usageRate_Graph_fragment = new UsageRate_Graph_Fragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("icon value", "Power Icon");
                    bundle.putDouble("hourlylowrangedollar", hourlylowrangedollar);
                    bundle.putDouble("hourlyhighrangedollar", hourlyhighrangedollar);
                    bundle.putString("ylabel", ylabel);

                    usageRate_Graph_fragment.setArguments(bundle);

                    transaction.replace(R.id.li_fragmentlayout, usageRate_Graph_fragment, "usageratepopup");
                    transaction.addToBackStack("usageratepopup");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                    transaction.commit();

                } else {
                    // Empty data: an alert built from the label table (title, ML_Msg_RateInfo
                    // text, OK button) replaces the graph.
                    GlobalAccess.showAlert(getApplicationContext(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText("ML_Msg_RateInfo", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Calling server to get the usage range data before loading power rates
    private class callpowerwebservicetask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                if (progressdialog != null) {
                    if (!progressdialog.isShowing()) {
                        progressdialog = ProgressDialog
                                .show(UsageRate_Screen.this,
                                        null,
                                        DBNew.getLabelText(
                                                getString(R.string.Common_Please_Wait),
                                                languageCode));
                    }
                } else {
                    progressdialog = ProgressDialog
                            .show(UsageRate_Screen.this,
                                    null,
                                    DBNew.getLabelText(
                                            getString(R.string.Common_Please_Wait),
                                            languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // On failure the previous usagerangedata list is kept, and the loop below then
                // reuses its ranges.
                usagerangedata = WebServicesPost
                        .loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            try {

                // Scans every range entry; when several have mode H and type D, the last one wins.
                // E.g. entries (H,D,0.5,2.0) and (M,D,1.0,3.0) give low 0.5 and high 2.0. With no
                // match, the earlier values stay.
                for (int i = 0; i < usagerangedata.size(); i++) {

                    if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D")){
                        hourlylowrangedollar = usagerangedata.get(i).getLowRange();
                        hourlyhighrangedollar = usagerangedata.get(i).getHighRange();
                    }

                }
                // Resets the unit to KWh, because an earlier water or gas load may have left HCF
                // or CCF.
                ylabel = "KWh";

                // Chains the rate load for "power" while the dialog is still showing; when
                // offline, the dialog is cancelled here because no further task will close it.
                if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                    loadratepopupdatatask loadRatePopUpDatask = new loadratepopupdatatask();
                    loadRatePopUpDatask.applicationContext = UsageRate_Screen.this
                            .getApplicationContext();
                    loadRatePopUpDatask.execute("power");
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }

            } catch (Exception e) {
                // Cancels the dialog on any exception so it does not stay on screen.
                progressdialog.cancel();
                System.out.println("on catch Usage POWER..........");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setComponent(this);
    }

    @Override
    public void onUsage_Power() {
        try {
            // The flag is compared to "true" ignoring case; the link goes to any ACTION_VIEW
            // handler, and a failure to start it is caught so the screen stays usable.
            if (sharedpref.loadPreferences("IsExternalPowerRateLink").equalsIgnoreCase("true")) {

                try {
                    String link = sharedpref.loadPreferences("ExternalPowerRateLink");

                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(link));
                    startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                    callpowerwebservicetask powerwebservicetask = new callpowerwebservicetask();
                    powerwebservicetask.applicationContext = getApplicationContext();
                    powerwebservicetask.execute();
                } else {
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Water() {
        try {
            if (sharedpref.loadPreferences("IsExternalWaterRateLink").equalsIgnoreCase("true")) {

                try {
                    String link = sharedpref.loadPreferences("ExternalWaterRateLink");

                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(link));
                    startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The unit is set before the network check, so it changes even when offline; the
                // next power load resets it to KWh.
                ylabel = "HCF";
                if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                    loadratepopupdatatask loadRatePopUpDatask = new loadratepopupdatatask();
                    loadRatePopUpDatask.applicationContext = UsageRate_Screen.this
                            .getApplicationContext();
                    loadRatePopUpDatask.execute("water");
                } else {
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUsage_Gas() {
        try {
            if (sharedpref.loadPreferences("IsExternalGasRateLink").equalsIgnoreCase("true")) {

                try {
                    String link = sharedpref.loadPreferences("ExternalGasRateLink");

                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(link));
                    startActivity(webIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Same flow as water, with the CCF unit and the "gas" service code.
                ylabel = "CCF";
                if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                    loadratepopupdatatask loadRatePopUpDatask = new loadratepopupdatatask();
                    loadRatePopUpDatask.applicationContext = UsageRate_Screen.this
                            .getApplicationContext();
                    loadRatePopUpDatask.execute("gas");
                } else {
                    globalvariables.Networkalertmessage(UsageRate_Screen.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
