/*
 * Lets a user edit one saved payment method, either a card or a bank account, chosen by the "ID"
 * and "bankIDorcardID" fragment arguments. onCreateView binds the views, finds the record in the
 * application-wide payment list whose payment token matches the argument, prefills the form and
 * flips to the bank page when needed. The card expiry is picked through the nested
 * DatePickerFragment, which writes into static fields that the outer fragment reads. Either update
 * button runs updatefunction, which validates the visible page and then starts
 * sendpaymentdatatask. On the bank page, routingnumbertask can first look up the bank name from
 * the routing number.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.PreloginPaybilldataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_leavenworth.utilities.DatePickerDialog;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends Fragment implements OnClickListener {

	final String TAG = this.getClass().getName();

	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	TextView iv_cardname, tv_editmode;
	Button btn_add_card, iv_scancard;
	/**
	 * Make-primary flags passed to the card and bank update calls; this class only reads them, so
	 * every request carries 0.
	 */
	int sw_creditcard_makeprimaryvalue = 0;
	int sw_bankcard_makeprimaryvalue = 0;
	Switch sw_creditcard_makeprimary, sw_bankcard_makeprimary;
	/**
	 * CardType is kept current by the card-number listener and drives both the length checks in
	 * updatefunction and the value sent with a card update.
	 */
	String languageCode, cardnumber = "", CardType = "";
	EditText et_cardname, et_cardnumber, et_securitycode, et_bankactnumber, et_routingnumber,
			et_bankname, et_actholdername;

	RelativeLayout ll_addbutton, ll_addbank_button, rel_maindate;
	Button btn_add_bank;
	ImageView iv_validate;
	LinearLayout ll_bankname, ll_credit_or_debit;
	View view_bankname;
	DatePicker Dp_date;
	Date selectedDate;
	/**
	 * 0 means the card page and 1 the bank page; it picks which checks updatefunction runs and
	 * which service call sendpaymentdatatask makes.
	 */
	int tabselected = 0;
	DBHelper DBNew = null;
	String CardName, CardNumber, SecurityCode, ExpiryMonth, ExpiryYear, BankAccount, BankName, BankRouting,
			AccountHolderName, PayTypeId, starttimeofwork = "",ID="",bankIDorcardID="",tabskey="";
	String CreditCard = "", Bank_Account = "";

	/**
	 * Starts true and is changed only by the card listener's validity callback.
	 */
	boolean Isvalidcard = true;
	/**
	 * Token of the record being edited; it is set only when a matching record is found, otherwise
	 * the update is sent with an empty token.
	 */
	String paymenttoken = "";
	/**
	 * Filled from the payer name in sendpaymentdatatask and sent with every update.
	 */
	String firstname="",lastname = "";

	/**
	 * Callback the hosting activity implements to hear about an update.
	 */
	public interface Update_CardOrbank_fragment_Listener {

		public abstract void onupdate_cardorbank();

	}

	Update_CardOrbank_fragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {

			// If the activity does not implement the listener, the cast fails, the exception is
			// swallowed and mCallback stays null.
			mCallback = (Update_CardOrbank_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.paymentinfo_update_cardorbank_fragment, container, false);
		// All binding shares one try, so a failed lookup skips the remaining setup while the
		// inflated view is still returned.
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());

			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			iv_scancard = (Button) rootview.findViewById(R.id.iv_scancard);
			tv_expdatedetail = (TextView) rootview.findViewById(R.id.tv_expdatedetail);
			// tv_editmode is looked up in the activity's layout, not in this fragment's view, so
			// the host activity must contain it.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			et_cardname = (EditText) rootview.findViewById(R.id.et_cardname);
			et_cardnumber = (EditText) rootview.findViewById(R.id.et_cardnumber);
			et_securitycode = (EditText) rootview.findViewById(R.id.et_securitycode);
			et_actholdername = (EditText) rootview.findViewById(R.id.et_actholdername);
			et_bankactnumber = (EditText) rootview.findViewById(R.id.et_bankactnumber);
			et_routingnumber = (EditText) rootview.findViewById(R.id.et_routingnumber);
			paymentinfoviewflipper = (ViewFlipper) rootview.findViewById(R.id.paymentinfoviewflipper);
			et_bankname = (EditText) rootview.findViewById(R.id.et_bankname);

			ll_bankname = (LinearLayout) rootview.findViewById(R.id.ll_bankname);
			rel_maindate = (RelativeLayout) rootview.findViewById(R.id.rel_maindate);

			ll_addbutton = (RelativeLayout) rootview.findViewById(R.id.ll_addbutton);
			ll_addbank_button = (RelativeLayout) rootview.findViewById(R.id.ll_addbank_button);
			btn_add_card = (Button) rootview.findViewById(R.id.btn_add_card);
			btn_add_bank = (Button) rootview.findViewById(R.id.btn_add_bank);
			iv_cardname = (TextView) rootview.findViewById(R.id.iv_cardname);
			iv_validate = (ImageView) rootview.findViewById(R.id.iv_validate);
			view_bankname = rootview.findViewById(R.id.view_bankname);

			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText("ML_ACCOUNT_Button_Update", languageCode));

			iv_scancard.setVisibility(View.GONE);

			rel_maindate.setOnClickListener(this);

			iv_validate.setOnClickListener(this);

			ll_addbutton.setVisibility(View.VISIBLE);

			btn_add_card.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_UpdateCard", languageCode));
			ll_addbank_button.setVisibility(View.VISIBLE);
			btn_add_bank.setText(DBNew.getLabelText("ML_ACCOUNT_Txt_UpdateBankAccount", languageCode));

			et_bankactnumber.setTypeface(Typeface.DEFAULT);
			// Shows the bank account number as dots while keeping the default typeface.
			et_bankactnumber.setTransformationMethod(new PasswordTransformationMethod());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The callbacks copy the listener's validity and detected card type into Isvalidcard and
		// CardType, which updatefunction reads at submit time.
		new CreditCardNumberTextChangeListener(getActivity(), et_cardnumber, iv_cardname, et_securitycode) {

			@Override
			public void onValidCardChange(boolean isCardValid) {

				Isvalidcard = isCardValid;

			}

			@Override
			public void onCardTypeChange(String cardType) {

				CardType = cardType;

			}
		}.startCardNumberTextChangeListener();

		// Both buttons call the same updatefunction; tabselected, not the button, decides which
		// form is checked.
		btn_add_card.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updatefunction();
			}
		});

		btn_add_bank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updatefunction();
			}
		});
		
		
		try {
			Bundle bun = getArguments();
			// Without arguments ID stays empty, neither branch below runs, and the card page opens
			// blank with tabselected 0.
			if(bun!=null){
				
				ID = bun.getString("ID");
				bankIDorcardID = bun.getString("bankIDorcardID");
			}
			
			// "1" edits a card, "2" edits a bank account
			if(ID.equalsIgnoreCase("1")){
				tabselected=0;
					
			      // Scans the whole list; if more than one record had the same token, the last one
			      // would fill the form.
			      for(int i =0; i<globalvariables.getArraypaymentList().size() ; i++){
			       
			           if(globalvariables.getArraypaymentList().get(i).getPaymethod_token().equalsIgnoreCase(bankIDorcardID)){
			               
			        	   et_cardname.setText(globalvariables.getArraypaymentList().get(i).getName_on_card());
			        	   et_cardnumber.setText(globalvariables.getArraypaymentList().get(i).getMasked_account_number());
			               
			        	   // Builds "month/year" from the stored record, e.g. month "3" gives "3/"
			        	   // followed by the year; the split then yields the month and year parts.
			        	   String getcarddatetime = globalvariables.getArraypaymentList().get(i).getExpire_month()+"/"+globalvariables.getArraypaymentList().get(i).getExpire_year();
			               
			               if(!getcarddatetime.equalsIgnoreCase("")){
			            	   String[] carddateandyear = getcarddatetime.split("/");
			            	    String getexpmonth = carddateandyear[0];
			            	    String getexpyear = carddateandyear[1];
			            		expiryyear = Integer.parseInt(carddateandyear[1]);
			                    // The month is passed minus one, so a stored "3" goes in as 2;
			                    // expiryyear keeps the full parsed year for the request.
			                    String finalmonthandyear = DateDisplayUtils
			                                .formatMonthYear(
			                                        Integer.parseInt(getexpyear),
			                                        Integer.parseInt(getexpmonth) - 1);
			                    
			                    if(!finalmonthandyear.equalsIgnoreCase("")){
			                    	 expirymonthyear = getcarddatetime.split("/");
			                         tv_expdatedetail.setText(finalmonthandyear);
			                    }
			               }
			               // The stored card type, compared without case, picks the icon text; any
			               // other type gets the generic card icon.
			               if (globalvariables.getArraypaymentList().get(i).getCard_type().equalsIgnoreCase("Visa")) {
									
									iv_cardname.setText(getResources().getString(R.string.scm_cc_visa));
								} else if (globalvariables.getArraypaymentList().get(i).getCard_type().equalsIgnoreCase("MasterCard")) {
									iv_cardname.setText(getResources().getString(R.string.scm_cc_mastercard));

								} else if (globalvariables.getArraypaymentList().get(i).getCard_type().equalsIgnoreCase("Discover")) {
									iv_cardname.setText(getResources().getString(R.string.scm_cc_discover));

								} else if (globalvariables.getArraypaymentList().get(i).getCard_type().equalsIgnoreCase("amex")) {
									iv_cardname.setText(getResources().getString(R.string.scm_cc_amex));

								} else {
									iv_cardname.setText(getResources().getString(R.string.scm_card_icon));
								}
			               // Keeping the record's token makes the later update target this same
			               // payment method.
			               paymenttoken = globalvariables.getArraypaymentList().get(i).getPaymethod_token();
			           }
			           
			       }
			}else if(ID.equalsIgnoreCase("2")){
				ll_bankname.setVisibility(View.VISIBLE);
				view_bankname.setVisibility(View.VISIBLE);
				tabselected=1;
				
				// Moves the flipper forward one child so the bank form is shown instead of the
				// card form.
				paymentinfoviewflipper.showNext();
				
				  for(int i =0; i<globalvariables.getArraypaymentList().size() ; i++){
				       
			           if(globalvariables.getArraypaymentList().get(i).getPaymethod_token().equalsIgnoreCase(bankIDorcardID)){
			               
			               et_actholdername.setText(globalvariables.getArraypaymentList().get(i).getAccount_holder());
			               // Only the holder name and masked account number are prefilled, so the
			               // routing number has to be entered again to pass the nine-character
			               // check in updatefunction.
			               et_bankactnumber.setText(globalvariables.getArraypaymentList().get(i).getMasked_account_number());
			               paymenttoken = globalvariables.getArraypaymentList().get(i).getPaymethod_token();
			           }
			           
			       }
				
			}
			
			globalvariables.findAlltexts((ViewGroup) rootview);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		

		return rootview;

	}
	
	/**
	 * Static nested fragment with no reference to the outer instance, which is why it writes the
	 * chosen expiry into the outer class's static fields.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment
			implements com.solsavo.scm_leavenworth.utilities.DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Calendar mcurrentDate = Calendar.getInstance();

			int mYear = mcurrentDate.get(Calendar.YEAR);

			int mMonth = mcurrentDate.get(Calendar.MONTH);

			int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
			// Set when the dialog is built and cleared in onDateSet, so one dialog applies at most
			// one date even if the set callback fires twice.
			datesetflag = true;

			com.solsavo.scm_leavenworth.utilities.DatePickerDialog dialog = new com.solsavo.scm_leavenworth.utilities.DatePickerDialog(
					getActivity(), AlertDialog.THEME_HOLO_LIGHT, this, mYear, mMonth, mDay);

			// Limit the picker range and hide the day spinner so only month and year can be chosen
			try {

				// Private fields are found by name through reflection; if they are absent the
				// empty catch leaves the dialog showing the full date picker.
				Field[] datePickerDialogFields = dialog.getClass().getDeclaredFields();

				for (Field datePickerDialogField : datePickerDialogFields) {

					if (datePickerDialogField.getName().equals("mDatePicker")) {

						datePickerDialogField.setAccessible(true);

						DatePicker datePicker = (DatePicker) datePickerDialogField.get(dialog);

						// The lower bound sits 100 ms before now so the current date stays
						// selectable.
						datePicker.setMinDate(mcurrentDate.getTimeInMillis() - 100);

						// mcurrentDate is moved forward here and used afterwards only as the upper
						// bound, 19 years ahead.
						mcurrentDate.add(Calendar.YEAR, 19);

						datePicker.setMaxDate(mcurrentDate.getTimeInMillis());

						datePicker.setCalendarViewShown(false);

						Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();

						for (Field datePickerField : datePickerFields) {

							// Hiding the day spinner leaves only month and year visible, though a
							// day value is still passed to onDateSet.
							if ("mDaySpinner".equals(datePickerField.getName())) {

								datePickerField.setAccessible(true);

								Object dayPicker = new Object();

								dayPicker = datePickerField.get(datePicker);

								((View) dayPicker).setVisibility(View.GONE);

							}

						}

					}

				}

			} catch (Exception e) {
			}

			return dialog;

		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			if (datesetflag) {

				datesetflag = false;
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month, day);
				// The label shows "MM/yy", e.g. month index 2 gives "03/" plus two year digits,
				// while expiryyear keeps the full year for the request.
				final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy");
				String expDate = dateFormat.format(calendar.getTime());
				expiryyear = year;

				if (!(expDate.equalsIgnoreCase(""))) {
					expirymonthyear = expDate.split("/");
					tv_expdatedetail.setText(expDate);
				}

			}

		}
	}

	public static boolean datesetflag;
	/**
	 * Static so the nested date picker can set the label; all instances of this fragment share it
	 * and the expiry values below.
	 */
	static TextView tv_expdatedetail;
	static final int DATE_DIALOG_ID = 1;

	static int expiryyear;
	static String[] expirymonthyear;
	ViewFlipper paymentinfoviewflipper;

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.iv_validate:
			try {
				// A lookup is only sent for exactly nine characters; otherwise the field is
				// focused and a validation alert is shown instead.
				if (et_routingnumber.getText().toString().length() == 9) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						routingnumbertask routingnumbertask = new routingnumbertask();
						routingnumbertask.applicationContext = getActivity();
						routingnumbertask.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				} else {
					et_routingnumber.requestFocus();
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.MA_RoutingValid), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.rel_maindate:
			try {
				// A new picker fragment is created on every tap.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}

	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view; both tasks call
	 * it after their progress dialog closes.
	 */
	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the offending field and
	 * shows a localized alert; only when all pass is the update task started.
	 */
	private void updatefunction() {
		try {
			if (tabselected == 0) {
				System.out.println("cardtype: " + CardType);
				String cardnumber = "";
				if (et_cardnumber != null) {
					// Spaces are removed before counting, so "4111 1111 1111 1111" counts as 16
					// digits.
					cardnumber = et_cardnumber.getText().toString().replace(" ", "").trim();
				}

				if (et_cardname.getText().toString().trim().equalsIgnoreCase("")) {
					et_cardname.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_CardHolderNameBlank), languageCode));
				} else if ((!(cardnumber.length() == 14)) && (!(cardnumber.length() == 15))
						&& (!(cardnumber.length() == 16)) && (!(cardnumber.length() == 19))) {
					// Reached when the digit count is not 14, 15, 16 or 19, e.g. 13 digits.
					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
				} else if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")
						|| tv_expdatedetail.getText().toString().trim().equalsIgnoreCase(
								DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode))) {
					// The expiry label fails when empty or still showing the mandatory placeholder
					// text.
					tv_expdatedetail.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_ExpiryBlank), languageCode));
				} else if (et_securitycode.getText().toString().trim().equalsIgnoreCase("")) {
					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(), DBNew
							.getLabelText(getString(R.string.MA_ThreeDigitSecurityCode_BLank), languageCode));
				}
				else if (CardType.equalsIgnoreCase("dine") && !(cardnumber.length() == 14)) {
					// A card type of "dine" also needs exactly 14 digits, even though 15, 16 and
					// 19 passed the general check.
					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
				} else if (CardType.equalsIgnoreCase("amex") && !(cardnumber.trim().length() == 15)) {
					// An amex card needs exactly 15 digits.
					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
				} 
				
				else if (CardType.equalsIgnoreCase("amex")
						&& !(et_securitycode.getText().toString().trim().length() == 4)) {
					// An amex card needs a four-digit security code; every other type needs three.
					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_FourDigitSecurityCode_BLank), languageCode));
				}
				else if (!CardType.equalsIgnoreCase("amex")
						&& !(et_securitycode.getText().toString().trim().length() == 3)) {
					et_securitycode.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_ThreeDigitSecurityCode_BLank), languageCode));
				} else if (!Isvalidcard) {
					// Falls back on the listener's validity result once all the length checks
					// pass.
					et_cardnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_CardNoBlank), languageCode));
				} else if (et_cardname.getText().toString().trim().equalsIgnoreCase("")
						|| cardnumber.trim().equalsIgnoreCase("")
						|| tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")
						|| et_securitycode.getText().toString().trim().equalsIgnoreCase("")) {

				} else {
					// Requests go out only when the device has a network connection; otherwise a
					// network alert is shown.
					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendpaymentdatatask sendpaymentdatatask = new sendpaymentdatatask();
						sendpaymentdatatask.applicationContext = getActivity();
						sendpaymentdatatask.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			} else {
				// Bank page: holder name, account number of at least eight characters, routing
				// number of exactly nine, then a bank name, in that order.
				if (et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {
					et_actholdername.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_BankHolderNameBlank), languageCode));
				} else if (et_bankactnumber.getText().toString().equalsIgnoreCase("")) {
					et_bankactnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_BankAccNoBlank), languageCode));
				} else if (et_bankactnumber.getText().toString().length() < 8) {
					et_bankactnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_BankAccNoValid), languageCode));
				} else if (et_routingnumber.getText().toString().equalsIgnoreCase("")) {
					et_routingnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));
				} else if (et_routingnumber.getText().toString().length() != 9) {
					et_routingnumber.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_RoutingValid), languageCode));

				} else if (et_bankname.getText().toString().equalsIgnoreCase("")) {
					// The bank name is normally filled by the routing-number lookup in
					// routingnumbertask.
					et_bankname.requestFocus();
					Constant.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.MA_RoutingBlank), languageCode));
				}

				else if (et_actholdername.getText().toString().trim().equalsIgnoreCase("")
						|| et_bankactnumber.getText().toString().equalsIgnoreCase("")
						|| et_routingnumber.getText().toString().equalsIgnoreCase("")) {

				} else {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendpaymentdatatask sendpaymentdatatask = new sendpaymentdatatask();
						sendpaymentdatatask.applicationContext = getActivity();
						sendpaymentdatatask.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Strips characters other than letters, digits, space, period, ampersand and hyphen from both
	 * names, then fills an empty firstname from lastname: "Lee Roe" gives firstname "Lee", and a
	 * single word is copied whole. lastname itself is left as is.
	 */
	public void Removespecialcharacter(){
		try {
				
			firstname= firstname.replaceAll("[^a-zA-Z0-9 .&-]", "").trim();
			lastname= lastname.replaceAll("[^a-zA-Z0-9 .&-]", "").trim();
			
			if(firstname.equalsIgnoreCase("")&&!lastname.equalsIgnoreCase("")){
				if (!(lastname.equalsIgnoreCase("")) && lastname.contains(" ")) {
					String[] splitnam = lastname.split("\\s+");
					int length = splitnam.length;
					firstname = splitnam[0];
				}else{
					firstname = lastname;
				}
			}

			Log.v("name>>>", firstname+" "+lastname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the bank for the typed routing number and, on a match, fills the bank name and
	 * shows its row.
	 */
	private class routingnumbertask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		String result;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// The progress dialog stays up until onPostExecute cancels it.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				String routingnumber = et_routingnumber.getText().toString();
				result = WebServicesPost.GetRoutingNumber(routingnumber,sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				progressdialog.cancel();
				keyboardhide();

				// A null result throws here and lands in the empty catch, so the dialog closes
				// without any message.
				if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase(null)) {

					JSONArray jarray = new JSONArray(result);
					// The response is read as a JSON array whose first object carries "BankName";
					// a null first element shows the invalid-routing toast.
					if (!jarray.isNull(0)) {
						JSONObject Jobject = jarray.optJSONObject(0);
						String strbankName = Jobject.optString("BankName");
						System.out.println(strbankName.toString());
						et_bankname.setText(strbankName + "");
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(getActivity(), "Invalid RoutingId", Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {

			}

		}

	}

	/**
	 * Sends the edited card or bank details to the update service and reports the outcome in
	 * dialogs.
	 */
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		String result;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				String CustomerID = sharedpref.loadPreferences(Constant.CUSTID);
				ArrayList<PreloginPaybilldataset> mPreloginPaybilldataset = null;
				// The payer data comes from a static field of another fragment that must already
				// be loaded; if that fails, the outer catch leaves result null and the user sees
				// the service-unavailable alert.
				if (MyAccount_Payment_creditandcard_details_Fragment.resultDataset_prelogin_paybill_step1.getArraypaybilldata() != null) {
					try {
						mPreloginPaybilldataset = MyAccount_Payment_creditandcard_details_Fragment.resultDataset_prelogin_paybill_step1
								.getArraypaybilldata();
						// Splits the payer name into its first word and the remaining words. For
						// example, "Ann Lee Roe" gives first "Ann" and last "Lee Roe " (trimmed
						// when sent). lastname is reset before the words are appended. A name
						// without a space leaves both names unchanged.
						if (mPreloginPaybilldataset.size() > 0) {
							// Split the payer name into first name and the remaining words as last name
							String name = mPreloginPaybilldataset.get(0).getName().toString().trim();
							if (!(name.equalsIgnoreCase("")) && name.contains(" ")) {
								String[] splitnam = name.split("\\s+");
								int length = splitnam.length;
								firstname = splitnam[0];
								lastname = "";
								for (int i = 1; i < length; i++) {
									lastname = lastname + splitnam[i] + " ";
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				String sessionid = sharedpref.loadPreferences("sessioncode");
				// The stored "paymenttoken" preference is passed as the utility code; it is
				// separate from the paymenttoken field that identifies the edited record.
				String utilityCode = sharedpref.loadPreferences("paymenttoken");
				
				if (tabselected == 0) {

					CardName = et_cardname.getText().toString().trim();
					CardNumber = et_cardnumber.getText().toString();
					SecurityCode = et_securitycode.getText().toString();
					// The expiry label is split again on "/", so element 0 is the two-digit month,
					// while the year sent is the full expiryyear.
					expirymonthyear = tv_expdatedetail.getText().toString().split("/");

					String card_Name = et_cardname.getText().toString().trim();

					card_Name = card_Name.trim();

					String stringname = "";

					String partialname = "";

					// Collapse repeated spaces between the words of the name
					for (int i = 0; i < card_Name.length() - 1; i++) {

						Character ch = card_Name.charAt(i);

						if (ch != ' ') {

							partialname += ch;

						}

						if (ch == ' ' && card_Name.charAt(i + 1) != ' ') {

							stringname += partialname + " ";
							partialname = "";

						}

					}

					// The loop peeks at i+1, so it stops one short and the last word is added by
					// this substring. "Ann  Lee" builds "Ann " in the loop, then appends "Lee",
					// giving "Ann Lee"; a single word "Ann" comes back whole.
					stringname += card_Name.substring(card_Name.lastIndexOf(' ') + 1, card_Name.length());

					// When no expiry was split, no request is made, result stays null and
					// onPostExecute ends in the service-unavailable alert.
					if (expirymonthyear != null) {

						// The collapsed holder name is sent, and the card number goes as typed,
						// spaces included.
						result=WebServicesPost.UpdatePaymentInfoCard(CustomerID, paymenttoken, "0", "2", stringname,
								CardType, CardNumber, SecurityCode, expirymonthyear[0], expiryyear + "",
								sw_creditcard_makeprimaryvalue, sharedpref.loadPreferences("logintoken"),
								mPreloginPaybilldataset,firstname, lastname.trim(), sessionid,utilityCode);

					}
				} else {

					// Same space collapsing as the card branch with the two variables' roles
					// swapped: here partialname collects the result.
					String foldername = et_actholdername.getText().toString().trim();

					foldername = foldername.trim();
					String partialname = "";

					String stringname = "";

					// Collapse repeated spaces between the words of the name
					for (int i = 0; i < foldername.length() - 1; i++) {

						Character ch = foldername.charAt(i);

						if (ch != ' ') {

							stringname += ch;

						}

						if (ch == ' ' && foldername.charAt(i + 1) != ' ') {

							partialname += stringname + " ";
							stringname = "";

						}

					}

					partialname += foldername.substring(foldername.lastIndexOf(' ') + 1, foldername.length());

					BankName = et_bankname.getText().toString();
					BankAccount = et_bankactnumber.getText().toString();
					BankRouting = et_routingnumber.getText().toString();
					AccountHolderName = et_actholdername.getText().toString().trim();

					// The collapsed holder name goes in partialname, with lastname trimmed of the
					// trailing space left by the name split.
					result=WebServicesPost.UpdatePaymentInfoBank(CustomerID, paymenttoken, "1", "2", BankName,
							BankAccount, BankRouting, partialname, sw_bankcard_makeprimaryvalue,
							sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"),
							mPreloginPaybilldataset,firstname, lastname.trim(),utilityCode);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * Only the exact text "Update Successful." (case ignored) closes the screen after OK. "0"
		 * asks the user to retry. Any other text, or a null, non-JSON result or one without the
		 * response object, reports that the service is unavailable.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The dialog is cancelled before parsing, so it closes even if parsing throws.
				progressdialog.cancel();
				keyboardhide();

				JSONObject jobj = new JSONObject(result);
				JSONObject jobj1 = null;
				String respdesc = "";
				if (jobj != null) {
					jobj1 = jobj.getJSONObject("response");
					if (jobj1 != null) {

						respdesc = jobj1.optString("response_desc");

					}
				}

				if (respdesc.equalsIgnoreCase("Update Successful.")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage(respdesc).setCancelable(false).setPositiveButton(
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// The success dialog cannot be cancelled, so OK is the only
									// way out, and it leaves this screen through the back action.
									getActivity().onBackPressed();
								}
							});
					builder.create().show();
				}

				else if (respdesc.equalsIgnoreCase("0")) {
					// Both pages show the same retry text.
					if (tabselected == 0) {
						Constant.showAlert(getActivity(), "Please Try Again");
					} else {
						Constant.showAlert(getActivity(), "Please Try Again");

					}
				}

				else {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Nested try so a failure while showing the fallback alert is only logged.
				try {
					Constant.showAlert(getActivity(), DBNew.getLabelText(
							getString(R.string.Common_Service_Unavailable), languageCode));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}
}
