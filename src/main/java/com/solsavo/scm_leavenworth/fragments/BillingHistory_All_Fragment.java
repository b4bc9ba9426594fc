/*
 * Shows an account's billing history as a list of bill and payment transactions, newest first,
 * with All, Billing and Payment tabs and a label showing the date range covered. Opened without
 * arguments, it fetches both lists from the web service in a background task and keeps them in the
 * shared lists on globalvariables: billTransactionData and paymentTransactionData are the sources,
 * and resultBillData is what the list shows. A tab click rebuilds resultBillData from the sources
 * for that tab, sorts it and binds a new adapter. Opened with arguments, it narrows the tab's data
 * to a date range through loadFilteredData. The filter button passes the argument bundle,
 * including the current tab, to the host activity through the listener interface.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.BilingHistoryResultAdapterNew;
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

public class BillingHistory_All_Fragment extends BaseFragment {
	TextView tv_billing, tv_modulename, tv_all, tv_payment, tv_billperiod_value;
	public LinearLayout ll_billing, ll_all, ll_payment;
	RecyclerView lv_histroiesResult;
	TextView iv_filter;
	LinearLayout ll_fromto;
	BillingHistory_All_Fragment_Listener mCallback;
	public TextView tv_editmode;
	SelectedTab selectedTab;
	String tabskey = "";
	/**
	 * Range bounds as transaction-date strings; an empty string means no range is set, and after
	 * the newest-first sort the high bound comes from index 0 and the low bound from the last
	 * entry.
	 */
	String lowDueDate = "", highDueDate = "";
	LinearLayout ll_paymentsAndcharges;
	/**
	 * Holds the arguments this fragment was opened with; when there are none it becomes a fresh
	 * bundle, so the filter click always has a bundle to fill.
	 */
	Bundle args = null;
	/**
	 * Read from the arguments, but the display code clears it before it is ever checked as true.
	 */
	boolean IsFiltered = false;

	/**
	 * Entries of resultBillData that fall inside the range; loadFilteredData fills it, and
	 * showDataInListView checks its size to decide whether to reset the range.
	 */
	ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();
	BilingHistoryResultAdapterNew billingHistoryResultAdapter = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must be set before initalize runs, because every lookup there goes through
		// mainView.
		setLayout(inflater, container, R.layout.fragment_history_findresult);
		setDefaultVariables();
		initalize();
		return mainView;
	}

	private void initalize() {
		try {
			tv_billing = (TextView) mainView.findViewById(R.id.tv_billing);
			tv_all = (TextView) mainView.findViewById(R.id.tv_all);
			tv_payment = (TextView) mainView.findViewById(R.id.tv_payment);
			ll_all = (LinearLayout) mainView.findViewById(R.id.ll_all);

			ll_payment = (LinearLayout) mainView.findViewById(R.id.ll_payment);
			ll_billing = (LinearLayout) mainView.findViewById(R.id.ll_billing);

			lv_histroiesResult = (RecyclerView) mainView
					.findViewById(R.id.lv_histroiesResult);

			ll_paymentsAndcharges = (LinearLayout) mainView
					.findViewById(R.id.ll_paymentsAndcharges);
			// These two views belong to the activity's layout, not this fragment's, so the
			// fragment must already be attached when this runs.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);

			tv_billperiod_value = (TextView) mainView
					.findViewById(R.id.tv_billperiod_value);

			iv_filter = (TextView) mainView
					.findViewById(R.id.iv_filter);
			ll_billing.setOnClickListener(billingClick);
			ll_payment.setOnClickListener(paymentClick);
			ll_all.setOnClickListener(allClick);
			iv_filter.setOnClickListener(editModeClick);
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText(
					getString(R.string.Billing_History), languageCode));

			tv_editmode.setText(DBNew.getLabelText(
					getString(R.string.Billing_History_Filter), languageCode));
			tabskey = DBNew.getLabelText(
					getString(R.string.Billing_History_Tabs), languageCode);
			// The tabs label must hold at least three comma-separated parts; with fewer, the
			// indexing throws and the outer catch skips all setup after it, including listeners
			// already set and the data load.
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String[] tabslist = tabskey.split(",");
					tv_all.setText(tabslist[0]);
					tv_billing.setText(tabslist[1]);
					tv_payment.setText(tabslist[2]);
				}
			}
			// PAYMENTCONFIG 1 shows all three tabs; 0 leaves only the payment tab, relabelled,
			// filled in and stretched across the row.
			if (globalvariables.PAYMENTCONFIG == 1) {
				ll_all.setVisibility(View.VISIBLE);
				ll_payment.setVisibility(View.VISIBLE);
				ll_billing.setVisibility(View.VISIBLE);
			}
			if (globalvariables.PAYMENTCONFIG == 0) {
				// Weight 0 for the hidden tabs and 100 for the payment tab lets the payment tab
				// take the whole row width.
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						0, (int) getResources().getDimension(R.dimen.tab_height), 0);
				LinearLayout.LayoutParams paymentParam =  new LinearLayout.LayoutParams(
						0, (int) getResources().getDimension(R.dimen.tab_height), 100);
				ll_all.setVisibility(View.GONE);
				ll_billing.setVisibility(View.GONE);

				ll_billing.setLayoutParams(layout);
				ll_all.setLayoutParams(layout);
				ll_payment.setLayoutParams(paymentParam);


				tv_payment.setText(DBNew.getLabelText(
						getString(R.string.Billing_Utility_Recharge),
						languageCode));
				ll_payment.setBackgroundResource(R.drawable.middlefilledshape);
				tv_payment.setTextColor(getResources().getColor(R.color.white));
			}
			globalvariables.findAlltexts(mainView);

			// Marks All as the default tab; this also sets selectedTab, which a bundle or tab
			// click may change later.
			changeSelectedOption(SelectedTab.ALL);

			// The host activity must implement the listener; if it does not, the cast throws and
			// the outer catch skips the remaining setup.
			mCallback = (BillingHistory_All_Fragment_Listener) getActivity();

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			lv_histroiesResult.setLayoutManager(linearLayoutManager);
			lv_histroiesResult.setItemAnimator(new DefaultItemAnimator());



			// Filer_Data using bundle
			args = getArguments();
			// Arguments carry a range and tab from the filter screen: the data already in the
			// shared lists is narrowed to that range and shown at once, with no network call.
			if (args != null) {
				lowDueDate = args.getString("PAYMENT_MODE_LOW_DUE_DATE");
				highDueDate = args.getString("PAYMENT_MODE_HIGH_DUE_DATE");
				IsFiltered = args.getBoolean("IsFiltered");
				this.selectedTab = (SelectedTab) args.getSerializable("selectedTabName");
				changeSelectedOption(selectedTab);
				System.out.println("low date received : " + lowDueDate);
				loadFilteredData();
				billingHistoryResultAdapter = null;
				billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(
						getActivity(),globalvariables.resultBillData,languageCode);
				lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
			} else {
				// With no arguments, the new bundle starts out holding the current tab, which is
				// All at this point.
				args = new Bundle();
				args.putSerializable("selectedTabName", selectedTab);
				// Without a connection only an alert is shown, and the list stays empty until a
				// tab click builds it from whatever the shared lists hold.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					new GetPaymentDataHistoryAsync().execute();
				} else
					globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void setDataAccordingToTab(){
		try {
			// Rebuilds the shown list from the two source lists; for All, bills come first and
			// payments after, and the sort that follows puts them in date order.
			globalvariables.resultBillData.clear();
			if(selectedTab==SelectedTab.ALL){
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
			}else if (selectedTab==SelectedTab.BILLING){
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
			}else if(selectedTab==SelectedTab.PAYMENT){
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void showDataInListView() {
		try {
			// Sorting first makes index 0 the newest entry and the last index the oldest, which
			// the range lines below depend on.
			sortbillingHistoryDatawithDate(globalvariables.resultBillData);
			if (globalvariables.resultBillData != null
					&& !globalvariables.resultBillData.isEmpty()) {
				// The range is reset to the whole list when no bounds are set yet or nothing
				// matched the last filter.
				if (highDueDate.equalsIgnoreCase("")
						&& lowDueDate.equalsIgnoreCase("")
						|| FilterBillingData.size() <= 0) {
					highDueDate = globalvariables.resultBillData.get(0)
							.getTransactionDate();
					lowDueDate = globalvariables.resultBillData
							.get(globalvariables.resultBillData.size() - 1)
							.getTransactionDate();
				} else {
					IsFiltered = false;
					if (IsFiltered) {
						highDueDate = args
								.getString("PAYMENT_MODE_HIGH_DUE_DATE");
						lowDueDate = args
								.getString("PAYMENT_MODE_LOW_DUE_DATE");
					} else {
						highDueDate = globalvariables.resultBillData.get(0)
								.getTransactionDate();
						lowDueDate = globalvariables.resultBillData
								.get(globalvariables.resultBillData.size() - 1)
								.getTransactionDate();
					}
				}
			} else {
				// An empty list leaves the range strings as they were.
				IsFiltered = false;
			}
			// A new adapter is built on each call rather than updating the existing one, so the
			// list redraws from scratch.
			billingHistoryResultAdapter = null;
			billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(
					getActivity(),globalvariables.resultBillData,languageCode);
			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the date label is refreshed even if the block above threw.
		initDateTextViews();
	}

	/**
	 * When user select any tab at then method is triggered.
	 *
	 * @param selectedTab
	 */
	private void changeSelectedOption(SelectedTab selectedTab) {

		// The field is set before the switch, so setDataAccordingToTab, called after this method,
		// reads the new tab.
		this.selectedTab = selectedTab;
		// Each case paints the chosen tab white on a filled shape and the other two in the theme
		// colour on blank shapes.
		switch (selectedTab) {
		case ALL:
			try {
				tv_billing.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_all.setTextColor(Color.WHITE);
				tv_payment.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftfilledshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;

		case BILLING:
			try {
				tv_billing.setTextColor(Color.WHITE);
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				ll_payment.setBackgroundResource(R.drawable.rightblankshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middlefilledshape);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;
		case PAYMENT:
			try {
				tv_billing.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_all.setTextColor(getResources().getColor(
						R.color.apptheme_primary_color));
				tv_payment.setTextColor(Color.WHITE);
				ll_payment.setBackgroundResource(R.drawable.rightfilledshape);
				ll_all.setBackgroundResource(R.drawable.leftblankshape);
				ll_billing.setBackgroundResource(R.drawable.middleblankshape);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * We show the data sort according to date
	 *
	 */

	private void sortbillingHistoryDatawithDate(
			ArrayList<BillHistory_Dataset> resultBillData) {
		try {
			// Any exception from sorting is ignored, leaving the list in whatever order the sort
			// reached.
			Collections.sort(resultBillData, new BillingDataComparator());

		} catch (Exception e) {
		}
	}

	/**
	 * We implements the comparator to sorting the data
	 *
	 *
	 */

	public class BillingDataComparator implements
			Comparator<BillHistory_Dataset> {
		@Override
		public int compare(BillHistory_Dataset base1, BillHistory_Dataset other) {

			try {
				// Transaction dates must be MM/dd/yyyy; a new formatter is made on each
				// comparison.
				SimpleDateFormat sdformat = new SimpleDateFormat("MM/dd/yyyy");
				long d1 = sdformat.parse(other.getTransactionDate()).getTime();
				long d2 = sdformat.parse(base1.getTransactionDate()).getTime();

				// Comparing other against base1, not base1 against other, sorts newest first: if
				// other is later, 1 is returned and base1 goes after it.
				if (d1 > d2) {
					return 1;
				} else if (d1 < d2) {
					return -1;
				} else {
					return 0;
				}

			} catch (Exception e) {
				// A date that cannot be parsed counts as equal to anything it is compared with.
				return 0;
			}
		}
	}

	/**
	 * We method initalizing the date and show the data.
	 *
	 */

	private void initDateTextViews() {
		try {
			String lowDateValue, hignDateValue;

			// With no bounds set, they come from the list's ends; on an empty list get(0) throws,
			// the outer catch takes it, and the label is left unchanged.
			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {
				highDueDate = globalvariables.resultBillData.get(0)
						.getTransactionDate();
				lowDueDate = globalvariables.resultBillData
						.get(globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}

			// The local names are swapped against the fields, but they are only parsed below to
			// check the format; the label uses the fields directly.
			lowDateValue = highDueDate;
			hignDateValue = lowDueDate;
			// If either bound fails to parse, the label is not set.
			try {
				Date date1 = getDateFormater().parse(hignDateValue);
				Date date2 = getDateFormater().parse(lowDateValue);
				String testDateString1 = getDateFormater().format(date1);
				String testDateString2 = getDateFormater().format(date2);
				System.out.println("From " + testDateString1 + " To "
						+ testDateString2);
				// The label reads low bound, then high bound, for example " A to B" where A is the
				// oldest date and B the newest.
				tv_billperiod_value.setText(" " + lowDueDate + " to "
						+ highDueDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab click handlers: select the tab and show its data.
	 *
	 */

	private View.OnClickListener allClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Order matters: the tab is set first, the list is rebuilt for it, then it is sorted
			// and shown.
			changeSelectedOption(SelectedTab.ALL);
			setDataAccordingToTab();
			showDataInListView();
		}
	};


	private View.OnClickListener billingClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			changeSelectedOption(SelectedTab.BILLING);
			setDataAccordingToTab();
			showDataInListView();
		}
	};


	private View.OnClickListener paymentClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			changeSelectedOption(SelectedTab.PAYMENT);
			setDataAccordingToTab();
			showDataInListView();
		}
	};
	/**
	 * Opens the filter screen for the selected tab.
	 *
	 */

	private View.OnClickListener editModeClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try{
				// Stores the current tab in the bundle so the filter screen can return it under
				// the same key.
				args.putSerializable("selectedTabName", selectedTab);
			  mCallback.onBillinghistoryFilter_selected(args);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};


	/**
	 * Passed between screens as a Serializable under "selectedTabName".
	 */
	public enum SelectedTab{
		ALL,BILLING,PAYMENT
	}

	public void loadFilteredData() {
		// Cleared first so entries from an earlier filter are not carried over.
		FilterBillingData.clear();
		// Rebuilds from the source lists for selectedTab, so the range always applies to the tab's
		// full data, not to an already filtered list.
		setDataAccordingToTab();
		sortbillingHistoryDatawithDate(this.globalvariables.resultBillData);
		String lowDate_Value = "", highDate_Value = "";
		try {
			// With no bounds given, they come from the sorted list's ends, so every entry falls
			// inside the range; on an empty list the catch leaves them empty.
			if (highDueDate.equalsIgnoreCase("")
					&& lowDueDate.equalsIgnoreCase("")) {

				highDueDate = this.globalvariables.resultBillData.get(0)
						.getTransactionDate();
				lowDueDate = this.globalvariables.resultBillData
						.get(this.globalvariables.resultBillData.size() - 1)
						.getTransactionDate();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		lowDate_Value = lowDueDate;
		highDate_Value = highDueDate;
		try {
			// If either bound is empty, no filtering is done and every entry is kept.
			if (!lowDate_Value.isEmpty() && !highDate_Value.isEmpty()) {

				Date fromdate = getDateFormater().parse(lowDate_Value);
				Date todate = getDateFormater().parse(highDate_Value);
				// Each transaction date is parsed with the fragment's formatter; a parse failure
				// leaves the loop, and only the entries matched before it are kept.
				for (int k = 0; k < this.globalvariables.resultBillData.size(); k++) {
					Date startdate = getDateFormater().parse(
							this.globalvariables.resultBillData.get(k)
									.getTransactionDate());
					// Both ends are inclusive: a date strictly between the bounds or equal to
					// either bound is kept.
					if ((startdate.after(fromdate) && startdate
							.before(todate))
							|| startdate.equals(todate)
							|| startdate.equals(fromdate)) {
						FilterBillingData
								.add(this.globalvariables.resultBillData
										.get(k));
					}
				}
			} else {
				FilterBillingData.addAll(this.globalvariables.resultBillData);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The shown list is replaced with the matches, so a later tab click must rebuild it from
		// the source lists.
		this.globalvariables.resultBillData.clear();
		this.globalvariables.resultBillData.addAll(FilterBillingData);
		// Nothing in range shows a no-data alert, and the list is bound empty.
		if (FilterBillingData.size() <= 0) {
			GlobalAccess
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									getString(R.string.Common_Message),
									languageCode),
							DBNew.getLabelText(
									getString(R.string.Common_NoDataToDispaly),
									languageCode), 1, DBNew.getLabelText(
									getString(R.string.Common_OK),
									languageCode), "");
		}
	}


	/*
	 * Fetch Payment Data From Webservice..
	 * */

	private class GetPaymentDataHistoryAsync extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			// The wait dialog stays up until onPostExecute dismisses it.
			showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {
				// The account number and login token are read from shared preferences for the
				// web-service call.
				String Accountid = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				BillHistoryAll_Dataset paymentMainObj = WebServicesPost.GetBillingHistory
						(Accountid,SharedprefStorage.loadPreferences("logintoken"));

				// All three shared lists are cleared before the response is used, so a failed call
				// leaves them empty, not stale.
				globalvariables.resultBillData.clear();
				globalvariables.billTransactionData.clear();
				globalvariables.paymentTransactionData.clear();
				try {
					// The source lists are replaced by the response's own lists; if the response
					// is null, this catch leaves them empty.
					globalvariables.billTransactionData = paymentMainObj.getBillTransaction_Dataset();
					globalvariables.paymentTransactionData = paymentMainObj.getPaymentTransaction_Dataset();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The first load always shows All: bills and payments merged, then sorted newest
				// first.
				globalvariables.resultBillData.addAll(globalvariables.billTransactionData);
				globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
				sortbillingHistoryDatawithDate(globalvariables.resultBillData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns 1, even after a failure, so the null check in onPostExecute always
			// passes.
			return 1;
		}

		@Override
		protected void onPostExecute(final Integer PaymentServiceStatus) {
			super.onPostExecute(PaymentServiceStatus);
			try {
				dismissDialog();
				// The list's emptiness, not the status code, decides between the data path and the
				// no-data alert.
				if (PaymentServiceStatus != null) {
					if (globalvariables.resultBillData.size() > 0) {
						Log.e("billing size",globalvariables.billTransactionData.size()+"");
						Log.e("payment size",""+ globalvariables.paymentTransactionData.size());
						Log.e("Service all list size",""+ globalvariables.resultBillData.size());


						ll_paymentsAndcharges.setVisibility(View.VISIBLE);
						// The date label is set from the merged list before it is narrowed to
						// payments below.
						initDateTextViews();
						// With PAYMENTCONFIG 0, bills are dropped, only payments are shown, and
						// the Payment tab is marked as selected.
						if (globalvariables.PAYMENTCONFIG == 0) {
							globalvariables.billTransactionData.clear();
							globalvariables.resultBillData.clear();
							globalvariables.resultBillData.addAll(globalvariables.paymentTransactionData);
							billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(
									getActivity(), globalvariables.paymentTransactionData,languageCode);
							lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
							changeSelectedOption(SelectedTab.PAYMENT);
						}else{
							billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(
									getActivity(), globalvariables.resultBillData,languageCode);
							lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						}

					} else {
						// An adapter is still bound on the empty list so the view has one before
						// the no-data alert is shown.
						billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(
								getActivity(), globalvariables.resultBillData,languageCode);
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						GlobalAccess.showAlert(
								getActivity(),
								DBNew.getLabelText(
										getString(R.string.Common_Message),
										languageCode),
								DBNew.getLabelText(
										getString(R.string.Common_NoDataToDispaly),
										languageCode), 1, DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode), "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * We used to handle the event which is triggered when user clicks on filter button.
	 *
	 *
	 */

	public interface BillingHistory_All_Fragment_Listener {
		/**
		 * Gets the bundle holding the current tab under "selectedTabName", plus any date keys it
		 * was opened with.
		 */
		void onBillinghistoryFilter_selected(Bundle args);
	}
}
