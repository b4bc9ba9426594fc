/*
 * Shows a pull-to-refresh list of energy-efficiency entries fetched from a web service, with a
 * toggled text search and an A-Z/Z-A title sort. The fragment argument "statedvalue" picks the
 * screen title and the CategoryId sent by callApi, and the response callback parses the result
 * into dataList. dataList is the full list and is copied into the static tempList, which every
 * adapter is built over. The search watcher, the sort toggle and each reload rebuild tempList from
 * dataList and attach a new adapter. Row clicks go to the host activity through
 * PreLoginEnergyProgramFragmentCallback.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.content.Context;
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

import com.solsavo.scm_leavenworth.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.MyApplicationAdapter;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PreEnergyProgramRebateFragment extends BaseFragment {
    public TextView iv_searchicon, iv_filter;
    public TextView tv_modulename;
    LinearLayoutManager verticalLayoutManagaer;
    EditText edtSearch;
    public LinearLayout laySearch;
    PreLoginEnergyProgramFragmentCallback mCallback;
    CreateRequestApi apiRequest;
    MyApplicationAdapter adapter;
    boolean isSearchOpen;
    RecyclerView recyMyApplication;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Comes from the fragment arguments: 1 and 2 pick the title, and 1 also picks CategoryId "4".
     * It stays 0 when no arguments are given, and callApi then sends CategoryId "3".
     */
    int statedvalue = 0;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Before reloading, this hides the search bar and the keyboard, so the refreshed list
            // is not shown under a search box that no longer filters it.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };
    ArrayList<Savingtipsdataset> dataList = new ArrayList<Savingtipsdataset>();
    /**
     * This list is static, so all instances of this fragment share it. Each adapter is built over
     * it, and the watcher, the sort toggle and the response handler clear and refill it.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<Savingtipsdataset>();
    PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();
    private com.solsavo.scm_leavenworth.api.CreateRequestApi.GetResponse response = new com.solsavo.scm_leavenworth.api.CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            // The spinner is stopped first, so it also stops when the result is null and the
            // method returns early.
            swipeRefreshLayout.setRefreshing(false);
            if (result == null) {
                return;
            }
            try {

                tempList.clear();
                dataList.clear();
                // The parser's list replaces dataList. The old dataList object is cleared just
                // before, which also empties any adapter still holding it.
                jobsParser.setParserObjIntoObj(result);
                dataList = jobsParser.fetchJobsList();
                tempList.addAll(dataList);
                // An empty result is treated as a service failure and shows an alert; the previous
                // adapter stays attached and is told that tempList has been emptied.
                if (dataList.size() > 0) {
                    adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }


            } catch (Exception e) {

                // A parse or display failure only stops the spinner; no alert is shown, unlike an
                // empty result or an error response.
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void getErrorResponse(int errorcode, String errormsg) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the clicked view's tag. It is passed to the host together
            // with statedvalue so the host knows which list the row came from.
            int postion = (Integer) v.getTag();

            mCallback.onPreLogin_Saving_detail_selected(postion, statedvalue);
        }
    };
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty string, which refills
                // tempList with the full dataList. Closing the search therefore also removes any
                // filter.
                edtSearch.setText("");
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
     * This holds the direction the next filter click will apply, not the current order; the button
     * label shows the direction after that.
     */
    boolean isAtoZ = true;
    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the layout is hidden here; isSearchOpen and the search text stay as they were.
            // tempList is rebuilt from all of dataList, so any search filter on screen is replaced
            // by the full sorted list.
            laySearch.setVisibility(View.GONE);

            if (isAtoZ) {
                isAtoZ = false;
                // dataList itself is sorted, so later search filtering keeps this order. Titles
                // are compared in upper case, so "apple" and "Apple" are equal and "apple" sorts
                // before "Banana".
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset entry1, Savingtipsdataset entry2) {

                        return entry1.getTitle().toUpperCase().compareTo(entry2.getTitle().toUpperCase());

                    }
                });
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
                    public int compare(Savingtipsdataset entry1, Savingtipsdataset entry2) {

                        // Swapping the arguments reverses the order: titles run from Z to A,
                        // ignoring case.
                        return entry2.getTitle().toUpperCase().compareTo(entry1.getTitle().toUpperCase());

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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty query shows every entry. Otherwise the check is a case-insensitive
            // substring match, so "led" matches "LED Bulbs" and "Installed Lighting".
            if (s.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTitle().toLowerCase().
                            contains(s.toString().toLowerCase())) {
                        tempList.add(dataList.get(i));
                    }
                }
            }


            // A new adapter is attached on every keystroke, using the same static tempList.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the callback interface; if it does not, a
            // ClassCastException with a descriptive message stops the attach.
            mCallback = (PreLoginEnergyProgramFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // initalize finds its views in mainView and uses the base class's DBNew, languageCode and
        // globalvariables. It therefore runs after setLayout and setDefaultVariables.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();

        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and the module title belong to the activity's layout, not this
        // fragment's view, so they are looked up through getActivity().
        iv_searchicon = (TextView) (getActivity()).findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) (getActivity()).findViewById(R.id.tv_modulename);

        Bundle b = getArguments();
        if (b != null) {
            statedvalue = b.getInt("statedvalue");
            // Values other than 1 or 2 leave the activity's title text as it was.
            if (statedvalue == 1) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
            } else if (statedvalue == 2) {
                tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
            }
        }
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);

        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);

        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green,
                R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The first load starts before the activity-wide text lookup in findAlltexts.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    private void callApi() {
        if (statedvalue == 1) {
            // The builder adds the CategoryId parameter, then the encoding, and the result arrives
            // through the response callback; only the CategoryId value differs between the two
            // branches.
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("CategoryId", "4").addEncType()
                    .addEncQueryAndBuild(response);
        } else {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("CategoryId", "3").addEncType()
                    .addEncQueryAndBuild(response);
        }
        // A dialog is shown while the request runs, alongside the swipe spinner when the load
        // began with a pull to refresh.
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencyPreloginMob");
    }

    public interface PreLoginEnergyProgramFragmentCallback {
        /**
         * position is the clicked row's tag value and selectedPosition is the fragment's
         * statedvalue.
         */
        void onPreLogin_Saving_detail_selected(int position, int selectedPosition);
    }
}
