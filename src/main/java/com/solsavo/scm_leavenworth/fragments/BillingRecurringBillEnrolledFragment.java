/*
 * Shows the first stored recurring-payment enrollment passed in through the fragment arguments and
 * lets the user cancel it. onCreateView reads the "recurringlist" parcelable list, fills four text
 * views from its first entry with a masked account number, and wires the button to deletePayMode.
 * That method asks for confirmation, checks the network, then runs DeleteRecurringServiceTask. The
 * task posts the utility account number from shared preferences in the background and parses a
 * JSON array reply. When the first object's STATUS is "1", the server message is shown and OK
 * calls the host activity's onUneroll; any other outcome shows a service-unavailable alert.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Billing_Screen;
import com.solsavo.scm_leavenworth.dataset.Recurring_Bankdetail_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;

public class BillingRecurringBillEnrolledFragment extends BaseFragment {
TextView tv_card_type,tv_card_number,tv_expiry_date,tv_payment_date,tv_msg_enroll;
boolean CARD,BANK;
ArrayList<Recurring_Bankdetail_dataset> recurringdata=null;
Button bt_saveall;

	/**
	 * Set from the host activity in onAttach and used only after a successful delete, to tell the
	 * host the enrollment is gone.
	 */
	BillingRecurringBillEnrolledFragment_Listener mCallback;
	public interface BillingRecurringBillEnrolledFragment_Listener {
		public void onUneroll();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener, otherwise attaching fails with a
			// ClassCastException. So the callback is set whenever the delete-success dialog can
			// call it.
			mCallback = (BillingRecurringBillEnrolledFragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
		}
	}
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			setDefaultVariables();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}
		
	 
	 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
       
		 	// The header call below casts the host to Billing_Screen, so this fragment must be
		 	// shown inside that activity.
		 	ViewGroup rootView = (ViewGroup) inflater.inflate(
		 			R.layout.fragment_recurringbill_enrolled, container, false);
		
	       
		 	//Setting Header Values
		 	((Billing_Screen) getActivity()).setHeaderValues(false, 
					DBNew.getLabelText(getString(R.string.Billing_AutoPay_header), languageCode));

			
			//Initializing Views
			initViews(rootView);
			
			//Getting Arguments
			Bundle argument=getArguments();
			// Without arguments the flags stay false and recurringdata stays null, which makes the
			// display block below throw and disables the button.
			if(argument!=null)
			{
				CARD=argument.getBoolean("card");
				BANK=argument.getBoolean("bank");
				recurringdata=argument.getParcelableArrayList("recurringlist");
			}
			
			try
			{
				// Only the first list entry is displayed. Any failure here is caught and the
				// unenroll button is disabled, so a delete cannot be started from this screen.
				// Failures include a null or empty list or a null field.
				tv_card_type.setText(recurringdata.get(0).getBankDescription().toString());
				tv_card_number.setText(hidebankcardnumber(recurringdata.get(0).getAccountNumber().toString()));
				// The payment line is the stored day value, a space, then the localized
				// days-before label; a day value of 5 gives "5 " followed by that label.
				tv_payment_date.setText(recurringdata.get(0).getAutoPayDay().toString()+" "+DBNew.getLabelText(getString(R.string.Billing_DaysBefore), languageCode));
				tv_expiry_date.setText(recurringdata.get(0).getAutoPayDescription().toString());			
			}
			catch(Exception e)
			{
				e.printStackTrace();
				bt_saveall.setEnabled(false);
			}
			
			
				
				
		 
		 
		    // A tap only opens the confirmation dialog; nothing is sent until Delete is chosen
		    // there.
		    bt_saveall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					deletePayMode();
					
				}

					
			});
	        
	        
	     

			//Finding all Views
			globalvariables.findAlltexts(rootView);
	       
			
	       
	        return rootView;
	 }
	 
	 private void initViews(ViewGroup rootView) {
		 tv_card_type=(TextView)rootView.findViewById(R.id.tv_card_type);
		 tv_card_number=(TextView)rootView.findViewById(R.id.tv_card_number);
		 tv_expiry_date=(TextView)rootView.findViewById(R.id.tv_expiry_date);
		 tv_payment_date=(TextView)rootView.findViewById(R.id.tv_payment_date);		 
		 tv_msg_enroll=(TextView)rootView.findViewById(R.id.tv_msg_enroll);
		 
		 
		 bt_saveall=(Button)rootView.findViewById(R.id.bt_saveall);
	
	}


		
	
	
	/**
	 * This call DeleteRecurring Bill method
	 */
	public void deletePayMode() {
		try {

			// The positive button carries the Cancel label and only dismisses. The negative button
			// carries the Delete label and starts the request.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(
					Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode) + "</font>"));
			builder.setMessage(
					DBNew.getLabelText(
							getString(R.string.Billing_Recurring_Msg_CnfrmDel),
							languageCode))
					.setCancelable(true)
					.setPositiveButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Delete), languageCode),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									try {
										// The task starts only when a network connection is
										// reported; otherwise the shared network alert is shown
										// and nothing is posted.
										if (globalvariables
												.haveNetworkConnection(getActivity())) {
											DeleteRecurringServiceTask obj=new DeleteRecurringServiceTask(
													getActivity());
											obj.execute();
										} else {
											globalvariables
													.Networkalertmessage(getActivity());
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
			AlertDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Async Task Class for calling Web Service Method
	 */

	private class DeleteRecurringServiceTask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Starts empty, so a reply that is not parsed leaves status unequal to "1" and leads to
		 * the failure alert.
		 */
		String status = "", msg = "";

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		public DeleteRecurringServiceTask(Context context) {
			this.applicationContext = context;
		}	
		
		// can use UI thread here
		protected void onPreExecute() {
			try {
				
				// Shown before the background post and cancelled first thing in onPostExecute.
				progressdialog = ProgressDialog
						.show(applicationContext,
								null,DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// automatically done on worker thread (separate from UI thread)
		protected String doInBackground(final Void... args) {
			String wholeresult = "";
			try {
				// The delete is keyed only on the utility account number held in shared
				// preferences, not on the displayed record. On an exception the empty string is
				// returned.
				wholeresult = WebServicesPost.deleterecurringbilling(SharedprefStorage.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return wholeresult;
		}


		protected void onPostExecute(final String wholeresult) {
			super.onPostExecute(wholeresult);

			try {
				progressdialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A literal "null" reply skips parsing, so status stays empty and the
				// service-unavailable alert appears. An empty reply makes the JSONArray
				// constructor throw, with the same result.
				if (wholeresult.equalsIgnoreCase("null")) {

				} else {
					try {
						System.out.println("wholeresult : " + wholeresult);
						JSONArray jsonmainArr;
						jsonmainArr = new JSONArray(wholeresult);
						status = jsonmainArr.getJSONObject(0).optString(
								"STATUS");
						msg = jsonmainArr.getJSONObject(0).optString("Message");
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

				// Success means STATUS "1" in the first array object, as in
				// [{"STATUS":"1","Message":"Done"}]. Its Message value, "Done" here, becomes the
				// alert text.
				if (status.equalsIgnoreCase("1")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode))
							.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											getString(R.string.Common_OK),
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											// The dialog is not cancelable, so the user must press
											// OK, which dismisses it and hands control to the
											// activity through onUneroll.
											mCallback.onUneroll();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					// Every status other than "1" shows this generic alert rather than the
					// server's message.
					GlobalAccess
							.showAlert(
									getActivity(),
									DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
									DBNew.getLabelText(
											getString(R.string.Common_Service_Unavailable),
											languageCode), 1,DBNew.getLabelText(
													getString(R.string.Common_OK),
													languageCode),"");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	
	/**
	 * Masks to twelve asterisks plus the last four characters, so "12345678" gives
	 * "************5678". A shorter value is left-padded with zeros, so "42" gives
	 * "************0042". On an exception the empty string is returned.
	 */
	private String hidebankcardnumber(String number) {
		String formatedacno="";
		try
		{
			String lastFourDigits = "";
			// Math.max keeps the start index at 0 for values shorter than four characters, so
			// substring returns the whole value instead of throwing.
			lastFourDigits = number.toString().substring(
					Math.max(0, number.toString().length() - 4));
	
			if (lastFourDigits.length() == 4) {
				formatedacno = "************" + lastFourDigits;
			} else {
	
				StringBuilder sb = new StringBuilder();
				// Appends four minus the tail length zeros; the tail is then appended after them,
				// giving exactly four characters.
				for (int i = lastFourDigits.length(); i < 4; i++) {
					sb.append("0");
				}
				formatedacno = "************" + sb.append(lastFourDigits);
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return formatedacno;
	}


	


	
}
