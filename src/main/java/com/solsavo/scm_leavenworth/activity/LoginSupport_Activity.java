/*
 * Hosts the login-help flow: creation installs a crash handler when needed, loads the language
 * code, stores the screen resolution, titles the header from a database label and adds the help
 * menu fragment. The menu fragment reports a choice through LoginSupport_Typeselected, which swaps
 * in one of three help fragments and pushes it on the back stack. Both the hardware back key and
 * tv_back go through onBackPressed, which restores the header title and then either pops one
 * screen or closes the activity when the menu is showing.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.LoginHelp_Forgot_Password_Fragment;
import com.solsavo.scm_leavenworth.fragments.LoginHelp_Login_Support_Fragment;
import com.solsavo.scm_leavenworth.fragments.LoginHelp_Other_LoginProblem_Fragment;
import com.solsavo.scm_leavenworth.fragments.LoginHelp_forgot_userid_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class LoginSupport_Activity extends FragmentActivity implements
		View.OnClickListener,
		LoginHelp_Login_Support_Fragment.Login_support_Fragment_Listener
{

	LinearLayout li_fragmentlayout;

	DBHelper DBNew = null;
	TextView tv_back, tv_modulename, tv_cancel;
	SharedprefStorage sharedpref;
	String languageCode;

	/**
	 * Obtained once at construction and shared by every transaction in this activity.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reassigned with a fresh transaction for each navigation, since a committed transaction
	 * cannot be reused.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;

	String otherloginissue = "";

	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Boolean.parseBoolean returns true only for "true" in any letter case, so any other
		// value, including null, installs the in-app handler.
		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog))
		{
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					LoginSupport_Activity.this));
		}
		try
		{
			// The cast requires the application class to be GlobalAccess; a failure here is only
			// printed, leaving later fields null so the next try block's calls throw and are
			// caught too.
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(LoginSupport_Activity.this);

			languageCode = SharedprefStorage
					.loadPreferences(Constant.LANGUAGE_CODE);

			// Rewritten under the "ScreenResolution" key every time the activity is created.
			sharedpref.savePreferences("ScreenResolution",
					globalvariables.getScreenResolution(LoginSupport_Activity.this));

		} catch (Exception es1) {
			es1.printStackTrace();
		}
		setContentView(R.layout.activity_login_support);
		try {

			li_fragmentlayout=(LinearLayout)findViewById(R.id.li_fragmentlayout);
			tv_back=(TextView)findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);
			tv_modulename=(TextView)findViewById(R.id.tv_modulename);
			tv_cancel=(TextView)findViewById(R.id.tv_cancel);
			tv_modulename.setPadding(30, 0, 0, 0);
			tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_BTN_LoginHelp",
					languageCode));
			// On recreation the fragment manager restores its own stack, so adding the menu again
			// would stack a second copy.
			if (savedInstanceState == null) {
				transaction= manager.beginTransaction();
				transaction.add(R.id.li_fragmentlayout,
						new LoginHelp_Login_Support_Fragment(),
						"login_support_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// The menu goes on the back stack as well, but onBackPressed finishes instead of
				// popping it while it is visible, so the container is never emptied.
				transaction.addToBackStack("login_support_fragment");
				transaction.commit();
			}

			// Status bar colouring needs API 21, where setStatusBarColor first exists.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				window.setFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
			// commit() is asynchronous, so the menu fragment's views may not yet be inside this
			// content view when it is walked.
			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception es)
		{
			es.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		try
		{
			keyboardhide();
			// The title is reset before deciding, so it shows the help label again whichever
			// screen back returns to.
			tv_modulename.setTextSize(16);
			tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_BTN_LoginHelp",
					languageCode));

			LoginHelp_Login_Support_Fragment dfrag = (LoginHelp_Login_Support_Fragment) getSupportFragmentManager()
					.findFragmentByTag("login_support_fragment");

			// Example: on Forgot Password, back pops to the menu; on the menu itself, back closes
			// the activity.
			if (dfrag != null && dfrag.isVisible()) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
		catch (Exception es)
		{
			es.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				try
				{
					finish();
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}
				break;
			case R.id.tv_back:
				try
				{
					// Routed through onBackPressed so the on-screen button behaves exactly like
					// the hardware key.
					onBackPressed();
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}
				break;

		}
	}


	@Override
	public void LoginSupport_Typeselected(int fragmenttype) {
		try
		{
			// Hidden first so a keyboard left open on the previous screen does not cover the new
			// one.
			keyboardhide();
			if (fragmenttype == 0) {
				try
				{
					tv_modulename.setText(DBNew.getLabelText("ML_LOGIN_Lbl_ForgotPassword",
							languageCode));
					transaction = manager.beginTransaction();
					// replace removes the current fragment from the container, and the back stack
					// entry lets back restore it.
					transaction
							.replace(R.id.li_fragmentlayout,
									new LoginHelp_Forgot_Password_Fragment(),
									"forgotpassword_fragment");
					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("forgotpassword_fragment");
					transaction.commit();
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}

			} else if (fragmenttype == 1) {
				try {
					tv_modulename.setText(DBNew.getLabelText("ML_LoginSupport_h1_Forgot_UserId",
							languageCode));
					transaction = manager.beginTransaction();
					transaction
							.replace(R.id.li_fragmentlayout,
									new LoginHelp_forgot_userid_Fragment(),
									"forgotuserid_fragment");
					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("forgotuserid_fragment");
					transaction.commit();
				}
				catch (Exception es)
				{
					es.printStackTrace();
				}

			} else if (fragmenttype == 2) {
				try {
					tv_modulename.setText(DBNew.getLabelText("ML_LoginSupport_hyprlnk_signing_in",
							languageCode));
					tv_modulename.setTextSize(16);
					transaction = manager.beginTransaction();
					transaction
							.replace(R.id.li_fragmentlayout,
									new LoginHelp_Other_LoginProblem_Fragment(),
									"otherloginproblem_fragment");
					transaction
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("otherloginproblem_fragment");
					transaction.commit();

				}
				catch (Exception es)
				{
					es.printStackTrace();
				}
			}
		}
		catch (Exception es)
		{
			es.printStackTrace();
		}
	}
	public void keyboardhide() {
		// Uses the decor view's window token so the keyboard closes whichever view holds focus;
		// flag 0 applies no extra hide conditions.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindow().getDecorView()
					.getWindowToken(), 0);

	}

	@Override
	protected void onResume() {
		// No state is refreshed on resume; setup happens only in onCreate.
		super.onResume();

	}
}
