/*
 * Shows a list of energy saving tips fetched before login, lets the user search and sort it by
 * title, and passes row taps to the host activity. onCreateView inflates the layout, then
 * initalize reads the statedvalue argument, wires the listeners and calls callApi, whose response
 * callback parses the result into dataList and copies it into tempList. dataList holds the full
 * result and tempList the rows shown; search and sort refill tempList from dataList and bind a new
 * adapter over it. The host activity must implement PreLoginEnergyEducationSavingCallback, which
 * onAttach checks.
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

public class PreEnergySavingEducationFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout laySearch;
    EditText edtSearch;
    RecyclerView recyMyApplication;
    MyApplicationAdapter adapter;
    boolean isSearchOpen;
    LinearLayoutManager verticalLayoutManagaer;
    CreateRequestApi apiRequest;
    /**
     * Selects the category: 1 requests CategoryId 1, any other value requests 2; it stays 0 when
     * the fragment has no arguments.
     */
    int statedvalue = 0;
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    /**
     * Rows currently bound to the adapter, a filtered or sorted copy of dataList; it is static, so
     * every instance of this class shares the same list.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();
    public TextView iv_searchicon, iv_filter, tv_modulename;
    PreLoginEnergyEducationSavingCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails if the host does not implement the callback, so attaching stops here
            // rather than on the first row tap.
            mCallback = (PreLoginEnergyEducationSavingCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch = mainView.findViewById(R.id.laySearch);
        // The search icon and the module title belong to the activity's layout, not this
        // fragment's view, so they are looked up through getActivity().
        iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);

        iv_filter = mainView.findViewById(R.id.iv_filter);
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key gives 0, which matches neither branch below and leaves the title text
            // unchanged.
            statedvalue = bundle.getInt("statedvalue");
            if (this.statedvalue == 1) {
                tv_modulename.setText(DBNew.getLabelText
                        (getString(R.string.Efficiency_lbl_saving_tips), languageCode));
            } else if (statedvalue == 2) {
                tv_modulename.setText(DBNew.getLabelText
                        (getString(R.string.Efficiency_lbl_et), languageCode));
            }

        }
        edtSearch = mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);

        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));

        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        callApi();

        globalvariables.findAlltexts(mainView);
    }

    private void callApi() {

        // Only the CategoryId differs between the two branches; statedvalue 0 or 3 falls to the
        // else branch and requests category 2.
        if (statedvalue == 1) {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "1")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        } else {
            apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                    .addParams("CategoryId", "2")
                    .addEncType()
                    .addEncQueryAndBuild(response);
        }
        // The result arrives in the response callback below, which also turns off the refresh
        // spinner.
        apiRequest.showDialog();

        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencyPreloginMob");
    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold an Integer or the cast throws; the value is passed
            // to the host unchanged.
            int position = (int) view.getTag();
            mCallback.onPreLogin_Saving_tipsdetail_selected(position);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Hides the search bar and keyboard before refetching; getResponse or getErrorResponse
            // turns the spinner off again.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both branches clear the query, which through the text watcher refills tempList with
            // all of dataList.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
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
     * True when the next filter tap sorts A to Z; the button text names the order that the
     * following tap will apply.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            laySearch.setVisibility(View.GONE);
            if (isAtoZ) {
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                        // Upper-casing makes the order ignore case: "beta" and "Alpha" compare as
                        // BETA and ALPHA, giving Alpha then beta.
                        return savingtipsdataset.getTitle().toUpperCase()
                                .compareTo(t1.getTitle().toUpperCase());
                    }
                });
                // dataList itself is sorted, so later searches keep this order; tempList is
                // refilled from all of dataList, so the shown rows are no longer filtered by the
                // query.
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList , globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources()
                        .getString(R.string.scm_filter_z_a));
            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
                        // The operands are swapped relative to the branch above, giving Z to A.
                        return t1.getTitle().toUpperCase().compareTo(savingtipsdataset.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources()
                        .getString(R.string.scm_filter_a_z));

            }


        }
    };

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            swipeRefreshLayout.setRefreshing(false);
            // A null body ends handling once the spinner is stopped, leaving the previous rows on
            // screen.
            if (response == null)
                return;
            try {
                tempList.clear();
                // dataList is cleared and then replaced by the parser's list, so the new entries
                // are copied into tempList from the parser's result.
                dataList.clear();
                jobsParser.setParserObjIntoObj(response);
                dataList = jobsParser.fetchJobsList();
                tempList.addAll(dataList);
                // An empty result shows the service-unavailable alert. No new adapter is set; the
                // old one is told that tempList has been emptied.
                if (dataList.size() > 0) {
                    adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                    // The layout manager and animator are set only when data arrives; the search
                    // and sort handlers reuse them when binding new adapters.
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);

                } else {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {
                // A parse failure only stops the spinner; no alert is shown, and tempList may
                // already have been cleared.
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String error) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // An empty query restores every row of dataList in its current order.
            if (charSequence.toString().length() < 1) {
                tempList.clear();
                tempList.addAll(dataList);
            } else {
                tempList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    // Case-insensitive substring match on the title: the query "led" keeps "Switch
                    // to LED bulbs" and drops titles without those letters in a row.
                    if (dataList.get(i).getTitle().toLowerCase().
                            contains(charSequence.toString().toLowerCase())) {
                        tempList.add(dataList.get(i));
                    }
                }
            }

            // A new adapter is bound on every text change rather than notifying the existing one.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The host activity implements this to receive the position read from a tapped row's tag.
     */
    public interface PreLoginEnergyEducationSavingCallback {
        void onPreLogin_Saving_tipsdetail_selected(int position);
    }
}
