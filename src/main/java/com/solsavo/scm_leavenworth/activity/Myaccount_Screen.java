/*
 * Hosts the account section: one activity whose container view li_fragmentlayout shows one screen
 * fragment at a time, starting with My_Account_Fragment. Each fragment reports user choices
 * through the listener callbacks below, and each callback hides the keyboard, sets the header
 * title from DBNew's label table in languageCode, then replaces the container's fragment and
 * pushes that step on the back stack. onBackPressed pops one step, or finishes the activity once
 * the top-level account fragment is showing. Speech recognition results reach onActivityResult and
 * are turned into the same callbacks or button clicks, depending on which fragment is visible.
 */
package com.solsavo.scm_leavenworth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Add_Payment_Method_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_MarketingPref_fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Payment_creditandcard_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Profile_Add_New_Account_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Profile_Fragment;
import com.solsavo.scm_leavenworth.fragments.MyAccount_Properties_details_Fragment;
import com.solsavo.scm_leavenworth.fragments.My_Account_Fragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Myaccount_Screen extends BaseActivity implements View.OnClickListener,

		MyAccount_Profile_Fragment.Myaccount_profilefragment_Listener,
		MyAccount_MarketingPref_fragment.Myaccount_marketpreffragment_Listener,
		MyAccount_Properties_details_Fragment.Properties_detail_fragment_Listener,

		MyAccount_Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
		MyAccount_PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
		MyAccount_Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
		My_Account_Fragment.MyAccount_fragment_listener,

		MyAccount_Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener  {

	/**
	 * Tag and back-stack name given to the properties detail fragment in
	 * onMyaccount_properties_selected.
	 */
	public String TAG_MyAccount_Properties_details_Fragment = "MyAccount_Properties_details_Fragment";

	/**
	 * Shared by every navigation callback; each one begins a fresh transaction and commits it
	 * before returning, so it never holds pending work between calls.
	 */
	FragmentTransaction transaction;
	/**
	 * Fetched once when the activity is constructed and used for every beginTransaction call,
	 * while lookups by tag go through getSupportFragmentManager() directly.
	 */
	FragmentManager manager = getSupportFragmentManager();

	/**
	 * tv_editmode is hidden on every back press; btn_Plus is looked up but not wired to a listener
	 * here.
	 */
	TextView tv_back, tv_modulename, tv_editmode, btn_Plus;
	LinearLayout li_fragmentlayout;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	/**
	 * Supplies every localized header title via getLabelText(key, languageCode).
	 */
	DBHelper DBNew = null;
	/**
	 * Loaded once in onCreate from shared preferences, so a language change takes effect on the
	 * next onCreate.
	 */
	String languageCode;

	// Request code of the speech recognition result
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature is requested after super.onCreate but before setContentView, which is
		// the order the framework requires for window features.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postlogin);
		// Application-level helpers are set up first because the header title below depends on
		// DBNew and languageCode.
		try {

			globalvariables = (GlobalAccess) getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			tv_editmode = (TextView) findViewById(R.id.tv_editmode);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_back.setOnClickListener(this);
			btn_Plus = (TextView) findViewById(R.id.btn_Plus);

			setMicroPhone();


			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount",languageCode));// Myaccount_Screen

			// On a fresh start the top-level fragment is added; after a recreation the fragment
			// manager restores the previous fragments and back stack, so adding it again would
			// stack a duplicate.
			if (savedInstanceState == null) {
				transaction = manager.beginTransaction();
				My_Account_Fragment myaccount_fragment = new My_Account_Fragment();
				// The tag "my_account_fragment" is what onBackPressed and onActivityResult use to
				// recognise the top-level screen.
				transaction.add(R.id.li_fragmentlayout, myaccount_fragment, "my_account_fragment");
				// Even this first fragment sits on the back stack, which is why onBackPressed
				// finishes instead of popping when it is visible, so the container is never
				// emptied.
				transaction.addToBackStack("my_account_fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Status bar coloring uses an API added in Lollipop, so older devices keep the default
		// bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
		}
		View view = findViewById(android.R.id.content);
		// Runs the application's text pass over the whole content view tree after the layout and
		// header are set.
		globalvariables.findAlltexts((ViewGroup) view);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Passes this activity to the base class each time it comes to the foreground.
		setComponent(this);
	}


	@Override
	public void onClick(View v) {
		try {
			// Only the header back arrow is registered with this listener, and it behaves exactly
			// like the system back key.
			if (v == tv_back) {
				onBackPressed();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {

		try {
			// Keyboard is hidden first so it does not stay open over the screen being returned to.
			Constant.keyboardhide(this);

			System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());
			// The edit-mode header control is hidden on any back step, whichever fragment comes
			// into view.
			tv_editmode.setVisibility(View.GONE);

			MyAccount_Profile_Fragment fragmentprofile = (MyAccount_Profile_Fragment) getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
			MyAccount_MarketingPref_fragment	marketingpref_fragment = (MyAccount_MarketingPref_fragment) getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");

			MyAccount_Payment_creditandcard_details_Fragment fragment_payment_creditcard = (MyAccount_Payment_creditandcard_details_Fragment) getSupportFragmentManager().findFragmentByTag("MyAccount_Payment_creditandcard_details_Fragment");
			My_Account_Fragment myaccount_fragment = (My_Account_Fragment) getSupportFragmentManager().findFragmentByTag("my_account_fragment");
			MyAccount_Profile_Add_New_Account_Fragment fragmentaddnewaccount = (MyAccount_Profile_Add_New_Account_Fragment) getSupportFragmentManager().findFragmentByTag("Add_New_Account_Fragment");

			// When the top-level fragment is visible the activity closes; any deeper screen is
			// popped one step instead, which also reverses that step's replace transaction.
			if (myaccount_fragment != null && myaccount_fragment.isVisible()) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_properties_selected(String propertyid,
			String from_screen) {

		try {
			Constant.keyboardhide(this);
			transaction = manager.beginTransaction();

			MyAccount_Properties_details_Fragment fragment_properties_details = new MyAccount_Properties_details_Fragment();
			Bundle bundle = new Bundle();
			// The fragment receives "myaccount_mailing" only for a case-insensitive "mailing"
			// source and "myaccount_property" for any other value; a null from_screen throws and
			// the catch skips navigation.
			if (from_screen.equalsIgnoreCase("mailing")) {
				bundle.putString("from", "myaccount_mailing");
				fragment_properties_details.setArguments(bundle);
			} else {
				bundle.putString("from", "myaccount_property");
				fragment_properties_details.setArguments(bundle);
			}

			// The properties fragment is tagged so it can be found later; the back-stack name
			// matches the tag.
			transaction.replace(
					R.id.li_fragmentlayout,
					fragment_properties_details,
					TAG_MyAccount_Properties_details_Fragment);
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction
					.addToBackStack("MyAccount_Properties_details_Fragment");
			transaction.commit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// MyAccount_Properties_details_Fragment Fragment
	@Override
	public void onradiobutton_selected() {
		try {
			// Selecting a radio button in the properties detail screen closes it like a back
			// press, returning to the previous screen.
			onBackPressed();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onMyaccount_payment_selected(String profile_id,
			String DEFAULT_PAY_TYPE, Boolean Bank, Boolean Card, String from) {

		try {
			// Header switches to the payment-methods title before the details fragment opens.
			tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_PaymentMethods",languageCode));// Bill & Payment_Screen
			Constant.keyboardhide(this);
			transaction = manager.beginTransaction();

			Bundle extras = new Bundle();
			extras.putString("DEFAULT_PAY_ID", profile_id);
			extras.putString("DEFAULT_PAY_TYPE", DEFAULT_PAY_TYPE);
			extras.putBoolean("Bank", Bank);
			extras.putBoolean("Card", Card);
			// The details screen is always opened with showPasswordDialog set to true; the Bank
			// and Card flags are passed on unchanged.
			extras.putBoolean("showPasswordDialog", true);
			System.out.println("DEFAULT_PAY_ID>>>>>>" + profile_id);
			System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>" + DEFAULT_PAY_TYPE);
			MyAccount_Payment_creditandcard_details_Fragment frgamentpaymentinfoupdate = new MyAccount_Payment_creditandcard_details_Fragment();
			frgamentpaymentinfoupdate.setArguments(extras);
			// This replace passes no tag, so the fragment can be reached only through the back
			// stack, not by findFragmentByTag.
			transaction.replace(R.id.li_fragmentlayout, frgamentpaymentinfoupdate);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
			transaction.commit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onMyAccount_about_my_business_selected() {
		try {
			Constant.keyboardhide(this);

			try {
				Intent i = new Intent(Myaccount_Screen.this,MyAccount_AboutMyBusiness.class);
				i.putExtra("fromMyAccount", true);
				startActivity(i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// MyAccount_Payment_creditandcard_details_Fragment Fragment
	@Override
	public void onnewpmentmethod(int paymethod, Boolean Bank, Boolean Card) {

		try {
			// Header switches to the add-payment-method title; Bank and Card are forwarded so the
			// next screen knows which options apply.
			tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_h4_PaymentMode",languageCode));//Add payment method

			Constant.keyboardhide(this);

			MyAccount_Add_Payment_Method_Fragment fragment_addpaymentmethod = new MyAccount_Add_Payment_Method_Fragment();
			transaction = manager.beginTransaction();
			Bundle extras = new Bundle();
			extras.putBoolean("Bank", Bank);
			extras.putBoolean("Card", Card);

			fragment_addpaymentmethod.setArguments(extras);
			transaction.replace(R.id.li_fragmentlayout,fragment_addpaymentmethod,"MyAccount_Add_Payment_Method_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
			transaction.commit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// MyAccount_Addnewpaymentmethod_creditcard_Fragment Fragment

	@Override
	public void billing_onpaymengt_creditandbank_radiobutton_selected(
			int paymentid, String bank_id) {

	}

	@Override
	public void onPaymentInfo_paymode_update(String payid, String bankcardID) {
		Constant.keyboardhide(this);

		try {
			// The label holds two titles separated by a comma, as the trailing comment shows, and
			// the chosen half becomes the header.
			String MyAccount_label = DBNew.getLabelText("ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);//Bank info ,Credit/Debit card

			String[] title_split=null;
			// If the label is empty or has no comma, the header is left unchanged and navigation
			// still continues.
			if(!MyAccount_label.equalsIgnoreCase("") && MyAccount_label.contains(",")){
				title_split = MyAccount_label.split(",");
				String bankCardet = title_split[0];
				String cardDetails = title_split[1];

				// payid "1" selects the first half; any other value selects the second, e.g. a
				// label "X,Y" gives "X" for "1" and "Y" for "2". A label ending in a comma splits
				// into a single element, so title_split[1] throws and the catch skips the rest.
				if (payid.equalsIgnoreCase("1")) {
					tv_modulename.setText(bankCardet);
				}else {
					tv_modulename.setText(cardDetails);
				}
			}





			System.out.println("id value" + payid);
			System.out.println("bankIDorcardID................."+ bankcardID);

			Bundle extras = new Bundle();
			// The update fragment reads which kind of record to edit from "ID" and its identifier
			// from "bankIDorcardID".
			extras.putString("ID", payid);
			extras.putString("bankIDorcardID", bankcardID);

			transaction = manager.beginTransaction();

			MyAccount_PaymentInfo_Update_CardorBank_Fragment update_bankcard = new MyAccount_PaymentInfo_Update_CardorBank_Fragment();
			update_bankcard.setArguments(extras);
			// Tagged "paymentinfo_update_fragment" so onupdate_cardorbank can find it once the
			// update finishes.
			transaction.replace(R.id.li_fragmentlayout, update_bankcard, "paymentinfo_update_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("paymentinfo_update_fragment");
			transaction.commit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onupdate_cardorbank() {
		try {

			Constant.keyboardhide(this);

			// Header returns to the main account title whether or not any screen is popped below.
			tv_modulename.setText(DBNew.getLabelText("ML_MYACCOUNT_h1_Myaccount",languageCode));

			MyAccount_PaymentInfo_Update_CardorBank_Fragment fragment_bankcard_update = (MyAccount_PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager().findFragmentByTag("paymentinfo_update_fragment");
			MyAccount_Addnewpaymentmethod_creditcard_Fragment fragment_addpayment_method = (MyAccount_Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager().findFragmentByTag("MyAccount_Addnewpaymentmethod_creditcard_Fragment");

			// findFragmentByTag also finds fragments that are only held on the back stack, so this
			// holds whenever either form was reached. Two pops are queued together to go back past
			// both the form and the step that opened it; if neither form is found, nothing is
			// popped.
			if (fragment_bankcard_update != null || fragment_addpayment_method != null) {
				getSupportFragmentManager().popBackStack();// Update card/bank
				getSupportFragmentManager().popBackStack();// add_payment_method
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_marketingpref_selected() {
		try {

			Constant.keyboardhide(this);

			// Tagged "marketingpref_fragment" so the speech handler can find it and press its save
			// button.
			MyAccount_MarketingPref_fragment fragment_fragment_marketingpref_fragment = new MyAccount_MarketingPref_fragment();
			tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_span_MktPref",languageCode));

			transaction = manager.beginTransaction();

			transaction.replace(R.id.li_fragmentlayout, fragment_fragment_marketingpref_fragment,
					"marketingpref_fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("marketingpref_fragment");
			transaction.commit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onMyaccount_about_my_home_selected() {
		try {
			// Opens a separate activity rather than a fragment, so this screen's back stack is
			// unchanged and returning lands on the same fragment.
			Intent i = new Intent(Myaccount_Screen.this, Myhome_Screen.class);
			i.putExtra("fromMyAccount", true);
			this.startActivity(i);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onMyaccount_profile_selected() {

		try {
			Constant.keyboardhide(this);
			// Profile and add-new-account screens both use the dashboard account label as their
			// header.
			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode));

			MyAccount_Profile_Fragment fragment_profile = new MyAccount_Profile_Fragment();
			transaction = manager.beginTransaction();
			// Tag "Profile_Fragment" is what the speech handler uses to detect the profile screen.
			transaction.replace(R.id.li_fragmentlayout, fragment_profile, "Profile_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Profile_Fragment");
			transaction.commit();

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onAddNewAccount() {

		try {

			Constant.keyboardhide(this);

			tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode));

			MyAccount_Profile_Add_New_Account_Fragment fragment_addnew_account = new MyAccount_Profile_Add_New_Account_Fragment();
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, fragment_addnew_account, "Add_New_Account_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Add_New_Account_Fragment");
			transaction.commit();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onCreditDebit_Card_option_selected(String mode) {

		try {

			// Mode is compared case-insensitively: "Card" or "Bank" picks a matching header, and
			// any other value keeps the current header but still opens the form with that mode.
			if (!mode.equalsIgnoreCase("") && mode.equalsIgnoreCase("Card")) {
				tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddCard",languageCode));

			}else if (!mode.equalsIgnoreCase("") && mode.equalsIgnoreCase("Bank")) {
				tv_modulename.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_AddBankAccount",languageCode));
			}

			Constant.keyboardhide(this);
			Bundle bundle = new Bundle();
			bundle.putString("ModeSelected", mode);

			transaction = manager.beginTransaction();
			MyAccount_Addnewpaymentmethod_creditcard_Fragment myaccount_addnewpayment_fragment = new MyAccount_Addnewpaymentmethod_creditcard_Fragment();
			myaccount_addnewpayment_fragment.setArguments(bundle);

			// Tagged so onupdate_cardorbank can detect this form and pop back past it.
			transaction.replace(R.id.li_fragmentlayout, myaccount_addnewpayment_fragment,"MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Addnewpaymentmethod_creditcard_Fragment");
			transaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for REQ_CODE_SPEECH_INPUT are handled; other request codes fall through to
		// the base handling alone.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// Cancelled or empty recognitions are ignored, so nothing changes on screen.
				if (resultCode == RESULT_OK && null != data) {
					try {

						MyAccount_Profile_Fragment fragmentprofile = (MyAccount_Profile_Fragment) getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
						MyAccount_MarketingPref_fragment  fragmentmarketingpref  = (MyAccount_MarketingPref_fragment) getSupportFragmentManager().findFragmentByTag("marketingpref_fragment");
						My_Account_Fragment fragmentmyaccount = (My_Account_Fragment) getSupportFragmentManager().findFragmentByTag("my_account_fragment");

						ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						// Only the top recognition result is used, lowercased so keyword checks
						// ignore case; an empty result list throws and the catch ignores it.
						String Strresult = result.get(0);
						Strresult = Strresult.toLowerCase();
						// Commands are matched by substring against whichever fragment is visible,
						// checked in this order: profile, marketing preferences, top-level
						// account, then any other screen. Because "save" is checked before "back",
						// a phrase containing both saves.
						if(fragmentprofile!=null&&fragmentprofile.isVisible()){
							//Profile fragment
							if (Strresult.contains("save")) {
								// Saying "save" on the profile screen clicks that fragment's
								// edit-mode control, running its own click handling.
								fragmentprofile.tv_editmode.performClick();

							}else if (Strresult.contains("back")) {
								onBackPressed();
							}  else {
								commonspeech(Strresult);
							}

						}else if(fragmentmarketingpref!=null&&fragmentmarketingpref.isVisible()){
							//marketing pref fragment

							if (Strresult.contains("save")) {
                                // On the marketing preferences screen "save" clicks its save
                                // button instead.
                                fragmentmarketingpref.bt_save.performClick();

							}else if (Strresult.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(Strresult);
							}

						}else if(fragmentmyaccount!=null&&fragmentmyaccount.isVisible()){
							//My account fragment
							if (Strresult.contains("marketing") && ((fragmentmyaccount.marketing_pref.getVisibility()) == (View.VISIBLE))) {
								//marketing_pref
								onMyaccount_marketingpref_selected();
							}else if (Strresult.contains("profile") && ((fragmentmyaccount.profile.getVisibility()) == (View.VISIBLE))) {
								//profile
								onMyaccount_profile_selected();
							}else if (Strresult.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(Strresult);
							}

						}else{
							// On screens with no specific commands, only "back" is handled here;
							// everything else goes to the shared speech handling.
							if (Strresult.contains("back")) {
								onBackPressed();
							} else {
								commonspeech(Strresult);
							}

						}


					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
			}

		}
	}

}
