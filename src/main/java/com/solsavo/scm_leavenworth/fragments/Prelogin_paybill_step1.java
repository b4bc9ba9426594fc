/*
 * Collects a utility account number and a phone number before login, validates them, and posts
 * them to the pay-bill service, then hands an accepted account to the host activity. onAttach
 * binds the host as the listener, and onCreateView wires the fields and the submit button, which
 * calls actionSubmit. actionSubmit checks the inputs in a fixed order and, when a network is
 * available, runs paybillwebservicetask. That task's background step calls
 * WebServicesPost.loadpreloginpaybill, and its result step either shows a localized dialog or
 * calls onPreLogin_PayBillAgreement. The account number travels from the background step to the
 * result step through the static Constant.Prelogin_UtilityAccoutNumeber.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

public class Prelogin_paybill_step1 extends BaseFragment {

	private TextView tv_editmode;

	private EditText et_account_number;

	RelativeLayout cv_submit;

	private TextView iv_listview;

	private TextView iv_searchicon;

	private EditText et_phone_number;

	private Fragment_prelogin_step1_Listener mCallback;

	private Button btn_submit;

	/**
	 * Host callbacks: cancel this step, or continue to the agreement step with the service's
	 * dataset.
	 */
	public interface Fragment_prelogin_step1_Listener {

		public void onPreLogin_PayBillCancel();

		public void onPreLogin_PayBillAgreement(
				Dataset_prelogin_paybill_step1 datasets);

	}

	/**
	 * The host must implement the listener; a failed cast is rethrown with a message naming the
	 * activity.
	 */
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		try {

			mCallback = (Fragment_prelogin_step1_Listener) activity;

		} catch (ClassCastException e) {

			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");

		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootview = inflater.inflate(
				R.layout.fragment_prelogin_paybill_screen1, container, false);

		try {

			setDefaultVariables();

			et_account_number = (EditText) rootview
					.findViewById(R.id.et_account_number);

			et_phone_number = (EditText) rootview
					.findViewById(R.id.et_phone_number);

			// These three views are looked up in the activity's layout rather than this
			// fragment's, and all three are hidden while this step is shown.
			iv_listview = (TextView) ((Activity) getActivity())
					.findViewById(R.id.iv_listview);

			iv_searchicon = (TextView) ((Activity) getActivity())
					.findViewById(R.id.iv_searchicon);

			btn_submit = (Button) rootview.findViewById(R.id.bt_submit);

			cv_submit = (RelativeLayout) rootview.findViewById(R.id.cv_submit);

			tv_editmode = (TextView) ((Activity) getActivity())
					.findViewById(R.id.tv_editmode);

			globalvariables.findAlltexts((ViewGroup) rootview);

			iv_listview.setVisibility(View.GONE);

			iv_searchicon.setVisibility(View.GONE);

			tv_editmode.setVisibility(View.GONE);

			// When the stored AccountNumberIsNumeric preference equals "true" in any letter case,
			// the account field accepts only digits; any other value leaves the field
			// unrestricted.
			if (SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.AccountNumberIsNumeric).equalsIgnoreCase("true"))

			{

				et_account_number.setKeyListener(DigitsKeyListener
						.getInstance("0123456789"));

			}

			// Any separators the phone field ends up holding still count toward the 12-character
			// check in actionSubmit, and they are stripped only in doInBackground.
			et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity()));
				
			
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					actionSubmit();

				}
			});

			
		} catch (Exception e) {

			e.printStackTrace();

		}

		return rootview;

	}

	/**
	 * Forwards a cancel to the host; this fragment resets none of its own fields.
	 */
	public void actionCancel() {

		mCallback.onPreLogin_PayBillCancel();

	}

	/**
	 * Checks run on trimmed text in this order and stop at the first failure: both fields blank,
	 * account blank, phone blank, account over 16 characters, phone under 12 characters. Each
	 * field-specific failure focuses that field and shows a localized error. The service task
	 * starts only when every check passes and a network is available.
	 */
	public void actionSubmit()

	{
		try {
			// The both-blank case gets its own dialog, with text looked up through getLabelText
			// instead of the per-field error path.
			if (et_account_number.getText().toString().trim()
					.equalsIgnoreCase("")
					&& et_phone_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
				// All Blank Condition
				try {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					// set dialog message
					alertDialogBuilder
							.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
							.setMessage(DBNew.getLabelText(getString(R.string.Common_All_Blank_Message), languageCode) 
									+ "")
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();
				} catch (Exception e) { e.printStackTrace();} return; }
				else if (et_account_number.getText().toString().trim()
						.equalsIgnoreCase("")) 
				{
					et_account_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_AccountNumber));
					return;
				}

				else if (et_phone_number.getText().toString().trim()
						.equalsIgnoreCase(""))
				{
					et_phone_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
					return;
				}
				
				  else if (et_account_number.getText() .toString()
				  .trim().length() > 16)
				  {
					  et_account_number.requestFocus();
				  showerrormessage(getString(R.string.
				  Error_OTP_AccountNumber)); return; }
				 
				else if (et_phone_number.getText().toString()
						.trim().length() < 12)
				{
					et_phone_number.requestFocus();
					showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
					return;
				}

				if (globalvariables.haveNetworkConnection(getActivity())) {
					paybillwebservicetask webservicetask = new paybillwebservicetask();
					// applicationContext must be set before execute, because onPreExecute uses it
					// to show the progress dialog.
					webservicetask.applicationContext = getActivity();
					webservicetask.execute(et_account_number.getText()
							.toString().trim(), et_phone_number.getText()
							.toString().trim());
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the pay-bill lookup off the UI thread, with params[0] as the account number and
	 * params[1] as the phone number as typed; the result is handled back on the UI thread in
	 * onPostExecute.
	 */
	private class paybillwebservicetask extends
			AsyncTask<String, Void, Dataset_prelogin_paybill_step1> {
		Boolean current = true;
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
					// Indeterminate progress dialog with localized "please wait" text; it stays up
					// until onPostExecute cancels it.
					progressdialog = ProgressDialog.show(applicationContext,
							null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Dataset_prelogin_paybill_step1 doInBackground(String... params) {
			// Stays null if building the request or the service call throws.
			Dataset_prelogin_paybill_step1 data = null;

			try {
				Dataset_prelogin_paybill_step1 dataset = new Dataset_prelogin_paybill_step1();
				dataset.setAccountNumber(params[0]);
				// Removes whitespace, hyphens and parentheses, so "(555) 123-4567" is sent as
				// "5551234567".
				String accountnumer = params[1].replaceAll("[\\s\\-()]", "");
				dataset.setPhoneNumber(accountnumer);
				// Kept in a static so that onPostExecute can put the typed account number back on
				// the returned dataset.
				Constant.Prelogin_UtilityAccoutNumeber = params[0];

				data = WebServicesPost.loadpreloginpaybill(dataset,
						languageCode);

			} catch (Exception e) {

				e.printStackTrace();

			}

			return data;

		}

		@Override
		protected void onPostExecute(Dataset_prelogin_paybill_step1 data) {

			super.onPostExecute(data);

			try {
				Constant.keyboardhide(getActivity());
				// The progress dialog is cancelled before any result check, so it is cleared
				// whichever outcome follows.
				progressdialog.cancel();

				// Outcomes are checked in order. An unparsed response shows a retry message. A
				// non-empty status of "0" shows the server's own message text without a table
				// lookup, and any other non-empty status shows retry. Only an empty status goes on
				// to the auto-pay and cash-only checks.
				if (!data.isParsingSuccess()) {

					showerrormessage(getString(R.string.Common_Try_Again));

					return;

				} else if (!data.getStatus().equalsIgnoreCase("")) {

					if (data.getStatus().equalsIgnoreCase("0")) {

						String error = data.getMessage();

						try {

							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									getActivity());

							// set dialog message

							alertDialogBuilder
									.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
									.setMessage(
											error + "")
									.setCancelable(false)
									.setPositiveButton(
											DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();

												}
											});

							AlertDialog alertDialog = alertDialogBuilder
									.create();

							// show it

							alertDialog.show();

						} catch (Exception e) {

							e.printStackTrace();

						}
					} else {
						showerrormessage(getString(R.string.Common_Try_Again));
					}
				} else {
					// Auto-pay code "C", then "SE", then cash-only flag "Y" each stop the flow
					// with a localized notice; only a response that passes all three reaches the
					// host.
					if (data.getAutoPayCode().trim()
							.equalsIgnoreCase("C")) {
						showalertmessage(getString(R.string.Paybill_NotEligible));
					} else if (data.getAutoPayCode().trim()
							.equalsIgnoreCase("SE")) {
						showalertmessage(getString(R.string.Paybill_ServerError));
					} else if (data.getCashOnlyFlag().trim()
							.equalsIgnoreCase("Y")) {
						showalertmessage(getString(R.string.Paybill_CashOnly));
					} else {
						// The account number on the returned dataset is replaced with the one the
						// user entered before the dataset goes to the agreement step.
						data.setAccountNumber(Constant.Prelogin_UtilityAccoutNumeber);
						mCallback.onPreLogin_PayBillAgreement(data);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks the message key up through getErrorMessageText, whereas showalertmessage uses
	 * getLabelText; both show a non-cancelable dialog with a localized title and an OK button that
	 * only dismisses it.
	 */
	public void showerrormessage(String message) {

		try {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());

			// set dialog message

			alertDialogBuilder
					.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
					.setMessage(
							DBNew.getErrorMessageText(message, languageCode) + "")
					.setCancelable(false)
					.setPositiveButton((DBNew.getLabelText(getString(R.string.Common_OK), languageCode)),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it

			alertDialog.show();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Used for the service's eligibility notices, with text taken from the label table rather than
	 * the error table.
	 */
	public void showalertmessage(String message) {

		try {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());

			// set dialog message

			alertDialogBuilder
					.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode))
					.setMessage(
							DBNew.getLabelText(message, languageCode) + "")
					.setCancelable(false)
					.setPositiveButton((DBNew.getLabelText(getString(R.string.Common_OK), languageCode)),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it

			alertDialog.show();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

}
