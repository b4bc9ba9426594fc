/*
 * Provides the shared behaviour that app screens inherit: onCreate registers a ResponseReceiver
 * for an audit message action and a connectivity receiver, may install a crash handler, and loads
 * the preferences store, the database helper and the language code used for every localised label.
 * Screens call setComponent to bind the slide menu and header buttons, and setUpHeader to wire the
 * microphone and back arrow. A mic result reaches onSpeechResult, which routes spoken words
 * through commonspeech to screens the database marks as enabled. onPause and onResume record the
 * leaving and arriving activity names in Constant and start AuditService when they differ. Both
 * logoff and signOut log out of Facebook, post the dashboard module order when online, and return
 * to Login_Screen.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.EnergyEfficiency.EnergyEfficiency_Screen;
import com.solsavo.scm_leavenworth.audit.AuditService;
import com.solsavo.scm_leavenworth.audit.ResponseReceiver;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.RuntimeSecurity;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.SlideMenuHelper;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.Locale;

public class BaseActivity extends RuntimeSecurity {
    /**
     * Loaded in onCreate from preferences and passed to DBNew.getLabelText for each label this
     * class shows; it stays null if that load fails.
     */
    public String languageCode;
	Button Logoff_button;
	FrameLayout fl_navdrawer;
	TextView iv_home, tv_version, iv_setting;
	RelativeLayout rel_settings, rel_property_address, rel_usagerate,
			rel_change_password, rel_pay_locations, rel_help, rel_change_theme;

	ImageView iv_close_setting_drawer, iv_sus, iv_usage, iv_notification;
	RelativeLayout logoffbutton, rel_popup;
	 TextView tv_editmode;
	private TextView iv_microphone;

	/**
	 * Set by setComponent. Until then it is null, so every instanceof check in commonspeech is
	 * false and no target screen is excluded.
	 */
	FragmentActivity mactivity;
    SharedprefStorage sharedpref;
    /**
     * Assigned in onCreate; it stays null if the preferences lookup before it throws.
     */
    DBHelper DBNew=null;

    SlideMenuHelper slideMenuHelper;
    GlobalAccess global_access;
    private NetworkChangeReceiver networkreceiver;
    private ResponseReceiver receiver;

 // Intent's variable used for voice
 	protected final int REQ_CODE_SPEECH_INPUT = 100;

	public BaseActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

            // The application object must be a GlobalAccess. Otherwise the cast throws, the outer
            // catch swallows it, and the receivers and preferences below are never set up.
            global_access = (GlobalAccess) getApplicationContext();
            // Registered here and unregistered in onDestroy; the two calls must stay paired.
            IntentFilter filter = new IntentFilter("com.mamlambo.intent.action.MESSAGE_PROCESSED");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            receiver = new ResponseReceiver();
            registerReceiver(receiver, filter);

            // Boolean.parseBoolean is true only for "true", ignoring case, so any other value,
            // including null, installs the crash handler.
            if(!Boolean.parseBoolean(Constant.IsExternalCrashLog))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(BaseActivity.this));
            IntentFilter filterreceiver = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            networkreceiver = new NetworkChangeReceiver();
            registerReceiver(networkreceiver, filterreceiver);


			// The inner try lets a failure in preferences or the database leave the already
			// registered receivers in place.
			try {
                sharedpref = SharedprefStorage.getInstance(this);
                DBNew=DBHelper.getInstance(this);
                languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);




            } catch (Exception e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Must run after setContentView, because the layout has to contain R.id.iv_microphone or the
	 * listener call throws.
	 */
	public void setMicroPhone() {

		iv_microphone = (TextView) findViewById(R.id.iv_microphone);
		// mic icon click
		iv_microphone.setOnClickListener(microClick);
	}

	/**
	 * The header of a screen: the microphone, tv_editmode, and the back arrow, which goes back.
	 * Returns the back arrow.
	 */
	protected TextView setUpHeader() {
		setMicroPhone();
		// Stored in the field so subclasses can reach the edit-mode label after calling
		// setUpHeader.
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		TextView back = (TextView) findViewById(R.id.tv_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return back;
	}

	/** Colours the status bar in the app's theme (Lollipop on). */
	protected void colorStatusBar() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// The mask includes FLAG_TRANSLUCENT_STATUS while the flags do not, so this sets
			// DRAWS_SYSTEM_BAR_BACKGROUNDS and clears translucent status; setStatusBarColor takes
			// effect only in that state.
			window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}
	}

	/** A voice command's result: "back" goes back, any other word goes through commonspeech. */
	protected void onSpeechResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
			try {
				// The first extra result is the recognizer's best match. Lowercasing lets the
				// lowercase keyword checks match, and because "back" is checked first, "go back
				// home" goes back rather than to the dashboard.
				String command = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();
				if (command.contains("back")) {
					onBackPressed();
				} else {
					commonspeech(command);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private android.view.View.OnClickListener microClick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Free-form recognition in the device's default locale; the result comes back under
			// REQ_CODE_SPEECH_INPUT.
			Intent n = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			n.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			n.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
			n.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
			try {
				startActivityForResult(n, REQ_CODE_SPEECH_INPUT);
			} catch (ActivityNotFoundException a) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.speech_not_supported),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		try {
			// GlobalAccess.startTimer here is paired with stopTimer in onResume.
			global_access.startTimer();
			// Leaving screen A for screen B sets SOURCEMODULE to A's class name here, and B's
			// onResume then sets DESTINATIONMODULE to B, so the two differ and an audit is sent.
			// Resuming the same screen leaves them equal and sends nothing.
			Constant.SOURCEMODULE = getPackageManager().getActivityInfo(
					getComponentName(), PackageManager.GET_META_DATA).name;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	protected void onResume() {
		super.onResume();
		try {
			global_access.stopTimer(BaseActivity.this);
			Constant.DESTINATIONMODULE = getPackageManager().getActivityInfo(
					getComponentName(), PackageManager.GET_META_DATA).name;
			if (!Constant.DESTINATIONMODULE
					.equalsIgnoreCase("")
					&& !Constant.DESTINATIONMODULE
							.equalsIgnoreCase(Constant.SOURCEMODULE)) {
				Intent auditintent = new Intent(BaseActivity.this, AuditService.class);
				auditintent.putExtra("DestinationURL",Constant.DESTINATIONMODULE);
				auditintent.putExtra("ScreenName",
						""+ Constant.getidfrommodulename(Constant.DESTINATIONMODULE));
				auditintent.putExtra("SourceURL", Constant.SOURCEMODULE);
				BaseActivity.this.startService(auditintent);

			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
        // Both receivers were registered in onCreate. If onCreate failed before registering them,
        // unregisterReceiver throws here.
        unregisterReceiver(receiver);
        unregisterReceiver(networkreceiver);
		super.onDestroy();
	}

	/**
	 * Call after setContentView, since the header views are looked up by id. The dashboard gets a
	 * slide menu but no home or settings handlers.
	 */
	public void setComponent(FragmentActivity activity) {
		mactivity = activity;
        try {
            slideMenuHelper = new SlideMenuHelper(activity,DBNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if (!(mactivity instanceof Dashboard_Screen)) {

                // Looked up through this activity while iv_setting uses the passed activity; both
                // resolve to the same layout when the argument is this.
                iv_home = (TextView) findViewById(R.id.iv_home);
                iv_home.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent dashboard_screen = new Intent(mactivity,Dashboard_Screen.class);
                        startActivity(dashboard_screen);

                    }
                });
                iv_setting = (TextView) activity.findViewById(R.id.iv_setting);
                iv_setting.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            slideMenuHelper.slidingMenuToggle();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            }catch(Exception e){
                e.printStackTrace();
            }

	}

    /**
     * This and the slide-menu methods below need slideMenuHelper, so they only work after
     * setComponent has run.
     */
    public void slidingMenuToggleBase(){
        slideMenuHelper.slidingMenuToggle();

    }

    public void slidingMenuSlidingEnabled(){

        slideMenuHelper.getSlidingMenu().setSlidingEnabled(true);
    }

    public void slidingMenuSlidingDisabled(){

        slideMenuHelper.getSlidingMenu().setSlidingEnabled(false);
    }
    public void setPropertyHideShow(int value) {
        slideMenuHelper.setPropertHideShow(value);
    }


    /**
     * Shows a localised yes/no dialog anchored to the bottom of the screen. Its Yes handler
     * repeats signOut's steps after dismissing the dialog.
     */
    public void logoff() {
		try {
			final Dialog logoutdialog = new Dialog(BaseActivity.this,
					R.style.DialogSlideAnim);
			logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			logoutdialog.setContentView(R.layout.dialog_logout);
			TextView tvAreYouSure = (TextView) logoutdialog
                    .findViewById(R.id.tv_are_you_sure);
            TextView tvYes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
            TextView tvNo = (TextView) logoutdialog.findViewById(R.id.tv_no);

            tvAreYouSure.setText(DBNew.getLabelText(getString(R.string.Common_Confirm_Logout), languageCode));
            tvYes.setText(DBNew.getLabelText(getString(R.string.Common_Yes), languageCode));
            tvNo.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(logoutdialog.getWindow().getAttributes());
            lp.gravity = Gravity.BOTTOM;
            lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_width));
            lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_height));
            logoutdialog.getWindow().setAttributes(lp);
            
            // Back or an outside tap dismisses the dialog the same way as No.
            logoutdialog.setCancelable(true);
            logoutdialog.show();

			tvYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    try {
                        logoutdialog.dismiss();
                        try {
                            LoginManager.getInstance().logOut();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The dashboard order is posted only when a connection exists; navigation
                        // to login happens either way.
                        if (global_access.haveNetworkConnection(BaseActivity.this)) {
                            SaveDasboardOrdertask myDashboardService = new SaveDasboardOrdertask();
                            myDashboardService.applicationContext = BaseActivity.this;
                            myDashboardService.execute();
                        }
                        mactivity.finish();
                        Intent n = new Intent(mactivity,Login_Screen.class);
                        // CLEAR_TOP removes any activities above an existing Login_Screen in the
                        // task instead of stacking a new one on top.
                        n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(n);
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
				}
			});

			tvNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
                    try {
                        logoutdialog.cancel();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

				}
			});
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the saved dashboard module order to the server, showing a progress dialog meanwhile,
	 * and clears the session code once it finishes. The result string is always empty.
	 */
	private class SaveDasboardOrdertask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
        String CustomerResultDashboard = "";
		@Override
		protected void onPreExecute() {
			try {
                progressdialog = ProgressDialog.show(
                        applicationContext, null,
                        DBNew
                                .getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... arg0) {
			String GetDasgboardOrder;
			try{
				StringBuffer avbuffer = new StringBuffer();
				// DASHBOARDLOADED "3,1,5" becomes "Module3,Module1,Module5," and the substring
				// below drops the trailing comma. An empty value gives "Module"; a null value
				// throws, and the task returns without posting.
				String[] activemoduleArray = sharedpref.loadPreferences(Constant.DASHBOARDLOADED).split(
						",");
				sharedpref.loadPreferences(Constant.DEFAULT_ACTIVE_KEY).split(
						",");
				for(int i=0;i<activemoduleArray.length;i++){

						avbuffer.append("Module" + activemoduleArray[i] + ",");

				}

				String DeviceID = avbuffer.toString();
				GetDasgboardOrder = DeviceID.substring(0,
						DeviceID.length() - 1);
			}catch(Exception e){
				e.printStackTrace();
				return CustomerResultDashboard;
			}
			try {
				String SelectedAccountNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				// Any failure of the post is silently ignored, and the result stays empty whether
				// it succeeds or not.
				WebServicesPost.CustomerDashBoardorderDetail(
						sharedpref.loadPreferences(Constant.CUSTID),
						"1",
						GetDasgboardOrder, sharedpref.loadPreferences("logintoken"),SelectedAccountNo, sharedpref.loadPreferences(Constant.Zipcode));

			} catch (Exception e) {}

			return CustomerResultDashboard;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
                // Runs on the UI thread after the post attempt, including when doInBackground
                // returned early.
                sharedpref.savePreferences("sessioncode", "");
				progressdialog.cancel();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * The first matching branch wins, and each screen needs both its keyword and its DB feature
	 * flag, and must not be the current screen. If "SmartHome" is disabled, "smart home" falls
	 * through to the "home" branch and opens the dashboard. A phrase whose only target is the
	 * current screen also falls through, often to the toast.
	 */
	public void commonspeech(String result) {
		try {
            if (result.contains("billing") && DBNew.getFeatureShowStatus("Billing") && !(mactivity instanceof Billing_Screen)) {

                Intent n = new Intent(BaseActivity.this, Billing_Screen.class);
                startActivity(n);
            } else if (result.contains("notification") && DBNew.getFeatureShowStatus("Notification") && !(mactivity instanceof Notification_Screen)) {

                Intent n = new Intent(BaseActivity.this, Notification_Screen.class);
                startActivity(n);
            } else if (result.contains("connect me") && DBNew.getFeatureShowStatus("ConnectMe") && !(mactivity instanceof ConnectMe_Screen)) {
                Intent n = new Intent(BaseActivity.this, ConnectMe_Screen.class);
                startActivity(n);
            } else if (result.contains("my account") && DBNew.getFeatureShowStatus("MyAccount") && !(mactivity instanceof Myaccount_Screen)) {
                Intent n = new Intent(BaseActivity.this, Myaccount_Screen.class);
                startActivity(n);
            } else if (result.contains("service") && DBNew.getFeatureShowStatus("Services") && !(mactivity instanceof Service_Screen)) {
                Intent n = new Intent(BaseActivity.this, Service_Screen.class);
                startActivity(n);
            } else if (result.contains("usage") && DBNew.getFeatureShowStatus("Usage") && !(mactivity instanceof Usage_Screen)) {
                Intent n = new Intent(BaseActivity.this,Usage_Screen.class);
                startActivity(n);
            } else if (result.contains("outage") && DBNew.getFeatureShowStatus("Outages") && !(mactivity instanceof OutagesMap_Screen)) {
                Intent n = new Intent(BaseActivity.this,OutagesMap_Screen.class);
                startActivity(n);
            } else if (result.contains("compare") && DBNew.getFeatureShowStatus("Compare") && !(mactivity instanceof CompareSpending_Screen)) {
                Intent n = new Intent(BaseActivity.this,CompareSpending_Screen.class);
                startActivity(n);
            } else if (result.contains("efficiency") && DBNew.getFeatureShowStatus("Efficiency") && !(mactivity instanceof EnergyEfficiency_Screen)) {
                Intent n = new Intent(BaseActivity.this,EnergyEfficiency_Screen.class);
                startActivity(n);
            } else if (result.contains("conservation") && DBNew.getFeatureShowStatus("Conservation") && !(mactivity instanceof EnergyEfficiency_Screen)) {

                Intent n = new Intent(BaseActivity.this,EnergyEfficiency_Screen.class);
                startActivity(n);
            } else if (result.contains("smart home") && DBNew.getFeatureShowStatus("SmartHome") && !(mactivity instanceof Smart_home_Screen)) {

                Intent n = new Intent(BaseActivity.this,Smart_home_Screen.class);
                startActivity(n);
            } else if ((result.contains("electric vehicle") || result.contains("charging station")) && DBNew.getFeatureShowStatus("EV") && !(mactivity instanceof Electricvehicle_Screen)) {
                Intent n = new Intent(BaseActivity.this,Electricvehicle_Screen.class);
                startActivity(n);
            } else if (result.contains("footprint") && DBNew.getFeatureShowStatus("FootPrint") && !(mactivity instanceof Footprint_Screen)) {
                Intent n = new Intent(BaseActivity.this,Footprint_Screen.class);
                startActivity(n);
            } else if (result.contains("logout")) {
                slidingMenuToggleBase();
                logoff();

            } else if (result.contains("home") && !(mactivity instanceof Dashboard_Screen)) {
                Intent n = new Intent(BaseActivity.this, Dashboard_Screen.class);
                startActivity(n);
            } else {
                // Shows Constant.NO_MATCHES_FOUND followed by the heard phrase.
                Toast.makeText(getApplicationContext(), Constant.NO_MATCHES_FOUND+result, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


	@Override
	public void onUserInteraction() {

		super.onUserInteraction();
	}



    /**
     * Logs out without asking for confirmation; the steps match the logout dialog's Yes handler.
     */
    public void signOut(){

        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            if (global_access.haveNetworkConnection(BaseActivity.this)) {
                SaveDasboardOrdertask myDashboardService = new SaveDasboardOrdertask();
                myDashboardService.applicationContext = BaseActivity.this;
                myDashboardService.execute();
            }
            mactivity.finish();
            Intent n = new Intent(mactivity,Login_Screen.class);
            n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(n);
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Checks for a connection each time a connectivity broadcast arrives and shows a dialog when
     * none is found.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            try
            {
                isNetworkAvailable(context);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        // Shows a no-network dialog when no connected network is found
        private boolean isNetworkAvailable(final Context context) {
            // Returns true as soon as any network reports CONNECTED. A null manager, a null array,
            // or no connected entry all reach the dialog below.
            final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null)
            {
                try
                {
                    NetworkInfo[] networkInfos=connectivityManager.getAllNetworkInfo();

                    if(networkInfos != null)
                    {
                        for (int i = 0; i < networkInfos.length; i++) {
                            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED){
                                return true;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // An error while reading network state returns false without showing the
                    // dialog.
                    return false;
                }
            }
            try
            {
                // Built on mactivity, so setComponent must have run; otherwise the failure is
                // caught below and no dialog appears. The dialog is not cancelable, so only OK
                // closes it.
                AlertDialog.Builder alerts = new AlertDialog.Builder(mactivity);
                alerts.setTitle(DBNew.getLabelText(getString(R.string.Common_No_Network_Error), languageCode));
                alerts.setMessage(DBNew.getLabelText(getString(R.string.Common_Internet_Connection_Issue), languageCode))
                        .setCancelable(false)
                        .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try
                                        {
                                            dialog.cancel();

                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();


                                        }

                                    }
                                });
                AlertDialog alert = alerts.create();
                // A dialog that was just created is never showing yet, so each broadcast with no
                // network shows a new dialog.
                if (!alert.isShowing())
                {
                    alert.show();
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }
    }

}
