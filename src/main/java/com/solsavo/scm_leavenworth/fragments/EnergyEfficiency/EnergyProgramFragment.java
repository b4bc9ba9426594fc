/*
 * Shows a searchable, sortable list of energy-efficiency programs fetched from a web service, and
 * reports a tapped row's position to the host activity. initalize wires the views and listeners,
 * then callApi starts a request whose reply lands in response, which fills dataList with the
 * parsed programs and copies them into tempList for display. The search box, the A-Z/Z-A toggle
 * and pull-to-refresh then rebuild tempList from dataList and install a fresh adapter. dataList
 * holds the full fetched set, and tempList holds only what is on screen.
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

import com.solsavo.scm_leavenworth.Handler.SavingTipshandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.MyApplicationAdapter;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyProgramFragment extends BaseFragment{
    ArrayList<Savingtipsdataset> dataList =new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    RecyclerView recyMyApplication;
    LinearLayoutManager verticalLayoutManagaer;
    CreateRequestApi apiRequest;
    EditText edtSearch;
    static ArrayList<Savingtipsdataset> tempList =new ArrayList<>();
    MyApplicationAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean isSearchOpen ;
    public LinearLayout laySearch;
    TextView iv_filter,iv_searchicon,tv_modulename;
    /**
     * Host activity, captured in onAttach; item taps are forwarded to it.
     */
    Efficiency_Program_Listener mCallback;

    public interface Efficiency_Program_Listener {
        public void onEnergyefficiency_program_details_selected(int position);
    }

    View.OnClickListener itemClick =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked row's tag is cast to int and passed on unchanged, so the row views must
            // carry an Integer tag, or the cast fails.
            int tipsDatasetsPos = (int) view.getTag();
            mCallback.onEnergyefficiency_program_details_selected(tipsDatasetsPos);

        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host must implement the listener, or attaching fails at once with a
            // ClassCastException rather than later on the first tap.
            mCallback = (Efficiency_Program_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        // initalize looks up views through mainView, so it has to run after setLayout has inflated
        // the layout.
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and the title view are looked up in the activity, not in this fragment's
        // layout, so they belong to the host screen and are shown or retitled from here.
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs),languageCode));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView)mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search),languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));

        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The first fetch starts as soon as the views and listeners are in place.
        callApi();
        globalvariables.findAlltexts(mainView);


    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            // The refresh spinner is stopped before any other check, so it also stops when the
            // result is null.
            swipeRefreshLayout.setRefreshing(false);
            if (result==null)return;

            try {
                // Both lists are cleared before parsing, so a failed or empty reply leaves nothing
                // from the previous fetch on screen.
                tempList.clear();
                dataList.clear();
                    jobsParser.setParserObjIntoObj(result);
                    // dataList is replaced by the parser's list instead of being filled, so it
                    // becomes the list the parser returns. tempList gets a separate copy, so
                    // filtering and sorting tempList leave the full set intact.
                    dataList = jobsParser.fetchJobsList();
                    tempList.addAll(dataList);

                if (dataList.size()>0) {
                        // A new adapter is built on every non-empty reply, with the same click
                        // listener, so a refresh fully replaces the list view.
                        adapter = new MyApplicationAdapter(getActivity(), tempList,globalvariables);
                        verticalLayoutManagaer = new  LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                        recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                        adapter.setOnclick(itemClick);
                        recyMyApplication.setAdapter(adapter);

                } else {
                    // With no programs returned, the existing adapter (if any) is told to redraw
                    // its now-empty tempList before the alert appears.
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }

            } catch (Exception e) {
                if (adapter != null) adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void getErrorResponse(int statusCode, String statusMessage) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
        }
    };

    private void callApi() {
        // The request carries the saved default account number, a fixed category id "4" and the
        // stored login token, and results come back through response.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId","4")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        // The progress dialog is shown before the request runs.
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The search panel and keyboard are hidden first, then the list is fetched again.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the search panel. Both branches clear the text, which fires the TextWatcher
            // and restores the full list in tempList.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            }else{
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
                edtSearch.setText("");
                edtSearch.requestFocus();
                Constant.keyboardshow(getActivity());
            }
        }
    };

    /**
     * True means the next tap on the filter sorts A-Z. The label always names the order that the
     * next tap will apply, so it starts as A-Z.
     */
    boolean isAtoZ = true;

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            laySearch.setVisibility(View.GONE);
            if (isAtoZ) {
                isAtoZ = false;
                // Sorts dataList in place, comparing titles in upper case so case is ignored.
                // Later searches then filter in this order.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        return  o1.getTitle().toUpperCase().compareTo(o2.getTitle().toUpperCase());
                    }
                });

                // The shown list is rebuilt from the full sorted set, so any active search filter
                // is dropped. The search panel was already hidden above.
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList,  globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));

            }else{
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        // Operands are reversed to give Z-A order with the same case-insensitive
                        // comparison.
                        return  o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());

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
            // An empty query shows every fetched program again.
            if (s.toString().length()<1){
                tempList.clear();
                tempList.addAll(dataList);
            }else {
                tempList.clear();
                for (int j = 0; j <dataList.size() ; j++) {
                    // Case-insensitive substring match on the title. For example, typing "sol"
                    // keeps a program titled "Solar Rebate" but drops "LED Lighting".
                    if (dataList.get(j).getTitle().toLowerCase().contains(s.toString().toLowerCase())){
                        tempList.add(dataList.get(j));
                    }
                }
            }

            // Every keystroke installs a new adapter over tempList, so the list resets its scroll
            // position as the user types.
            adapter = new MyApplicationAdapter(getActivity(), tempList,  globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
