/*
 * Loads energy-efficiency tips from a web service into a searchable, sortable RecyclerView and
 * reports item taps to the host activity. onCreateView inflates the layout, wires the views and
 * listeners, then calls callApi, whose reply arrives in the response callback. The callback parses
 * the reply into dataList and copies it into tempList, the list the adapter shows. Search and sort
 * both rebuild tempList from dataList and install a new adapter over it. Pull-to-refresh runs the
 * same request again.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.SavingTipshandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.MyApplicationAdapter;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyEduTipsFragment extends BaseFragment {
	TextView iv_filter, iv_searchicon, tv_modulename;
	public LinearLayout laySearch;
	RecyclerView recyMyApplication;
	MyApplicationAdapter adapter;
	EditText edtSearch;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Hides the search panel and the keyboard before reloading, so the reloaded list is shown
	 * unfiltered.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			swipeRefreshLayout.setRefreshing(true);
			laySearch.setVisibility(View.GONE);
			Constant.keyboardhide(getActivity());
			callApi();
		}
	};
	/**
	 * Full parsed result; search and sort read from it and never shrink it.
	 */
	ArrayList<Savingtipsdataset> dataList = new ArrayList<Savingtipsdataset>();
	/**
	 * Static, so every instance of this fragment shares one displayed list; each adapter built
	 * here is handed this same list.
	 */
	static ArrayList<Savingtipsdataset> tempList = new ArrayList<Savingtipsdataset>();


	SavingTipshandler jobsParser = new SavingTipshandler();
	CreateRequestApi apiRequest;
/**
 * Receives the reply to callApi; both paths stop the refresh spinner.
 */
private CreateRequestApi.GetResponse response =
	 new CreateRequestApi.GetResponse() {
public void getResponse(String resultCode) {
		 swipeRefreshLayout.setRefreshing(false);
		 // A null reply leaves both lists and the adapter untouched.
		 if (resultCode == null) {
			 return;
			}
try {
		 tempList.clear();
			 dataList.clear();
			 jobsParser.setParserObjIntoObj(resultCode);
			 // Replaces dataList with the parser's list, so the clear above only empties the
			 // previous list object.
			 dataList = jobsParser.fetchJobsList();
	tempList.addAll(dataList);
	// An empty result keeps the previous adapter, told below that tempList is empty, and shows
	// the service-unavailable alert.
	if (dataList.size() > 0) {
		adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
	 verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	 recyMyApplication.setLayoutManager(verticalLayoutManagaer);
	 recyMyApplication.setItemAnimator(new DefaultItemAnimator());
	adapter.setOnclick(itemClick);
	 recyMyApplication.setAdapter(adapter);
	} else {
		Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
		 }
} catch (Exception e) {
		 // A parse failure only stops the spinner; the lists stay as far as they were filled.
		 swipeRefreshLayout.setRefreshing(false);
		}
		// Null until the first non-empty reply or the first search or sort.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
}

// Any transport or server error shows the same service-unavailable alert as an empty result.
public void getErrorResponse(int errorCode, String errorMessage) {
		 swipeRefreshLayout.setRefreshing(false);
		Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
}
};

	LinearLayoutManager verticalLayoutManagaer;
	View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag must be an Integer; a missing tag fails on unboxing. The value is passed to
			// the host as the position.
			int tag = (int) view.getTag();
			mCallback.onEnergyefficiencyedutips_listview_details_selected(tag);
		}
	};

	// Container Activity must implement this interface
	public interface EnergyEduTipsFragmentListener {
		public void onEnergyefficiencyedutips_listview_details_selected(int position);
	}

	/**
	 * Throws ClassCastException when the host activity does not implement
	 * EnergyEduTipsFragmentListener, so mCallback is set before any click can fire.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			mCallback = (EnergyEduTipsFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	EnergyEduTipsFragmentListener mCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
		setDefaultVariables();
		initalize();
		return mainView;
	}

	private void initalize() {

		laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
		// The search icon and module title are looked up in the activity's views, not in this
		// fragment's layout.
		iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
		iv_searchicon.setVisibility(View.VISIBLE);
		iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);

		tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));
		edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
		recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
		swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
		edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));


		swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
		iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
		iv_searchicon.setOnClickListener(searchClick);

		iv_filter.setOnClickListener(filterClick);
		edtSearch.addTextChangedListener(textChanegListener);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// Runs after every view and listener is bound, because the response callback uses
		// swipeRefreshLayout and recyMyApplication.
		callApi();
		globalvariables.findAlltexts(mainView);
	}

	boolean isSearchOpen;
	private View.OnClickListener searchClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both branches clear the search text, which fires the TextWatcher and refills
			// tempList with all of dataList.
			if (isSearchOpen) {
				isSearchOpen = false;
				edtSearch.setText("");
				laySearch.setVisibility(View.GONE);
				Constant.keyboardhide(getActivity());
			} else {
				isSearchOpen = true;
				laySearch.setVisibility(View.VISIBLE);
				edtSearch.setText("");
				edtSearch.requestFocus();
				Constant.keyboardshow(getActivity());
			}
		}
	};
	/**
	 * True means the next filter tap sorts ascending; the button label always names the order the
	 * next tap applies.
	 */
	boolean isAtoZ = true;
	private View.OnClickListener filterClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			laySearch.setVisibility(View.GONE);
			if (isAtoZ) {
				isAtoZ = false;
				Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
					@Override
					public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
						// Compares upper-cased titles, so "apple" and "Banana" sort as apple,
						// Banana regardless of case.
						return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
					}
				});
				// tempList is refilled with the whole sorted dataList, so any typed search no
				// longer filters the list.
				tempList.clear();
				tempList.addAll(dataList);
				adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
				adapter.setOnclick(itemClick);
				recyMyApplication.setAdapter(adapter);
				iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
			} else {
				isAtoZ = true;
				Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
					@Override
					public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
						return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
					}
				});
				tempList.clear();
				tempList.addAll(dataList);
				adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
				adapter.setOnclick(itemClick);
				recyMyApplication.setAdapter(adapter);
				iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
			}

		}
	};
	private TextWatcher textChanegListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text shows every item in dataList's current order, including any sort applied.
			if (s.toString().length() < 1) {
				tempList.clear();
				tempList.addAll(dataList);
			} else {
				tempList.clear();
				for (int i = 0; i < dataList.size(); i++) {
					// Case-insensitive substring match: typing "led" keeps a title "LED Bulbs".
					if (dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
						tempList.add(dataList.get(i));
					}
				}

			}
			// A new adapter is built on every keystroke over the same shared tempList.
			adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
			adapter.setOnclick(itemClick);
			recyMyApplication.setAdapter(adapter);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/// call web service
	private void callApi() {
		// Sends the stored default account number and login token from preferences with each
		// request; the reply goes to the response callback. A new request object is built on every
		// call.
		apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("CategoryId", "2").
				addParams("Token", sharedpref.loadPreferences("logintoken")).addEncType().addEncQueryAndBuild(response);
		// The dialog is shown before the request starts.
		apiRequest.showDialog();
		apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
	}
}
