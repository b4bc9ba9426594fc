/*
 * Shows the first step of paying a utility bill. It displays the entered total, the billing
 * period, due date and total payable from the billing data, and the chosen card or bank account,
 * and lets the user pick which amount to authorise. onCreateView wires the views and starts
 * loadmyaccounttask, which fills in the payment details. When online it also starts
 * paybillwebservicetask, which stores its reply in a static field. The radio buttons rewrite
 * amount_authorised, and btn_next hands it and selectedposition to the host activity through the
 * listener. A password dialog hashes the entered password with SHA-256, checks it in the
 * background and, on success, reports the payment selection to the host.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.BaseActivity;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;

/**
 * The host activity must implement UtilityBillScheduleFragment1_Listener. onAttach enforces this,
 * so the click handlers and tasks can call mCallback directly.
 */
public class Billing_UtilityBillPayBillFragment_step1 extends BaseFragment {

	LinearLayout ll_payment;
	UtilityBillScheduleFragment1_Listener mCallback;
	RadioButton rb_minimum_amount_due_label, rb_amount_requested;
	TextView tv_amount_requested_value, tv_minimum_amount_due_value, tv_due_date_value, tv_billing_period_value, tv_cardandbankname_details, tv_cardandbanknumber_details, tv_cardexpiraydate_details, tv_cardandbanknumber_details_label, tv_cardexpiraydate_details_label;
	Button btn_next, btn_cancel;
	/**
	 * Static, so the latest pay-bill reply outlives this fragment and other classes can read it;
	 * it is written from paybillwebservicetask's background thread.
	 */
	public static Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1;
	/**
	 * amount_authorised holds the chosen amount without its dollar sign: "$12.50" becomes "12.50".
	 * It stays empty if formatting the total fails.
	 */
	String accountnumber = "", amount_authorised = "";
	/**
	 * Static list that loadmyaccounttask replaces with each fresh result.
	 */
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
	/**
	 * Both start true and are passed unchanged to onBilling_payment_selected; nothing in this
	 * class assigns them again.
	 */
	Boolean card=true,bank=true;
	String finalvalue = "";
	Dialog passwordDialog = null;
	EditText et_password;
	Button bt_cancel, bt_submit;
	TextView iv_cross, tv_enter_password, tv_dialog_title;
	/**
	 * Index in globalvariables.ArraypaymentList of the method whose token matches
	 * GlobalAccess.SELECTEDCARDORBANKID. It stays -1 when nothing matches, and that value is still
	 * passed to onUtility_step2.
	 */
	int selectedposition = -1;

	// Container Activity must implement this interface
	public interface UtilityBillScheduleFragment1_Listener {
		/**
		 * Receives the authorised amount with no dollar sign and the payment index when the user
		 * proceeds.
		 */
		public void onUtility_step2(String amount, int selectedposition);

		/**
		 * Called with position 0 when the user cancels.
		 */
		public void onPaybill_schedulepayment_cancel_selected(int position);

		public void onBilling_payment_selected(int selectedposition, String cardid, String paymentid,Boolean CARD,Boolean BANK);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (UtilityBillScheduleFragment1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container; the framework attaches the returned root
		// itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, container, false);
		try {
			setDefaultVariables();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Read before loadmyaccounttask starts, because its background call sends this account
			// number.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			btn_next = (Button) rootView.findViewById(R.id.btn_next);
			btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);

			tv_billing_period_value = (TextView) rootView.findViewById(R.id.tv_billing_period_value);
			tv_due_date_value = (TextView) rootView.findViewById(R.id.tv_due_date_value);
			tv_minimum_amount_due_value = (TextView) rootView.findViewById(R.id.tv_minimum_amount_due_value);
			tv_amount_requested_value = (TextView) rootView.findViewById(R.id.tv_amount_requested_value);
			tv_cardandbankname_details = (TextView) rootView.findViewById(R.id.tv_cardandbankname_details);
			tv_cardandbanknumber_details = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details);
			tv_cardexpiraydate_details_label = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
			tv_cardexpiraydate_details = (TextView) rootView.findViewById(R.id.tv_cardexpiraydate_details);
			tv_cardandbanknumber_details_label = (TextView) rootView.findViewById(R.id.tv_cardandbanknumber_details_label);

			rb_minimum_amount_due_label = (RadioButton) rootView.findViewById(R.id.rb_minimum_amount_due_label);
			rb_amount_requested = (RadioButton) rootView.findViewById(R.id.rb_amount_requested);
			// The requested amount is the default choice, matching the amount_authorised value set
			// from it below.
			rb_amount_requested.setChecked(true);

