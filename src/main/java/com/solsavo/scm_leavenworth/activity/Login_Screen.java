package com.solsavo.scm_leavenworth.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.PreEnergyEfficiencyActivity;
import com.solsavo.scm_leavenworth.fragments.LoginAysnc_Fragment;
import com.solsavo.scm_leavenworth.fragments.Prelogin_Fragment_withgridview;
import com.solsavo.scm_leavenworth.utilities.Constant;

/**
 * The login screen, opened by the splash screen and by every logout. The user id and password go
 * to LoginAysnc_Fragment (UserId, UserPass and regId are read from here), which logs in, stores the
 * session and opens the dashboard. "Remember me" logins are filled back in from the saved
 * preferences. The pre-login features (pay bill, outages, energy efficiency, contact us, report
 * water waste, FAQ) are the tiles of Prelogin_Fragment_withgridview above the form; registration
 * and login help have links of their own. Opened with "contactus" = "true" (a locked account) it
 * goes on to the contact page; "sessiontimeout" marks a session that ran out.
 */
public class Login_Screen extends BaseActivity implements View.OnClickListener,
        LoginAysnc_Fragment.TaskCallbacks, LoginAysnc_Fragment.GetDynamicHideShowTaskCallBack,
        Prelogin_Fragment_withgridview.Prelogin_Fragment_withgridview_Listener {

    /**
     * Set only after every check in login() has passed, just before the task fragment is added, so
     * they hold the last submitted values.
     */
    public static String UserId = "", UserPass = "";
    /** The push registration id sent with the login; empty while the device has none. */
    public static String regId = "";
    public static EditText et_userpassword;
    public static CheckBox cb_rememberme;

    private EditText et_userid;
    private Button bt_login;
    private TextView tv_register, tv_loginhelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; asking for a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_screen);
        // A new login screen begins a new session; an ended session must not send it back here.
        global_access.Sessiontimecomplete = false;
        try {
            et_userid = (EditText) findViewById(R.id.et_userid);
            et_userpassword = (EditText) findViewById(R.id.et_userpassword);
            cb_rememberme = (CheckBox) findViewById(R.id.cb_rememberme);
            bt_login = (Button) findViewById(R.id.bt_login);
            tv_register = (TextView) findViewById(R.id.tv_register);
            tv_loginhelp = (TextView) findViewById(R.id.tv_loginhelp);

            // Labels are looked up by their resource key in the current language.
            et_userid.setHint(DBNew.getLabelText(getString(R.string.Login_UserId), languageCode));
            et_userpassword.setHint(DBNew.getLabelText(getString(R.string.Login_Password), languageCode));
            cb_rememberme.setText(DBNew.getLabelText(getString(R.string.Login_RememberMe), languageCode));
            bt_login.setText(DBNew.getLabelText(getString(R.string.Login_Login), languageCode));
            tv_register.setText(DBNew.getLabelText(getString(R.string.Registration_HeaderText), languageCode));
            tv_loginhelp.setText(DBNew.getLabelText("ML_LOGIN_BTN_LoginHelp", languageCode));
            bt_login.setOnClickListener(this);
            tv_register.setOnClickListener(this);
            tv_loginhelp.setOnClickListener(this);

            // LoginAysnc_Fragment saves these three before it logs in, so they start from what was
            // saved last time.
            global_access.IsRememberMe = sharedpref.loadPreferencesBoolean("isrememberme");
            global_access.LASTLOGINID = sharedpref.loadPreferences("loginid");
            global_access.LASTPASSWORD = sharedpref.loadPreferences("password");
            // The fields are filled only for a remembered login, but the checkbox always shows the
            // saved choice.
            if (global_access.IsRememberMe) {
                et_userid.setText(global_access.LASTLOGINID);
                et_userpassword.setText(global_access.LASTPASSWORD);
            }
            cb_rememberme.setChecked(global_access.IsRememberMe);

            // FLAG_TRANSLUCENT_STATUS is in the mask but not in the flags, so it is cleared.
            // setStatusBarColor takes effect only with that flag cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            // After a recreation the support fragment manager restores the tiles itself; adding
            // them again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_prelogin, new Prelogin_Fragment_withgridview(), "Prelogin_Fragment_withgridview").commit();
            }
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
            // The tutorial shows once, over the first login screen after installing.
            if (!sharedpref.loadPreferencesBoolean(global_access.ISTUTORIALSHOW)) {
                // The flag is saved before the tutorial starts, so it shows once even if the
                // tutorial is left early.
                sharedpref.savePreferences(global_access.ISTUTORIALSHOW, true);
                startActivity(new Intent(this, ActivityTutorialNew.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is outside the try, so a locked account still reaches the contact page when setup
        // failed.
        if ("true".equalsIgnoreCase(getIntent().getStringExtra("contactus"))) {
            onPreLogin_ContactUs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        if (v == bt_login) {
            login();
        } else if (v == tv_register) {
            startActivity(new Intent(this, Registration_Screen.class));
        } else if (v == tv_loginhelp) {
            startActivity(new Intent(this, LoginSupport_Activity.class));
        }
    }

    private void login() {
        // Only the user id is trimmed; spaces in a password are kept as typed.
        String userid = et_userid.getText().toString().trim();
        String password = et_userpassword.getText().toString();
        // Both blank gives one message, then the id is checked, then the password. The network is
        // checked last, so blank fields are reported even offline.
        if (userid.equals("") && password.equals("")) {
            Constant.showAlert(this, DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
        } else if (userid.equals("")) {
            et_userid.requestFocus();
            Constant.showAlert(this, DBNew.getLabelText(getString(R.string.Reg_BlankUserId), languageCode));
        } else if (password.equals("")) {
            et_userpassword.requestFocus();
            Constant.showAlert(this, DBNew.getLabelText(getString(R.string.Login_BlankPassword), languageCode));
        } else if (!global_access.haveNetworkConnection(this)) {
            global_access.Networkalertmessage(this);
        } else {
            UserId = userid;
            UserPass = password;
            // The task fragment has no view; a finished one from an earlier try is replaced.
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Removing and adding in one transaction leaves at most one fragment under this tag.
            Fragment earlier = manager.findFragmentByTag("LoginAysnc_Fragment");
            if (earlier != null) {
                transaction.remove(earlier);
            }
            transaction.add(new LoginAysnc_Fragment(), "LoginAysnc_Fragment");
            transaction.commit();
        }
    }

    /* LoginAysnc_Fragment: the login request starts. */
    @Override
    public void onPreExecute() {
        Constant.keyboardhide(this);
        // Disabled while a request runs, so a second tap cannot start another login.
        bt_login.setEnabled(false);
    }

    /*
     * LoginAysnc_Fragment: the login reply, and then the hide/show settings, have arrived; the
     * button takes a new try. The fragment itself goes on to the dashboard (or first to the home
     * or business profile).
     */
    @Override
    public void onPostExecute() {
        bt_login.setEnabled(true);
    }

    /* The pre-login tiles. */
    @Override
    public void onPreLoginMyAccount() {
        // The account is reached by logging in, so this tile only moves focus to the user id.
        et_userid.requestFocus();
    }

    @Override
    public void onPreLogin_Outage() {
        startActivity(new Intent(this, PreOutageActivity.class));
    }

    @Override
    public void onPreLoginSaving() {
        startActivity(new Intent(this, PreEnergyEfficiencyActivity.class));
    }

    @Override
    public void onPreLogin_PayBill() {
        startActivity(new Intent(this, PreBillingActivity.class));
    }

    @Override
    public void onPreLoginHelp() {
        Intent intent = new Intent(this, Registration_FAQ_Screen.class);
        // The FAQ screen takes its title from the "TITLE" extra.
        intent.putExtra("TITLE", DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
        startActivity(intent);
    }

    @Override
    public void onPreLogin_ContactUs() {
        startActivity(new Intent(this, PreContactUsActivity.class));
    }

    @Override
    public void onPreLogin_Report_Water_Waste() {
        startActivity(new Intent(this, Report_Water_Waste_Screen.class));
    }
}
