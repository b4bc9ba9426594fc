/*
 * Hosts a two-step registration flow in a single fragment container, along with a left sliding
 * menu of help links. onCreate shows Registration_Step1_Fragment. When that fragment reports its
 * collected fields through onregistration_step2_selected, they are packed into a Bundle and
 * Registration_Step2_Fragment replaces it on the back stack. Pressing back leaves the activity
 * while step one is visible, and otherwise pops back to it. Speech-recognition results returned
 * under request code 100 are matched against spoken keywords to press the visible step's button or
 * to go back.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.Registration_Step1_Fragment;
import com.solsavo.scm_leavenworth.fragments.Registration_Step2_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Registration_Screen extends Activity implements
		View.OnClickListener,
		Registration_Step1_Fragment.Registration_fragment_Listener {
	GlobalAccess globalvariables;
	TextView tv_modulename;
	private TextView btn_Plus;
	TextView tv_editmode;
	private TextView tv_back;
	/**
	 * onActivityResult handles only this request code, so any launch of the speech recognizer must
	 * use 100 or its result is ignored.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	LinearLayout li_fragmentlayout;
	FragmentTransaction transaction;
	/**
	 * Initialised during construction, before onCreate runs; every transaction and the step-two
	 * lookup in onActivityResult share this one manager.
	 */
	FragmentManager manager = getFragmentManager();
	private SlidingMenu slidingMenuRegistration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);

		// use the internal crash handler unless crash logging is external
		if (!Boolean.parseBoolean(Constant.IsExternalCrashLog)) {
			// This replaces the handler for every thread in the process, not only for this screen,
			// and it stays in place after the activity finishes.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					Registration_Screen.this));
		}
		
		// If this block fails, DBNew stays null. The first label lookup in the next block then
		// throws, lands in that block's catch, and everything after it is skipped, including the
		// step-one transaction.
		try {
			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			btn_Plus = (TextView) findViewById(R.id.btn_Plus);
			// The plus slot is reused as the menu button: it is made visible with an ellipsis
			// glyph, and onClick toggles the sliding menu for it.
			btn_Plus.setVisibility(View.VISIBLE);
			btn_Plus.setText(getString(R.string.scm_ellipsis_icon_large_dark));
			tv_modulename.setText(DBNew.getLabelText(getString(R.string.Registration_HeaderText),
					languageCode));
			tv_editmode.setVisibility(View.GONE);

			// slidingMenuRegistration is null until this runs, so the menu must be built before
			// onClick can toggle it.
			initSlidingMenu();

			// Step one is committed without addToBackStack, so it forms the base: popping can
			// return to it but never removes it. onBackPressed and onActivityResult find it by the
			// tag fragment_registration_step1.
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new Registration_Step1_Fragment(),"fragment_registration_step1");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();

			// The status-bar colour call exists only from Lollipop (API 21) on, so older devices
			// skip this whole block.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
		                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
		                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
			}
			
			View rootView = (View) findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) rootView);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onClick(View v) {
		try {
		// The two checks are independent ifs, so a view that matches neither does nothing.
		if (v == tv_back) {
			onBackPressed();
		}

		if (v == btn_Plus) {
			
			slidingMenuRegistration.toggle();

		}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
		// Within this class the tag is only ever given to step one, so the cast either succeeds or
		// receives null.
		Fragment fragment1 = (Registration_Step1_Fragment) getFragmentManager().findFragmentByTag("fragment_registration_step1");

		// If step one is visible, no step is stacked and the default handling closes the activity;
		// otherwise popping returns from step two to step one.
		if (fragment1 != null && fragment1.isVisible()) {
			
			super.onBackPressed();
		} else {
			getFragmentManager().popBackStack();
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onregistration_step2_selected(String ssn, String accountid,String zipcode, String emailaddress, String cityId,
			String firstName, String middleName, String lastName, String address1, String address2, String mobilephone, String alternateemail,String registrationtermcond,String registrationprivacypol) {
		
		// A new transaction is begun on every call because a committed FragmentTransaction cannot
		// be committed again.
		try {
			transaction = manager.beginTransaction();
			Bundle bundle = new Bundle();
			// Each field travels under the literal key shown, with mixed capitalisation (SSN,
			// cityId, FirstName), so a reader must use exactly these strings.
			bundle.putString("SSN", ssn);
			bundle.putString("ACCOUNTID", accountid);
			bundle.putString("ZIPCODE", zipcode);
			bundle.putString("EMAILADDRESS", emailaddress);
			bundle.putString("cityId", cityId);
			bundle.putString("FirstName", firstName);
			bundle.putString("MiddleName", middleName);
			bundle.putString("LastName", lastName);
			bundle.putString("Address1", address1);
			bundle.putString("Address2", address2);
			bundle.putString("MobilePhone", mobilephone);
			bundle.putString("AlternateEmail", alternateemail);
			bundle.putString("RegistrationTermCond", registrationtermcond);		
			bundle.putString("RegistrationprivacyPol", registrationprivacypol);	

			Fragment fragment = new Registration_Step2_Fragment();
			fragment.setArguments(bundle);
			transaction.replace(R.id.li_fragmentlayout, fragment,"fragment_registration_step2");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding this step to the back stack lets popBackStack in onBackPressed restore step
			// one.
			transaction.addToBackStack("fragment_registration_step2");
			transaction.commit();
		}catch(Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
		try {
			// A cancelled recognizer or a null intent skips all keyword matching.
			if (resultCode == RESULT_OK && null != data) {
				Fragment fragment1 = (Registration_Step1_Fragment) getFragmentManager()
						.findFragmentByTag("fragment_registration_step1");
				Fragment fragment2 = (Registration_Step2_Fragment) manager.findFragmentByTag("fragment_registration_step2");
				
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the top result is used, lowercased so the keyword checks ignore case. An
				// empty or null result list throws here, and the catch below only logs it.
				String voice_text = result.get(0).toLowerCase();
				// Keywords are matched as substrings, and the first match wins. On step one, next
				// presses the next button and back goes back; on step two, register presses
				// sign-up. With neither step visible, only back is honoured. Example: the phrase
				// go back now contains back and calls onBackPressed.
				if (fragment1 != null && fragment1.isVisible()) {
					if (voice_text.contains("next")) {
						((Registration_Step1_Fragment)fragment1).bt_next.performClick();
						
					} else if (voice_text.contains("back")) {
						onBackPressed();
					} else {
						// An unmatched phrase is shown after the Constant.NO_MATCHES_FOUND prefix,
						// using the original result before lowercasing.
						Toast.makeText(this,Constant.NO_MATCHES_FOUND + result.get(0),Toast.LENGTH_SHORT).show();
					}
				}else if (fragment2 != null && fragment2.isVisible()) {
					if (voice_text.contains("register")) {
						((Registration_Step2_Fragment)fragment2).btn_signup.performClick();
					}else if (voice_text.contains("back")) {
						onBackPressed();
					}else{
						Toast.makeText(this,Constant.NO_MATCHES_FOUND + result.get(0),Toast.LENGTH_SHORT).show();
					}
				}else{
					if (voice_text.contains("back")) {
						onBackPressed();
					}
				}
				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		break;
		}
		}
	}

	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;

	public void initSlidingMenu() {
		// configure the SlidingMenu

		try {
			slidingMenuRegistration = new SlidingMenu(this);
			slidingMenuRegistration.setShadowDrawable(R.drawable.sm_shadow_notification);
			slidingMenuRegistration.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			slidingMenuRegistration.setFadeDegree(0.50f);
			slidingMenuRegistration.setSlidingEnabled(true);
			slidingMenuRegistration.setMode(SlidingMenu.LEFT);
			// Margin touch mode opens the menu by dragging only from the screen edge, not from
			// anywhere on the content.
			slidingMenuRegistration.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			slidingMenuRegistration.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			slidingMenuRegistration.setMenu(R.layout.registration_slidemenu);

			// These views belong to the registration_slidemenu layout set just above, so setMenu
			// has to run before these lookups.
			LinearLayout ll_reg_bill_pdf = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_bill_pdf);
			LinearLayout ll_reg_faq = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_faq);
			LinearLayout ll_reg_video = (LinearLayout) slidingMenuRegistration.findViewById(R.id.ll_reg_video);
			
			ImageView image_view_sus = (ImageView) slidingMenuRegistration.findViewById(R.id.image_view_sus);
			
			TextView tv_reg_bill = (TextView) slidingMenuRegistration.findViewById(R.id.tv_reg_bill_sample);
			TextView tv_reg_faq = (TextView) slidingMenuRegistration.findViewById(R.id.tv_reg_faq);
			
			TextView tv_all_right_reserved = (TextView) slidingMenuRegistration.findViewById(R.id.tv_all_right_reserved);
			tv_all_right_reserved.setText(Constant.getCopyRightText(Registration_Screen.this, languageCode));
			
			TextView tv_version = (TextView) slidingMenuRegistration.findViewById(R.id.tv_version);	
			tv_version.setText("Version: 6.6.2");
			
			// the logo opens the company web page

			image_view_sus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The menu is closed before the launch, so it is already shut when the user
					// comes back.
					slidingMenuRegistration.toggle();
					Intent intent = new Intent(Registration_Screen.this, WebView_Activity.class); 
					intent.putExtra("WEBURL", "http://company.example/");
					intent.putExtra("TITLE","Vendor");
					startActivity(intent);
				}
			});
			
			ll_reg_bill_pdf.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					try {
						String cat_url = "images/utilitybill-img.png";

						if (cat_url.equalsIgnoreCase("")
								|| cat_url.equalsIgnoreCase("http://")) {
							
							Toast.makeText(getApplication(),"No Bill Sample Available.",Toast.LENGTH_SHORT).show();
							
						} else {

							Intent intent = new Intent(Registration_Screen.this, WebView_Activity.class);			
							String titlebill = DBNew.getLabelText(getString(R.string.Login_SideDrawer_billsample), languageCode); 	
							
							
							// The bill image path is appended to Constant.BaseUrl and opened in
							// WebView_Activity under a localised title.
							intent.putExtra("WEBURL", Constant.BaseUrl + cat_url);
							intent.putExtra("TITLE", titlebill);
							startActivity(intent);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_reg_video.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					try {

						// An empty or scheme-only video URL shows a toast instead. Any other value
						// goes to an ACTION_VIEW intent, so the device chooses the app that opens
						// it.
						if ((Constant.VIDEO_TUTORIAL_URL).equalsIgnoreCase("") || (Constant.VIDEO_TUTORIAL_URL).equalsIgnoreCase("http://"))  {

							Toast.makeText(getApplication(),"No Video URL to Playback..",Toast.LENGTH_SHORT).show();

						} else {

							Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(Constant.VIDEO_TUTORIAL_URL));
							// If no app can handle the URL, startActivity throws and the catch
							// below only logs it.
							startActivity(viewIntent);						
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			ll_reg_faq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					slidingMenuRegistration.toggle();
					Intent intent = new Intent(Registration_Screen.this, Registration_FAQ_Screen.class);
					// The localised FAQ label is sent as the title extra.
					intent.putExtra("TITLE",DBNew.getLabelText("ML_Login_Lbl_Faq", languageCode));
					startActivity(intent);
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}



}
