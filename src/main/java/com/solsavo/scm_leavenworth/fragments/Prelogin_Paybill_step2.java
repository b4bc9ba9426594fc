/*
 * Collects a payer's contact details and either card or bank details, checks them, and submits a
 * bill payment for a utility account. The contact fields are prefilled from the step-one dataset
 * passed in the fragment arguments. Card payments first fetch a convenience fee and show a
 * confirmation dialog, and confirming it starts the payment task; bank payments start the payment
 * task directly. Several fragment fields are shared state between steps: the card listener sets
 * CardType and Isvalidcard, the expiry picker or a card scan sets expirymonthyear and expiryyear,
 * and the payment task writes TypeofPayment, which the success dialog later reads. After the
 * result, the host activity decides whether the user returns to Billing_Screen or to Login_Screen.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.creditcardexpirypicker.DateDisplayUtils;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.dataset.Dataset_insertCreditCard;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step2;
import com.solsavo.scm_leavenworth.dataset.Paymentgatewaydataset;
import com.solsavo.scm_leavenworth.dataset.PreloginPaybilldataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.CreditCardNumberTextChangeListener;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the make-payment button, the routing-number check and
 * the expiry row, and its own receiver for the month/year picker. It expects a serialized
 * Dataset_prelogin_paybill_step1 under the argument key "data".
 */
public class Prelogin_Paybill_step2 extends BaseFragment implements OnClickListener, SimpleDatePickerDialog.OnDateSetListener{

	
	private TextView tv_expdatedetail;
	private RelativeLayout rel_maindate;
	private EditText et_firstname, et_lastname, et_account_address, et_city, et_state, et_zipcode,
			et_phone_number, et_email_address, et_total_payment_amount, et_cardnumber, et_cvv_code,et_name_on_card, et_actholdername, et_bankname, et_routingnumber,
			et_bankactnumber;
	private RadioButton rb_card_details, rb_bank_details;
	private TextView iv_cardname, iv_scancard;
	private ImageView iv_validate;
	private Button btn_make_payment;
	private LinearLayout ll_card_details, ll_bankdetails, ll_bankname;
	private String firstname = "", lastname = "";
	private String LoginToken = "";
	/**
	 * "1" marks a card payment and "2" a bank payment. actionMakePaymentByCard or
	 * actionMakePaymentByBank sets it before any network call, and PreloginpaybillTask reads it on
	 * its background thread.
	 */
	private String payment_Id = "1";
	/**
	 * Sent with the card-scan intent. onActivityResult never compares it and looks for the
	 * scan-result extra instead.
	 */
	private int MY_SCAN_REQUEST_CODE = 100; // arbitrary int
	/**
	 * Written by the card-number listener as the user types. Validation compares it with "amex"
	 * and "dine", and the payment request sends it with the card details.
	 */
	private String CardType = "";
	/**
	 * Starts true and is overwritten by the listener's validity callback on each change, so a card
	 * number that was never typed still counts as valid here.
	 */
	private boolean Isvalidcard = true;
	/**
	 * Result of splitting the expiry text on "/": index 0 holds the month sent as the expiry
	 * month. It stays null until the picker or a scan sets it, and the card branch of the payment
	 * task reads index 0.
	 */
	private String[] expirymonthyear;
	private Dataset_prelogin_paybill_step1 mDataset_prelogin_paybill_step1;
	private boolean datesetflag = false;
    /**
     * The expiry year as an int. onDateSet or a successful scan sets it, and it is sent as the
     * expiry year string.
     */
    int expiryyear;
    private View view_bankname;
	private TextView tv_utility_disclaimer;
    private CheckBox cb_store_for_next_payment;

	/**
	 * Rows from step one. The first row prefills the contact fields, and PreloginpaybillTask reads
	 * its account number.
	 */
	ArrayList<PreloginPaybilldataset> arraypaybilldata;

