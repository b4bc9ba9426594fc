/*
 * Shows the second step of a utility bill payment. It confirms the chosen saved payment method,
 * asks for a security code when that method is a card, lets the user pick a payment date, and
 * submits the payment in the background. onCreateView binds the views and fills either the card
 * page or the bank page of the ViewFlipper from the selected entry of
 * globalvariables.ArraypaymentList. It then wires the buttons. Next starts setbillingpaymenttask,
 * which posts the payment and reads the JSON reply. Every outcome goes back through mCallback, so
 * onAttach must have run with an activity that implements the listener.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Paymentgatewaydataset;
import com.solsavo.scm_leavenworth.dataset.PreloginPaybilldataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DatePickerDialog;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class Billing_UtilityBillPayBillFragment_step2 extends BaseFragment{
	TextView tv_note,tv_name_on_card_value,tv_payment_date_value,tv_amount_authorized_value,tv_card_type_value,tv_card_number_value,tv_expiration_date_value,
			tv_account_number_value,tv_payment_date_bank_value,tv_amount_authorized_bank_value,tv_bank_name_value;
	/**
	 * Static so the static DatePickerFragment can write the picked date into them; they always
	 * receive the same value, so the card and bank pages show one schedule date.
	 */
	static TextView tv_payment_schedule_date_bank_value,tv_payment_schedule_date_value;
	Button btn_next,btn_cancel;
	Button iv_schedule_date,iv_schedule_date_bank;


	String currentdateofmonth = "",amount_authorised ="";
	/**
	 * Set to 1 or 2 while filling the pages and sent to the web service as is; it stays 0 when the
	 * selected entry has neither an expiry month nor a routing number.
	 */
	int bankorcard = 0; // 1 for card, 2 for bank
	TextView iv_cardname;
	EditText et_security_code_value;
	ViewFlipper vf_pay_amount_step2;
	/**
	 * Index into globalvariables.ArraypaymentList taken from the "SELECTEDPOSITION" argument; it
	 * stays 0 when the fragment has no arguments.
	 */
	int selectedposition;
	UtilityBillScheduleFragment2_Listener mCallback;

	/**
	 * The hosting activity must implement this; every call in this class passes 0 as the position.
	 */
	public interface UtilityBillScheduleFragment2_Listener {
		public void onPaybill_Confirm_Button_selected(int position);

		public void onPaybill_utlitybill_selected(int position);

		public void onPaybill_schedulepayment_cancel_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A failed cast is rethrown with the activity's description, so attaching to an
			// activity without the listener fails at once rather than at the first button press.
			mCallback = (UtilityBillScheduleFragment2_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Filled in doInBackground from the name in step one's result and sent with the payment; a
	 * name without a space leaves both with their previous values.
	 */
	String firstname="",lastname="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_pay_amount_step2, container, false);
		try {
			// Failures here are only logged, so the view is still inflated and bound.
			setDefaultVariables();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try
		{		btn_next=(Button)rootView.findViewById(R.id.btn_next);
			btn_cancel=(Button)rootView.findViewById(R.id.btn_cancel);
			Constant.keyboardhide(getActivity());//to hide the keyboard  at the beginning when the screen is open..
			tv_name_on_card_value=(TextView)rootView.findViewById(R.id.tv_name_on_card_value);
			tv_payment_date_value=(TextView)rootView.findViewById(R.id.tv_payment_date_value);
			tv_amount_authorized_value=(TextView)rootView.findViewById(R.id.tv_amount_authorized_value);

			tv_payment_schedule_date_value=(TextView)rootView.findViewById(R.id.tv_payment_schedule_date_value);

			tv_card_type_value=(TextView)rootView.findViewById(R.id.tv_card_type_value);
			tv_card_number_value=(TextView)rootView.findViewById(R.id.tv_card_number_value);
			tv_expiration_date_value=(TextView)rootView.findViewById(R.id.tv_expiration_date_value);
			tv_note=(TextView)rootView.findViewById(R.id.tv_note);
			et_security_code_value=(EditText)rootView.findViewById(R.id.et_security_code_value);
			et_security_code_value.setTypeface(Typeface.DEFAULT);
			iv_cardname=(TextView)rootView.findViewById(R.id.iv_cardname);

			iv_schedule_date=(Button)rootView.findViewById(R.id.iv_schedule_date);
			iv_schedule_date_bank=(Button)rootView.findViewById(R.id.iv_schedule_date_bank);

			tv_account_number_value=(TextView)rootView.findViewById(R.id.tv_account_number_value);
			tv_payment_date_bank_value=(TextView)rootView.findViewById(R.id.tv_payment_date_bank_value);
			tv_amount_authorized_bank_value=(TextView)rootView.findViewById(R.id.tv_amount_authorized_bank_value);
			tv_payment_schedule_date_bank_value=(TextView)rootView.findViewById(R.id.tv_payment_schedule_date_bank_value);

			tv_bank_name_value=(TextView)rootView.findViewById(R.id.tv_bank_name_value);

			vf_pay_amount_step2=(ViewFlipper)rootView.findViewById(R.id.vf_pay_amount_step2);
			// With false, the flipper sizes itself to the page on show instead of to the taller of
			// the card and bank pages.
			vf_pay_amount_step2.setMeasureAllChildren(false);
			// The label's XXXXX and AAAA placeholders are replaced with the fixed amounts 1.00 and
			// 50.00.
			tv_note.setText(DBNew.getLabelText(getString(R.string.Billing_Utility_TransactionFee),languageCode).replace("XXXXX","1.00").replace("AAAA","50.00"));//This part of Transaction Fee

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try {

			SimpleDateFormat sdf = null;
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so it is raised by one for the MM/dd/yyyy text. For
			// example month 2 becomes 3, and day 5 gives "3/5/yyyy", which the parse and format
			// round trip pads to "03/05/yyyy".
			month++;

			sdf = new SimpleDateFormat("MM/dd/yyyy");

			Date date;
			try {
				date = sdf.parse(month + "/" + day + "/" + year);
				selecteddate = sdf.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Both pages start with today's date, and selecteddate holds the same text until the
			// picker changes it.
			tv_payment_schedule_date_value
					.setText(selecteddate);
			tv_payment_schedule_date_bank_value.setText(selecteddate);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			Bundle bundle=getArguments();
			if(bundle!=null)
			{
				// The amount is shown exactly as the caller passed it, on whichever page is
				// filled.
				amount_authorised=bundle.getString("Amount_Authorised");
				selectedposition=bundle.getInt("SELECTEDPOSITION");
				System.out.println("selected topic::::::::--"+amount_authorised);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Both date buttons open the same picker, which updates the schedule fields on both
			// pages together.
			iv_schedule_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment();

					newFragment.show(getActivity()
									.getSupportFragmentManager(),
							"datePicker");
				}
			});

			iv_schedule_date_bank.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment();

					newFragment.show(getActivity()
									.getSupportFragmentManager(),
							"datePicker");
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Calendar c = Calendar.getInstance();

			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");

			// Today's date is the displayed payment date; it is separate from the schedule date
			// that the user can change and that is sent to the server.
			currentdateofmonth = df.format(c.getTime());

			// Each pass tests the entry at selectedposition. A non-empty expiry month means a card
			// and a non-empty routing number means a bank account, and either case sets bankorcard
			// and breaks. When neither is set, nothing breaks, the toast is shown and bankorcard
			// stays 0.
			for (int i=0;i<globalvariables.ArraypaymentList.size();i++)
			{
				if (!globalvariables.ArraypaymentList.get(selectedposition).getExpire_month().equalsIgnoreCase(""))
				{
					//card
					tv_name_on_card_value.setText(""+globalvariables.ArraypaymentList.get(selectedposition).getName_on_card());
					tv_payment_date_value.setText(""+currentdateofmonth);
					tv_amount_authorized_value.setText(""+amount_authorised);

					tv_card_type_value.setText(""+globalvariables.ArraypaymentList.get(selectedposition).getCard_type());
					// The card type picks the label and the security code length limit: 3
					// characters for Discover, Visa and MasterCard, 4 for American Express; any
					// other type sets no filter here.
					if (globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase("Discover"))
					{
						iv_cardname.setText(getResources().getString(R.string.scm_cc_discover));
						InputFilter.LengthFilter len=new InputFilter.LengthFilter(3);
						InputFilter[] filterArray=new InputFilter[1];
						filterArray[0]=len;
						et_security_code_value.setFilters(filterArray);
					}
					if (globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase("Visa"))
					{
						iv_cardname.setText(getResources().getString(R.string.scm_cc_visa));
						InputFilter.LengthFilter len=new InputFilter.LengthFilter(3);
						InputFilter[] filterArray=new InputFilter[1];
						filterArray[0]=len;
						et_security_code_value.setFilters(filterArray);

					}
					if (globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase("MasterCard"))
					{
						iv_cardname.setText(getResources().getString(R.string.scm_cc_mastercard));
						InputFilter.LengthFilter len=new InputFilter.LengthFilter(3);
						InputFilter[] filterArray=new InputFilter[1];
						filterArray[0]=len;
						et_security_code_value.setFilters(filterArray);

					}
					if (globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase("American Express"))
					{
						iv_cardname.setText(getResources().getString(R.string.scm_cc_amex));

						InputFilter.LengthFilter len=new InputFilter.LengthFilter(4);
						InputFilter[] filterArray=new InputFilter[1];
						filterArray[0]=len;
						et_security_code_value.setFilters(filterArray);

					}
					// Only the last four characters of the masked number are shown, behind twelve
					// asterisks.
					tv_card_number_value.setText(hidebankcardnumber(""+globalvariables.ArraypaymentList.get(selectedposition).getMasked_account_number()));
					tv_expiration_date_value.setText(globalvariables.ArraypaymentList.get(selectedposition).getExpire_month()+"/"+globalvariables.ArraypaymentList.get(selectedposition).getExpire_year());

					bankorcard = 1;
					break;
				}
				else if (!globalvariables.ArraypaymentList.get(selectedposition).getRouting_number().equalsIgnoreCase(""))
				{
					// bank
					vf_pay_amount_step2.showNext();
					// The flipper has just moved from its first child, the card page, to the bank
					// page, so only bank fields are filled on this path.
					tv_account_number_value.setText(hidebankcardnumber(""+globalvariables.ArraypaymentList.get(selectedposition).getMasked_account_number()));
					tv_payment_date_bank_value.setText(""+currentdateofmonth);
					tv_amount_authorized_bank_value.setText(""+amount_authorised);
					tv_bank_name_value.setText(""+globalvariables.ArraypaymentList.get(selectedposition).getAccount_type());
					bankorcard = 2;
					break;

				}
				Toast.makeText(getActivity(), "No payment mode exist.", Toast.LENGTH_SHORT).show();
			}


		} catch (Resources.NotFoundException e) {
			// Only Resources.NotFoundException is caught around this block, so any other exception
			// raised while filling the pages leaves onCreateView.
			e.printStackTrace();
		}


		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				try
				{
					// A non-empty card type means a card payment, which needs a security code
					// check; otherwise the payment is submitted straight away.
					if(!globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase(""))
					{


						// Every card needs at least 3 characters, and American Express needs 4.
						// For example, "123" on an American Express card passes this test but
						// fails the next one.
						if(et_security_code_value.getText().length()<3)
						{
							globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

						}
						else if(globalvariables.ArraypaymentList.get(selectedposition).getCard_type().equalsIgnoreCase("American Express") && et_security_code_value.getText().length()<4)
						{
							GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Billing_SecCode), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
						}
						else
						{
							// The keyboard is hidden before the progress dialog appears.
							keyboardhide();

							try {
								setbillingpaymenttask callbillingsetTask = new setbillingpaymenttask();
								// The context must be set before execute, because onPreExecute
								// runs inside execute on this thread and uses it to show the
								// progress dialog.
								callbillingsetTask.applicationContext = getActivity();
								callbillingsetTask.execute();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
					else
					{
						try {
							setbillingpaymenttask callbillingsetTask = new setbillingpaymenttask();
							callbillingsetTask.applicationContext = getActivity();
							callbillingsetTask.execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}



			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Leaving this step is handed entirely to the hosting activity.
					mCallback.onPaybill_schedulepayment_cancel_selected(0);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		try {
			// Runs last, after every view has been bound and filled; failures are only logged.
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	//  To hide keyboard using code....

	public void keyboardhide()
	{
		// Using the activity's decor view token hides the keyboard whichever view holds focus.
		InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}
	/**
	 * Keeps the last four characters, pads them on the left with zeros up to four, and prefixes
	 * twelve asterisks. "12345678" gives "************5678", "56" gives "************0056" and ""
	 * gives "************0000". If an exception occurs, the empty string is returned.
	 */
	private String hidebankcardnumber(String cardnumber)
	{
		String hidecardnumber="";
		try {

			// Math.max keeps the start index at 0 or above for inputs shorter than four
			// characters.
			hidecardnumber=cardnumber.toString().substring(Math.max(0, cardnumber.toString().length() - 4));

			if (hidecardnumber.length() == 4)
			{

				hidecardnumber = "************" + hidecardnumber;
			}
			else
			{
				StringBuilder sb=new StringBuilder();
				for(int i=hidecardnumber.length();i<4;i++)
				{
					sb.append("0");
				}
				hidecardnumber = "************" + sb.append(hidecardnumber);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return hidecardnumber;


	}

	/**
	 * Shared by the fragment and the picker; holds the latest formatted date, which reaches the
	 * server through the schedule TextView.
	 */
	static String selecteddate="";
	/**
	 * Static, so it holds no reference to the outer fragment; it writes its result only through
	 * the static selecteddate and the static schedule fields.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			month = month + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);

			final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), 3,
					this, year, month, day);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			try {

				// set minimum date of calendar
				day = day + 1;
				c.set(year, month, day, 0, 0, 1);
				// The minimum is now minus 100 ms, so today stays selectable. The maximum is now
				// plus 28 days: 1000L*60*60*24*28 is 2,419,200,000 ms, above the int limit of
				// 2,147,483,647, so the L suffix keeps the product in long arithmetic.
				datePicker.setMinDate(System.currentTimeMillis() - 100);

				// set maximum date of calendar
				datePicker.setMaxDate(System.currentTimeMillis()
						+ (1000L * 60 * 60 * 24 * 28));
			} catch (Exception e) {
			}
			// Only the spinner controls are shown, without the calendar grid.
			datePicker.setCalendarViewShown(false);

			return datePickerDialog;
		}

		/**
		 * The month is raised by one before formatting, as in onCreateView, and the result
		 * replaces selecteddate and both schedule fields at once.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Do something with the date chosen by the user

			SimpleDateFormat sdf = null;
			month++;

			sdf = new SimpleDateFormat("MM/dd/yyyy");

			Date date;
			try {
				// On a ParseException, the previous date stays in selecteddate and in both fields.
				date = sdf.parse(month + "/" + day + "/" + year);
				selecteddate = sdf.format(date);

				tv_payment_schedule_date_value
						.setText(selecteddate);
				tv_payment_schedule_date_bank_value.setText(selecteddate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts the payment off the main thread and then, on the main thread, stores the reply's
	 * transaction details or shows its message, always ending in a listener call once a reply has
	 * been parsed or has failed to parse.
	 */
	private class setbillingpaymenttask extends AsyncTask<Void, Void, String>
	{
		/**
		 * Starts empty, so a failure in doInBackground returns "". Parsing "" in onPostExecute
		 * then throws, which leads to the unsuccessful payment dialog.
		 */
		String resultFromWebservice = "";
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		Paymentgatewaydataset paymentgatewayObject=new Paymentgatewaydataset();

		@Override
		protected void onPreExecute() {
			try
			{
				// If showing fails, progressdialog stays null, and the cancel in onPostExecute
				// throws into that method's catch.
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait),languageCode));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String accountnumber=sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);

				// Reads the static result left by the step one fragment; if that result is absent,
				// the exception is caught below and an empty reply is returned.
				ArrayList<PreloginPaybilldataset> arraypaybilldata = (Billing_UtilityBillPayBillFragment_step1.resultDataset_prelogin_paybill_step1.getArraypaybilldata());

				if(arraypaybilldata!=null)
				{
					try {
						if(arraypaybilldata.size() > 0)
						{
							String completename = arraypaybilldata.get(0).getName().toString().trim();
							// The first word becomes firstname and the remaining words are joined
							// with spaces into lastname. For example, "Ann Marie Lee" gives "Ann"
							// and "Marie Lee ", whose trailing space is trimmed when it is sent.
							if(!completename.equalsIgnoreCase("") && completename.contains(" "))
							{
								String[] contentname = completename.split("\\s+");

								int length=contentname.length;
								firstname=contentname[0]; //first part
								lastname="";
								for(int i=1;i<length;i++)
								{
									lastname = lastname+contentname[i]+" ";//remaining name
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// bankorcard tells the server whether this is a card or a bank payment, and the
				// selected entry's pay method token identifies the saved method. The schedule date
				// and security code are taken from the views as they stand at this moment.
				resultFromWebservice = WebServicesPost.SetBillingPayment(accountnumber,
						sharedpref.loadPreferences("logintoken"),globalvariables.BILLINGID,globalvariables.DEFAULT_PAY_ID,globalvariables.DEFAULT_PAYMENT_ID,globalvariables.electric_bill,
						globalvariables.water_bill, globalvariables.others_bill, globalvariables.gas_bill,
						tv_payment_schedule_date_value.getText().toString(),sharedpref.loadPreferences("sessioncode"),arraypaybilldata,firstname,lastname.trim(),
						et_security_code_value.getText().toString(),globalvariables.ArraypaymentList.get(selectedposition).getPaymethod_token(),bankorcard,languageCode,
						accountnumber,sharedpref.loadPreferences(Constant.CUSTOMER_TOKEN));

			} catch (Exception e1) {

				e1.printStackTrace();
			}
			return resultFromWebservice;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{

				// The progress dialog is closed before any message dialog so it cannot cover them.
				progressdialog.cancel();

				// A null reply skips all handling, so no dialog appears and no listener method is
				// called.
				if (result != null) {
					JSONArray jarry = new JSONArray(result);
					jarry.optJSONObject(0).optString("Status");



					// Stored before the status is checked, so it is set for every reply that
					// parses.
					globalvariables.SCHEDULE_DATE=tv_payment_schedule_date_value.getText().toString();
					// Status "1" stores the transaction fields and goes to confirmation. Status
					// "2" stores the same fields but shows the message and returns to the bill on
					// OK. Any other status shows the message only and also returns to the bill.
					if (jarry.getJSONObject(0).optString("Status").equalsIgnoreCase("1"))
					{
						try
						{
							globalvariables.TRANSACTIONID=(jarry.getJSONObject(0)
									.optString("Transactionid")).toString();
							globalvariables.PAY_AMOUNT=(jarry.getJSONObject(0)
									.optString("TransactionAmount")).toString();
							globalvariables.PAY_MESSAGE=(jarry.getJSONObject(0)
									.optString("Message")).toString();
							globalvariables.TRANSACTIONDATE=(jarry.getJSONObject(0)
									.optString("TransactionDate")).toString();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
						System.out.println("TRANSCATION ID::::"+globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::"+globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::"+globalvariables.PAY_MESSAGE);

						mCallback.onPaybill_Confirm_Button_selected(0);
					}
					else if (jarry.getJSONObject(0).optString("Status").equalsIgnoreCase("2"))
					{
						try
						{
							globalvariables.TRANSACTIONID=(jarry.getJSONObject(0)
									.optString("Transactionid")).toString();
							globalvariables.PAY_AMOUNT=(jarry.getJSONObject(0)
									.optString("TransactionAmount")).toString();
							globalvariables.PAY_MESSAGE=(jarry.getJSONObject(0)
									.optString("Message")).toString();
							globalvariables.TRANSACTIONDATE=(jarry.getJSONObject(0)
									.optString("TransactionDate")).toString();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
						System.out.println("TRANSCATION ID::::"+globalvariables.TRANSACTIONID);
						System.out.println("PAY AMOUNT::::"+globalvariables.PAY_AMOUNT);
						System.out.println("MESSAGE::::"+globalvariables.PAY_MESSAGE);

						try
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							// Only this branch renders the message as HTML; the other status
							// branch shows it as plain text.
							builder.setMessage(Html.fromHtml((jarry.getJSONObject(0).optString("Message")).toString()))
									.setCancelable(false)
									.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which) {

											mCallback.onPaybill_utlitybill_selected(0);

										}
									});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						try
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
							builder.setMessage((jarry.getJSONObject(0).optString("Message")).toString())
									.setCancelable(false)
									.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which) {

											mCallback.onPaybill_utlitybill_selected(0);

										}
									});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}

			} catch (Exception e) {
				// Reached by any exception above, for example the JSONException from parsing an
				// empty reply. A generic unsuccessful payment message is shown and OK returns to
				// the bill.
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
					builder.setMessage(DBNew.getLabelText(DBNew.getLabelText(getString(R.string.Billing_UnsuccessfulPay), languageCode),languageCode))
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which) {

									mCallback.onPaybill_utlitybill_selected(0);

								}
							});

					AlertDialog alertDialog = builder.create();
					alertDialog.show();

					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	/**
	 * Removes every character except letters, digits, space, dot, ampersand and hyphen from both
	 * names and trims them. If firstname ends up empty while lastname does not, firstname takes
	 * the first word of lastname. For example, "@@" and "Marie Lee" become "Marie" and "Marie
	 * Lee".
	 */
	public void Removespecialcharacter()
	{
		try {
			firstname = firstname.replaceAll("[^a-zA-Z0-9 .&-]", "").trim();
			lastname = lastname.replaceAll("[^a-zA-Z0-9 .&-]", "").trim();

			if(firstname.equalsIgnoreCase("") && !lastname.equalsIgnoreCase(""))
			{
				if(!lastname.equalsIgnoreCase("") && lastname.contains(" "))
				{
					String[] namearray = lastname.split("\\s+");
					int length=namearray.length;
					firstname = namearray[0];
				}
				else
				{
					firstname = lastname;
				}
			}
			Log.v("name>>>",firstname+ " "+lastname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
