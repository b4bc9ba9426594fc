/*
 * Shows an account's billing history as one list with three tabs: All merges bill and payment
 * transactions, Billing shows only bills and Payment only payments. The rows live in shared lists
 * on the application object. billTransactionData and paymentTransactionData hold the fetched data,
 * and resultBillData is what the list adapter shows, so each tab tap rebuilds resultBillData,
 * sorts it newest first and rebinds the ListView through an AsyncTask. Without fragment arguments
 * the data is first fetched from the web service; with arguments (a date range, a filtered flag
 * and a tab name) the named tab is reopened and the rows are cut to that range. Tapping the
 * activity's filter label passes the current tab name to the host activity through the listener
 * interface.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.BillingHistoryResultAdapter;
import com.solsavo.scm_leavenworth.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm_leavenworth.dataset.BillHistory_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

@SuppressLint("ValidFragment")
public class BillingHistory_All_Fragment1 extends Fragment implements
		View.OnClickListener {

	public LinearLayout ll_billing, ll_payment, ll_all;
	LinearLayout ll_fromto, ll_paymentsAndcharges;

	public TextView tv_editmode;
	TextView tv_billing, tv_payment, tv_all, tv_billperiod_value;
	TextView tv_modulename;
	ListView lv_histroiesResult;
	boolean dateSetFlag = false;
	/**
	 * Date bounds as MM/dd/yyyy strings. lowDueDate is the oldest bound and highDueDate the
	 * newest, matching the last and first rows of the newest-first list. When both are empty,
	 * loadFilteredData and initDateTextViews fill them from the list.
	 */
	String lowDueDate = "";
	String highDueDate = "";
	String period = "";
	String tabskey = "";
	/**
	 * Tab captions split from one comma-separated label in the local label table, in the order
	 * All, Billing, Payment.
	 */
	String All = "";
	String Billing = "";
	String Payment = "";
	String languageCode;
	DBHelper DBNew = null;
	String accountnumber = "";
	/**
	 * Name of the active tab. Each tab branch of onClick sets it, and it is passed to the host
	 * when the filter label is tapped; it starts as All.
	 */
	String selectedTabName="All";
	int selectedWidget;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	
	/**
	 * True when the fragment was opened with a filtered range. While it is set, tab taps skip
	 * rebuilding resultBillData in onClick, and the first tab task to finish restores the range
	 * from args and clears it.
	 */
	boolean IsFiltered = false;	
	
	/**
	 * Kept so the tab tasks can read the filter dates again after initView has run.
	 */
	Bundle args = null;
	
	/**
	 * Rows kept by the last loadFilteredData run. The tab tasks keep or restore a date range only
	 * while this list is non-empty.
	 */
	ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();

	BillingHistoryResultAdapter billingHistoryResultAdapter = null;

	/**
	 * Host activity, cast in onAttach and called only when the filter label is tapped.
	 */
	BillingHistory_All_Fragment_Listener mCallback;

	// Container Activity must implement this interface
	public interface BillingHistory_All_Fragment_Listener {
		public void onBillinghistoryFilter_selected(String filterview);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Fails fast with ClassCastException when the host does not implement the listener, so
			// a later filter tap never reaches a missing callback.
			mCallback = (BillingHistory_All_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_history_findresult, container, false);
		try {
			// Each try block in this method stands alone, so a failure in one step does not stop
			// the later steps. A failure here leaves the globals, prefs or label database null,
			// and the later blocks then fail inside their own catches.
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();					
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref
					.loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tv_billing = (TextView) rootView.findViewById(R.id.tv_billing);
			tv_all = (TextView) rootView.findViewById(R.id.tv_all);
			tv_payment = (TextView) rootView.findViewById(R.id.tv_payment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The segment label must hold at least three comma-separated parts. With no comma the
			// layout captions stay. With fewer than three parts the index error is caught before
			// any caption is set.
			tabskey = DBNew.getLabelText(
					"ML_Billing_History_Btn_SegCntrl_Programs", languageCode);
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] keysarray = tabskey.split(",");
					All = keysarray[0];
					Billing = keysarray[1];
					Payment = keysarray[2];

					tv_all.setText(All);
					tv_billing.setText(Billing);
					tv_payment.setText(Payment);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			
			// initView must run after the caption step because it calls onClick, which recolors
			// these same TextViews.
			initView(rootView);
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();	
		// Drops the adapter along with the view; a new adapter is built each time the data is
		// rebound.
		billingHistoryResultAdapter=null;		
	}

	/**
	 * Binds the tab views, the list and the range label. The title and filter label come from the
	 * activity's own layout, so that layout must contain tv_modulename and tv_editmode.
	 */
	private void initView(ViewGroup root) {

		ll_all = (LinearLayout) root.findViewById(R.id.ll_all);
		ll_payment = (LinearLayout) root.findViewById(R.id.ll_payment);
		ll_billing = (LinearLayout) root.findViewById(R.id.ll_billing);
		lv_histroiesResult = (ListView) root
				.findViewById(R.id.lv_histroiesResult);
		ll_paymentsAndcharges = (LinearLayout) root
				.findViewById(R.id.ll_paymentsAndcharges);
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_billperiod_value = (TextView) root.findViewById(R.id.tv_billperiod_value);
		

		ll_billing.setOnClickListener(this);
		ll_payment.setOnClickListener(this);
		ll_all.setOnClickListener(this);

		

		tv_editmode.setVisibility(View.VISIBLE);

		tv_modulename.setText(DBNew.getLabelText("ML_Title_BillingHistory",
				languageCode));
		tv_editmode.setText(DBNew.getLabelText("ML_History_Lbl_Filter",
				languageCode));
		tv_editmode.setOnClickListener(this);

		args = getArguments();
		// Arguments mean the fragment is shown again after filtering. The dates and IsFiltered
		// must be read before onClick, because the tab branches check IsFiltered to decide whether
		// to rebuild resultBillData.
		if (args != null) {
			
			// get start date and end date 
			lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
			highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
			// get Filtered status boolean
			IsFiltered = args.getBoolean("IsFiltered");
			
			selectedTabName=args.getString("selectedTabName");
			
			// Any tab name other than All or Billing opens the Payment tab.
			if(selectedTabName.equalsIgnoreCase("All")){
				onClick(ll_all);
			}
			else if(selectedTabName.equalsIgnoreCase("Billing")){
				onClick(ll_billing);
			}
			else{
				onClick(ll_payment);
			}
			System.out.println("low date received : " + lowDueDate);
			// payment status
			period = args.getString("PAYMENT_STATUS_STRING");

			// Runs on the main thread right after onClick has started a tab task. The rows are
			// trimmed to the range and bound here, and the task's onPostExecute rebinds the list
			// again when it finishes.
			loadFilteredData();
			
			billingHistoryResultAdapter=null;
			billingHistoryResultAdapter=new BillingHistoryResultAdapter(getActivity(), globalvariables.resultBillData,languageCode);

			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
		
		}
				
		else{
			System.out.println("Bundle is null.....");
			// Without arguments the history is fetched fresh. With no connection only the network
			// alert is shown and the list gets no adapter.
			try {
				billingHistoryResultAdapter = null;
				boolean checkNetwork = globalvariables
						.haveNetworkConnection(getActivity());
				if (checkNetwork) {
					new GetPaymentDataHistoryAsync().execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Handles the three tab layouts and the filter label. Each tab branch highlights its own tab
	 * (white text, filled shape) and dims the others. Unless a filter is active, it then refills
	 * resultBillData from the source lists and starts that tab's task, which rebuilds and sorts
	 * the list off the main thread and rebinds it.
	 */
	@Override
	public void onClick(View widgetName) {

		int id = widgetName.getId();

		switch (id) {
		case R.id.ll_billing: {
			try {
				tv_billing.setTextColor(Color.WHITE);
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				selectedTabName="Billing";

				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middlefilledshape);
				
				if(!IsFiltered){								
					globalvariables.resultBillData.clear();					
					globalvariables.resultBillData.addAll(globalvariables.billTransactionData);								
				}
								

				new GetBilldataAsync().execute();				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
			break;

		case R.id.ll_payment: {
			try {
				tv_billing.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(Color.WHITE);
				selectedTabName="Payment";

				ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);

				if(!IsFiltered){
					// The log lines and last-row lookups in this block only print. An empty list
					// makes get(size - 1) throw inside this inner try; the error is caught and the
					// task still starts.
					try {
					globalvariables.resultBillData.clear();

					System.out.println("Lenght of result array : " +
							Integer.toString(globalvariables.resultBillData.size()));
					globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
					System.out.println("Lenght of result array : " +
							Integer.toString(globalvariables.resultBillData.size()));
					// sort all lists before showing
					System.out.println("Lenght of Payment array : " +
							Integer.toString(globalvariables.paymentTransactionData.size()));
					sortbillingHistoryDatawithDate(globalvariables.resultBillData);
					// Sorts the shared payment list itself in place, newest first.
					// GetPaymentdataAsync reads its first and last rows when no range is kept.
					sortbillingHistoryDatawithDate(globalvariables.paymentTransactionData);
					String residueDueDate= globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
					String resPayDueDate= globalvariables.paymentTransactionData.get(globalvariables.paymentTransactionData.size() - 1).getTransactionDate();
					System.out.println("Result Bill Low Date "+ residueDueDate + " PaymentArray Low Date " + resPayDueDate);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				new GetPaymentdataAsync().execute();				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
			break;

		case R.id.ll_all: {
			try {
				tv_billing.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_all.setTextColor(Color.WHITE);
				tv_payment.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				selectedTabName="All";

				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftfilledshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);

				// All is the bills followed by the payments; the task's sort fixes the order
				// afterwards.
				if(!IsFiltered){
					globalvariables.resultBillData.clear();					
					globalvariables.resultBillData.addAll(globalvariables.billTransactionData);							
					globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);				
				}
				
				new GetAllBilldataAsync().execute();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}			
		}
			break;

		case R.id.tv_editmode:
			try {
				// Sends the active tab name so the host can act on a filter request for that tab.
				mCallback.onBillinghistoryFilter_selected(selectedTabName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Sorts in place, newest first, through BillingDataComparator. Any exception from the sort is
	 * swallowed.
	 */
	private void sortbillingHistoryDatawithDate(
			ArrayList<BillHistory_Dataset> billingData) {
		try {
			Collections.sort(billingData, new BillingDataComparator());
		} catch (Exception e) {

		}
	}

	/**
	 * Writes the range label as "low to high". If both bounds are still empty, they come from the
	 * newest-first list: the first row gives the high bound and the last row the low bound. An
	 * empty list makes get(0) throw inside the outer try, so the label keeps its old text.
	 */
	private void initDateTextViews() {
		try {

			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				 highDueDate = globalvariables.resultBillData.get(0)
							.getTransactionDate();
				
								
				 lowDueDate = globalvariables.resultBillData.get(
						globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}
			
			String dateStart = lowDueDate;
			String dateInput=highDueDate;
		    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		    SimpleDateFormat formatSet = new SimpleDateFormat("MM/dd/yyyy");
		    
		    Date d1 = null;
		    Date d2 = null;

		    // Both bounds are parsed only as a check: the label is set only when both parse as
		    // MM/dd/yyyy, and it shows the raw strings, not the reformatted ones, which only go to
		    // the log.
		    try {
		        d1 = format.parse(dateStart);
		        d2 = format.parse(dateInput);
		        
		     // format it as String here
		        
		        String startdate=formatSet.format(d1);
		        String enddate=formatSet.format(d2);
		        System.out.println("From " + startdate + " To " + enddate);
		        tv_billperiod_value.setText(" " + lowDueDate + " to " + highDueDate);
		       
		        
		    } 
		    
		    
		    catch (ParseException e) {
		        e.printStackTrace();
		    }

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Filtering data according to selected start date and end date
	 */
	public void loadFilteredData() {
		
		FilterBillingData.clear();
		// Sorting first makes index 0 the newest row and the last index the oldest, which the
		// default bounds below rely on.
		sortbillingHistoryDatawithDate(globalvariables.resultBillData);
		
		try {

			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				
				 highDueDate = globalvariables.resultBillData.get(0)
							.getTransactionDate();
									
				 lowDueDate = globalvariables.resultBillData.get(
						globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String dateStart = lowDueDate;
		String dateInput=highDueDate;
	    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
	    SimpleDateFormat formatSet = new SimpleDateFormat("MM/dd/yyyy");
	    
	    Date d1 = null;
	    Date d2 = null;

	    // A bound that fails to parse stays null. Then no row can match, because equals returns
	    // false and after throws (caught per row), so the no-data alert follows.
	    try {
	        d1 = format.parse(dateStart);
	        d2 = format.parse(dateInput);
	        
	     }  catch (ParseException e) {
	        e.printStackTrace();
	    }
	    
	    Log.v("result zise", Integer.toString(globalvariables.resultBillData.size()));
	    for(int i=0;i<globalvariables.resultBillData.size();i++){
			
	    	try {
	    		// A row whose date does not parse leaves resultdate null; the comparison below
	    		// then throws, and the catch skips that row.
	    		String resdueDate=globalvariables.resultBillData.get(i).getTransactionDate().toString();
	    		final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
	    		Date resultdate = null;
	    		
	    		try {
	    	        resultdate = sdf.parse(resdueDate);
	    	     }  catch (ParseException e) {
	    	        e.printStackTrace();
	    	    }
	    		// transactions on either boundary date are included
	    		if(resultdate.equals(d2) || resultdate.equals(d1)){
	    			System.out.println("Date compared" + resdueDate);
					System.out.println("Check which data is added"+globalvariables.resultBillData.get(i).getTransactionDate());
					FilterBillingData.add(globalvariables.resultBillData.get(i));
					System.out.println("date is equal");
					System.out.println("Filler aray Check which data is added"+FilterBillingData.get(0).getTransactionDate() );
				}
	    		
	    		else	if (resultdate.after(d1) && resultdate.before(d2)) {
					FilterBillingData.add(globalvariables.resultBillData.get(i));
					System.out.println("date is between");

				}				
				else{
					System.out.println("no data removed");
				}
			} 
	    	catch (Exception e) {
				e.printStackTrace();
			}
		}
	    
	    // Only a non-empty match replaces the shared list, so an empty range never blanks the
	    // display.
	    if(FilterBillingData.size()>0){					
			globalvariables.resultBillData.clear();			
			globalvariables.resultBillData.addAll(FilterBillingData);		
			System.out.println("Check which data is added121212"+globalvariables.resultBillData.get(0).getTransactionDate() );					
		}
		else{	
								
			Constant.showAlert(
					getActivity(),
					DBNew.getLabelText(
							getString(R.string.Common_NoDataDisplay),
							languageCode));
			
			
		}
	   		
	}

	/**
	 * Orders rows newest first. It compares the time of rhs against that of lhs, so when lhs is
	 * older than rhs the result is 1 and lhs sorts after rhs. Dates are MM/dd/yyyy; if either date
	 * fails to parse, the pair compares as equal.
	 */
	public class BillingDataComparator implements Comparator<BillHistory_Dataset> {
		@Override
		public int compare(BillHistory_Dataset lhs, BillHistory_Dataset rhs) {

			try {
				SimpleDateFormat dateformat = new SimpleDateFormat(
						"MM/dd/yyyy");
				final Date dateOne = dateformat.parse(rhs.getTransactionDate());
				final Date dateTwo = dateformat.parse(lhs.getTransactionDate());
				final long one = dateOne.getTime();
				final long two = dateTwo.getTime();
				if (one > two) {
					return 1;
				} else if (one < two) {
					return -1;
				} else {
					return 0;
				}
			} catch (Exception e) {

			}

			return 0;
		}
	}

	/**
	 * Payment tab worker. It shows a localized wait dialog, rebuilds resultBillData from the
	 * payment list on a background thread, sorts it and picks the range bounds, then rebinds the
	 * list and the range label on the main thread.
	 */
	private class GetPaymentdataAsync extends
			AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			try {
				progressdialog=ProgressDialog.show(getActivity(), 
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));													
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg1) {
			try {
			
				
					globalvariables.resultBillData.clear();					
					globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
					
					sortbillingHistoryDatawithDate(globalvariables.resultBillData);
					
					if (globalvariables.resultBillData != null) {
						// A range is kept only if a bound is set and the last filter run kept
						// rows. After a filtered entry, both bounds are restored from the
						// arguments; otherwise they become the newest and oldest rows. In both
						// cases IsFiltered is cleared, so later tab taps in onClick rebuild from
						// the full data.
						if((!highDueDate.equalsIgnoreCase("") || !lowDueDate.equalsIgnoreCase("")) && FilterBillingData.size()>0){
							if(IsFiltered){
								highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
								lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
								
								IsFiltered = false;
							}						
							else{
							
								highDueDate = globalvariables.resultBillData.get(0)
										.getTransactionDate();						
								lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1)
										.getTransactionDate();
								
								IsFiltered = false;
							}
						}
						else{
							// With no kept range, the bounds come from the first and last rows of
							// paymentTransactionData. An empty list throws here and is caught,
							// leaving the bounds unchanged.
							highDueDate = globalvariables.paymentTransactionData.get(0).getTransactionDate();						
							lowDueDate = globalvariables.paymentTransactionData.get(globalvariables.paymentTransactionData.size() - 1).getTransactionDate();
						}
					} else {		
						IsFiltered = false;
					}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns 1 on every path, so the null check in onPostExecute always passes.
			return 1;
		}

		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (result != null) {
				try {
					
					Log.e("Payment list size", "" + globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					// Comes after the rebinding so the label reads the same resultBillData the
					// list shows.
					initDateTextViews();
					progressdialog.cancel();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * All tab worker. It takes the same steps as GetPaymentdataAsync, but the list is the bills
	 * followed by the payments, and the fallback bounds come from the sorted combined list.
	 */
	private class GetAllBilldataAsync extends
	AsyncTask<Void, Void, Integer> {

private ProgressDialog progressdialog;

protected void onPreExecute() {
	try {
		progressdialog=ProgressDialog.show(getActivity(), 
				null,
				DBNew.getLabelText(
						getString(R.string.Common_Please_Wait),
						languageCode));													
	} catch (Exception e) {
		e.printStackTrace();
	}
}

@Override
protected Integer doInBackground(Void... arg1) {
	try {
			globalvariables.resultBillData.clear();				
			globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
			
			globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
			
			sortbillingHistoryDatawithDate(globalvariables.resultBillData);
			
			if (globalvariables.resultBillData != null) {
				// Same range rule as the payment task: keep the filtered bounds once, otherwise
				// span from the newest row to the oldest.
				if((!highDueDate.equalsIgnoreCase("") || !lowDueDate.equalsIgnoreCase("")) && FilterBillingData.size()>0){
					if(IsFiltered){
						highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
						
						IsFiltered = false;
					}						
					else{
					
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();						
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1)
								.getTransactionDate();
						IsFiltered = false;
					}
				}
				else{
					highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
					lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
				}
			} else {		
				IsFiltered = false;
			}			
	} catch (Exception e) {
		e.printStackTrace();
	}
	return 1;
}

protected void onPostExecute(Integer result) {

	super.onPostExecute(result);
	if (result != null) {
		try {
			Log.e("All list size", "" + globalvariables.resultBillData.size());
			billingHistoryResultAdapter = null;
			billingHistoryResultAdapter = new BillingHistoryResultAdapter(
					getActivity(), globalvariables.resultBillData,
					languageCode);
			
			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
			initDateTextViews();
			progressdialog.cancel();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
}

	/**
	 * Billing tab worker. It takes the same steps with only the bill list, and the bounds come
	 * from its sorted first and last rows.
	 */
	private class GetBilldataAsync extends
	AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;
		protected void onPreExecute() {
			try {
				progressdialog=ProgressDialog.show(getActivity(), 
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));													
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg1) {
			try {			
				globalvariables.resultBillData.clear();			
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
						
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);
				
				if (globalvariables.resultBillData != null) {
					// Same range rule as the other tab tasks. An empty bill list throws at get(0)
					// and is caught, leaving the bounds unchanged.
					if((!highDueDate.equalsIgnoreCase("") || !lowDueDate.equalsIgnoreCase("")) && FilterBillingData.size()>0){
						if(IsFiltered){
							highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
							lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
							
							IsFiltered = false;
						}						
						else{
						
							highDueDate = globalvariables.resultBillData.get(0)
									.getTransactionDate();						
							lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1)
									.getTransactionDate();
							IsFiltered = false;
						}
					}
					else{
						highDueDate = globalvariables.resultBillData.get(0).getTransactionDate();
						lowDueDate = globalvariables.resultBillData.get(globalvariables.resultBillData.size() - 1).getTransactionDate();
					}
				} else {		
					IsFiltered = false;
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (result != null) {
				try {
					Log.e("Billing list size", "" + globalvariables.resultBillData.size());
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BillingHistoryResultAdapter(
							getActivity(), globalvariables.resultBillData,
							languageCode);
					
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();
					progressdialog.cancel();
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads the history from the web service for the stored default account number and login
	 * token. It replaces the shared bill and payment lists with the returned ones and builds the
	 * combined list, sorted newest first.
	 */
	private class GetPaymentDataHistoryAsync extends
			AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;
		protected void onPreExecute() {
			try {
				progressdialog=ProgressDialog.show(getActivity(), 
						null,
						DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));										
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... arg1) {
			try {

				String loginToken = sharedpref.loadPreferences("logintoken");
				String AccNo = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				BillHistoryAll_Dataset BillingHistorydata = WebServicesPost
						.GetBillingHistory(AccNo, loginToken);
										
				// The three lists are cleared before the response is unpacked. If the response is
				// null, the unpack throws and the inner catch swallows it, so the cleared lists
				// remain and the combined list ends up empty.
				globalvariables.resultBillData.clear();
				globalvariables.billTransactionData.clear();
				globalvariables.paymentTransactionData.clear();
				
				try {
					// These assignments replace the list objects on the shared holder instead of
					// copying rows into them.
					globalvariables.billTransactionData = BillingHistorydata
							.getBillTransaction_Dataset();	
					
					globalvariables.paymentTransactionData = BillingHistorydata
							.getPaymentTransaction_Dataset();
					
				} catch (Exception e) {									
					
				}	
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);									
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		/**
		 * Attaches an adapter in both branches, so the ListView always reflects the current shared
		 * list. The range label is set only when rows exist; otherwise the no-data alert is shown.
		 */
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (result != null) {
				try {
					
					if(globalvariables.resultBillData.size()>0){
						Log.e("billing size", "" + globalvariables.billTransactionData.size());
						Log.e("payment size", "" + globalvariables.paymentTransactionData.size());
						Log.e("Service all list size", "" + globalvariables.resultBillData.size());
						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						initDateTextViews();
						progressdialog.cancel();
					}
					else{
						billingHistoryResultAdapter = null;
						billingHistoryResultAdapter = new BillingHistoryResultAdapter(
								getActivity(), globalvariables.resultBillData,
								languageCode);
						
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						Constant.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_NoDataDisplay),
										languageCode));
						progressdialog.cancel();									
						
					}
										
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
		}
	}
}