	/**
	 * Holds the fee-inclusive TotalAmount string from the convenience-fee response when the
	 * confirmation dialog is built.
	 */
	String totalAmountPayable = "";
	/**
	 * "C" for card or "B" for bank. The payment task sets it in the background, and
	 * showSuccessDialog reads it to decide whether the fee row is shown.
	 */
	private String TypeofPayment = "";
	String Name="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Everything after the inflate sits in one try block. A failure at any step is only
		// logged, the remaining setup is skipped, and the inflated view is still returned.
		View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, container, false);
		try {
			setDefaultVariables();
			hideSearchIcon();
			hideEditTextView();

			// Used as the token for the routing-number lookup in routingnumbertask.
			LoginToken = sharedpref.loadPreferences("logintoken");
			// Binds every view field and must run before any of them is touched below.
			initialyzeFields(view);

			et_cvv_code.setTypeface(Typeface.DEFAULT);
			// Displays the security code as masked characters instead of digits.
			et_cvv_code.setTransformationMethod(new PasswordTransformationMethod());
			rb_card_details.setChecked(true);
			
			// Built with 7 and 2. See DecimalDigitsInputFilter for how these limits apply to the
			// text already in the field.
			et_total_payment_amount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
			try{
				
				// Both parts are looked up for the current language. The heading is wrapped in a
				// red font tag and the disclaimer text follows it.
				tv_utility_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"
						+ DBNew.getLabelText( getString(R.string.Billing_Utility_Disclaimer_heading), languageCode)
						+ "</font> "
						+ DBNew.getLabelText( getString(R.string.Billing_Utility_paybill_Disclaimer), languageCode)));
				
				// The amount is prefilled only when the host is Billing_Screen, and only from the
				// first entry of the shared billing array.
				if(getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")) 
				  {
					if(!Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable().equalsIgnoreCase(""))
					{
					
				// A total containing "CR", or one that parses below zero, shows "0.0". Otherwise
				// the parsed double is shown, e.g. "45.5" shows "45.5" and "-3" shows "0.0". A
				// non-numeric total throws, and the inner catch leaves the field empty.
				if (Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable().contains("CR")) {
					et_total_payment_amount.setText("0.0");
				} else {
					Double	d = Double.parseDouble(Billing_Selection_Screen_Fragment.billingdatarray.get(0).getTotalPayable());
					if(d < 0)
					{
						et_total_payment_amount.setText("0.0");
					}else {
						et_total_payment_amount.setText(String.valueOf(d));
					}
					
				   }
				  }
				}// not equal to blank check
				
			  }catch(Exception e) {
				  e.printStackTrace();
			  }
		
			
			iv_validate.setOnClickListener(this);

			// Switching to card hides the bank section and clears all four bank fields, including
			// a bank name filled by a routing lookup. Returning to bank therefore requires the
			// routing number to be validated again.
			rb_card_details.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rb_card_details.setChecked(true);
					rb_bank_details.setChecked(false);
					ll_card_details.setVisibility(View.VISIBLE);
					ll_bankdetails.setVisibility(View.GONE);

					et_bankname.setText("");
					et_routingnumber.setText("");
					et_actholdername.setText("");
					et_bankactnumber.setText("");
					
				}
			});

			// Switching to bank only swaps visibility. Anything typed in the card fields is kept.
			rb_bank_details.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rb_card_details.setChecked(false);
					rb_bank_details.setChecked(true);
					ll_card_details.setVisibility(View.GONE);
					ll_bankdetails.setVisibility(View.VISIBLE);
				}
			});

			// If the argument is missing, the next line throws, and the outer catch skips the
			// remaining setup, including the listeners on the make-payment button and the expiry
			// row.
			mDataset_prelogin_paybill_step1 = (Dataset_prelogin_paybill_step1) getArguments().getSerializable("data");

			arraypaybilldata = mDataset_prelogin_paybill_step1.getArraypaybilldata();

			try
			{
			// Only the first row is used. The whole name goes into the first-name field;
			// PreloginpaybillTask splits it into first and last name when sending.
			if (arraypaybilldata != null && arraypaybilldata.size()>0)
			{
			 Name=arraypaybilldata.get(0).getName().toString().trim();
			if(!Name.equalsIgnoreCase("")){
				et_firstname.setText(Name + "");
			}
			 et_account_address.setText(arraypaybilldata.get(0).getAddress().toString().trim());
			 et_city.setText(arraypaybilldata.get(0).getCityName().toString().trim());
			 et_state.setText(arraypaybilldata.get(0).getStateName().toString().trim());
			 et_zipcode.setText(arraypaybilldata.get(0).getZipCode().toString().trim());
			 et_email_address.setText(arraypaybilldata.get(0).getEmailID().toString().trim());
			 et_phone_number.setText(globalvariables.utilityFormatPhoneNumber(arraypaybilldata.get(0).getPhoneNumber().toString().trim()));
			}
			
			}catch (Exception e)
			{
				e.printStackTrace();
			}

			// The length check in actionMakePayment counts the separators this filter adds. The
			// payment task strips "-" only when building the request.
			et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,6, et_phone_number,getActivity()));

			btn_make_payment.setOnClickListener(this);
			rel_maindate.setOnClickListener(this);

			// The anonymous listener keeps CardType and Isvalidcard current on every edit.
			// Validation reads these fields at submit time, so they always describe the most
			// recently typed number.
			new CreditCardNumberTextChangeListener(getActivity(),
					et_cardnumber, iv_cardname,et_cvv_code) {
				@Override
				public void onValidCardChange(boolean isValid) {
					Isvalidcard = isValid;
				}

				@Override
				public void onCardTypeChange(String cardType) {
					CardType = cardType;
				}
			}.startCardNumberTextChangeListener();

			iv_scancard.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					actionScanCard();
				}
			});
			globalvariables.findAlltexts((ViewGroup) view);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onDateSet(int year, int monthOfYear) {
		String monthYear = DateDisplayUtils.formatMonthYear(year, monthOfYear);
		expiryyear=year;
		
		if(!monthYear.equalsIgnoreCase("")) {
			// Index 0 of the split becomes the expiry month that the payment task sends.
			expirymonthyear = monthYear.split("/");
			tv_expdatedetail.setText(monthYear);
		}
	}

	private void initialyzeFields(View view) {
		try {
			tv_expdatedetail = (TextView) view.findViewById(R.id.tv_expdatedetail);
			rel_maindate = (RelativeLayout) view.findViewById(R.id.rel_maindate);

			et_firstname = (EditText) view.findViewById(R.id.et_firstname);
			et_lastname = (EditText) view.findViewById(R.id.et_lastname);
			et_account_address = (EditText) view.findViewById(R.id.et_account_address);
			et_city = (EditText) view.findViewById(R.id.et_city);
			et_state = (EditText) view.findViewById(R.id.et_state);
			et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
			et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
			et_email_address = (EditText) view.findViewById(R.id.et_email_address);
			et_total_payment_amount = (EditText) view.findViewById(R.id.et_total_payment_amount);
			et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
			et_cvv_code = (EditText) view.findViewById(R.id.et_cvv_code);
			iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
			iv_scancard = (TextView) view.findViewById(R.id.iv_scancard);
			et_actholdername = (EditText) view.findViewById(R.id.et_actholdername);
			et_bankname = (EditText) view.findViewById(R.id.et_bankname);
			et_routingnumber = (EditText) view.findViewById(R.id.et_routingnumber);
			iv_validate = (ImageView) view.findViewById(R.id.iv_validate);
			rb_card_details = (RadioButton) view.findViewById(R.id.rb_card_details);
			rb_bank_details = (RadioButton) view.findViewById(R.id.rb_bank_details);
			et_bankactnumber = (EditText) view.findViewById(R.id.et_bankactnumber);
			btn_make_payment = (Button) view.findViewById(R.id.btn_make_payment);
			ll_card_details = (LinearLayout) view.findViewById(R.id.ll_card_details);
			ll_bankdetails = (LinearLayout) view.findViewById(R.id.ll_bankdetails);
			ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
			view_bankname = (View) view.findViewById(R.id.view_bankname);
			et_name_on_card = (EditText) view.findViewById(R.id.et_name_on_card);
			tv_utility_disclaimer = (TextView) view.findViewById(R.id.tv_utility_disclaimer);
			cb_store_for_next_payment = (CheckBox) view.findViewById(R.id.cb_store_for_next_payment);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionScanCard() {
		// Requires an expiry date from the scanner but no CVV or postal code, and still lets the
		// user key the card in manually. The result comes back through onActivityResult.
		try {
			Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
			scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
			scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
			scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
			scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
			scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
			startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the keyboard before finishing the host activity, so the keyboard is not left open over
	 * the previous screen.
	 */
	public void actionCancel() {
		try {
			Constant.keyboardhide(getActivity());
			getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean validateEmail(String email) {
		return Pattern
				.compile(
						"^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
				.matcher(email).matches();

	}

	public void alertmessage(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(DBNew.getLabelText( getString(R.string.Common_Message), languageCode));
			// The empty-string prefix turns a null message into the text "null" instead of
			// throwing. The dialog cannot be cancelled and has one OK button that only dismisses
			// it.
			builder.setMessage("" + message)
					.setCancelable(false)
					.setPositiveButton(
							DBNew.getLabelText( getString(R.string.Common_OK), languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the three views that were registered with this fragment as their
		// listener.
		switch (v.getId()) {
		case R.id.btn_make_payment:
			actionMakePayment();
			break;
		case R.id.iv_validate:
			validateRoutingNumber();
			break;
		case R.id.rel_maindate:
			displaySimpleDatePickerDialogFragment();
			break;

		default:
			break;
		}
	}
	
	private void displaySimpleDatePickerDialogFragment() {
		// The picker opens on the current year and month. currentTime is used only for the console
		// print.
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		
		Calendar currentTime = Calendar.getInstance();
		System.out.println("Current time => " + currentTime.getTime());
	  	
		int prevYear = cal.get(Calendar.YEAR);
		int prevMonth = cal.get(Calendar.MONTH);

		// Launch DatePicker Dialog
		SimpleDatePickerDialogFragment dpd = SimpleDatePickerDialogFragment.getInstance(prevYear, prevMonth);
		dpd.setOnDateSetListener(this);
		dpd.show(getChildFragmentManager(), null);

	}

	
	public void actionMakePayment() {
		try {
			
			// Each blank field increments the counter and overwrites the message and focus target.
			// With exactly one blank field, its own message and view survive. For example, if only
			// the city is blank, the count is 1 and the city message is shown.
			String m_strMessage = "";
			View m_focusView=null;
			int m_iNumOfBlankFields = 0;
			
			
			if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
				m_strMessage = DBNew.getErrorMessageText("ML_Txt_CustomerName", languageCode);
				m_focusView = et_firstname;
				m_iNumOfBlankFields++;
				
			} 
			
			if (et_account_address.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText( getString(R.string.OTP_AccAddrsBlank), languageCode);
				m_focusView = et_account_address;
				
				
			} 
			if (et_city.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText( getString(R.string.OTP_CityBlank), languageCode);
				m_focusView = et_city;
				
			} 
			if (et_state.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText( getString(R.string.OTP_StateBlank), languageCode);
				m_focusView = et_state;
				
			} 
			if (et_zipcode.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText( getString(R.string.OTP_ZipBlank), languageCode);
				m_focusView = et_zipcode;
				
				
			} 
			if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText( getString(R.string.Error_OTP_PhoneNumber), languageCode);
				m_focusView = et_phone_number;
				
			} 
			if (et_email_address.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getErrorMessageText("ML_MakeOTP_txt_EmailId", languageCode);
				m_focusView = et_email_address;
				
			} 
			if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getLabelText( getString(R.string.OTP_AmountBlank), languageCode);
				m_focusView = et_total_payment_amount;
				
			} 
			// Card fields are checked only while the card radio is checked, and bank fields only
			// while the bank radio is checked. The hidden section never counts.
			if (rb_card_details.isChecked()) {
			
			if (et_name_on_card.getText().toString().trim().equalsIgnoreCase(""))
			{
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getLabelText( getString(R.string.OTP_CardHolderNameBlank), languageCode);
				m_focusView = et_name_on_card;
				
			}
			if (et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getLabelText( getString(R.string.OTP_CardNoBlank), languageCode);
				m_focusView = et_cardnumber;
				
			} 
			if (tv_expdatedetail.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getLabelText( getString(R.string.OTP_ExpiryBlank), languageCode);
				m_focusView = tv_expdatedetail;
				
			} 
			if (et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
				m_iNumOfBlankFields++;
				m_strMessage = DBNew.getLabelText( getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode);
				m_focusView = et_cvv_code;
				
			} 
			}
			if (rb_bank_details.isChecked()) {
				if (et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {
					m_iNumOfBlankFields++;
					m_strMessage = DBNew.getLabelText( getString(R.string.OTP_BankHolderNameBlank), languageCode);
					m_focusView = et_actholdername;
					
				} 
				if (et_routingnumber.getText().toString().trim().equalsIgnoreCase("")) {
					m_iNumOfBlankFields++;
					m_strMessage = DBNew.getLabelText( getString(R.string.OTP_RoutingBlank), languageCode);
					m_focusView = et_routingnumber;
						
				} 
				if (et_bankactnumber.getText().toString().trim().equalsIgnoreCase("")) {
					m_iNumOfBlankFields++;
					m_strMessage = DBNew.getErrorMessageText( getString(R.string.OTP_BankAccNoBlank), languageCode);
					m_focusView = et_bankactnumber;
					
				} 
			}
			// Two or more blanks get one generic message with no focus change. A single blank
			// shows its specific message and moves focus to the field.
			if (m_iNumOfBlankFields > 1) {
				alertmessage(DBNew.getLabelText( getString(R.string.Common_All_Blank_Message), languageCode));
				return;

			} else if (m_iNumOfBlankFields == 1) {

				alertmessage(m_strMessage);
				m_focusView.requestFocus();
				return;
			} 

			try{
				// Any value that parses to zero, such as "0.00" or ".0", is rejected here. Text
				// that does not parse is only logged, and the checks continue.
				Double cashAmount = Double.parseDouble(et_total_payment_amount.getText().toString().trim());
				if (cashAmount == 0) {
					et_total_payment_amount.requestFocus();
					alertmessage(DBNew.getLabelText( "ML_Msg_Billing_PaymentCanNotBeZero", languageCode));
					return;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("0")) {
				et_total_payment_amount.requestFocus();
				alertmessage(DBNew.getLabelText( getString(R.string.OTP_AmountValid), languageCode));
				return;

			}
			Boolean isEmail = validateEmail(et_email_address.getText()
					.toString());
			// The length counts the hyphens in the field, so a ten-digit number needs both
			// separators to reach 12. The phone number is checked before the email address, and
			// only the first failure is reported.
			if (et_phone_number.getText().toString().trim().length()<12)
			{
				et_phone_number.requestFocus();
				alertmessage(DBNew.getErrorMessageText( getString(R.string.Error_OTP_PhoneNumber), languageCode));
				return;
			}
			else if (!isEmail) {
				et_email_address.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_MakeOTP_txt_EmailId", languageCode));
				return;
			} 
			
			// Card payments go through the card flow, everything else through the bank flow
			else
				if (rb_card_details.isChecked()) {
				actionMakePaymentByCard();
			} else {
				actionMakePaymentByBank();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void actionMakePaymentByBank() {
		try {
			// Set before the bank checks, so a failed check still leaves the id at "2" until the
			// card path resets it.
			payment_Id = "2";
			// The bank name is normally filled by the routing lookup behind iv_validate. An empty
			// name is reported with the routing-number message.
			if (et_bankname.getText().toString().equalsIgnoreCase("")) {
				et_bankname.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_RoutingValid), languageCode));
				return;
			}else if (et_routingnumber.getText().toString().length() != 9) {
				et_routingnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_RoutingBlank), languageCode));
				return;
			} else if (et_bankactnumber.getText().toString().length() < 5) {
				et_bankactnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_BankAccNoValid), languageCode));
				return;
			}

			if (globalvariables.haveNetworkConnection(getActivity())) {
				PreloginpaybillTask PreloginpaybillTask = new PreloginpaybillTask();
				PreloginpaybillTask.applicationContext = getActivity();
				PreloginpaybillTask.execute(et_total_payment_amount.getText().toString().trim());
				System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void actionMakePaymentByCard() {
		try {
			payment_Id = "1";
			
			// All whitespace is removed before the length checks, so "4111 1111 1111 1111" counts
			// as 16 digits.
			String str = et_cardnumber.getText().toString().replaceAll("\\s+","");
			
			// The first check admits lengths 14, 15, 16 and 19. The later checks tighten this per
			// card type: a 16-digit number typed as amex passes here but fails the next test,
			// which requires 15.
			if (str.length() != 14 && str.length() != 15 && str.length() != 16 && str.length() != 19) {
				et_cardnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_CardNoValid), languageCode));
				return;
			}else if (CardType.equalsIgnoreCase("amex") && str.length() != 15) {
				et_cardnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_CardNoValid), languageCode));
				return;
			}else if (CardType.equalsIgnoreCase("dine") && str.length() != 14) {
				et_cardnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_CardNoValid), languageCode));
				return;
			} else if (CardType.equalsIgnoreCase("amex")
					&& et_cvv_code.getText().toString().trim().length() != 4) {
				et_cvv_code.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
				return;
			} else if (!CardType.equalsIgnoreCase("amex")
					&& et_cvv_code.getText().toString().trim().length() != 3) {
				et_cvv_code.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_ThreeDigitSecurityCode_BLank), languageCode));
				return;
			} else if (!Isvalidcard) {
				et_cardnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_CardNoValid), languageCode));
				return;
			}

			// Card payments first ask the server for a convenience fee. The payment itself starts
			// only after the user confirms the fee dialog.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				
				CalculateConvenienceFeeTask CalculateConvenienceFeeTask = new CalculateConvenienceFeeTask();
				CalculateConvenienceFeeTask.applicationContext = getActivity();
				CalculateConvenienceFeeTask.execute(et_total_payment_amount.getText().toString().trim());
		
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void validateRoutingNumber() {
		try {
			// The length is checked on the untrimmed text, but the trimmed text is sent. The
			// result fills or clears the bank name that the bank payment path requires.
			if (et_routingnumber.getText().toString().length() == 9) {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					routingnumbertask routingnumbertask = new routingnumbertask();
					routingnumbertask.applicationContext = getActivity();
					routingnumbertask.execute(et_routingnumber.getText().toString().trim());
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			} else {
				et_routingnumber.requestFocus();
				Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_RoutingBlank), languageCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. Any returned intent carrying the scan-result extra
		// fills the card fields.
		if (data != null) {
			try {
				if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
					CreditCard scanResult = data
							.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
					// Spaces from the scanner's formatted number are removed before the number is
					// put in the field, which in turn triggers the card-number listener.
					String cardnumbers = scanResult.getFormattedCardNumber()
							.replaceAll(" ", "");
					et_cardnumber.setText(cardnumbers);

					if (scanResult.isExpiryValid()) {
							// The month and year are joined with "/" and then split back. For
							// example, month 7 and year 2027 give "7/2027", month array entries
							// "7" and "2027", and expiryyear 2027. An invalid expiry leaves the
							// earlier values in place.
							tv_expdatedetail.setText(scanResult.expiryMonth	+ "/" + scanResult.expiryYear);
							expiryyear = scanResult.expiryYear;

							String s = tv_expdatedetail.getText().toString();
							if (!s.equalsIgnoreCase("")) {
								expirymonthyear = s.split("/");
							}
					}
					// The scanner was asked not to require a CVV, so one is written only when the
					// scan supplied it.
					if (scanResult.cvv != null) {
						et_cvv_code.setText(scanResult.cvv);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so it closes the keyboard regardless of which field
		// has focus.
		inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Looks up the bank name for a routing number. The progress dialog opens before the request,
	 * and the response fills or hides the bank-name row.
	 */
	private class routingnumbertask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog.show( applicationContext,null, DBNew.getLabelText( getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Sends the routing number with the login token loaded in onCreateView. If the
				// call throws, result stays null.
				result = WebServicesPost.GetRoutingNumber(params[0], LoginToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			try {
				// A null result throws at the comparison below. The exception is only logged, the
				// bank name stays as it was, and the progress dialog has already been closed by
				// then.
				progressdialog.cancel();
				keyboardhide();
				if (!result1.equalsIgnoreCase("") && !result1.equalsIgnoreCase(null))
				{
					JSONArray jsonarray = new JSONArray(result1);
					
					// isNull is also true for an empty array, so an empty response takes the
					// not-found branch. That branch clears the name, hides its row and shows the
					// routing message.
					if(!jsonarray.isNull(0))
					{
						String banknameText = jsonarray.optJSONObject(0).optString("BankName").toString();
						System.out.println(banknameText.toString());
						et_bankname.setText(banknameText + "");
						ll_bankname.setVisibility(View.VISIBLE);
						view_bankname.setVisibility(View.VISIBLE);
					} else {
						et_bankname.setText("");
						ll_bankname.setVisibility(View.GONE);
						view_bankname.setVisibility(View.GONE);
						Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.OTP_RoutingValid), languageCode));
					}
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class sendpaymentdatatask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show( applicationContext,null, DBNew.getLabelText( getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				Dataset_insertCreditCard mDataset_insertCreditCard = new Dataset_insertCreditCard();
				mDataset_insertCreditCard.setCustomerID(mDataset_prelogin_paybill_step1.getCustomerID());
				mDataset_insertCreditCard.setFirstName(firstname);
				mDataset_insertCreditCard.setCardType(CardType);
				mDataset_insertCreditCard.setCardNumber(et_cardnumber.getText().toString());
				mDataset_insertCreditCard.setExpiryMonth(expirymonthyear[0]);
				mDataset_insertCreditCard.setExpiryYear(String.valueOf(expiryyear));
				mDataset_insertCreditCard.setCvvCode(et_cvv_code.getText().toString());
				mDataset_insertCreditCard.setLoginToken(mDataset_prelogin_paybill_step1.getToken());
				mDataset_insertCreditCard.setNameOnCard(et_name_on_card.getText().toString());
				sharedpref.loadPreferences("sessioncode");
				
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
				Constant.keyboardhide(Prelogin_Paybill_step2.this.getActivity());
				
				if(!result.equalsIgnoreCase(""))
				{
					
					JSONObject jsonobject = new JSONObject(result);
					JSONArray jsonarray = jsonobject.getJSONArray("Table");
					String Result = jsonarray.optJSONObject(0).optString("Status");
					jsonarray.optJSONObject(0).optString("Message");
					
					if (Result.equalsIgnoreCase("1")) 
					{
						PreloginpaybillTask PreloginpaybillTask = new PreloginpaybillTask();
						PreloginpaybillTask.applicationContext = getActivity();
						PreloginpaybillTask.execute(et_total_payment_amount.getText().toString());
						System.out.println("/////////PreloginpaybillTask CHECKED CASE");
					
					} else {							
							PreloginpaybillTask PreloginpaybillTask = new PreloginpaybillTask();
							PreloginpaybillTask.applicationContext = getActivity();
							PreloginpaybillTask.execute(et_total_payment_amount.getText().toString());
					} 
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * Asks the server for the convenience fee on the entered amount. The parsed response is handed
	 * to showConfirmationDialog.
	 */
	private class CalculateConvenienceFeeTask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String resultFromWebservice = "";

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText( getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Only the amount string is sent. If the call throws, the initial empty string is
				// returned.
				resultFromWebservice = WebServicesPost.CalculatingConvenienceFeeTask(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// An empty string is not null, so it reaches the JSON parse. That failure is
				// caught by the inner catch and only logged, and no dialog is shown.
				if (result != null) {

					try {
						JSONObject jsonobject = new JSONObject(result);
						showConfirmationDialog(jsonobject);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.Common_Service_Unavailable), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reached when something outside the parse fails, for example a missing progress
				// dialog. Its OK button finishes the host activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(DBNew.getLabelText( getString(R.string.Common_Message), languageCode));
				builder.setMessage( DBNew.getLabelText( getString(R.string.Common_Service_Unavailable), languageCode)).setCancelable(false)
						.setPositiveButton(DBNew.getLabelText( getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Constant.keyboardhide(Prelogin_Paybill_step2.this.getActivity());
										getActivity().finish();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
				e.printStackTrace();
			}
		}
	}

	

	private void showConfirmationDialog(final JSONObject jsonobject) {
		// The dialog cannot be cancelled, so the user must either confirm or use the cross view.
		final Dialog dialog_billing_payment_confirmation = new Dialog( getActivity(),R.style.dialog_fill_width_style);
		dialog_billing_payment_confirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_billing_payment_confirmation.setContentView(R.layout.dialog_billing_payment_confirmation);
		dialog_billing_payment_confirmation.setCancelable(false);

		RelativeLayout rl_payment_confirmation = (RelativeLayout) dialog_billing_payment_confirmation
				.findViewById(R.id.rl_payment_confirmation);

		globalvariables.findAlltexts(rl_payment_confirmation);

		Button btn_confirm = (Button) dialog_billing_payment_confirmation.findViewById(R.id.btn_confirm);
		TextView tv_waterPayment = (TextView) dialog_billing_payment_confirmation.findViewById(R.id.tv_waterPayment);
		TextView tv_fee_charges = (TextView) dialog_billing_payment_confirmation.findViewById(R.id.tv_fee_charges);
		TextView tv_totalamount = (TextView) dialog_billing_payment_confirmation.findViewById(R.id.tv_totalamount);
		TextView ta_dialog_cross = (TextView) dialog_billing_payment_confirmation.findViewById(R.id.ta_dialog_cross);

		try {
			// Values come from the first object of "Table1". A missing key keeps the layout's
			// default text, and a missing array throws and is logged before the totals are stored.
			JSONArray jsonarray = jsonobject.optJSONArray("Table1");
			// Pattern "#0.00" gives two decimals and at least one integer digit. For example, 45.5
			// shows as "$ 45.50" and 0.3 as "$ 0.30".
			DecimalFormat str = new DecimalFormat("#0.00");

			tv_waterPayment.setText("$ " + str.format(Double.parseDouble(et_total_payment_amount.getText().toString().trim())));
			if (!jsonarray.optJSONObject(0).optString("ServiceFeeAmount").equalsIgnoreCase("")) {
				tv_fee_charges.setText("$ "  + str.format(Double.parseDouble(
								jsonarray.optJSONObject(0).optString("ServiceFeeAmount"))));
			}
			if (!jsonarray.optJSONObject(0).optString("TotalAmount").equalsIgnoreCase("")) {
				tv_totalamount.setText("$ "  + str.format(Double.parseDouble(
								jsonarray.optJSONObject(0).optString("TotalAmount"))));
				
			}
			totalAmountPayable = jsonarray.optJSONObject(0).optString("TotalAmount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		btn_confirm.setText(DBNew.getLabelText( getString(R.string.Common_OK), languageCode));

		// Dismisses the dialog without paying. The user can then edit the form and submit again.
		ta_dialog_cross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog_billing_payment_confirmation.dismiss();
			}
		});

		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirming sends the amount typed in the field, not the fee-inclusive
				// TotalAmount. The dialog is dismissed whether or not a network connection was
				// found.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					PreloginpaybillTask PreloginpaybillTask = new PreloginpaybillTask();
					PreloginpaybillTask.applicationContext = getActivity();
					PreloginpaybillTask.execute(et_total_payment_amount.getText().toString().trim());
					System.out.println("/////////PreloginpaybillTask UNCHECKED CASE");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
				dialog_billing_payment_confirmation.dismiss();
			}
		});

		dialog_billing_payment_confirmation.show();
	}

	/**
	 * The values come from the first object of the payment response. The dialog cannot be
	 * cancelled, so only OK closes it.
	 */
	private void showSuccessDialog(JSONObject jsonobject) {
		final Dialog dialog_billing_payment_success = new Dialog(
				getActivity(), R.style.dialog_fill_width_style);
		dialog_billing_payment_success.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_billing_payment_success.setContentView(R.layout.dialog_billing_payment_success);
		dialog_billing_payment_success.setCancelable(false);

		RelativeLayout rl_payment = (RelativeLayout) dialog_billing_payment_success.findViewById(R.id.rl_payment);

		globalvariables.findAlltexts(rl_payment);

		Button btn_ok = (Button) dialog_billing_payment_success.findViewById(R.id.btn_ok);

		TextView tv_success_message = (TextView) dialog_billing_payment_success
				.findViewById(R.id.tv_success_message);
		TextView tv_transaction_id = (TextView) dialog_billing_payment_success
				.findViewById(R.id.tv_transaction_id);
		TextView tv_payment_date = (TextView) dialog_billing_payment_success
				.findViewById(R.id.tv_payment_date);
		TextView tv_convenience_fee = (TextView) dialog_billing_payment_success
				.findViewById(R.id.tv_convenience_fee);
		TextView tv_amount = (TextView) dialog_billing_payment_success
				.findViewById(R.id.tv_amount);
		LinearLayout ll_convenienceFee = (LinearLayout) dialog_billing_payment_success
				.findViewById(R.id.ll_convenienceFee);
		DecimalFormat str = new DecimalFormat("#0.00");
		
		try {
			tv_success_message.setText(jsonobject.optString("Message"));
			tv_transaction_id.setText(jsonobject.optString("Transactionid"));
			tv_payment_date.setText(jsonobject.optString("Date"));
			// Number fields are formatted with "#0.00" only when present. A non-numeric amount
			// stops the fill at that point and is logged.
			if (!jsonobject.optString("service_fee_amount").equalsIgnoreCase("")) {
				tv_convenience_fee.setText(str.format(Double.parseDouble(jsonobject.optString("service_fee_amount"))));
			}
			if (!jsonobject.optString("Amount").equalsIgnoreCase("")) {
				tv_amount.setText(str.format(Double.parseDouble(jsonobject.optString("Amount"))));
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// TypeofPayment was set by PreloginpaybillTask, so the fee row appears only after a card
		// payment.
		if(TypeofPayment.equalsIgnoreCase("C"))
		{
			ll_convenienceFee.setVisibility(View.VISIBLE);			
			
		} else
		{
			ll_convenienceFee.setVisibility(View.GONE);
		}
		
		btn_ok.setText(DBNew.getLabelText( getString(R.string.Common_OK), languageCode));

		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// When hosted by Billing_Screen, a fresh Billing_Screen is started. When hosted by
				// PreBillingActivity, the user goes to Login_Screen. Both branches dismiss the
				// dialog and finish the current activity, and other host classes match neither
				// branch.
				if (getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")) {
				dialog_billing_payment_success.dismiss();
				Intent i = new Intent(getActivity(), Billing_Screen.class);
				startActivity(i);
				getActivity().finish();
				}else if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PreBillingActivity")) {
					dialog_billing_payment_success.dismiss();
					Intent i = new Intent(getActivity(), Login_Screen.class);
					startActivity(i);
					getActivity().finish();
				}

			}
		});

		dialog_billing_payment_success.show();
	}

	/**
	 * Builds and posts the payment request from the form, then shows either the success dialog or
	 * the server's message. It is started either from the fee confirmation or directly by the bank
	 * path.
	 */
	private class PreloginpaybillTask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String resultFromWebservice = "";
		Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();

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
		protected String doInBackground(String... params) {
			float totalamount = 0;
			try {
				

				// The amount goes through float and back to a string. For example, "45.5" becomes
				// "45.5" and "100" becomes "100.0". Text that does not parse throws before the
				// request, the result stays "", and parsing it later sends control to the error
				// dialog.
				totalamount = Float.parseFloat( params[0]);
				
				arraypaybilldata.get(0).getAccountNumber().toString().trim();
				 
				// The hyphens the phone filter adds are removed only here, so the request carries
				// digits alone.
				String account_phone = et_phone_number.getText().toString().replace("-", "").trim();

				Dataset_prelogin_paybill_step2 dataset_prelogin_paybill_step2 = new Dataset_prelogin_paybill_step2();

				// The account number comes from shared preferences under Billing_Screen and from a
				// Constant field for any other host.
				if (getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")) {
					dataset_prelogin_paybill_step2.setAccountNunber(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
				} else {
					dataset_prelogin_paybill_step2.setAccountNunber(Constant.Prelogin_UtilityAccoutNumeber);
				}

				dataset_prelogin_paybill_step2.setLoginToken(sharedpref.loadPreferences("logintoken"));
				dataset_prelogin_paybill_step2.setPaymentToken(sharedpref.loadPreferences("paymenttoken"));
				dataset_prelogin_paybill_step2.setBillingID("");

				dataset_prelogin_paybill_step2.setDefaultPayID(globalvariables.DEFAULT_PAY_ID);
				dataset_prelogin_paybill_step2.setPaymentID(payment_Id);
				// The request carries the parsed amount, the payment id chosen by the card or bank
				// path, and the water, other and gas bill values from globalvariables.
				dataset_prelogin_paybill_step2.setTotalPowerPaymentAmount(String.valueOf(totalamount));

				dataset_prelogin_paybill_step2.setWaterBill(String.valueOf( globalvariables.water_bill));
				dataset_prelogin_paybill_step2.setOthersbill(String.valueOf(globalvariables.others_bill));
				dataset_prelogin_paybill_step2.setGasBills(String.valueOf(globalvariables.gas_bill));

				dataset_prelogin_paybill_step2.setSessionCode(sharedpref.loadPreferences("sessioncode"));

				Dataset_insertCreditCard mDataset_insertCreditCard = new Dataset_insertCreditCard();
				
				
				// The full name is split on whitespace into a first word and the rest. For
				// example, "Mary Ann Smith" gives "Mary" and "Ann Smith " (trimmed when sent). A
				// single word such as "Cher" becomes both first and last name. These are fragment
				// fields, written here on the background thread.
				if (!et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
					String mname = et_firstname.getText().toString().trim();

					if (mname.contains(" ")) {

						String[] fullname = mname.split("\\s+");
						int i = 0;
							int j = fullname.length;

							firstname = fullname[0];
							lastname = "";
							for (i = 1; i < j; i++) {
								lastname = lastname + fullname[i] + " ";
							}

					} else {
						firstname = mname;
						lastname = mname;
					}
				}
				String pay_method="";
				// Card details are filled only for card payments; for bank payments the card
				// dataset is sent empty. The three bank fields are passed in both cases, and the
				// card radio's listener clears them when the user switches back to card.
				if (rb_card_details.isChecked()) {
					
					mDataset_insertCreditCard.setNameOnCard(et_name_on_card.getText().toString());
					mDataset_insertCreditCard.setFirstName(firstname);
					mDataset_insertCreditCard.setCardType(CardType);
					mDataset_insertCreditCard.setCardNumber(et_cardnumber.getText().toString().replace(" ", ""));
					mDataset_insertCreditCard.setExpiryMonth(expirymonthyear[0]);
					mDataset_insertCreditCard.setExpiryYear(String.valueOf(expiryyear));
					mDataset_insertCreditCard.setCvvCode(et_cvv_code.getText().toString());
					pay_method = "card";
					TypeofPayment="C";
					
				} else {
					pay_method="bank";
					TypeofPayment = "B";
				}
				
			
				
				resultFromWebservice = WebServicesPost.PreloginPaybill(dataset_prelogin_paybill_step2, firstname,lastname.trim(),
						et_account_address.getText().toString(), et_email_address.getText().toString(),
						et_city.getText().toString(), et_zipcode.getText().toString(), account_phone, TypeofPayment,
						languageCode, mDataset_insertCreditCard, pay_method, et_actholdername.getText().toString(), et_routingnumber
								.getText().toString(), et_bankactnumber.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// A non-null result must be a JSON array whose first object has a "Status" key.
				// Otherwise a service-unavailable alert is shown, and parse failures reach the
				// catch below.
				if (result != null) {
					JSONArray jsonarray = new JSONArray(result);
					String message = "";

					if (jsonarray.optJSONObject(0).has("Status")) {
						// Status "1" is success. Any other status shows the server's message in a
						// dialog whose OK navigates like the success dialog.
						if (jsonarray.optJSONObject(0).optString("Status").equalsIgnoreCase("1")) {
							try {
								Constant.keyboardhide(getActivity());
								showSuccessDialog(jsonarray.optJSONObject(0));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							
							 // A run of twelve x's in the message is replaced with eight x's plus
							 // the characters at indexes 11 to 14 of the entered card number. For
							 // example, "4111111111111111" gives "xxxxxxxx1111".
							 if (jsonarray.optJSONObject(0).optString("Message").toString()
										.contains("xxxxxxxxxxxx")) {
									String maskedText = "xxxxxxxx"
											+ et_cardnumber.getText().toString().substring(11, 15);

									message = jsonarray.optJSONObject(0).optString("Message").toString()
											.replace("xxxxxxxxxxxx", maskedText);

								} else {

									message = jsonarray.optJSONObject(0).optString("Message").toString();
								}
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText( getString(R.string.Common_Message), languageCode));
							builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getLabelText( getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() 
									{
										public void onClick(DialogInterface dialog,int id) 
										{
											try{
											Constant.keyboardhide(getActivity());
											if(getActivity().getClass().getSimpleName().equalsIgnoreCase("Billing_Screen")){
												dialog.dismiss();												
												
												Intent i = new Intent(getActivity(), Billing_Screen.class);
												startActivity(i);
												getActivity().finish();
											}else if (getActivity().getClass().getSimpleName().equalsIgnoreCase("PreBillingActivity")) {
											dialog.dismiss();
Intent i = new Intent(getActivity(), Login_Screen.class);
											startActivity(i);
											getActivity().finish();
											}
											}catch(Exception e){
												e.printStackTrace();									
											}
										}
									});

							AlertDialog alert = builder.create();
							alert.show();

						}

					} else {
						Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.Common_Service_Unavailable), languageCode));
					}

				} else {
					Constant.showAlert(getActivity(), DBNew.getLabelText( getString(R.string.Common_Service_Unavailable), languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while handling the response, including an empty result failing to
				// parse, ends in this dialog. Its OK button finishes the host activity.
				AlertDialog.Builder builder = new AlertDialog.Builder( getActivity());
				builder.setTitle(DBNew.getLabelText( getString(R.string.Common_Message), languageCode));
				builder.setMessage(DBNew.getLabelText( getString(R.string.Common_Service_Unavailable), languageCode))
						.setCancelable(false)
						.setPositiveButton(
								DBNew.getLabelText( getString(R.string.Common_OK), languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Constant.keyboardhide(getActivity());
										getActivity().finish();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();

				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Limits the amount field by testing the text already in it rather than the text an edit would
	 * produce. Returning "" rejects the inserted characters and returning null accepts them.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;
        public DecimalDigitsInputFilter(int digitsBeforeZero,int digitsAfterZero) {
        	try{
                // Both limits are reduced by one when the pattern is built. With (7, 2), the text
                // may hold up to six digits, optionally followed by a dot and at most one digit,
                // or be empty, or be a lone dot.
                mPattern=Pattern.compile("[0-9]{0," + (digitsBeforeZero-1) + "}+((\\.[0-9]{0," + (digitsAfterZero-1) + "})?)||(\\.)?");
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        	// dest is the field before the edit. For example, "123456" still matches, so a seventh
        	// digit can be appended, but once the text is "1234567" every further insertion
        	// returns "". A deletion has an empty source, so returning "" still lets backspace
        	// work.
        	Matcher matcher=mPattern.matcher(dest);
    		if(!matcher.matches())
    			return "";
            return null;
        }

    }

}
