/*
 * Shows the customer's saved payment methods (cards and bank accounts) in a list and lets the user
 * pick, update, delete or add one. On creation it reads arguments and starts background tasks.
 * loadpaymentdatatask fetches the methods into the shared GlobalAccess.ArraypaymentList, and
 * AllpaymentAdapter binds that same list, so click handlers and dialogs look items up by list
 * position. Row taps, long taps and the add button report to the host activity through the
 * listener, while deletes run deletebankorcardtask and then reload the list. Several dialogs,
 * flags and static fields (DEFAULT_PAY_ID, DEFAULT_PAYMENT_ID, SELECTEDCARDORBANKID) are shared
 * between the tasks and the host.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Dataset_prelogin_paybill_step1;
import com.solsavo.scm_leavenworth.dataset.MyAccount_CreditCardorBankDetail_Dataset;
import com.solsavo.scm_leavenworth.dataset.MyAccountdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment {
	
	/**
	 * tv_headerdetail comes from this fragment's layout, but tv_modulename and tv_editmode are
	 * looked up in the host activity's layout.
	 */
	TextView tv_headerdetail,tv_modulename,tv_editmode;
		String accountnumber="";String addressid="";
		ListView lv_payment_detail,lv_paymentunverified_detail;
		AllpaymentAdapter paymentadapter;
		SharedprefStorage sharedpref;
		 GlobalAccess globalvariables;
		 /**
		  * bank and card select which method types the list request asks for and are passed on
		  * when adding a method. billing makes row taps report a selection and turns off long-tap
		  * editing. These defaults apply only when no arguments bundle is given.
		  */
		 Boolean bank=true,card=true,billing=false;
		 /**
		  * Holds the row most recently bound by getView; each bind overwrites it.
		  */
		 MyAccount_CreditCardorBankDetail_Dataset Paymentdatarow;
		 /**
		  * Shared by loadpaymentdatatask, loadmyaccounttask and sendprofiletask;
		  * deletebankorcardtask and paybillwebservicetask declare their own field of the same
		  * name, which hides this one.
		  */
		 ProgressDialog progressdialog;
		 RelativeLayout cv_paymentmethod;
			LinearLayout ll_paymentmethod;
			DBHelper DBNew = null;
		 /**
		  * Static, so the paybill result outlives this fragment instance; written by
		  * paybillwebservicetask.
		  */
		 public static Dataset_prelogin_paybill_step1 resultDataset_prelogin_paybill_step1;
		 /**
		  * Static list that loadmyaccounttask clears and then replaces with the account lookup
		  * result.
		  */
		 public static ArrayList<MyAccountdataset> Arrayaccount=new ArrayList<MyAccountdataset>();
		 /**
		  * tabselected becomes 1 before a bank delete and 0 before a card delete. languageCode
		  * selects the localized label text for every DBNew.getLabelText call.
		  */
		 int tabselected=0;String languageCode;
	      /**
	       * Set to "Card" or "Bank" on each row tap and forwarded to the host in billing mode.
	       */
	      String CardorBank="";
	      
	  public MyAccount_Payment_creditandcard_details_Fragment() {
	  
	  }
	  
	  
	  /**
	   * Callbacks the host activity must implement to receive update requests, add-method requests
	   * and billing selections.
	   */
	  public interface Payment_creditandcard_detail_fragment_Listener {
		  public void onPaymentInfo_paymode_update(String updateType,String payment_update_Flag);
		  public void onnewpmentmethod(int position,Boolean bank,Boolean card);
		  public void billing_onpaymengt_creditandbank_radiobutton_selected(int position, String card_Bank);
		}
	  
	  /**
	   * Assigned in onAttach only when the host implements the listener; otherwise it stays null.
	   */
	  Payment_creditandcard_detail_fragment_Listener mCallback;
	  
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			try {
				// A host that does not implement the interface is ignored here rather than failing
				// the attach.
				mCallback = (Payment_creditandcard_detail_fragment_Listener) activity;
			} catch (ClassCastException e) {
			}
		}
		
		// this is where you'd setup the View and assign things to it
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(
					R.layout.fragment_payment_creditandcard_details, container,
					false);
			
			try{
				// The application object is cast to GlobalAccess, which supplies the network
				// checks, alerts and the shared payment list.
				globalvariables = (GlobalAccess) getActivity().getApplicationContext();
				sharedpref = SharedprefStorage.getInstance(getActivity());
					DBNew = DBHelper.getInstance(getActivity());
						// Loaded before any label lookup below, because every getLabelText call
						// takes this code.
						languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
				tv_headerdetail=(TextView) v.findViewById(R.id.tv_headerdetail);
				tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
				tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
				lv_payment_detail = (ListView) v.findViewById(R.id.lv_payment_detail);
				ll_paymentmethod=(LinearLayout) v.findViewById(R.id.ll_paymentmethod);
				cv_paymentmethod=(RelativeLayout) v.findViewById(R.id.cv_paymentmethod);
				
				 // Kept for loadmyaccounttask, which sends it with the login token.
				 accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				 
				 // The activity's "done" button is hidden on this screen even though its label is
				 // set below.
				 tv_editmode.setVisibility(View.GONE);
				 
				 tv_editmode.setText(DBNew.getLabelText(
					"ML_Common_Navigation_done",languageCode));
				tv_modulename.setText(DBNew.getLabelText(
						"ML_ACCOUNT_Txt_PaymentMethods",languageCode));
				 
				 // Bundle.getBoolean returns false for a missing key, so a bundle without "Bank"
				 // or "Card" turns those filters off and overrides the field defaults of true.
				 Bundle bundle=getArguments();
				 
				 if (bundle!=null) {
					 // Stored in static fields because sendprofiletask reads them later, when it
					 // sends the default-payment update.
					 GlobalAccess.DEFAULT_PAY_ID=bundle.getString("DEFAULT_PAY_ID");
					 GlobalAccess.DEFAULT_PAYMENT_ID=bundle.getString("DEFAULT_PAY_TYPE");
					 bank=bundle.getBoolean("Bank");
					 card=bundle.getBoolean("Card");
					 billing=bundle.getBoolean("Billing",false);
					 
					 // The payment list is only requested when arguments were supplied; without a
					 // bundle the list stays empty.
					 if (globalvariables.haveNetworkConnection(getActivity())) 
						{
							 loadpaymentdatatask paymentinfotask=new loadpaymentdatatask();
							 paymentinfotask.applicationContext=getActivity();
							 paymentinfotask.execute();
						}
						else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
				}
				 
				 // The paybill request runs on every view creation, whether or not arguments were
				 // supplied.
				 if (globalvariables.haveNetworkConnection(getActivity())) 
				 {
					 paybillwebservicetask  myaccounttask =new paybillwebservicetask();
					 myaccounttask.applicationContext=getActivity();
					 myaccounttask.execute();
				 }
				 else
				 {
					 globalvariables.Networkalertmessage(getActivity());
				 }
				 
				 
				 Constant.keyboardhide(getActivity());
			
			// Tapping the add area asks the host to start a new method, passing position 0 and the
			// current bank and card filters.
			ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					
					mCallback.onnewpmentmethod(0,bank,card);
					
				
				}
			});
			
			globalvariables.findAlltexts((ViewGroup) v);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return v;
			}
		
		
		/**
		 * Shows a wait dialog, replaces the shared payment list from the web service and rebinds
		 * the list view; reused after a delete and after a successful update.
		 */
		private class loadpaymentdatatask extends AsyncTask <Void, Void, Integer>
			{
				
			protected Context applicationContext;
				@Override
				protected void onPreExecute() 
				{
					
					try{
						// Reuses the shared dialog while it is showing, so overlapping tasks do
						// not stack wait dialogs; a new one is created only when none exists or
						// the old one is closed.
						if (progressdialog!=null) {
							if (!progressdialog.isShowing()) {
								progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),languageCode));
							}
						}
						else
						{
							progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),languageCode));
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}
						
					
				}
				
				@Override
				protected Integer doInBackground(Void... paramas) 
				{
					try{
						// The customer id, payment token and session code come from shared
						// preferences and are sent with the bank and card filters.
						String custid=sharedpref.loadPreferences(Constant.CUSTID);
						String paymenttoken=sharedpref.loadPreferences("paymenttoken");
						String sessioncode=sharedpref.loadPreferences("sessioncode");
						
							// On an exception the assignment is skipped, so the previous list
							// stays in place and is rebound in onPostExecute.
							globalvariables.ArraypaymentList=WebServicesPost.loadpaymentdetail(custid,bank,card,paymenttoken,sessioncode);
						
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					// Always returns 1, so onPostExecute handles success and failure the same way.
					return 1;
				}
				
				@Override
				protected void onPostExecute(Integer result) 
				{
					super.onPostExecute(result);
					try{
					
					progressdialog.cancel();
						
						// The adapter receives the same list object as
						// globalvariables.ArraypaymentList, so adapter positions index the global
						// list directly.
						paymentadapter = new AllpaymentAdapter(getActivity(),globalvariables.ArraypaymentList);				
						lv_payment_detail.setAdapter(paymentadapter);
						lv_payment_detail.invalidate();
						
					}
					catch(Exception e){
						e.printStackTrace();
					}
				
				}
					
				
			}
		
		
		
		/**
		 * Binds each payment method to a row. Card rows show type, expiry and masked number with
		 * an expiry mark; bank rows show account type, routing number and masked number.
		 */
		public class AllpaymentAdapter extends BaseAdapter  {
			public static final String LOG_TAG = "BI::CA";
			 /**
			  * The initial empty list is replaced by the reference passed to the constructor.
			  */
			 private ArrayList<MyAccount_CreditCardorBankDetail_Dataset> deviceList = new ArrayList<MyAccount_CreditCardorBankDetail_Dataset>();
		         private Context context;
		         
			public AllpaymentAdapter(Context context,ArrayList<MyAccount_CreditCardorBankDetail_Dataset> deviceList) {
	            super();
	            this.context = context;
	            this.deviceList = deviceList;
	         
	        }


	        @Override
	        public int getCount() {
	            return deviceList.size();
	         
	        }

	        @Override
	        public MyAccount_CreditCardorBankDetail_Dataset getItem(int position) 
	        {
	            return deviceList.get(position);        
	        }

	        @Override
	        public long getItemId(int position) {
	            // Position doubles as the id because items carry no numeric key here.
	            return position;
	        }

	        @Override
	        public View getView(final int position, View convertView, ViewGroup parent) 
	        {

	        	// Each row bind forces the soft keyboard to stay hidden.
	        	getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	            ViewHolder holder;
	            // Standard view recycling: the view lookups run once per inflated row and are kept
	            // in a ViewHolder stored as the view's tag. The radio button is also stored under
	            // its own id key.
	            if (convertView == null) 
	            {
	                holder = new ViewHolder();
	                convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lstview_payents_details, null);
	                holder.tv_cardname_details=(TextView) convertView.findViewById(R.id.tv_cardname_details);
	                holder.tv_cardnumber_detail=(TextView) convertView.findViewById(R.id.tv_cardnumber_detail);
	                holder.tv_expdate_detail=(TextView) convertView.findViewById(R.id.tv_expdate_detail);
	                holder.rb_payment=(RadioButton) convertView.findViewById(R.id.rb_payment);
	                holder.ll_payment_row=(LinearLayout) convertView.findViewById(R.id.ll_payment_row);
	                holder.iv_Mark=(Button) convertView.findViewById(R.id.iv_Mark);
	
	                
	                convertView.setTag(holder);
	                convertView.setTag(R.id.rb_payment, holder.rb_payment);
	            } 
	            else 
	            {
	                holder = (ViewHolder) convertView.getTag();
	                
	            } 
	          try{  
	             
	            // get the data object for this row
	            Paymentdatarow = getItem(position);
	            // Tagging the radio button with its position lets code holding only the button
	            // find its item.
	            holder.rb_payment.setTag(position);
	            
	             
	             if (Paymentdatarow != null) 
	             {
	            	 // Hidden first so a recycled row does not keep the mark of a previous card;
	            	 // bank rows skip the expiry code and stay hidden.
	            	 holder.iv_Mark.setVisibility(View.INVISIBLE);
	            		 // A non-empty expiry year marks the row as a card; an empty one sends it
	            		 // to the bank branch.
	            		 if(!Paymentdatarow.getExpire_year().equalsIgnoreCase(""))
		           			{
		           				
		           				// Read from the global list at the same position, which is the
		           				// list this adapter wraps.
		           				String expirydate=globalvariables.ArraypaymentList.get(position).getExpire_month()+"/"+globalvariables.ArraypaymentList.get(position).getExpire_year();
		           				Calendar calender = Calendar.getInstance();
		           				
		           				
		           				
		           				// The four-digit current year is cut to its last two digits, so a
		           				// year ending in 27 compares as 27 against a two-digit expiry
		           				// year.
		           				String currentdate=calender.get(Calendar.YEAR)+"";
		           				String currentmonth_Year=currentdate.substring(2);
		           				int year = Integer.parseInt(currentmonth_Year);
		           				
		           				// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 to match
		           				// the stored expiry month.
		           				int month=calender.get(Calendar.MONTH)+1;
		           				
		           				boolean isExpired = true,Expireinthismonth=false;
		           				
		           				boolean emptyExpiry = expirydate.length() == 0;
		           				
		           				// Date[0] is the month and Date[1] the year of the "month/year"
		           				// string built above.
		           				String[] Date = expirydate.split("/");
		           			
		           				int yearExp = Integer.parseInt(Date[1]);
		           				int monthExp = Integer.parseInt(Date[0]);
		           				
		           				// A later expiry year means not expired and an earlier one means
		           				// expired. In the same year, the card is expired only once the
		           				// current month passes the expiry month. For example, with expiry
		           				// 3/27 during year 27, month 5 gives 5 > 3, so it is expired;
		           				// month 3 is not expired but expires this month.
		           				if (yearExp > year) {
		           					isExpired = emptyExpiry;
		           				} else if (yearExp == year) {
		           					if(month>monthExp){
		           						isExpired=true;
		           					}
		           					else
		           					{
		           						isExpired = emptyExpiry;
		           						
		           					}
		           					
		           					
		           				} else {
		           					isExpired = true;
		           				}
		           				
		           				// Set independently of isExpired, so a card in its last month gets
		           				// this flag while isExpired stays false.
		           				if (yearExp == year){
		           					if (month==monthExp) {
		           						Expireinthismonth=true;
		           					}
		           				}
		           				
		           				
		           				// Show red > Expired
		           				// Show orange > Expiring this month
		           				// Hide > Not Expired
		           				
		           				
		           				if (isExpired) 
		           				{
		           					
		           					holder.iv_Mark.setVisibility(View.VISIBLE);
		           					holder.iv_Mark.setTextColor(Color.RED);
		           				} 
		           				else if (Expireinthismonth) 
		           				{
		           					holder.iv_Mark.setVisibility(View.VISIBLE);
		           					holder.iv_Mark.setTextColor(0xFFFFAA18);
		           				}
		           				else
		           				{
		           					holder.iv_Mark.setVisibility(View.INVISIBLE);
		           				}
		           				
		           				
							 // The expiry line joins the localized expiry label with month and
							 // year, e.g. label + " 3/27".
							 holder.tv_cardname_details.setText(Paymentdatarow.getCard_type()+"");

								 holder.tv_expdate_detail.setText(DBNew.getLabelText(
											"ML_MyAccount_Lbl_ExpDt",languageCode)+" "+Paymentdatarow.getExpire_month()+"/"+Paymentdatarow.getExpire_year());
							 holder.tv_cardnumber_detail.setText(Paymentdatarow.getMasked_account_number());
		           			}else{
								 // Bank rows show the localized routing label followed by the
								 // routing number in the expiry slot.
								 holder.tv_cardname_details.setText(Paymentdatarow.getAccount_type()+"");
		           				 holder.tv_expdate_detail.setText(DBNew.getLabelText(
											"ML_ACCOUNT_lbl_Routing",languageCode)+" "+Paymentdatarow.getRouting_number());

		           			 // The masked number is only written when it is non-blank after
		           			 // trimming.
		           			 if (!Paymentdatarow.getMasked_account_number().trim().equalsIgnoreCase("")) 
		           			 {
		           				 holder.tv_cardnumber_detail.setText(Paymentdatarow.getMasked_account_number());
		           			}
		           				 
		           				 
		           				 
		           			}
	             
	              
	                 }         	
	             
	             
	            	// The tap classifies the item by expiry month, not year as the binding does.
	            	// It stores the item's paymethod token in the static SELECTEDCARDORBANKID on
	            	// every tap, but notifies the host only in billing mode.
	            	holder.ll_payment_row.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Log.e("", "");
						
							try {
								
								if(!globalvariables.ArraypaymentList.get(position).getExpire_month().equalsIgnoreCase(""))
				           			{
				           				CardorBank = "Card";
				           			}
				          		else
				           			{
				           				CardorBank = "Bank";
				           			}
								
								GlobalAccess.SELECTEDCARDORBANKID=globalvariables.ArraypaymentList.get(position).getPaymethod_token();
							
							    if (billing) {
							    	mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(position,CardorBank);
								}
								
								
								return;
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}
					});
	             
					// Returning true consumes the long press so the click listener does not also
					// fire; the edit dialog opens only outside billing mode.
					holder.ll_payment_row.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if (!billing) {
							deletepaymode(position);
					       }
							return true;
						}
					});
	          } catch(Exception e)
	          {
	        	  e.printStackTrace();
	          }
	             
	            return convertView;
	        }
	        
	        
	     
	    	
	        /**
	         * Caches a row's child views so recycled rows skip the findViewById lookups.
	         */
	        public class ViewHolder
	        {
	        	public TextView tv_cardname_details,tv_expdate_detail,tv_cardnumber_detail;
	   			public LinearLayout ll_payment_row;
	   			public RadioButton rb_payment;
	   			public Button iv_Mark;
	        	
			}
		}
		//Delete pop-up box
	    public void deletepaymode(final int position) 
	    {
	    	try{
	    	AlertDialog.Builder builder = new AlertDialog.Builder(
	    			getActivity());	
						 builder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
		builder.setMessage(DBNew.getLabelText(
				"ML_MyAccount_Span_ChooseYourOption",languageCode))
				.setCancelable(true)
				.setPositiveButton(DBNew.getLabelText(
						"ML_ACCOUNT_Button_Update",languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								
								String type,payment_update_Flag;
								
								// A non-empty expiry month means a card, giving type "1";
								// otherwise type "2".
								if(!globalvariables.ArraypaymentList.get(position).getExpire_month().equalsIgnoreCase(""))
			           			{
									type="1";
			           			}
			          		else
			           			{
			           				type="2";	
			           			}
								
								
								// Both branches pass the item's paymethod token as the update
								// flag; only the printed text is shared too.
								if (type.equalsIgnoreCase("1")) {
									System.out.println("id value"+type );
									
									payment_update_Flag = globalvariables.ArraypaymentList.get(position).getPaymethod_token();
								}else {
									System.out.println("id value"+type );

									payment_update_Flag = globalvariables.ArraypaymentList.get(position).getPaymethod_token();
									
								}
								
								
								mCallback.onPaymentInfo_paymode_update(type,payment_update_Flag);
								
							}
						})
				.setNegativeButton(DBNew.getLabelText(
						"ML_RecurringBill_Caption_Delete",languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								
								
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
								// Here a non-empty routing number marks a bank account and chooses
								// the bank delete message, whereas the update path above decides
								// by expiry month.
								builder.setMessage(!globalvariables.ArraypaymentList.get(position).getRouting_number().toString().equalsIgnoreCase("")
										? DBNew.getLabelText("ML_MyAccount_Msg_DeleteBankInfo",languageCode)
										: DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Delete_CardDetails",languageCode))
										.setCancelable(false)
										.setPositiveButton(DBNew.getLabelText(
												getString(R.string.Common_Yes),languageCode),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														
														// A bank item uses task code "2" and tabselected 1;
														// any other item uses code "1" and tabselected 0.
														// Both send the item's paymethod token.
														if (!globalvariables.ArraypaymentList.get(position).getRouting_number().toString().equalsIgnoreCase("")) {
														
															tabselected=1;										
															String paymethodtoken=globalvariables.ArraypaymentList.get(position).getPaymethod_token();
														
														if (globalvariables.haveNetworkConnection(getActivity())) 
														 {
														deletebankorcardtask  delettask =new deletebankorcardtask();
														 delettask.applicationContext=getActivity();
														delettask.execute("2",paymethodtoken); //2 for bank
														 }
														 else
														 {
															 globalvariables.Networkalertmessage(getActivity());
														 }
														}
															
														   else{
															   
															   tabselected=0;	
														   String paymethodtoken=globalvariables.ArraypaymentList.get(position).getPaymethod_token();
														
														   if (globalvariables.haveNetworkConnection(getActivity())) 
															 {
														deletebankorcardtask  delettask =new deletebankorcardtask();
														delettask.applicationContext=getActivity();
														delettask.execute("1",paymethodtoken); //1 for card
															 }
															 else
															 {
																 globalvariables.Networkalertmessage(getActivity());
															 }
														
														   
														}
														
													}
												})
										.setNegativeButton(DBNew.getLabelText(
												getString(R.string.Common_No),languageCode),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														dialog.dismiss();
													}
												});

								AlertDialog alert = builder.create();
								alert.show();
							}
						});
		AlertDialog alert = builder.create();
		// The first dialog closes on back or an outside tap, while the confirmation above cannot
		// be cancelled and forces Yes or No.
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	    	}	
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();}
		}

	    
	    
	    /**
	     * Deletes one payment method by token. Success is judged by the reply containing a
	     * non-empty paymethod_token, and a confirmed success reloads the list.
	     */
	    private class deletebankorcardtask extends AsyncTask <String, Void, String>
		{
			
		protected Context applicationContext;
		/**
		 * Its own dialog, separate from the fragment's shared progressdialog, so it never reuses
		 * another task's dialog.
		 */
		private ProgressDialog progressdialog;
			@Override
			protected void onPreExecute() 
			{
				
				try{		
					progressdialog =ProgressDialog.show(applicationContext, null, DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),languageCode));
					
				}catch(Exception e){
					e.printStackTrace();
				}
					
				
			}
			
			
			@Override
			protected String doInBackground(String... param) 
			{
				String deleteRESULT="";
				try{

					String cusid=sharedpref.loadPreferences(Constant.CUSTID);
				
					// Only param[1], the token, is sent; the type code in param[0] is not used by
					// the request.
					deleteRESULT=WebServicesPost.DeletePaymentInfo_CardorBank(param[1]);
					
					
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				return deleteRESULT;
			}
			
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				try{
				
				progressdialog.cancel();
				 // If the call failed, result is "". The JSONObject constructor then throws, and
				 // the catch says the service is unavailable.
				 JSONObject jsonresObj=new  JSONObject(result);
					
					// A missing or empty paymethod_token in the reply is treated as a failed
					// delete.
					String payment_update_Flag=jsonresObj.has("paymethod_token")?jsonresObj.optString("paymethod_token"):"";
					
					if (payment_update_Flag.equalsIgnoreCase("")  ) {
						
						Constant.showAlert(getActivity(), "not deleted");
					}		
				else
					{
						
						// The success alert's OK button starts loadpaymentdatatask, so the deleted
						// row disappears only after the user confirms.
						if (globalvariables.haveNetworkConnection(getActivity())) 
						{	
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),languageCode));
						builder.setMessage("Deleted successfully").setCancelable(false)
							.setPositiveButton(DBNew.getLabelText(
									getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								loadpaymentdatatask	paymentinfotask=new loadpaymentdatatask();
								paymentinfotask.applicationContext=getActivity();
								paymentinfotask.execute();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
						}else
						{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					// A nested try keeps a failure while showing the fallback alert from escaping
					// onPostExecute.
					try{
						Constant.showAlert(getActivity(), DBNew.getLabelText(
								getString(R.string.Common_Service_Unavailable),languageCode));
					}catch(Exception e2){
						e2.printStackTrace();
					}
					return;}}
			
			}
		
		
		/**
		 * Takes a selected position, replaces the static Arrayaccount with the account lookup for
		 * accountnumber, then chains sendprofiletask with the same position.
		 */
		public class loadmyaccounttask extends AsyncTask <Integer, Void, Integer>
		{
			protected Context applicationContext;
			int selectedposition=0;
			
			@Override
			protected void onPreExecute() 
			{
				try{
					if (progressdialog!=null) {
						if (!progressdialog.isShowing()) {
							progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),languageCode));
						}
					}
					else
					{
						progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),languageCode));
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			protected Integer doInBackground(Integer... params) 
			{
				try{
					selectedposition=params[0];
					// The old list is cleared before the field is pointed at the new result.
					if (!Arrayaccount.isEmpty()) {
						Arrayaccount.clear();
					}
					Arrayaccount=WebServicesPost.loadmyaccount(accountnumber,sharedpref.loadPreferences("logintoken"));
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				return 1;
			}
			
			@Override
			protected void onPostExecute(Integer result) 
			{
				super.onPostExecute(result);
				try{
					// Chaining happens even when the lookup threw, because doInBackground always
					// returns 1.
					if (globalvariables.haveNetworkConnection(getActivity())) 
					{
						sendprofiletask profiletask=new sendprofiletask();
						profiletask.applicationContext=getActivity();
						profiletask.execute(selectedposition);
					}
					else
					{
						globalvariables.Networkalertmessage(getActivity());
					}
				}catch(Exception e){
				}
			}
		}
		
		
		/**
		 * Sends the default-payment update using the static DEFAULT_PAYMENT_ID and DEFAULT_PAY_ID
		 * taken from the arguments. On STATUS "1" it either reports the selection to the host or
		 * shows the server message and reloads the list.
		 */
		private class sendprofiletask extends AsyncTask <Integer, Void, String>
		{
			protected Context applicationContext;
			String result="";
			int selectedposition=0;
			
			@Override
			protected void onPreExecute() 
			{
				try{
					if (progressdialog!=null) {
						if (!progressdialog.isShowing()) {
							progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
									getString(R.string.Common_Please_Wait),languageCode));
						}
					}
					else
					{
						progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),languageCode));
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			protected String doInBackground(Integer... params) 
			{
				try{
					selectedposition=params[0];
					Log.e("Position", Integer.toString(selectedposition));
					String defaultaccountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					String paymentid=GlobalAccess.DEFAULT_PAYMENT_ID;
					String payid=GlobalAccess.DEFAULT_PAY_ID;
					String sessioncode=sharedpref.loadPreferences("sessioncode");
					result=WebServicesPost.UpdatePayment(defaultaccountnumber,paymentid,payid,sessioncode,sharedpref.loadPreferences("logintoken"));
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				try{
					progressdialog.cancel();
					Log.e("Result", result);
					// The reply is expected to be a JSON array whose first object carries STATUS
					// and Message; any other shape lands in the catch.
					JSONArray jsonarray=new JSONArray(result);
					String status=jsonarray.optJSONObject(0).optString("STATUS");
					String message=jsonarray.optJSONObject(0).optString("Message");
					if (status.equalsIgnoreCase("1")) {
						// In billing mode the host gets the position and an empty type string; any
						// status other than "1" shows nothing.
						if (billing) {
							mCallback.billing_onpaymengt_creditandbank_radiobutton_selected(selectedposition,"");
						}
						else
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(DBNew.getLabelText(
									getString(R.string.Common_Message),languageCode));
							builder.setMessage(message).setCancelable(false)
								.setPositiveButton(DBNew.getLabelText(
										getString(R.string.Common_OK),languageCode),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) 
								{
									dialog.dismiss();
									if (globalvariables.haveNetworkConnection(getActivity())) 
									{
										loadpaymentdatatask paymentinfotask=new loadpaymentdatatask();
										paymentinfotask.applicationContext=getActivity();
										paymentinfotask.execute();
									}
									else
									{
										globalvariables.Networkalertmessage(getActivity());
									}
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
					System.out.println("DEFAULT PAY ID WHEN SENDING DATA"+GlobalAccess.DEFAULT_PAY_ID);
					System.out.println("Selected Position"+selectedposition);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		
		/**
		 * Builds a paybill request from the stored utility account number and mobile phone, and
		 * stores the reply in the static resultDataset_prelogin_paybill_step1. onPostExecute only
		 * hides the keyboard and closes its dialog.
		 */
		private class paybillwebservicetask extends AsyncTask <String, Void, Dataset_prelogin_paybill_step1>
		{
			Boolean current=true;	
		protected Context applicationContext;
		private ProgressDialog progressdialog;
			@Override
			protected void onPreExecute() 
			{
				
				try{
					// The trailing true makes the progress dialog indeterminate.
					progressdialog = ProgressDialog.show(applicationContext, null, 	DBNew.getLabelText(
							getString(R.string.Common_Please_Wait),languageCode),true);
					
				}catch(Exception e){
					e.printStackTrace();
				}
					
				
			}
			
			@Override
			protected Dataset_prelogin_paybill_step1 doInBackground(String... param) 
			{
				
				try
				{

					Dataset_prelogin_paybill_step1 step1req=new Dataset_prelogin_paybill_step1();
					step1req.setAccountNumber(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));
					String mobilenumber=sharedpref.loadPreferences("mobilephone");
					step1req.setPhoneNumber(mobilenumber);
					
					resultDataset_prelogin_paybill_step1=WebServicesPost.loadpreloginpaybill(step1req,languageCode);
					

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Returns the static field, so when the call throws it returns whatever an earlier
				// run left there.
				return resultDataset_prelogin_paybill_step1;
			}
			
			@Override
			protected void onPostExecute(Dataset_prelogin_paybill_step1 result) 
			{
				super.onPostExecute(result);
				
				
				Constant.keyboardhide(getActivity());
			
				
					try
					{
						progressdialog.cancel();	
						
			}
					catch(Exception e)
					{
						e.printStackTrace();
						
					}
	
			}
			
			
		}


		/**
		 * Hides the soft keyboard every time the fragment becomes visible, not only on first
		 * creation.
		 */
		@Override
		public void onStart() {
			super.onStart();
			Constant.keyboardhide(getActivity());
		}
			
						
		}