			ll_payment = (LinearLayout) rootView.findViewById(R.id.ll_payment);

			Constant.keyboardhide(getActivity());

			loadmyaccounttask myaccounttask = new loadmyaccounttask();
			// Each task shows its progress dialog on this context, so it has to be set before
			// execute.
			myaccounttask.applicationContext = getActivity();
			myaccounttask.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			DecimalFormat precision = new DecimalFormat("#0.00");
			// Formats the entered total to two decimals, so 12.5 becomes "12.50" and 0.5 becomes
			// "0.50". A NumberFormatException leaves finalvalue and amount_authorised empty.
			finalvalue = precision.format(Double.valueOf(Double.parseDouble(String.valueOf(globalvariables.total_distinct_bill_entered))));

			tv_amount_requested_value.setText("$" + finalvalue);
			// Strips the dollar sign again, so the default authorised amount equals finalvalue.
			amount_authorised = tv_amount_requested_value.getText().toString().replace("$", "");
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {

			// Each pass overwrites the same three views, so only the last billing entry stays on
			// screen. An empty list leaves the views as laid out.
			for (int i = 0; i < Billing_Selection_Screen_Fragment.billingdatarray.size(); i++) {
				tv_billing_period_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillingPeriod());

				// Due date
				tv_due_date_value.setText(Billing_Selection_Screen_Fragment.billingdatarray.get(i).getBillDueDate());

				// Total payable
				tv_minimum_amount_due_value.setText("$" + Billing_Selection_Screen_Fragment.billingdatarray.get(i).getTotalPayable());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Offline, only an alert is shown and the pay-bill request is skipped; loadmyaccounttask
		// has been started either way.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			paybillwebservicetask paybillwebservicetask = new paybillwebservicetask();
			paybillwebservicetask.applicationContext = getActivity();
			paybillwebservicetask.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		try {
			// Tapping the payment row reports position 0 and the default pay and payment ids to
			// the host. It passes the same flags that a successful password check passes.
			ll_payment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						mCallback.onBilling_payment_selected(0,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,bank,card);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("amount authorised : " + amount_authorised);
				try {
					// The number view stays blank until loadmyaccounttask shows a matched method,
					// so a blank view makes this show an alert instead of proceeding.
					if (!tv_cardandbanknumber_details.getText().toString().equalsIgnoreCase("")) {
						// Credit amounts are not passed on to the next step
						if (!amount_authorised.contains("CR")) {
							// An amount that contains CR does nothing on this click and shows no
							// message.
							mCallback.onUtility_step2(amount_authorised, selectedposition);
						}
					} else {
						GlobalAccess
								.showAlert(
										getActivity(),
										DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
										DBNew.getLabelText(getString(R.string.Billing_NoDefaultPayment),
												languageCode), 1,
										DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					}

				} catch (Exception e) {
					System.out.println(e.getMessage().toString());
				}
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("amount authorised : " + amount_authorised);
				try {
					// Cancel always reports position 0, whichever amount is chosen.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rb_minimum_amount_due_label.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Both buttons are set explicitly so that exactly one stays checked. The
					// chosen value is read back from its view: "$40.00" gives "40.00".
					rb_minimum_amount_due_label.setChecked(true);
					rb_amount_requested.setChecked(false);
					amount_authorised = tv_minimum_amount_due_value.getText().toString().replace("$", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		rb_amount_requested.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					rb_minimum_amount_due_label.setChecked(false);
					rb_amount_requested.setChecked(true);
					// Restores the requested total as the authorised amount, the same value set at
					// start.
					amount_authorised = tv_amount_requested_value.getText().toString().replace("$", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	
	

	/**
	 * Builds a modal password dialog with a translucent full-screen theme dimmed to 0.7.
	 * setCancelable(false) blocks the back key, so it closes only through the cross, cancel, or a
	 * successful check.
	 */
	private void showPasswordDialog() {
		try {
			passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
			passwordDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams layoutParams = passwordDialog.getWindow().getAttributes();
			layoutParams.dimAmount = 0.7f;
			passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			passwordDialog.setContentView(R.layout.dialog_enter_password);
			passwordDialog.setCancelable(false);

			et_password = (EditText) passwordDialog.findViewById(R.id.et_password);
			bt_cancel = (Button) passwordDialog.findViewById(R.id.bt_cancel);
			bt_submit = (Button) passwordDialog.findViewById(R.id.bt_submit);
			iv_cross = (TextView) passwordDialog.findViewById(R.id.iv_cross);
			tv_enter_password = (TextView) passwordDialog.findViewById(R.id.tv_enter_password);
			tv_dialog_title = (TextView) passwordDialog.findViewById(R.id.tv_dialog_title);

			et_password.setTypeface(Typeface.DEFAULT);
			// Masks the typed characters while keeping the default typeface set just before.
			et_password.setTransformationMethod(new PasswordTransformationMethod());

			et_password.setHint(DBNew.getLabelText(getString(R.string.Billing_Popup_Password), languageCode));
			bt_cancel.setText(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode));
			bt_submit.setText(DBNew.getLabelText(getString(R.string.Common_Submit), languageCode));
			tv_dialog_title.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_Security), languageCode));
			tv_enter_password.setText(DBNew.getLabelText(getString(R.string.Billing_Popup_EnterPassword), languageCode));

			// The cross and the cancel button both only hide the keyboard and dismiss the dialog;
			// no request is made.
			iv_cross.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					passwordDialog.dismiss();
				}
			});

			bt_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					passwordDialog.dismiss();
				}
			});

			bt_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.keyboardhide(getActivity());
					Constant.keyboardhideonDialog(getActivity(), passwordDialog);
					// An empty password shows an error alert and keeps the dialog open.
					if (!et_password.getText().toString().equalsIgnoreCase("")) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							validatePassword validatePassword = new validatePassword();
							validatePassword.applicationContext = getActivity();
							// The arguments are, in order: login id, hashed password, local IP,
							// the constant "0" and the session code. validatePassword reads them
							// by position as params[0] to params[4].
							validatePassword.execute(sharedpref.loadPreferences("loginid"), encryptPassword(et_password.getText().toString()), Constant.getLocalIpAddress(),
									"0", sharedpref.loadPreferences("sessioncode"));

						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					} else {
						GlobalAccess
								.showAlert(
										getActivity(),
										DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
										DBNew.getErrorMessageText(getString(R.string.Reg_Password), languageCode), 1,
										DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
					}
				}
			});

			passwordDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the SHA-256 digest as lowercase hex, 64 characters for 32 bytes, or an empty string
	 * if hashing throws. getBytes uses the platform default charset.
	 */
	private String encryptPassword(String password) {
		String encryptedPassword = "";
		try {
			// Create SHA hash of the password
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(password.getBytes());
			byte[] bytes = md.digest();
			encryptedPassword = byteToHex(bytes);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedPassword;
	}

	/**
	 * Formats each byte as two hex digits. For a byte argument, %02x prints the unsigned value, so
	 * -1 gives "ff" and 10 gives "0a".
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		int length = hash.length;
		for (int i = 0; i < length; i++) {
			formatter.format("%02x", hash[i]);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	/**
	 * Fetches pay-bill data for the stored utility account number and mobile phone. The result
	 * lives in the static resultDataset_prelogin_paybill_step1, and onPostExecute only closes the
	 * progress dialog.
	 */
	private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		Boolean current = true;

		@Override
		protected void onPreExecute() {
			try {
				// The last argument makes the dialog indeterminate. It needs applicationContext,
				// which the caller sets before execute.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Dataset_prelogin_paybill_step1 doInBackground(String... urls) {
				try {
					Dataset_prelogin_paybill_step1 dataset_prelogin_paybill_step1 = new Dataset_prelogin_paybill_step1();
					dataset_prelogin_paybill_step1.setAccountNumber(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
					dataset_prelogin_paybill_step1.setPhoneNumber(sharedpref.loadPreferences("mobilephone"));
					// If the call throws, the static keeps its previous value, and that value is
					// what gets returned.
					resultDataset_prelogin_paybill_step1 = WebServicesPost.loadpreloginpaybill(dataset_prelogin_paybill_step1, languageCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			return resultDataset_prelogin_paybill_step1;
		}

		@Override
		protected void onPostExecute(Dataset_prelogin_paybill_step1 result) {
			super.onPostExecute(result);
			try {
				// Wrapped in a try because progressdialog stays null if showing it failed.
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the five login parameters in the background and acts on the first object of the JSON
	 * array reply.
	 */
	private class validatePassword extends AsyncTask<String, Void, String> {

		protected android.content.Context applicationContext;
		String result;
		ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				// Creates a dialog when none exists or the existing one is hidden, so two are
				// never shown from one task.
				if (progressdialog != null) {
					if (!progressdialog.isShowing()) {
						progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
					}
				} else {
					progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// result stays null if the call throws, and onPostExecute then does nothing beyond
				// closing the dialog.
				result = WebServicesPost.validatepassword(params[0], params[1], params[2], params[3], params[4]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String v) {
			super.onPostExecute(v);
			try {
				progressdialog.dismiss();
				if (v != null) {
					// The reply must be a JSON array whose first object carries STATUS, Message
					// and AttemptLeft. Any parse error ends the handling with nothing shown.
					JSONArray array = new JSONArray(v);
					String STATUS = array.optJSONObject(0).optString("STATUS");
					String message = array.optJSONObject(0).optString("Message");
					String attemptleft = array.optJSONObject(0).optString("AttemptLeft");

					// STATUS 1 closes the dialog and reports the default ids to the host. STATUS 0
					// either signs out or shows the server Message, and any other STATUS does
					// nothing.
					if (STATUS.equalsIgnoreCase("1")) {
						passwordDialog.dismiss();
						mCallback.onBilling_payment_selected(0,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,bank,card);
					} else {
						if (STATUS.equalsIgnoreCase("0")) {
							// No attempts left: force sign out
							if (attemptleft.equalsIgnoreCase("0")) {
								((BaseActivity) getActivity()).signOut();
							} else {
								GlobalAccess.showAlert(getActivity(),
										DBNew.getLabelText(getString(R.string.Common_Message), languageCode), message,
										1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
							}
						}
					}

				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reloads the account list for accountnumber with the stored login token. It then finds, in
	 * globalvariables.ArraypaymentList, the payment method whose token equals
	 * GlobalAccess.SELECTEDCARDORBANKID and fills the card or bank views from it.
	 */
	public class loadmyaccounttask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				// Clearing empties the old list object for any code still holding it; the field is
				// then pointed at the new list.
				if (!Arrayaccount.isEmpty()) {
					Arrayaccount.clear();
				}
				Arrayaccount = WebServicesPost.loadmyaccount(accountnumber, sharedpref.loadPreferences("logintoken"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The returned 1 carries no meaning; onPostExecute ignores it.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer unused) {
			super.onPostExecute(unused);
			try {
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Example: with three entries where index 1 matches and has an expiry month,
				// selectedposition becomes 1 and the views show the card type, " month/year" and
				// the masked number. If the selected id is empty instead, each non-matching entry
				// writes the no-default text.
				if (globalvariables.ArraypaymentList.size() > 0) {
					for (int i = 0; i < globalvariables.ArraypaymentList.size(); i++) {
						if (globalvariables.ArraypaymentList.get(i).getPaymethod_token().equalsIgnoreCase(GlobalAccess.SELECTEDCARDORBANKID)) {
							selectedposition = i;
							// A card has an expiry month, a bank account has a routing number
							if (!globalvariables.ArraypaymentList.get(selectedposition).getExpire_month().equalsIgnoreCase("")) {
								tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_CardNum), languageCode) + " ");
								tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_ExpDt), languageCode) + " ");
								tv_cardandbankname_details.setText(globalvariables.ArraypaymentList.get(i).getCard_type());
								tv_cardexpiraydate_details.setText(" "+globalvariables.ArraypaymentList.get(i).getExpire_month()+"/"+globalvariables.ArraypaymentList.get(i).getExpire_year());
								tv_cardandbanknumber_details.setText(globalvariables.ArraypaymentList.get(i).getMasked_account_number());

								break;
							} else if (!globalvariables.ArraypaymentList.get(selectedposition).getRouting_number().equalsIgnoreCase("")) {
								tv_cardandbankname_details.setText("");
								tv_cardexpiraydate_details.setText(" "+globalvariables.ArraypaymentList.get(i).getRouting_number());
								tv_cardandbanknumber_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_AccountNum), languageCode));
								tv_cardexpiraydate_details_label.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_Routing), languageCode));
								tv_cardandbanknumber_details.setText(" "+globalvariables.ArraypaymentList.get(i).getMasked_account_number());
							}
							// Stops at the first matching token, whether it is a card, a bank
							// account, or neither.
							break;
						}

						else if (GlobalAccess.SELECTEDCARDORBANKID.equalsIgnoreCase("")) {
							tv_cardandbankname_details.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode));
							tv_cardandbanknumber_details.setText("");
						}
					}
				}

				else {
					// An empty payment list shows the no-default text and blanks the number, so
					// btn_next will show an alert.
					tv_cardandbankname_details.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_NoDefaultAccount), languageCode));
					tv_cardandbanknumber_details.setText("");					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
