/*
 * Runs the login request in the background and turns the server's JSON reply into stored session
 * state and the next screen. onCreate starts logindatatask. Its background step hashes the
 * password, sends it with a fresh session code, and the UI step parses the reply into labels,
 * SharedPreferences, static fields and a Logindataset. When the reply enables hide/show,
 * GetDynamicHideShowTask loads those statuses before routing. Otherwise performaction routes at
 * once. The fragment is retained across configuration changes, so the running task outlives
 * activity recreation; the two callback interfaces report progress back to whichever activity is
 * attached.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.CacheHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Dashboard_Screen;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.activity.MyAccount_AboutMyBusiness;
import com.solsavo.scm_leavenworth.activity.Myhome_Screen;
import com.solsavo.scm_leavenworth.dataset.Labeldataset;
import com.solsavo.scm_leavenworth.dataset.Logindataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Headless worker fragment. Its fields are shared between the background tasks and performaction,
 * so they keep state from the request through to routing.
 */
public class LoginAysnc_Fragment extends Fragment {
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    String languageCode;
    /**
     * The single login task, started once in onCreate; a retained instance does not run onCreate
     * again, so the request is not repeated on rotation.
     */
    private logindatatask mTask;
    private ProgressDialog progressdialog;
    protected TaskCallbacks mCallbacks;
    protected GetDynamicHideShowTaskCallBack mCall;
    /**
     * Written in doInBackground and read in onPostExecute to pick the Login object. Only 0 or 1
     * are ever assigned.
     */
    int ispackageflag = 0;
    /**
     * redirect, topic and subject come from the fragment arguments and may be null; customerType
     * is filled from the reply before performaction reads it.
     */
    String redirect = "", topic = "", subject = "", customerType;


    /**
     * Turns each byte into two lowercase hex digits, so a negative byte such as -1 becomes "ff"
     * and a 32-byte SHA-256 digest becomes 64 characters.
     */
    private final static String byteToHex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Filled from the reply's HomeInfoStatus. Left at "" it matches neither "False" nor the
     * redirect case, so performaction routes to the dashboard.
     */
    String homeinfostatus = "";

    /**
     * The 42 characters here include 1, 2 and 3 three times each, so getAlphaNumeric draws those
     * digits more often than other characters.
     */
    private static final String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";

    /**
     * The host activity must implement both callback interfaces; otherwise the casts throw
     * ClassCastException at attach time. Because the fragment is retained, this runs again for
     * each new activity and rebinds the callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCall = (LoginAysnc_Fragment.GetDynamicHideShowTaskCallBack) activity;
        mCallbacks = (TaskCallbacks) activity;
    }

    /**
     * Lets the host react around the login request, for example by showing or hiding its own UI.
     */
    public interface TaskCallbacks {
        void onPreExecute();

        void onPostExecute();
    }

    /**
     * Fired once the hide/show status fetch finishes, before the time stamp is stored and routing
     * happens.
     */
    public interface GetDynamicHideShowTaskCallBack {
        void onPostExecute();
    }


