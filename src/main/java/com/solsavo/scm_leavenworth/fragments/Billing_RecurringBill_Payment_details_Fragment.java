/*
 * Shows the user's saved credit cards or bank accounts as a list so one can be picked for a
 * recurring bill. When the view is created, the fragment reads the bank, card, recurringdate and
 * authorizestate arguments. If the network is up, it then starts loadpaymentdatatask, which
 * fetches both lists from the web service in the background and binds one of them through
 * AllpaymentAdapter. A row tap looks up the same list by position and passes that entry's number
 * and id, plus the stored flags and date, to the hosting activity through
 * Billing_Payment_details_Fragment_Listener. The bank and card flags drive the request, the
 * adapter choice and the click handler, so all three stay consistent.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.Payment_details_Handler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.dataset.Payment_detail_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

public class Billing_RecurringBill_Payment_details_Fragment extends BaseFragment {

	ListView lv_payment_detail;
	public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
	AllpaymentAdapter paymentadapter;
	TextView tv_modulename, tv_editmode;
	Payment_detail_Dataset Paymentdatarow;

	/**
	 * Assigned in onAttach from the hosting activity, so it is set before onCreateView registers
	 * the click handler that uses it.
	 */
	Billing_Payment_details_Fragment_Listener mCallback;
	LinearLayout ll_paymentmethod;
	String accountnumber = "";
	String addressid = "";
	/**
	 * Both start true, so with no arguments both lists are requested and the bank list is the one
	 * shown and clicked.
	 */
	Boolean bank = true, card = true, billing = false;
	Boolean authorizestate;
	int tabselected = 0;

	/**
	 * Filled on the background thread by loadpaymentdatatask and read on the UI thread in
	 * onPostExecute and in the click handler. They stay null until the load succeeds.
	 */
	ArrayList<Payment_detail_Dataset> cardresult = null;
	ArrayList<Payment_detail_Dataset> bankresult = null;

	/**
	 * Only the six-argument callback is called from this fragment.
	 */
	public interface Billing_Payment_details_Fragment_Listener {
		public void onRecurringbill_selected();

		public void onRecurringbill_selected(String accountnumber,
				String addressid, Boolean bank, Boolean card,
				String recurringdate, Boolean authorizestate);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement the listener. Otherwise attaching fails with a
			// ClassCastException.
			mCallback = (Billing_Payment_details_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_payment_creditandcard_details, container,
				false);

		try {
			setDefaultVariables();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The header TextView lives in the activity's layout, not in rootView, so it is looked up
		// through getActivity.
		tv_modulename = (TextView) getActivity()
				.findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_BILLING_Headr_RecurringBill", languageCode));
		try {
			lv_payment_detail = (ListView) rootView
					.findViewById(R.id.lv_payment_detail);

			ll_paymentmethod = (LinearLayout) rootView
					.findViewById(R.id.ll_paymentmethod);
			ll_paymentmethod.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {

			Bundle bundle = this.getArguments();
			if (bundle != null) {
				// getBoolean yields false for a missing key. So a bundle without "bank" turns the
				// bank list off, while a missing bundle keeps both defaults true.
				bank = bundle.getBoolean("bank");
				card = bundle.getBoolean("card");
				recurringdate = bundle.getString("recurringdate");
				authorizestate = bundle.getBoolean("authorizestate");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a connection no load runs, so the list stays empty and both result lists stay
		// null.
		if (globalvariables.haveNetworkConnection(getActivity())) {

			loadpaymentdatatask loadpayment = new loadpaymentdatatask();
			// The context must be set before execute, because onPreExecute shows the progress
			// dialog with it.
			loadpayment.applicationContext = getActivity();
			loadpayment.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		try {
			lv_payment_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The bank list is used when bank is set, even if card is also set. The row
					// position indexes straight into that list.
					if (card && !bank) {
						mCallback.onRecurringbill_selected(cardresult.get(
								position).getCardNumber().toString(),
								cardresult.get(position).getCreditCardId()
										.toString(), bank, card, recurringdate,
								authorizestate);
					} else if (bank) {
						mCallback.onRecurringbill_selected(bankresult.get(
								position).getBankAccount().toString(),
								bankresult.get(position).getBankAccountID()
										.toString(), bank, card, recurringdate,
								authorizestate);
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		globalvariables.findAlltexts((ViewGroup) rootView);
		return rootView;
	}

	/**
	 * Taken from the arguments and handed unchanged to the listener on a row tap.
	 */
	String recurringdate = "";

	// Paymentmetd Adapter
	public class AllpaymentAdapter extends BaseAdapter {

		/**
		 * Replaced by the constructor's list. The adapter reads that list directly rather than a
		 * private copy.
		 */
		private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<Payment_detail_Dataset>();
		private Context context;
		public static final String LOG_TAG = "BI::CA";

		public class ViewHolder {
			public TextView tv_cardnumber_detail, tv_expdate_detail,
					tv_cardname_details;
			public RadioButton rb_payment;
			public Button iv_Mark;
		}

		public AllpaymentAdapter(Context context,
				ArrayList<Payment_detail_Dataset> devicelist) {
			this.context = context;
			this.deviceList = devicelist;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Payment_detail_Dataset getItem(int position) {

			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Hides the soft keyboard each time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflator = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(
						R.layout.lstview_payents_details, null);

				holder.tv_cardname_details = (TextView) convertView
						.findViewById(R.id.tv_cardname_details);
				holder.tv_cardnumber_detail = (TextView) convertView
						.findViewById(R.id.tv_cardnumber_detail);
				holder.tv_expdate_detail = (TextView) convertView
						.findViewById(R.id.tv_expdate_detail);
				holder.rb_payment = (RadioButton) convertView
						.findViewById(R.id.rb_payment);
				holder.iv_Mark = (Button) convertView
						.findViewById(R.id.iv_Mark);

				// The holder is the default tag so recycled rows skip the findViewById calls. The
				// radio button is also tagged under its own id.
				convertView.setTag(holder);
				convertView.setTag(R.id.rb_payment, holder.rb_payment);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {

				// This fragment-level field is overwritten for every row bound, so it only
				// reflects the most recently drawn row.
				Paymentdatarow = getItem(position);
				// The radio button carries its row position as a tag.
				holder.rb_payment.setTag(Integer.valueOf(position));

				if (Paymentdatarow != null) {
					// Paytype 1 indicates a credit card

					if (Paymentdatarow.getPaytypeId().equalsIgnoreCase("1")) {
						String strexpdate = Paymentdatarow.getExpiryDate();
						Calendar today = Calendar.getInstance();

						// Keeps the last two digits of the four-digit year so it compares directly
						// with the two-digit year of the expiry date.
						int curr_year = Integer.parseInt((today
								.get(Calendar.YEAR) + "").substring(2));
						int num_month = today.get(Calendar.MONTH) + 1;
						boolean expired = true;
						boolean empty_expdate = strexpdate.length() == 0;
						boolean expired_month_error;
						// The expiry is split as month/year, with index 0 as the month and index 1
						// as the two-digit year.
						String strarreexpdate[] = strexpdate.split("/");
						int num_expyear = Integer
								.parseInt(strarreexpdate[1].toString());
						int num_expmonth = Integer
								.parseInt(strarreexpdate[0].toString());

						// A past year, or the current year with the current month beyond the
						// expiry month, keeps expired true and shows a red mark. For example,
						// expiry 03 of the current year while in month 5 is red.
						if ((num_expyear < curr_year)
								|| ((num_expyear == curr_year) && (num_month > num_expmonth))) {
							expired_month_error = false;

						} else {
							// expires during the current month
							expired_month_error = num_expyear == curr_year
									&& num_month == num_expmonth;
							// Expiry 05 of the current year while in month 5 sets the month flag
							// and shows the orange mark. Later dates leave both flags false and
							// hide the mark.
							expired = empty_expdate;
						}

						if (expired) {

							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.RED);

						} else if (expired_month_error) {

							holder.iv_Mark.setVisibility(View.VISIBLE);
							holder.iv_Mark.setTextColor(Color.parseColor("#FFAA18"));

						} else {
							holder.iv_Mark.setVisibility(View.INVISIBLE);
						}

						holder.tv_cardname_details.setText(Paymentdatarow
								.getCardType() + "");
						holder.tv_expdate_detail
								.setText(DBNew.getLabelText(
										"ML_BILLING_Lbl_ExpryDate",
										languageCode)
										+ ": "
										+ Paymentdatarow.getExpiryDate());
						// Takes at most the last four characters. Math.max keeps the start index
						// at zero for numbers shorter than four.
						String strCardno = Paymentdatarow.getCardNumber().substring(
								Math.max(0, Paymentdatarow.getCardNumber()
										.length() - 4));
						if (strCardno.length() == 4) {
							holder.tv_cardnumber_detail.setText("************"
									+ strCardno);
						} else {
							// Left-pads short numbers with zeros to four digits. For example,
							// "123" is shown as the label followed by " ************0123".
							StringBuilder sb = new StringBuilder();
							for (int i = strCardno.length(); i < 4; i++) {
								sb.append("0");
							}
							sb.append(strCardno);

							holder.tv_cardnumber_detail.setText(DBNew
									.getLabelText(
											"ML_ACCOUNT_Lbl_CardNum",
											languageCode)
									+ " ************" + sb);
						}
					} else {

						holder.tv_cardname_details.setText(Paymentdatarow
								.getBankName() + "");
						holder.tv_expdate_detail.setText(DBNew.getLabelText(
								"ML_ACCOUNT_lbl_Routing",
								languageCode)
								+ ": "
								+ Paymentdatarow.getBankRoutingNumber());

						// it is for bankAccount

						if (!Paymentdatarow.getBankAccount().trim()
								.equalsIgnoreCase("")) {
							// Builds one asterisk per character beyond the last four. For example,
							// "12345678" becomes "****5678", while "12" gets no asterisks and is
							// padded to "0012".
							String strCardno1 = "";
							int size = Paymentdatarow.getBankAccount().length();

							for (int i = 0; i < size - 4; i++) {
								strCardno1 = strCardno1 + "*";
							}
							String strLastDigits = Paymentdatarow
									.getBankAccount()
									.substring(
											Math.max(
													0,
													Paymentdatarow
															.getBankAccount()
															.length() - 4));

							if (strLastDigits.length() == 4) {
								holder.tv_cardnumber_detail
										.setText(DBNew
												.getLabelText(
														"ML_ACCOUNT_lbl_BAnkAccount",
														languageCode)
												+ " "
												+ strCardno1
												+ strLastDigits);

							} else {
								StringBuilder sb = new StringBuilder();
								for (int i = strLastDigits.length(); i < 4; i++) {
									sb.append("0");
								}
								sb.append(strLastDigits);
								holder.tv_cardnumber_detail.setText(DBNew
										.getLabelText(
												"ML_ACCOUNT_lbl_BAnkAccount",
												languageCode)
										+ " " + strCardno1 + sb);

							}

						}

					}

					// Unverified entries hide their radio button.
					if (Paymentdatarow.getIsVerified().equalsIgnoreCase(
							"False")) {
						holder.rb_payment.setVisibility(View.INVISIBLE);
					}
					// Every bound row starts unchecked, including recycled ones.
					holder.rb_payment.setChecked(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	// load Paymentdetail
	private class loadpaymentdatatask extends
			AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// The label key comes from a string resource and is then translated through DBNew for
			// the current languageCode.
			progressdialog = ProgressDialog.show(applicationContext, null,
					DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),
							languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				Payment_details_Handler paymentdetailhandler = new Payment_details_Handler();
				// The account number, login token and session code come from shared preferences.
				// The bank and card flags tell the service which lists to return.
				paymentdetailhandler
						.setParserObjIntoObj(WebServicesPost.billingloadpaymentdetail(
								SharedprefStorage
										.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
								bank, card,
								SharedprefStorage.loadPreferences("logintoken"),
								SharedprefStorage
										.loadPreferences("sessioncode")));

				// The handler has parsed the response once, and both lists are read from it. If
				// the request throws, whatever was assigned before the failure remains.
				cardresult = paymentdetailhandler.fetchCardList();
				bankresult = paymentdetailhandler.fetchBankList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns 1. onPostExecute does not inspect the value.
			return 1;
		}

		@Override
		protected void
		onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// When both flags are set, the bank adapter replaces the card adapter. This
				// matches the click handler, which indexes the bank list in that case.
				if (card) {
					paymentadapter = new AllpaymentAdapter(getActivity(),
							cardresult);
					lv_payment_detail.setAdapter(paymentadapter);
					lv_payment_detail.invalidate();
				}
				if (bank) {
					paymentadapter = new AllpaymentAdapter(getActivity(),
							bankresult);
					lv_payment_detail.setAdapter(paymentadapter);
					lv_payment_detail.invalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
