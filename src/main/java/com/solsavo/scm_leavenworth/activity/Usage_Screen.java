package com.solsavo.scm_leavenworth.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.fragments.UsageRate_Graph_Fragment;
import com.solsavo.scm_leavenworth.fragments.Usage_Fragment;
import com.solsavo.scm_leavenworth.fragments.Usage_Generation_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

/**
 * Usage of the account's meters. Usage_Fragment lists the services the account has; solar opens
 * the generation chart (Usage_Generation_Fragment), power, water and gas load that service's usage
 * and cost and show it in UsageRate_Graph_Fragment. An account with one service goes straight to
 * it, and Back then leaves the screen.
 */
public class Usage_Screen extends BaseActivity implements Usage_Fragment.Usage_Fragment_Listener {

    private FragmentManager fragmentManager = getFragmentManager();
    private TextView tv_modulename;
    private ProgressDialog progressdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_usage_screen);
        try {
            setUpHeader();
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode));
            colorStatusBar();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, new Usage_Fragment(), "Usage_Fragment");
            transaction.commit();
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    /**
     * A card tapped on the list goes on the back stack. Usage_Fragment opens the only service
     * itself while it is still being created; that one replaces the list for good, so Back does not
     * land on a list that would open it again.
     */
    private boolean fromList() {
        Fragment list = fragmentManager.findFragmentByTag("Usage_Fragment");
        return list != null && list.isResumed();
    }

    private void show(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onUsage_Solar() {
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Usage_ViewSolarConsumption), languageCode));
        show(new Usage_Generation_Fragment(), "Usage_Generation_Fragment", fromList());
    }

    @Override
    public void onUsage_Power() {
        loadUsage("power", "KWh", R.string.Usage_ViewPowerConsumption);
    }

    @Override
    public void onUsage_Water() {
        loadUsage("water", "HCF", R.string.Usage_ViewWaterConsumption);
    }

    @Override
    public void onUsage_Gas() {
        loadUsage("gas", "CCF", R.string.Usage_ViewGasConsumption);
    }

    private void loadUsage(String service, String ylabel, int title) {
        if (global_access.haveNetworkConnection(this)) {
            new LoadUsageTask(ylabel, title, fromList()).execute(service);
        } else {
            global_access.Networkalertmessage(this);
        }
    }

    /** Loads one service's usage and cost ("power", "water" or "gas") for the usage graph. */
    private class LoadUsageTask extends AsyncTask<String, Void, ArrayList<Billing_ratepopup_detail_dataset>> {
        private String ylabel;
        private int title;
        private boolean addToBackStack;

        LoadUsageTask(String ylabel, int title, boolean addToBackStack) {
            this.ylabel = ylabel;
            this.title = title;
            this.addToBackStack = addToBackStack;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(Usage_Screen.this, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<Billing_ratepopup_detail_dataset> doInBackground(String... params) {
            try {
                return WebServicesPost.loadratepopupusage(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), params[0],
                        sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Billing_ratepopup_detail_dataset> result) {
            try {
                progressdialog.cancel();
                if (result != null && result.size() > 0) {
                    // The graph reads its data from UsageRate_Screen's list.
                    UsageRate_Screen.RatepopupElectricdataList = result;
                    Bundle bundle = new Bundle();
                    bundle.putString("icon value", "Power Icon");
                    bundle.putDouble("hourlylowrangedollar", 0.0);
                    bundle.putDouble("hourlyhighrangedollar", 0.0);
                    bundle.putString("ylabel", ylabel);
                    UsageRate_Graph_Fragment fragment = new UsageRate_Graph_Fragment();
                    fragment.setArguments(bundle);
                    show(fragment, "usageratepopup", addToBackStack);
                    // The graph sets a title of its own when it is created; this one replaces it.
                    fragmentManager.executePendingTransactions();
                    tv_modulename.setText(DBNew.getLabelText(getString(title), languageCode));
                } else {
                    GlobalAccess.showAlert(Usage_Screen.this, DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText("ML_Msg_RateInfo", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode));
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onSpeechResult(requestCode, resultCode, data);
    }
}