    /**
     * The order matters: globals, preferences and the database helper must be ready before the
     * task starts, because its onPreExecute writes through them. Any exception is printed and
     * leaves the task unstarted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            // Marks a login as in progress. The outcome branches below set it to false, and
            // onActivityCreated reads it to decide whether to show the wait dialog.
            globalvariables.loginScreenloginButtonclick = true;
            // Keeps this instance and its running task across activity recreation, so the task's
            // UI step still finds the fields it needs.
            setRetainInstance(true);
            Bundle args = getArguments();
            if (args != null) {
                redirect = args.getString("redirect");
                topic = args.getString("topic");
                subject = args.getString("subject");
            }
            mTask = new logindatatask();
            mTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs again for each recreated activity, so the wait dialog is reopened after rotation only
     * while the login flag is still set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (globalvariables.loginScreenloginButtonclick)
            progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
    }

    /**
     * Also called directly when the flow finishes. It dismisses the dialog and drops both
     * callbacks, so later task steps skip their null-checked calls into a gone activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hideProgressDialog();
        mCallbacks = null; // releasing...
        mCall = null;
    }

    private class logindatatask extends AsyncTask<Void, Void, String> {
        boolean ispackage;

        /**
         * Stores the remember-me choice, login id and password before the request goes out. The
         * password is kept only when remember-me is on; otherwise an empty string is stored.
         */
        @Override
        protected void onPreExecute() {
            try {

                if (mCallbacks != null)
                    mCallbacks.onPreExecute();

                sharedpref.savePreferences("isrememberme", globalvariables.IsRememberMe);
                sharedpref.savePreferences("loginid", globalvariables.LASTLOGINID);
                sharedpref.savePreferences("password", globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");

            } catch (Exception E) {
                E.printStackTrace();
            }
        }

        /**
         * Any exception leaves result null, which onPostExecute treats as service unavailable.
         */
        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            try {

                ispackageflag = 0;
                // A true stored flag means an earlier login on this device succeeded, and it is
                // sent to the server as ispackageflag 1.
                ispackage = sharedpref.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);

                // create session code
                sharedpref.savePreferences("sessioncode", getAlphaNumeric(10));


                if (ispackage) {
                    ispackageflag = 1;
                } else {
                    ispackageflag = 0;
                }
                // Only the SHA-256 hex of the password is sent, never the plain text.
                String pw = encryptPassword(Login_Screen.UserPass);

                // The session code is read back from preferences, so the value sent is the one
                // just saved. A missing regId is sent as "".
                result = WebServicesPost.Login(Login_Screen.UserId, pw,
                        (Login_Screen.regId != null ? Login_Screen.regId : ""),
                        ispackageflag, Constant.getLocalIpAddress(),
                        sharedpref.loadPreferences(Constant.DATE),
                        sharedpref.loadPreferences("sessioncode"),
                        sharedpref.loadPreferences(Constant.LANGUAGE_CODE));

                // Fetched after the login call with the current offset; its return value is not
                // used here.
                WebServicesPost.getdynamicurls(globalvariables.offset());

            } catch (Exception E) {
                E.printStackTrace();
            }
            return result;
        }

        /**
         * Expects a JSON array whose first object holds optional MultilingualLabels and either a
         * Login or Package array. A body that reads "null" in any case skips every branch below.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (mCallbacks != null)
                    mCallbacks.onPostExecute();
                if (result != null) {
                    if (!result.equalsIgnoreCase("null")) {
                        JSONArray mainarray = new JSONArray(result);
                        // The labels arrive as a JSON string inside the object, so they are parsed
                        // a second time into their own array.
                        if(mainarray.optJSONObject(0).has("MultilingualLabels")){
                            if(mainarray.optJSONObject(0).optString("MultilingualLabels")!=null){
                                JSONArray labelarray = new JSONArray(mainarray.optJSONObject(0).optString("MultilingualLabels"));
                                if (labelarray != null) {
                                    int n = labelarray.length();
                                    int loadedlabels = 0;
                                    for (int i = 0; i < n; i++) {
                                        Labeldataset mlabeobj = new Labeldataset();
                                        // This increment and the decrement inside getJSONObject
                                        // cancel out, so each pass reads entry i exactly once.
                                        i++;
                                        Log.e("abcd",String.valueOf(i));
                                        mlabeobj.setControlGuId(labelarray.getJSONObject(--i).optString("ControlGuId"));
                                        mlabeobj.setControlId(labelarray.getJSONObject(i).optString("ControlId"));
                                        mlabeobj.setControlText(labelarray.getJSONObject(i).optString("ControlText"));
                                        mlabeobj.setLanguageCode(labelarray.getJSONObject(i).optString("LanguageCode"));
                                        // Each label is written to the local table by its ids, so
                                        // text for later screens comes from the server's latest
                                        // set.
                                        DBNew.updateLabelTable(mlabeobj);
                                        loadedlabels++;
                                    }
                                    System.out.println("total updated labels are>>>>>>"+loadedlabels);
                                }
                            }
                        }
                        // With neither a Package nor a Login array the reply is a failure. For
                        // example, [{"Status":"0","Message":"..."}] shows the server's message,
                        // clears the stored customer id and empties the password box. Any other
                        // status shows the generic unavailable label.
                        if ((mainarray.optJSONObject(0).optJSONArray("Package") == null) && (mainarray.optJSONObject(0).optJSONArray("Login") == null)) {
                            // Clears the session code so a failed login leaves no session behind.
                            sharedpref.savePreferences("sessioncode", "");
                            String strstaus = mainarray.optJSONObject(0).optString("Status");
                            String strmsg = mainarray.optJSONObject(0).optString("Message");
                            if (strstaus.equalsIgnoreCase("0")) {
                                hideProgressDialog();
                                globalvariables.loginScreenloginButtonclick = false;
                                sharedpref.savePreferences(Constant.CUSTID, "");
                                Constant.showAlert(getActivity(), strmsg);
                                Login_Screen.et_userpassword.setText("");
                                onDetach();
                            } else {
                                hideProgressDialog();
                                globalvariables.loginScreenloginButtonclick = false;
                                Constant.showAlert(getActivity(), DBNew.getLabelText(
                                                getString(R.string.Common_Service_Unavailable), languageCode));
                            }
                        } else {
                            try {
                                JSONArray jsonarray = new JSONArray(result);
                                JSONObject childobj;
                                Logindataset logndataobj = new Logindataset();
                                // Both flag values read the first entry of the Login array. The
                                // null branch cannot be reached, because only 0 and 1 are
                                // assigned.
                                if (ispackageflag == 0) {
                                    childobj = jsonarray.optJSONObject(0)
                                            .optJSONArray("Login").optJSONObject(0);
                                } else if (ispackageflag == 1) {
                                    childobj = jsonarray.optJSONObject(0)
                                            .optJSONArray("Login")
                                            .optJSONObject(0);
                                } else {
                                    childobj = null;
                                }

                                // optString returns "" for a missing key, so every setter below
                                // gets a string, never null.
                                if (childobj != null) {
                                    logndataobj.setCustomerid(childobj.optString("Customerid"));
                                    logndataobj.setName(childobj.optString("Name"));
                                    logndataobj.setAddressid(childobj.optString("Addressid"));
                                    logndataobj.setAddress(childobj.optString("Address"));
                                    logndataobj.setUtilityPackages(childobj.optString("UtilityPackages"));
                                    logndataobj.setSwipScreen(childobj.optString("SwipScreen"));

                                    logndataobj.setAccountNumber(childobj.optString("AccountNumber"));
                                    logndataobj.setTokenValue(childobj.optString("TokenValue"));

                                    logndataobj.setMeterType(childobj.optString("MeterType"));
                                    logndataobj.setIsEnableHideShow(childobj.optString("IsEnableHideShow"));
                                    logndataobj.setIsEnableHideShow(childobj.optString("IsEnableHideShow"));
                                    logndataobj.setIsShowGallon(childobj.optString("IsShowGallon"));
                                    logndataobj.setIsShowHCF(childobj.optString("IsShowHCF"));
                                    logndataobj.setCustomerType(childobj.optString("CustomerType"));
                                    logndataobj.setHomeInfoStatus(childobj.optString("HomeInfoStatus"));
                                    logndataobj.setOffset(childobj.optString("Offset"));
                                    logndataobj.setAutoPayCode(childobj.optString("AutoPayCode"));

                                    // Kept on the fragment so performaction can choose between
                                    // profile setup and the dashboard.
                                    homeinfostatus = childobj.optString("HomeInfoStatus");
                                    sharedpref.savePreferences("EMAIL_ID", childobj.optString("EmailID"));
                                    sharedpref.savePreferences("mobilephone", childobj.optString("MobilePhone"));
                                    sharedpref.savePreferences("offset", childobj.optString("Offset"));
                                    sharedpref.savePreferences("cashonly", childobj.optString("CashOnlyFlag"));
                                    // Optional keys overwrite the stored value only when
                                    // non-empty, so a reply that leaves one out keeps the value
                                    // saved at an earlier login.
                                    if (!childobj.optString("AutoPayCode").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("autopay", childobj.optString("AutoPayCode"));
                                    }
                                    if (!childobj.optString("DefaultPaymentType").equalsIgnoreCase("")) {
                                        // A non-numeric value throws NumberFormatException here;
                                        // the inner catch then ends the login without routing.
                                        globalvariables
                                                .PAYMENTCONFIG = Integer.parseInt(childobj.optString("DefaultPaymentType"));
                                    }
                                    Constant.TEARMS_AND_CONDITION_HTML = childobj.optString("RegistrationTermCond");

                                    if (!childobj.optString("LoginToken").equalsIgnoreCase("")) {
                                        logndataobj.setLoginToken(childobj.optString("LoginToken"));
                                        logndataobj.setPaymentToken(childobj.optString("PaymentToken"));

                                        sharedpref.savePreferences("logintoken", childobj.optString("LoginToken"));
                                    }
                                    if (!childobj.optString("MeterType").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences(Constant.meterType, childobj.optString("MeterType"));

                                    }
                                    if (!childobj.optString("IsEnableHideShow").equalsIgnoreCase("")) {

                                        logndataobj.setIsEnableHideShow(childobj.optString("IsEnableHideShow"));
                                        sharedpref.savePreferences("enablehideshow", childobj.optString("IsEnableHideShow"));
                                    }
                                    if (!childobj.optString("IsShowGallon").equalsIgnoreCase("")) {

                                        logndataobj.setIsShowGallon(childobj.optString("IsShowGallon"));
                                        // parseBoolean is true only for "true" in any case, so a
                                        // value such as "1" is stored as false.
                                        sharedpref.savePreferences("showgallon", Boolean.parseBoolean(childobj.optString("IsShowGallon")));
                                    }
                                    if (!childobj.optString("IsShowHCF").equalsIgnoreCase("")) {

                                        logndataobj.setIsShowHCF(childobj.optString("IsShowHCF"));
                                        sharedpref.savePreferences("showhcf", Boolean.parseBoolean(childobj.optString("IsShowHCF")));
                                    }
                                    if (!childobj.optString("LanguageCode").equalsIgnoreCase("")) {

                                        logndataobj.setLanguageCode(childobj.optString("LanguageCode"));
                                        sharedpref.savePreferences(Constant.LANGUAGE_CODE, childobj.optString("LanguageCode"));
                                    }
                                    if(!childobj.optString("UtilityAccountNumber").equalsIgnoreCase("")){
                                        sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER, childobj.optString("UtilityAccountNumber"));
                                    }else{
                                        sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
                                    }
                                    if (!childobj.optString("IsExternalPowerRateLink").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("IsExternalPowerRateLink", childobj.optString("IsExternalPowerRateLink"));
                                        sharedpref.savePreferences("ExternalPowerRateLink", childobj.optString("ExternalPowerRateLink"));
                                    }
                                    if (!childobj.optString("IsExternalWaterRateLink").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("IsExternalWaterRateLink", childobj.optString("IsExternalWaterRateLink"));
                                        sharedpref.savePreferences("ExternalWaterRateLink", childobj.optString("ExternalWaterRateLink"));
                                    }
                                    if (!childobj.optString("IsExternalGasRateLink").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("IsExternalGasRateLink", childobj.optString("IsExternalGasRateLink"));
                                        sharedpref.savePreferences("ExternalGasRateLink", childobj.optString("ExternalGasRateLink"));
                                    }
                                    if (!childobj.optString("IsExternalPaymentLink").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("IsExternalPaymentLink", childobj.optString("IsExternalPaymentLink"));
                                        sharedpref.savePreferences("ExternalPaymentLink", childobj.optString("ExternalPaymentLink"));
                                    }
                                    
                                    if (!childobj.optString("RegistrationTermCond").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("TermsandConditions", childobj.optString("RegistrationTermCond"));

                                    }
                                    if (!childobj.optString("RegistrationPrivacyPol").equalsIgnoreCase("")) {
                                        sharedpref.savePreferences("privacypolicy", childobj.optString("RegistrationPrivacyPol"));

                                    }


                                }


                                // Parses the whole raw reply a second time and keeps the result in
                                // a static list for other screens.
                                CacheHandler cacheparser = new CacheHandler();
                                cacheparser.setParserObjIntoObj(result);
                                GlobalAccess.cachearray = cacheparser.fetchJobsList();

                                // These two keys are written unconditionally, unlike the guarded
                                // ones above.
                                sharedpref.savePreferences("dashboard_view", childobj.optString("DashboardView"));
                                sharedpref.savePreferences("ThermostateValue", childobj.optString("ThermostatVersion"));
                                sharedpref.savePreferences(Constant.CUSTID, logndataobj.getCustomerid());
                                sharedpref.savePreferences(Constant.CUSTNAME,logndataobj.getName());

                                sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, logndataobj.getAccountNumber());
                                sharedpref.savePreferences(Constant.DEFAULTADDRESSID, logndataobj.getAddressid());
                                sharedpref.savePreferences(Constant.DEFAULTADDRESS, logndataobj.getAddress());
                                sharedpref.savePreferences(Constant.TOKENVALUE, logndataobj.getTokenValue());

                                sharedpref.savePreferences("CustomerType", logndataobj.getCustomerType());

                                // Written again from the dataset, so this overrides the guarded
                                // logintoken write above.
                                sharedpref.savePreferences("logintoken", logndataobj.getLoginToken());
                                sharedpref.savePreferences("paymenttoken", logndataobj.getPaymentToken());
                                customerType = logndataobj.getCustomerType();
                                // Remember-me and credentials are copied from the login screen's
                                // static fields into the globals and preferences, as in
                                // onPreExecute, now that the login has succeeded.
                                globalvariables.IsRememberMe = Login_Screen.cb_rememberme.isChecked();
                                globalvariables.LASTLOGINID = Login_Screen.UserId;
                                globalvariables.LASTPASSWORD = Login_Screen.UserPass;

                                //savedata
                                sharedpref.savePreferences("isrememberme", globalvariables.IsRememberMe);
                                sharedpref.savePreferences("loginid", globalvariables.LASTLOGINID);
                                sharedpref.savePreferences("password", globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");


                                // The first successful login sets the stored flag, so the next
                                // request sends ispackageflag 1. On later logins the package and
                                // swipe values are copied into Constant instead.
                                if (!ispackage) {
                                    sharedpref.savePreferences(globalvariables.ISALREADYLOGGED, true);

                                } else {
                                    if (!logndataobj.UtilityPackages.toString().equalsIgnoreCase(null)) {
                                        Constant.DEFAULT_PACKAGE_VALUE = logndataobj.UtilityPackages;
                                    }
                                    if (!logndataobj.SwipScreen.toString().equalsIgnoreCase(null)) {
                                        Constant.DEFAULT_SWIPE_PACKAGE_VALUE = logndataobj.SwipScreen;
                                    }
                                }
                                // With hide/show enabled, routing waits for
                                // GetDynamicHideShowTask, which calls performaction when it
                                // finishes. Otherwise routing happens now, and onDetach dismisses
                                // the dialog.
                                if (logndataobj.getIsEnableHideShow().equalsIgnoreCase("1")) {
                                    GetDynamicHideShowTask task = new GetDynamicHideShowTask();
                                    task.context = getActivity();
                                    task.execute(logndataobj.getCustomerid());
                                } else {
                                    performaction(logndataobj.getCustomerid());

                                }

                            } catch (Exception E) {
                                globalvariables.loginScreenloginButtonclick = false;
                                sharedpref.savePreferences("sessioncode", "");
                            }
                        }
                    }
                } else {
                    // A null result means the request threw or returned nothing. The session, the
                    // stored customer id and the password box are cleared, and the unavailable
                    // label is shown.
                    sharedpref.savePreferences("sessioncode", "");
                    hideProgressDialog();
                    globalvariables.loginScreenloginButtonclick = false;
                    sharedpref.savePreferences(Constant.CUSTID, "");
                    Constant.showAlert(getActivity(), DBNew.getLabelText(
                            getString(R.string.Common_Service_Unavailable), languageCode));

                    Login_Screen.et_userpassword.setText("");
                }
            } catch (Exception E) {
                // For example, a reply that is not a JSON array lands here and shows the
                // unavailable label.
                sharedpref.savePreferences("sessioncode", "");
                hideProgressDialog();
                globalvariables.loginScreenloginButtonclick = false;
                Constant.showAlert(getActivity(), DBNew.getLabelText(
                        getString(R.string.Common_Service_Unavailable), languageCode));
            }

        }
    }


    /**
     * Routes the user after a successful login. An empty customer id does nothing. Without a
     * network connection it shows an alert, clears the login flag and stays attached.
     */
    void performaction(String customerid) {
        if (customerid.equalsIgnoreCase("")) {
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                // Arguments with redirect "yes" send the user straight to ConnectMe_Screen with
                // the topic and subject. Note that the receiving screen must read the subject
                // under the key "Subject".
                if (redirect != null && redirect.equalsIgnoreCase("yes")) {
                    Intent intentconnect = new Intent(
                            getActivity(), ConnectMe_Screen.class);
                    intentconnect.putExtra("redirect", redirect);
                    intentconnect.putExtra("topic", topic);
                    intentconnect.putExtra("Subject", subject);
                    intentconnect.putExtra("homeinfostatus", homeinfostatus);
                    globalvariables.loginScreenloginButtonclick = false;
                    startActivity(intentconnect);
                    LoginAysnc_Fragment.this.onDetach();

                } else {
                    // home info not filled in yet
                    if (homeinfostatus.equalsIgnoreCase("False")) {

                        // condition for business and residential
                        if (customerType.equals("2")) {//route to profile page only business
                            Intent intent = new Intent(getActivity(), MyAccount_AboutMyBusiness.class);
                            startActivity(intent);

                        } else { // route for all residential
                            Intent i = new Intent(getActivity(), Myhome_Screen.class);
                            startActivity(i);
                        }
                        globalvariables.loginScreenloginButtonclick = false;
                        // Called directly to dismiss the dialog and release the callbacks once the
                        // next screen has started.
                        onDetach();
                    } else {
                        Intent i = new Intent(getActivity(),
                                Dashboard_Screen.class);
                        startActivity(i);
                        globalvariables.loginScreenloginButtonclick = false;
                        onDetach();
                    }
                }
            } else {
                globalvariables.Networkalertmessage(getActivity());// Checking Network Connection Available or not
                globalvariables.loginScreenloginButtonclick = false;
            }
        }
    }

    /**
     * Checks for null and for showing, so it can be called more than once and before the dialog
     * exists.
     */
    private void hideProgressDialog() {
        if (progressdialog != null && progressdialog.isShowing())
            progressdialog.dismiss();

    }

    /**
     * Returns the lowercase hex SHA-256 of the password bytes in the platform default charset. A
     * null password throws inside the try and yields "".
     */
    private String encryptPassword(String password) {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-256");
            crypt.update(password.getBytes());
            sha1 = byteToHex(crypt.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sha1;

    }

    /**
     * Each of the len characters is picked from ALPHA_NUM by a SecureRandom index in the range 0
     * to 41. The login call uses len 10 for the session code.
     */
    public String getAlphaNumeric(int len) {
        StringBuffer sb = new StringBuffer(len);
        try {
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < len; i++) {
                int ndx = random.nextInt(ALPHA_NUM.length());
                sb.append(ALPHA_NUM.charAt(ndx));
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Loads the dynamic hide/show statuses for the logged-in customer, then records a time stamp
     * and routes through performaction.
     */
    private class GetDynamicHideShowTask extends
            AsyncTask<String, Void, Integer> {
        protected Context context;
        String customerid = "";

        @Override
        protected Integer doInBackground(String... params) {

            try {
                // Keeps the customer id on the task so onPostExecute can hand it to performaction.
                customerid = params[0];

                // fetch the dynamic hide/show status list
                String result = WebServicesPost.GetDynamicHideShowStatus();
                // An empty reply leaves the status table unchanged. A null reply throws and is
                // caught, and routing still happens in onPostExecute.
                if (!result.isEmpty()) {
                    DBNew.updateStatusTable(result);
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
            // Always returns 0; onPostExecute does not use the value.
            return 0;
        }

        /**
         * Notifies the host first, then records the time and routes.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (mCall != null)
                mCall.onPostExecute();
            try {

                Date d = new Date();

                System.out.println("date is>>>>>>>" + d);

                // Formats the current time in GMT with US digits as month/day/year and 24-hour
                // time. The stored value is sent as the date argument of the next Login request.
                SimpleDateFormat s = new SimpleDateFormat(
                        "MM/dd/yyyy HH:mm:ss", Locale.US);
                s.setTimeZone(TimeZone.getTimeZone("GMT"));
                String newd = s.format(d);
                System.out.println("updated date is>>>>>>>" + newd);

                // The old value is removed before the new one is saved under the same key.
                sharedpref.removePrefrence(Constant.DATE);

                sharedpref.savePreferences(Constant.DATE, newd);
                hideProgressDialog();
                performaction(customerid);
            } catch (Exception exe) {
                // A failure here clears the session code and hides the dialog, but does not route.
                sharedpref.savePreferences("sessioncode", "");
                hideProgressDialog();
                exe.printStackTrace();
            }

        }

    }
}
