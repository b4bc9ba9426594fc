/*
 * Shows the splash layout with a bottom progress dialog and, when a connection exists, prepares
 * the app before handing over to Login_Screen. DownloadDynamicUrls always runs first when online
 * and stores account-number length limits in GlobalAccess. On a first run, when the build flag is
 * false, DynamicLabelTask downloads the label table and, if that succeeds, starts
 * GetDynamicHideShowTask, which fetches hide/show settings and then opens the login screen. If the
 * flag is already true, the login screen opens after a one-second delay. The tasks share
 * sharedpref, DBNew and progressDialog, and progressDialog is dismissed at whichever step ends the
 * chain.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.NetworkProvider;
import com.solsavo.scm_leavenworth.utilities.PermissionBO;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurityComplete;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class Splash_Screen extends RuntimeSecurity implements RuntimeSecurityComplete {
    /**
     * Set by DynamicLabelTask only after the label table has been written, so it stays false and
     * the first-run download repeats until one download succeeds.
     */
    boolean isBuildInstalled = false;
    GlobalAccess globalvariables;
    private DBHelper DBNew = null;
    private SharedprefStorage sharedpref = null;
    private String languageCode = null;
    private Context context = null;
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Constant.keyboardhide(this);
        context = this;
        sharedpref = SharedprefStorage.getInstance(context);
        // DBNew and languageCode must be set before createProgressDialog runs, because that method
        // looks up the dialog's label text with both.
        DBNew = DBHelper.getInstance(context);  //database handler instance
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        // The dialog is shown straight away inside createProgressDialog.
        progressDialog = createProgressDialog(); //initializing the progress Dialogue
        globalvariables = (GlobalAccess) getApplicationContext();

        isBuildInstalled = sharedpref.loadPreferencesBoolean(GlobalAccess.ISBUILDINSTALLED);
        Log.e("is build installed ", "= " + isBuildInstalled);

        // Exceptions from initialTask are printed and not rethrown, so a failure leaves the user
        // on the splash screen with the dialog still showing.
        try {
            initialTask();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Crashlytics starts only when the constant parses as "true", ignoring case, and only
        // after initialTask has started its background work.
        if (Boolean.parseBoolean(Constant.IsExternalCrashLog))
            Fabric.with(this, new Crashlytics());
    }


    /**
     * Checks the network separately for the URL download and for the choice of path; when offline,
     * neither task starts and the dialog stays up. A later _allow callback calls this method
     * again.
     */
    private void initialTask() {

        if (NetworkProvider.haveNetworkConnection(context)) {

            new DownloadDynamicUrls().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            NetworkProvider.networkAlertMessage(Splash_Screen.this);

        if (Boolean.parseBoolean("ISCurrentMaintainance")) {
            setContentView(R.layout.dialog_maintenance);
        } else if (NetworkProvider.haveNetworkConnection(context)) {
            if (!isBuildInstalled) {
                new DynamicLabelTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Already configured: waits 1000 ms on the UI thread, then opens Login_Screen,
                // dismisses the dialog and finishes, so the splash does not stay on the back
                // stack.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mainIntent = new Intent(Splash_Screen.this, Login_Screen.class);
                        Splash_Screen.this.startActivity(mainIntent);
                        progressDialog.dismiss();
                        finish();

                    }
                }, 1000);
            }
        } else {
            NetworkProvider.networkAlertMessage(Splash_Screen.this);
        }

    }


    //Dynamic Url download
    private class DownloadDynamicUrls extends AsyncTask {
        /**
         * Holds the registration response between doInBackground and onPostExecute; while it is
         * "", nothing is parsed.
         */
        String result = "";

        @Override
        protected Object doInBackground(Object[] params) {

            // The dynamic-URL call's return value is not kept here; only the registration response
            // is parsed, on the UI thread.
            WebServicesPost.getdynamicurls(GlobalAccess.offset());
            result = WebServicesPost.GetDynamicRegistration();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Expects an array whose first object holds a FieldLength array, e.g.
                // [{"FieldLength":[{"AccountNumberMinLength":6,"AccountNumberMaxLength":10}]}]
                // gives min 6 and max 10; optInt yields 0 when a key is absent, and malformed JSON
                // is caught below.
                if (!result.equalsIgnoreCase("")) {
                    JSONArray jsonArray = new JSONArray(result);
                    jsonArray = jsonArray.getJSONObject(0).getJSONArray("FieldLength");
                    globalvariables.accountNumberMinLength = jsonArray.optJSONObject(0).optInt("AccountNumberMinLength");
                    globalvariables.accountNumberMaxLength = jsonArray.optJSONObject(0).optInt("AccountNumberMaxLength");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns 1 only when a non-empty label array was fetched and stored without an exception; any
     * other outcome returns 0.
     */
    private class DynamicLabelTask extends AsyncTask<String, Void, Integer> {
        protected Context context;

        public DynamicLabelTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(String... param) {

            int result = 0;
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                JSONArray dynamicLbls = WebServicesPost.getDynamicLabels();

                // The language is set to EN and the labels are stored before the build flag is
                // saved, so an exception while writing the table keeps the flag false and result
                // at 0.
                if (dynamicLbls.length() != 0) {
                    sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
                    DBNew.AddOrUpdateLabelTable(dynamicLbls);
                    sharedpref.savePreferences(GlobalAccess.ISBUILDINSTALLED, true);
                    result = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // remember when the labels were last downloaded (GMT)
                Date d = new Date();
                // The timestamp is saved whether or not the download succeeded, as MM/dd/yyyy
                // HH:mm:ss in GMT with the US locale, so digits and layout do not depend on the
                // device settings.
                SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                curFormater.setTimeZone(TimeZone.getTimeZone("GMT"));
                String dateObj = curFormater.format(d);
                System.out.println("updated date is>>>>>>>" + dateObj);
                sharedpref.savePreferences(Constant.DATE, dateObj);

                if (result == 1) {

                    new GetDynamicHideShowTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // On failure the user stays on the splash with an alert and no dialog; nothing
                    // retries until the activity is started again.
                    Constant.showAlert(Splash_Screen.this, "Sorry required download is incomplete, please try again later");
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The final step of the first-run chain: doInBackground always returns 0, and onPostExecute
     * always moves to Login_Screen, whatever the fetch did.
     */
    private class GetDynamicHideShowTask extends AsyncTask<String, Void, Integer> {
        protected Context context;

        public GetDynamicHideShowTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... param) {

            try {
                String dynamicHideShow = WebServicesPost.GetDynamicHideShowStatus();
                // An empty response skips the table write, and exceptions are swallowed, so the
                // hide/show step never blocks navigation.
                if (!dynamicHideShow.isEmpty())
                    DBNew.AddShowStatusTable(dynamicHideShow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed on both the success and the exception path so it does
                // not outlive the activity.
                Intent mainIntent = new Intent(context, Login_Screen.class);
                Splash_Screen.this.startActivity(mainIntent);
                Splash_Screen.this.finish();
                progressDialog.dismiss();
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * this method is to create a custom progress dialogue shown while the splash setup runs
     */
    public ProgressDialog createProgressDialog() {
        ProgressDialog progdialog = new ProgressDialog(Splash_Screen.this, R.style.CustomProgressBarTheme);
        Window window = progdialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        if (!progdialog.isShowing())
            progdialog.show();

        progdialog.setCancelable(false);
        progdialog.setContentView(R.layout.progressdialog);
        TextView txtview = (TextView) progdialog.findViewById(R.id.textView_progress);
        try {
            String label = DBNew.getLabelText((String) txtview.getTag(), languageCode);
            txtview.setText(label.isEmpty() ? "Configuring Utility Details. Please Wait..." : label);
        } catch (Exception e) {
            e.printStackTrace();
            txtview.setText("Configuring Utility Details. Please Wait...");
        }
        return progdialog;
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        initialTask();
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

}
