/*
 * Shows one of several settings screens, picked by the integer "settingtab" intent extra, by
 * swapping a fragment into li_fragmentlayout and titling it with database label text for the
 * stored language. The pay-location list, map and report fragments call back through listener
 * interfaces, and each call replaces the container's fragment and pushes the change onto the back
 * stack. onBackPressed and onActivityResult find fragments by the same string tags the
 * transactions used, so tags must match across methods. Speech results go to whichever known
 * fragment is visible and fall back to commonspeech.
 */
package com.solsavo.scm_leavenworth.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PayLocation_dataset;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_Change_Theme_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_Changepassword_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_PaylocationGoogleMap_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_PaylocationList_Fragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_PaymentLocation_reportinfo_googlemapFragment;
import com.solsavo.scm_leavenworth.fragments.SideDrawer_Settings_Help_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Implements the listener interfaces of the pay-location map, pay-location list and
 * property-detail fragments so they can ask for navigation. Each navigation method overwrites the
 * shared transaction field with a fresh transaction before using it.
 */
@SuppressWarnings("deprecation")
public class Settings_Drawer_Activity extends BaseActivity implements
		View.OnClickListener,
		SideDrawer_PaylocationGoogleMap_Fragment.Settings_paylocationfragment_Listener,
		SideDrawer_PaylocationList_Fragment.Settings_paylocationlistfragment_Listener,
		MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener {

	View bottombarinclude;
	TextView tv_back;
	LinearLayout li_fragmentlayout;
	/**
	 * ----------------------------------------------------
	 * => This is including variables for manipulating fragment =>
	 * ----------------------------------------------------
	 */
	FragmentTransaction transaction;
	/**
	 * Fetched once when the activity object is constructed and reused by every transaction here
	 * and by the speech-result tag lookups.
	 */
	FragmentManager manager = getSupportFragmentManager();
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * onActivityResult treats only results carrying this request code as speech input.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * This list is static, so all instances share it, and every instance's onCreate resets it to
	 * empty.
	 */
	public static ArrayList<PayLocation_dataset> paylocationarray;
	GlobalAccess globalvariables;

	TextView tv_modulename, iv_setting;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);

		// The view lookups sit in their own try so that a failure here does not skip the
		// preference and database setup below; any field not reached stays null.
		try {
			tv_back = (TextView) findViewById(R.id.tv_back);
			iv_home = (TextView) findViewById(R.id.iv_home);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			setMicroPhone();

			iv_setting = (TextView) findViewById(R.id.iv_setting);
			bottombarinclude = (View) findViewById(R.id.bottombarinclude);

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The cast needs the application object to be a GlobalAccess; a failure is caught and
			// leaves globalvariables null.
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(Settings_Drawer_Activity.this);
			DBNew = DBHelper.getInstance(Settings_Drawer_Activity.this);
			// This code is passed with each label key to getLabelText throughout the class.
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			paylocationarray = new ArrayList<>();
			// setStatusBarColor exists only from API 21, so older versions skip the whole block.
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				Window window = Settings_Drawer_Activity.this.getWindow();
				// draw the status bar background and clear translucent status
				window.setFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
								| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(
						R.color.apptheme_primary_color));
			}

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		View contentView;
		try {
			Bundle extras = getIntent().getExtras();
			// With no extras no fragment is attached and the container stays empty, but the
			// content view lookup below still runs.
			if (extras != null) {
				// getInt returns 0 when the key is absent, and 0 matches none of the branches 1 to
				// 6, so an empty transaction is committed.
				int idvalue = extras.getInt("settingtab");
				System.out.println("idvalue :" + idvalue);
				// One transaction is opened before the branch so every case shares the single
				// commit below. None of these first replacements is added to the back stack.
				transaction = manager.beginTransaction();
				if (idvalue == 1) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Theme",languageCode));
						SideDrawer_Change_Theme_Fragment fragment1 = new SideDrawer_Change_Theme_Fragment();
						transaction.replace(R.id.li_fragmentlayout, fragment1,
								"changetheme_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (idvalue == 2) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Password",languageCode));
						SideDrawer_Changepassword_Fragment fragment2 = new SideDrawer_Changepassword_Fragment();
						// onActivityResult looks this fragment up by this exact tag to route
						// spoken "submit" and "cancel".
						transaction.replace(R.id.li_fragmentlayout, fragment2,
								"changepassword_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (idvalue == 3) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_PayLocation_PayLocation",languageCode));
						SideDrawer_PaylocationList_Fragment fragment3 = new SideDrawer_PaylocationList_Fragment();
						// onBackPressed and onActivityResult both look up this tag.
						transaction.replace(R.id.li_fragmentlayout, fragment3,
								"SideDrawer_PaylocationList_Fragment");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (idvalue == 4) {

					try {
						boolean prelogin = extras.getBoolean("prelogin", false);
						// The prelogin extra defaults to false; only when it is true is the bottom
						// bar include hidden.
						if (prelogin) {
							bottombarinclude.setVisibility(View.GONE);
						}
						tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq",languageCode));
						SideDrawer_Settings_Help_Fragment fragment4 = new SideDrawer_Settings_Help_Fragment();
						// onBackPressed uses this tag to decide whether back steps through the
						// help page's WebView history.
						transaction.replace(R.id.li_fragmentlayout, fragment4,
								"help_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (idvalue == 5) {
					try {
						tv_modulename.setText(DBNew.getLabelText("ML_CONFIRM_BILL_Lbl_PropertyAddress",languageCode));
						MyAccount_Properties_details_Fragment propertiesfragment = new MyAccount_Properties_details_Fragment();
						Bundle myaccount_bundle = new Bundle();
						myaccount_bundle.putString("from", "setting_property");
						propertiesfragment.setArguments(myaccount_bundle);
						transaction.replace(R.id.li_fragmentlayout,propertiesfragment, "property_detail_fragement");
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (idvalue == 6) {
					try {
						// Case 6 hands off to Myaccount_Screen with "Setting_Fragment" = 1 and
						// finishes this activity. The transaction opened above is still committed
						// below with no operations.
						Intent intent = new Intent(Settings_Drawer_Activity.this,Myaccount_Screen.class);
						intent.putExtra("Setting_Fragment", 1);
						startActivity(intent);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				transaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// commit is asynchronous, so the fragment's views exist only after the transaction
				// runs, not when onCreate returns.
				transaction.commit();

			}
			contentView = findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
			// contentView is null when anything in the block throws, and findAlltexts then
			// receives that null.
			contentView = null;
		}

		// Runs after the fragment branch on every path, including case 6 after finish has been
		// called.
		globalvariables.findAlltexts((ViewGroup) contentView);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, not only at creation, and passes this activity to the base
		// class.
		setComponent(this);
	}

	@Override
	public void onBackPressed() {
		try {
			Constant.keyboardhide(Settings_Drawer_Activity.this);
			// Finds each candidate by the tag it was added under; a fragment that was never added
			// yields null, which the checks below allow for.
			SideDrawer_Settings_Help_Fragment fragment2 = (SideDrawer_Settings_Help_Fragment) getSupportFragmentManager()
					.findFragmentByTag("help_fragement");
			SideDrawer_PaylocationList_Fragment fragment3 = (SideDrawer_PaylocationList_Fragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaylocationList_Fragment");
			SideDrawer_PaylocationGoogleMap_Fragment fragment4 = (SideDrawer_PaylocationGoogleMap_Fragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
			SideDrawer_PaymentLocation_reportinfo_googlemapFragment fragment5 = (SideDrawer_PaymentLocation_reportinfo_googlemapFragment) getSupportFragmentManager()
					.findFragmentByTag("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");

			// Order matters. The visible list finishes the activity, the map and report screens
			// pop one back-stack entry, and help goes back through WebView history first. Any
			// other screen (theme, password, property detail) finishes.
			if (fragment3 != null && fragment3.isVisible()) {
				finish();
			} else if (fragment4 != null && fragment4.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else if (fragment5 != null && fragment5.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else if (fragment2 != null && fragment2.isVisible()) {
				// Reads the help fragment's static WebView; for example, index 2 goes back to page
				// 1, while index 0 means no earlier page, so the activity finishes.
				if (SideDrawer_Settings_Help_Fragment.viewhelpwebview
						.copyBackForwardList().getCurrentIndex() > 0) {
					SideDrawer_Settings_Help_Fragment.viewhelpwebview.goBack();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			// Only the back text view is handled; clicks from any other view are ignored.
			if (view == tv_back) {
				onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * --------------------------------------------------
	 * =>Settings_paylocationfragment_Listener,<=
	 * ---------------------------------------------------
	 */
	/** List View Click Listener **/
	@Override
	public void onSettings_paylocation_listview_selected() {

		try {
			SideDrawer_PaylocationList_Fragment paylocationfragment = new SideDrawer_PaylocationList_Fragment();
			// A committed transaction cannot be reused, so each navigation method begins its own.
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, paylocationfragment,
					"SideDrawer_PaylocationList_Fragment");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The list is pushed onto the back stack, but onBackPressed finishes the activity
			// while the list is visible instead of popping this entry.
			transaction
					.addToBackStack("SideDrawer_PaylocationList_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Map View Click Listener **/
	@Override
	public void onSettings_paylocation_map_selected() {
		try {
			// Getting Google Play availability status
			final int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(Settings_Drawer_Activity.this);

			// Only two statuses are handled: SUCCESS shows the map and
			// SERVICE_VERSION_UPDATE_REQUIRED shows a dialog. Any other status does nothing.
			if (status == ConnectionResult.SUCCESS) {
				transaction = manager.beginTransaction();
				SideDrawer_PaylocationGoogleMap_Fragment googlemap = new SideDrawer_PaylocationGoogleMap_Fragment();
				transaction.replace(R.id.li_fragmentlayout, googlemap,
						"SideDrawer_PaylocationGoogleMap_Fragment");
				transaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// This back-stack name differs from the fragment tag. onBackPressed finds the map
				// by its tag and pops the top entry, so nothing here looks up this name.
				transaction
						.addToBackStack("Fragment_Settings_PaylocationGoogleMap");
				transaction.commit();
			} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Settings_Drawer_Activity.this);
				// Resource strings serve as label keys, and the title and message are looked up
				// with languageCode.
				builder.setTitle(DBNew.getLabelText(getString(R.string.Update_GooglePlay),languageCode));
				builder.setMessage(DBNew.getLabelText(getString(R.string.Update_GooglePlayServices),languageCode))
						.setCancelable(false)
						.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									// The positive button carries the "Cancel" text and only
									// dismisses. Because setCancelable(false) is set, this or
									// Update is the only way to close the dialog.
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								})
						.setNegativeButton("Update",
								new DialogInterface.OnClickListener() {
									// status is final so this anonymous listener can capture it.
									// getErrorPendingIntent builds the resolution intent for that
									// status with request code 0, and send starts it.
									public void onClick(DialogInterface dialog,	int id) {
										try {
											GooglePlayServicesUtil
													.getErrorPendingIntent(
															status,
															Settings_Drawer_Activity.this,
															0).send();
										} catch (PendingIntent.CanceledException e) {
											e.printStackTrace();
										}
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ------------------------------------ =>SettingsPaylocation ListItem
	 * Click listener<=
	 * ---------------------------------------
	 */
	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) {
		try {

			transaction = manager.beginTransaction();
			Bundle bundle = new Bundle();
			// The selected list position reaches the report fragment as its "position" argument,
			// with no bounds check here.
			bundle.putInt("position", position);

			SideDrawer_PaymentLocation_reportinfo_googlemapFragment googlemapreportfragment=new SideDrawer_PaymentLocation_reportinfo_googlemapFragment();
			googlemapreportfragment.setArguments(bundle);

			transaction.replace(R.id.li_fragmentlayout,googlemapreportfragment,"SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("SideDrawer_PaymentLocation_reportinfo_googlemapFragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ----------------------------------------------- =>
	 * onradiobutton_selected<=
	 * -------------------------------------------------
	 */
	@Override
	public void onradiobutton_selected() {
		try {
			// finish only marks the activity to close; the startActivity below still runs, so the
			// dashboard opens as this activity is removed.
			finish();
			final Intent intent = new Intent(Settings_Drawer_Activity.this,Dashboard_Screen.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAddNewAccount() {
	}

	/*
	 * ---------- This is used Getting speech input from speak a button.
	 * --------------
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// Cancelled results and results with null data are ignored.
			if (resultCode == RESULT_OK && null != data) {
				try
				{
					SideDrawer_Changepassword_Fragment getfrag = (SideDrawer_Changepassword_Fragment) manager.findFragmentByTag("changepassword_fragement");
					SideDrawer_PaylocationList_Fragment getfrag1 = (SideDrawer_PaylocationList_Fragment) manager.findFragmentByTag("SideDrawer_PaylocationList_Fragment");
					SideDrawer_PaylocationGoogleMap_Fragment getfrag2 = (SideDrawer_PaylocationGoogleMap_Fragment) manager.findFragmentByTag("SideDrawer_PaylocationGoogleMap_Fragment");
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the first, best-ranked result is used, lowercased so the keyword checks
					// ignore case. An empty result list makes get(0) throw, and the catch below
					// swallows it.
					String  text = (result.get(0)).toLowerCase();
					// Fragments are checked in a fixed order (change password, list, map), and the
					// first visible one owns the command. Keywords are matched as substrings in
					// order, so "cancel and go back" clicks btn_cancel because "cancel" is tested
					// before "back".
					if (getfrag != null && getfrag.isVisible())
					{
						if (text.contains("submit"))
							getfrag.btn_submit.performClick();
						else if (text.contains("cancel"))
							getfrag.btn_cancel.performClick();
						else if (text.contains("back"))
							onBackPressed();
						else
							commonspeech(text);
					}
					else if (getfrag1 != null && getfrag1.isVisible())
					{
						if (text.contains("list"))
							getfrag1.iv_listview.performClick();
						else if (text.contains("back"))
							onBackPressed();
						else
							commonspeech(text);
					}
					else if (getfrag2 != null && getfrag2.isVisible())
					{
						// On the map screen, saying "map" clicks that fragment's iv_listview;
						// "list" has no meaning here and goes to commonspeech.
						if (text.contains("map"))
							getfrag2.iv_listview.performClick();
						else if (text.contains("back"))
							onBackPressed();
						else
							commonspeech(text);
					}
					else
					{
						// When none of the three is visible (for example the theme, help or
						// property screen), only "back" is recognised and everything else goes to
						// commonspeech.
						if (text.contains("back"))
							onBackPressed();
						else
							commonspeech(text);

					}
				}
				catch (Exception e) {e.printStackTrace();}

			}
			break;
		}
		}
	}
}
