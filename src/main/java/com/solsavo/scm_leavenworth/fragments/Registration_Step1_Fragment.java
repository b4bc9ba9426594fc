/*
 * Runs the first step of customer registration as a fragment with a form of identity fields and a
 * Next button. On view creation it binds the fields and, when a network connection exists, starts
 * two background tasks: one loads the zip code list into the zip field's autocomplete, the other
 * decides which optional rows to show and sets the length limits. Next checks the fields in a
 * fixed order and then runs a verification task that posts the inputs to the web service. On a
 * status of "1" it hands the returned customer details to the host activity through the listener
 * interface. The length limits start at 0 and only the dynamic-registration task fills them, so
 * validation that runs before that task finishes compares lengths against 0.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.ZipCode_dataset;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Registration_Step1_Fragment extends Fragment implements
		View.OnClickListener {
	
	// /////////////////////////GLOBAL
	// VARIABLES///////////////////////////////////////////////////////
	GlobalAccess globalvariables;
	/**
	 * Host activity cast in onAttach; it stays null when the activity does not implement the
	 * listener, and the verification task's success path then throws inside its try block.
	 */
	Registration_fragment_Listener mCallback;
	String languageCode;
	SharedprefStorage sharedpref;
	/**
	 * Inputs are copied here on Next and again in the verification task's background step, and
	 * those copies are what reach the listener; status holds the last verification result.
	 */
	String SSN, Accountid, ZipCode, Emailaddress, selectedZip = "",
			status = ""; // Validation for the first screen

	/**
	 * Customer details filled from a successful verification reply and passed on to the next step.
	 */
	String FirstName = "", LastName = "", MiddleName = "", Address1 = "",
			Address2 = "", MobilePhone = "", AlternateEmail = "",
			RegistrationTermCond = "", RegistrationprivacyPol = "";
	public Button bt_next, btn_cancel;
	EditText et_ssn, et_accountid, et_emailaddress, et_meterid, et_phone,
			et_street_number,et_driving_license;
	AutoCompleteTextView et_zip;
	LinearLayout ll_email, ll_phone, ll_account_no, ll_ssn, ll_zip,
			ll_meter_id, ll_street_number,ll_driving_license;
	String CustomerId = "";
	DBHelper DBNew = null;

	/* Zip related variables */
	ArrayList<ZipCode_dataset> zip_list_datasets = new ArrayList<ZipCode_dataset>();
	/**
	 * Maps each zip key to its zip value; GetZiptask fills it from the downloaded list.
	 */
	BidirectionalMap<String, String> ZipMap = new BidirectionalMap<String, String>();
	String[] ziplist_items;
	
	/**
	 * Length limits read from the "FieldLength" reply in GetDynamicRegistrationTask; they stay 0
	 * if that task fails or the reply lacks the keys, since optInt returns 0 for missing values.
	 */
	private int accountNumberMinLength = 0;
	private int accountNumberMaxLength = 0;
	
	private int meterNumberMinLength = 0;
	private int meterNumberMaxLength = 0;
	
	private int drivingNumberMinLength = 0;
	private int drivingNumberMaxLength = 0;

	// ///////////////////////////ONCREATEVIEW////////////////////////////////////////////////////
	/** this is for inflating the layout file */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_registration_step1,
				container, false);
		try {
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			
			/*
			 * Fetching the instance of DBHelper
			 */
			DBNew = DBHelper.getInstance(getActivity());
			// The language code is passed to every DBHelper text lookup in this class to pick
			// localized labels and messages.
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * initializing the views and listeners
		 */
		try {
			
			et_ssn = (EditText) rootview.findViewById(R.id.et_ssn);
			et_accountid = (EditText) rootview
					.findViewById(R.id.et_accountid);
			et_zip= (AutoCompleteTextView) rootview
					.findViewById(R.id.et_zip);
			et_zip.setTypeface(Typeface.DEFAULT);
			et_emailaddress = (EditText) rootview
					.findViewById(R.id.et_emailaddress);
			et_meterid = (EditText) rootview.findViewById(R.id.et_meterid);
			et_street_number = (EditText) rootview
					.findViewById(R.id.et_street_number);
			et_driving_license = (EditText) rootview
					.findViewById(R.id.et_driving_license);
			
			et_phone = (EditText) rootview.findViewById(R.id.et_phone);
			
			bt_next = (Button) rootview.findViewById(R.id.bt_next);
			
			ll_account_no = (LinearLayout) rootview
					.findViewById(R.id.ll_account_no);
			ll_email = (LinearLayout) rootview.findViewById(R.id.ll_email);
			ll_zip = (LinearLayout) rootview.findViewById(R.id.ll_zip);
			ll_phone = (LinearLayout) rootview.findViewById(R.id.ll_phone);
			ll_ssn = (LinearLayout) rootview.findViewById(R.id.ll_ssn);
			ll_driving_license = (LinearLayout) rootview.findViewById(R.id.ll_driving_license);
			ll_meter_id = (LinearLayout) rootview.findViewById(R.id.ll_meter_id);
			ll_street_number = (LinearLayout) rootview
					.findViewById(R.id.ll_street_number);
			
			// The preference is compared as text, so only a stored value of "true" in any letter
			// case limits the account field to digits.
			if ( sharedpref.loadPreferences(Constant.AccountNumberIsNumeric).equalsIgnoreCase("true")) {
			// Allow Only Numeric Value in the Account Id Field
				et_accountid.setKeyListener(DigitsKeyListener
						.getInstance("0123456789"));	
			}

			/* Set Click Listeners */
			bt_next.setOnClickListener(this);
			// onClick acts only on bt_next, so a click on the zip field runs none of its code.
			et_zip.setOnClickListener(this);
			
			// Hyphens typed or inserted into the phone field are stripped again before the number
			// is sent in the verification task.
			et_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3,
					6, et_phone, getActivity()));
			
			// Both tasks start together and each shows its own progress dialog; without a
			// connection neither runs, the optional rows keep their layout visibility and the
			// length limits stay 0.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				/*
				 * Get all list of Zip Code
				 */
				new GetZiptask().execute();
				/*
				 * Get Dynamic Registration
				 */
				new GetDynamicRegistrationTask().execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}

			// Runs after all views are bound so the global helper walks the full inflated tree.
			globalvariables.findAlltexts((ViewGroup) rootview);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootview;
	}

	// ///////////////////////////////ONATTACHED/////////////////////////////////////////////////////////////////////
	/** this is for getting the activity's registration listener */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");

		try {
			// A ClassCastException is swallowed here, leaving mCallback null.
			mCallback = (Registration_fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	// ///////////////////////////////////ONCLICK////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_next) {
			try{
					// Validation Code..
					System.out.println("length--" +et_accountid.getText().toString().trim().length()+"min"+accountNumberMinLength+"max"+accountNumberMaxLength);
					
					// Counts blank required fields; the optional fields count only when their
					// field is on screen, so hidden rows never add to the total.
					int count=0;
					if (et_accountid.getText().toString().trim().equalsIgnoreCase("")) {
						count++;
					}
					if (et_emailaddress.getText().toString().trim().equalsIgnoreCase("")) {
						count++;
					}
					if (et_ssn.getText().toString().trim().equalsIgnoreCase("") && et_ssn.isShown()) {
						count++;
					}
					if (et_zip.getText().toString().trim().equalsIgnoreCase("") && et_zip.isShown()) {
						count++;
					}
					if (et_phone.getText().toString().trim().equalsIgnoreCase("") && et_phone.isShown()) {
						count++;
					}
					if (et_street_number.getText().toString().trim().equalsIgnoreCase("") && et_street_number.isShown()) {
						count++;
					}
					if (et_meterid.getText().toString().trim().equalsIgnoreCase("") && et_meterid.isShown()) {
						count++;
					}
					if (et_driving_license.getText().toString().trim().equalsIgnoreCase("") && et_driving_license.isShown()) {
						count++;
					}
					
					// Two or more blanks give one general message; for example, blank account and
					// blank email make count 2. A single blank falls through to the specific
					// message for that field below.
					if (count > 1){
						Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode));
						return;
					}
					
					// The blank checks run in this order: account, email, SSN, zip, meter, street
					// number, phone, driving license. Format and length checks follow, and the
					// first failure focuses its field and returns.
					if (et_accountid.getText().toString().trim()
							.equalsIgnoreCase("")) {
						// The min and max lengths are put into the message by replacing the
						// literal text "8" and then "16" in the localized message.
						et_accountid.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.AccountNumberErrorMessage), languageCode).replace("8", Integer.toString(accountNumberMinLength)).replace("16", Integer.toString(accountNumberMaxLength)));
						return;
					}else if (et_emailaddress.getText().toString().trim()
							.equalsIgnoreCase("")) {
						et_emailaddress.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankEmail),
										languageCode));
						return;
					}

					else if (ll_ssn.isShown()
							&& et_ssn.getText().toString().trim()
									.equalsIgnoreCase("")) {
						et_ssn.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankSSN),
										languageCode));
						return;
					}	
					
					else if ((ll_zip.isShown()
							&& (et_zip.getText().toString().trim()
									.equalsIgnoreCase("") ||
									et_zip.getText().toString().trim().length()<5)) ||
									 et_zip.getText().toString().trim()
									.equalsIgnoreCase("00000")){
						// Reached for a visible zip that is blank or shorter than five characters,
						// such as "1234". It is also reached for "00000", which is tested outside
						// the row-visibility check.
						et_zip.requestFocus();
									Constant.showAlert(
											getActivity(),
											DBNew.getErrorMessageText(
													getString(R.string.Reg_BlankZipCode),
													languageCode));
										return;
					}

					else if (ll_meter_id.isShown()
							&& et_meterid.getText().toString().trim()
									.equalsIgnoreCase("")) {
						et_meterid.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankMeterId),
										languageCode));
						return;
					}

					else if (ll_street_number.isShown()
							&& et_street_number.getText().toString().trim()
									.equalsIgnoreCase("")) {
						et_street_number.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankStreetNo),
										languageCode));
						return;
					}else if ((ll_phone.isShown()
							&& et_phone.getText().toString().trim()
									.equalsIgnoreCase(""))) {
						et_phone.requestFocus();
								Constant.showAlert(
										getActivity(),
										DBNew.getErrorMessageText(
												getString(R.string.Reg_BlankPhone),
												languageCode));
								return;
					}else if (ll_driving_license.isShown()
							&& et_driving_license.getText().toString().trim()
									.equalsIgnoreCase("")) {
						et_driving_license.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankDrivingLic),
										languageCode));
						return;
					}
					else if (!(validateEmail(et_emailaddress.getText().toString()))) {
						et_emailaddress.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankEmail),
										languageCode));
						return;
					}
					// account id validation.
					else if (et_accountid.getText().toString().trim().length()<accountNumberMinLength||
							et_accountid.getText().toString().trim().length()>accountNumberMaxLength)
					{
						// Uses the server-supplied bounds; with min 8 and max 16, a 7-character
						// account fails and a 12-character one passes.
						et_accountid.requestFocus();
							Constant.showAlert(
									getActivity(),
									DBNew.getErrorMessageText(
											getString(R.string.AccountNumberErrorMessage),
											languageCode).replace("8", Integer.toString(accountNumberMinLength)).replace("16", Integer.toString(accountNumberMaxLength)));
							return;
					}
					// ssn validation.
					else if (ll_ssn.isShown()
							&& ! et_ssn.getText().toString()
							.equalsIgnoreCase("")
							&& et_ssn.getText().toString().trim().length()<4) {
						// An SSN with fewer than four characters after trimming, such as "123", is
						// rejected.
						et_ssn.requestFocus();
						Constant.showAlert(
								getActivity(),
								DBNew.getErrorMessageText(
										getString(R.string.Reg_BlankSSN),
										languageCode));
						return;
					}
					else if (ll_ssn.isShown()
									&& ! et_ssn.getText().toString()
									.equalsIgnoreCase("")
									&& et_ssn.getText().toString().trim()
									.contains("0000")) {
									// Any SSN containing "0000", such as "10000", is cleared as
									// well as rejected, so the user must retype it.
									et_ssn.requestFocus();
									et_ssn.setText("");
									Constant.showAlert(
											getActivity(),
											DBNew.getErrorMessageText(
													getString(R.string.Reg_BlankSSN),
													languageCode));
									return;
								}else if (ll_meter_id.isShown()
								&& (et_meterid.getText().toString().trim().length()<meterNumberMinLength||et_meterid.getText().toString().trim().length()>meterNumberMaxLength)) {
								{
									// This message takes its bounds through "{min}" and "{max}"
									// placeholders rather than literal digits. With limits 0 and
									// 0, any non-empty meter id fails this check.
									et_meterid.requestFocus();
									Constant.showAlert(
											getActivity(),
											DBNew.getLabelText(
													getString(R.string.Reg_ValidMeterNo),
													languageCode).replace("{min}", Integer.toString(meterNumberMinLength)).replace("{max}", Integer.toString(meterNumberMaxLength)));
									return;
									}
					
								}else if (ll_driving_license.isShown()
										&& (et_driving_license.getText().toString().trim().length()<drivingNumberMinLength||et_driving_license.getText().toString().trim().length()>drivingNumberMaxLength)) {
									{
										// The driving license bounds are checked only here; unlike
										// the account and meter fields, no input length filter is
										// set for this field.
										et_driving_license.requestFocus();
										Constant.showAlert(
												getActivity(),
												DBNew.getLabelText(
														getString(R.string.Reg_ValidDrivingNo),
														languageCode).replace("{min}", Integer.toString(drivingNumberMinLength)).replace("{max}", Integer.toString(drivingNumberMaxLength)));
										return;
										}
						
									}
					
				
					else if (ll_phone.isShown()
								&& ! et_phone.getText().toString()
								.equalsIgnoreCase("")
								&& ! Constant.IsMobileValid(et_phone.getText().toString().trim())) {
								{
									// The phone format is judged by Constant.IsMobileValid on the
									// text as typed, hyphens included.
									et_phone.requestFocus();
									Constant.showAlert(
											getActivity(),
											DBNew.getErrorMessageText(
													getString(R.string.Reg_BlankPhone),
													languageCode));
									return;
									}
					
								}
					
				
					// Stores the inputs before the task starts; the background step reads the same
					// fields again, so its values are the ones sent.
					SSN = et_ssn.getText().toString().trim();
					Accountid = et_accountid.getText().toString().trim();
					ZipCode = et_zip.getText().toString()
							.toString().trim();
					Emailaddress = et_emailaddress.getText().toString()
							.trim();

					// The keyboard is hidden before the progress dialog of the verification task
					// appears.
					Constant.keyboardhide(getActivity());
					/*
					 * Task for validating the input of the user
					 */
					new Registration_Step1_verification_task().execute();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// /////////////////////////Dialog For Alert/////////////////////////////////////////////
	/**
	 * used to display the alert
	 * */
	public void alertmessage(String message) {

		// Builds a one-button message dialog with a localized title and OK label; the dialog
		// cannot be cancelled, so it closes only through OK.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
		builder.setMessage("" + message)
				.setCancelable(false)
				.setPositiveButton(
						DBNew.getLabelText("ML_Others_Span_OK",
								languageCode),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	// /////////////////////////Email Validation/////////////////////////////////////////////
	/**
	 * Check mail is valid or not
	 * */
	public boolean validateEmail(String email) {
		// The address needs a top-level part of two or more letters; the domain labels allow
		// letters, digits and hyphens.
		String regEx = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/*
	 * Shows a dialog for selecting a Zip Code
	 */
	public void ZipDialog(final View v) {
		try {
			// Stays -1, so no item is checked, unless an item equals the current zip text.
			int selectedindex = -1;
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());

			builder.setTitle(DBNew.getLabelText(
					"ML_SERVICE_Place_Select", languageCode)
					+ " "
					+ DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8",
							languageCode));

			// With an empty field, the only item that can be preselected is one whose value is
			// itself empty.
			if (et_zip.getText().toString().equalsIgnoreCase("")
					) {

				ziplist_items = new String[zip_list_datasets.size()];
				for (int zip = 0; zip < zip_list_datasets.size(); zip++) {
					ziplist_items[zip] = zip_list_datasets.get(zip)
							.getZipCode_value().toString();
				}
				for (int zip = 0; zip < ziplist_items.length; zip++) {
					if (ziplist_items[zip].equalsIgnoreCase(et_zip.getText()
							.toString())) {
						System.out.println("hi" + ziplist_items[zip]);
						selectedindex = zip;
					}
				}
				// A tap only records the choice in selectedZip; the field changes only when OK is
				// pressed.
				builder.setSingleChoiceItems(ziplist_items, selectedindex,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int select_zip) {
								selectedZip = ziplist_items[select_zip]
										.toString();
							}
						});
			} else if (!et_zip.getText().toString().equalsIgnoreCase("")
					&& v == et_zip) {
				// This branch requires a non-empty field and v being the zip field, so with text
				// present and any other view no choice list is set.
				ziplist_items = new String[zip_list_datasets.size()];

				for (int zip = 0; zip < zip_list_datasets.size(); zip++) {
					ziplist_items[zip] = zip_list_datasets.get(zip)
							.getZipCode_value().toString();
					System.out.println("Zip:" + zip + "1 " + ziplist_items[zip]);
				}
				for (int zip = 0; zip < ziplist_items.length; zip++) {
					if (ziplist_items[zip].equalsIgnoreCase(et_zip.getText()
							.toString())) {
						selectedindex = zip;
					}
				}
				builder.setSingleChoiceItems(ziplist_items, selectedindex,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int select_zip) {
								try {

									selectedZip = ziplist_items[select_zip]
											.toString();

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}

			builder.setPositiveButton(
					DBNew.getLabelText(getString(R.string.Common_OK),
							languageCode),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// selectedZip keeps its last value between dialogs, so pressing OK
								// without tapping an item writes the earlier choice back. If
								// nothing was ever chosen, the field is cleared.
								if (v == et_zip) {
									if (!selectedZip.equalsIgnoreCase("")) {
										et_zip.setText(selectedZip);

									} else {
										et_zip.setText("");
										selectedZip = "";

									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			builder.setNegativeButton(
					DBNew.getLabelText(getString(R.string.Common_Cancel),
							languageCode),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/****************************************************************************************************************************
	 * **************************************
	 * 
	 * ASYNTASKS
	 * 
	 * *****************************************************************
	 * ******************************************************
	 ****************************************************************************************************************************/

	/**
	 * Verify the customer while trying to register.
	 */
	private class Registration_Step1_verification_task extends
			AsyncTask<String, Void, String> {
		/**
		 * Never assigned; the task uses the fragment's getActivity for every context it needs.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(getActivity(), null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(String... aurl) {
			String response = "";
			try {

				// Reads the fields again on the background thread; these values overwrite the ones
				// stored in onClick.
				SSN = et_ssn.getText().toString().trim();
				Accountid = et_accountid.getText().toString().trim();
				ZipCode = et_zip.getText().toString()
						.toString().trim();
				Emailaddress = et_emailaddress.getText().toString()
						.trim();
				
				// Sends the session code from preferences and the phone with hyphens removed. For
				// example, "555-123-4567" is sent as "5551234567"; the remaining fields are sent
				// as typed.
				response = WebServicesPost.VerifyCustomerRegistrationStep1(
						SSN, Accountid, ZipCode,
						Emailaddress, sharedpref
								.loadPreferences("sessioncode"),
								et_meterid.getText().toString(),et_phone.getText().toString().replace("-", ""),
								et_street_number.getText().toString(),et_driving_license.getText().toString(),languageCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				
				progressdialog.cancel();
				// An empty reply, which is what an exception in doInBackground leaves, shows the
				// service-unavailable message.
				if (!response.equalsIgnoreCase("")) {
					JSONArray arr = new JSONArray(response);
					JSONObject jResults = arr.getJSONObject(0);
					status = jResults.optString("Status");
					String message = jResults.optString("Message");
					// Only the first object of the reply array is read. Status "1" continues to
					// step two, "0" shows the server's own message, and any other value shows
					// service unavailable.
					if (status.equalsIgnoreCase("1")) {
						
						String Cityname = jResults.optString("CityId");
						RegistrationTermCond = jResults.optString("RegistrationTermCond");
						RegistrationprivacyPol = jResults.optString("RegistrationPrivacyPol");
						// The customer id goes into the static Constant field rather than the
						// listener call, so later code reads it from there.
						Constant.CUSTOMER_ID = jResults.optString("CustomerId");
						FirstName = jResults.optString("FirstName");
						MiddleName = jResults.optString("MiddleName");
						LastName = jResults.optString("LastName");
						Address1 = jResults.optString("Address1");
						Address2 = jResults.optString("Address2");
						MobilePhone = jResults.optString("MobilePhone");
						AlternateEmail = jResults.optString("AlternateEmailID");
						// Hands the values from this step and the returned details to the host
						// activity; a null mCallback throws here and the exception is printed.
						mCallback.onregistration_step2_selected(SSN, Accountid,
								ZipCode, Emailaddress, Cityname, FirstName,
								MiddleName, LastName, Address1, Address2,
								MobilePhone, AlternateEmail,
								RegistrationTermCond,RegistrationprivacyPol);
						
					} else if (status.equalsIgnoreCase("0")) {
						// Shown with the server message as-is, and only an OK button to dismiss
						// it.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));
						builder.setMessage(message);
						builder.setPositiveButton(DBNew.getLabelText(
								"ML_Others_Span_OK", languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.show();
					} else {
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Service_Unavailable),
										languageCode));

					}
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * Get the list of Zip Codes from the Web Service
	 */
	private class GetZiptask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		ArrayList<ZipCode_dataset> ZipArray;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(getActivity(), null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(Void... aurl) {
			String response = "";
			try {
				
				// The zip list is the task's real result and is kept in ZipArray; the returned
				// string is always empty and is ignored.
				ZipArray = WebServicesPost.GetZipCode("");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				
				progressdialog.cancel();
				// If GetZipCode threw, ZipArray is null and this line throws, so neither the
				// autocomplete nor the service-unavailable alert is set up.
				if (ZipArray.size() > 0) {
					/*
					 * Keep the zip list for the zip dialog
					 */
					zip_list_datasets = ZipArray;
					ziplist_items = new String[ZipArray.size()];
					for (int zip = 0; zip < ZipArray.size(); zip++) {
						// Identical key-value pairs are put into the map in both loops.
						ZipMap.put(ZipArray.get(zip).getZipCode_key(),
								ZipArray.get(zip).getZipCode_value());
					}
					
					zip_list_datasets = ZipArray;
					ziplist_items = new String[ZipArray.size()];
					for (int zip = 0; zip < ZipArray.size(); zip++) {
						ZipMap.put(ZipArray.get(zip).getZipCode_key(),
								ZipArray.get(zip).getZipCode_value());
					}

					/*
					 * code for Autocomplete for Zip
					 */
					String[] countries = new String[ZipArray.size()];
					// The autocomplete offers the zip values, the same strings ZipDialog lists.
					for (int i = 0; i < ZipArray.size(); i++) {
						countries[i] = ZipArray.get(i).getZipCode_value();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getActivity(),
							android.R.layout.simple_list_item_1, countries);
					// After this, typing in the zip field suggests matching entries from the
					// downloaded list.
					et_zip.setAdapter(adapter);
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Interface for sending the data to the Activity
	 * 
	 */
	public interface Registration_fragment_Listener {
		/**
		 * Called once per successful verification, with the step-one inputs followed by the
		 * details returned for the customer.
		 */
		public void onregistration_step2_selected(String SSN,
				String Accountid, String ZipCode, String Emailaddress,
				String Cityname, String FirstName, String MiddleName,
				String LastName, String Address1, String Address2,
				String MobilePhone, String AlternateEmail,String RegistrationTermCond,String RegistrationprivacyPol);

	}
	/**
	 * Fetches the registration configuration: which optional rows to show and the length limits
	 * for the account, meter and driving license fields.
	 */
	private class GetDynamicRegistrationTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(getActivity(), null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String doInBackground(String... aurl) {
			String response = "";
			try {
				
				response = WebServicesPost.GetDynamicRegistration();
						
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				
				progressdialog.cancel();
				// An empty reply means the call failed or threw; the rows and limits are left as
				// they were.
				if (!response.equalsIgnoreCase("")) {
					JSONArray arr = new JSONArray(response);
					JSONObject jResults = arr.getJSONObject(0);
					// getJSONArray throws when either key is missing, so the whole reply is then
					// skipped, and the catch block prints the error without showing an alert.
					JSONArray jsonArray = jResults.getJSONArray("Questions");
					JSONArray jsonArray1 = jResults.getJSONArray("FieldLength");
					
					// An empty "Questions" array counts as a failure, and the length limits are
					// not read.
					if (jsonArray.length() > 0) {
						
						for (int i=0;i<jsonArray.length();i++)
						{
							// Each entry is matched by its "FieledName" text, ignoring case, and a
							// row is shown only when "Status" is "True". Nothing here hides a row,
							// so entries that are missing or false keep the layout's visibility.
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN"))
									{
									if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
										ll_ssn.setVisibility(View.VISIBLE);
									}
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode"))
							{
							if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
								ll_zip.setVisibility(View.VISIBLE);
							}
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID"))
							{
							if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
								ll_meter_id.setVisibility(View.VISIBLE);
							}
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number"))
							{
							if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
								ll_street_number.setVisibility(View.VISIBLE);
							}
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License"))
							{
							if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
								ll_driving_license.setVisibility(View.VISIBLE);
							}
							if (jsonArray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone"))
							{
							if (jsonArray.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
								ll_phone.setVisibility(View.VISIBLE);
							}
						}
						// Only the first object of "FieldLength" is read; a missing key yields 0
						// through optInt.
						accountNumberMinLength = jsonArray1.optJSONObject(0).optInt("AccountNumberMinLength");
						accountNumberMaxLength = jsonArray1.optJSONObject(0).optInt("AccountNumberMaxLength");
						
						meterNumberMinLength = jsonArray1.optJSONObject(0).optInt("MeterNumberMinLength");
						meterNumberMaxLength = jsonArray1.optJSONObject(0).optInt("MeterNumberMaxLength");
						
						drivingNumberMinLength = jsonArray1.optJSONObject(0).optInt("DrivingLicenseMinLength");
						drivingNumberMaxLength = jsonArray1.optJSONObject(0).optInt("DrivingLicenseMaxLength");
						
						
						// One array is reused for two fields: its slot is set to the account
						// limit, then replaced with the meter limit for the meter field.
						InputFilter[] fArray = new InputFilter[1];
						
				         // Keeps the account field from taking more characters than the maximum,
				         // so the upper bound in onClick fails only when the maximum is changed or
				         // input arrives another way.
				         fArray[0] = new InputFilter.LengthFilter(accountNumberMaxLength);
					       et_accountid.setFilters(fArray);
					    
					       fArray[0] = new InputFilter.LengthFilter(meterNumberMaxLength);
					       et_meterid.setFilters(fArray);

					} else {
						// The service-unavailable alert is shown both for an empty "Questions"
						// array and for an empty reply.
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Service_Unavailable),
										languageCode));

					}
				} else {
					Constant.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Remove Char At given index
	 */
	public static String removeCharAt(String s, int pos,int length) {
		// Returns s without the character at pos. For example, "hello" with pos 1 and length 5
		// gives "h" + "llo" = "hllo".
		String finalstring="";
		// When length is not greater than pos, the tail is dropped; "hello" with pos 1 and length
		// 1 gives just "h".
		if(length>pos)
		{
		  finalstring=s.substring(pos + 1) ;
		}
	  // Requires pos to be between 0 and the string's length; otherwise substring throws.
	  return	s.substring(0, pos) + finalstring;
		
	}
}
