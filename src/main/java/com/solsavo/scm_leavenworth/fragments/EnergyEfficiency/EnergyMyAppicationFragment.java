/*
 * Shows a searchable, sortable list of energy-efficiency entries loaded from a portal service, and
 * passes a tapped row's tag value to the host activity. callApi sends the request, and the
 * response listener parses the result into dataList and copies it into tempList, which backs the
 * adapter. The search watcher and the sort toggle rebuild tempList from dataList. dataList
 * therefore keeps the full loaded set, while tempList holds what is on screen.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EnergyMyAppicationFragment extends BaseFragment {
    RecyclerView recyMyApplication;
    /**
     * Static, so every instance of this fragment shares one displayed list; each load, sort and
     * search rewrites it.
     */
    static ArrayList<Savingtipsdataset>tempList=new ArrayList<>();
    MyApplicationAdapter adapter;
    CreateRequestApi apiRequest;
    TextView iv_searchicon,iv_filter;
    EditText edtSearch;
    LinearLayout laySearch;
    /**
     * Whether the search bar is open; it starts false and only searchClick toggles it.
     */
    boolean isSearchOpen;
    LinearLayoutManager verticalLayoutManagaer;
    SwipeRefreshLayout swipeRefreshLayout;
    MyApplicationCallback myApplicationCallback;

    /**
     * The host activity implements this, and onAttach casts it; it receives the value stored in a
     * clicked row's tag.
     */
    public interface MyApplicationCallback {
        void MyApplicationItemSelected(int pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            myApplicationCallback=(MyApplicationCallback)context;
        } catch (ClassCastException e) {
            // host activity does not implement the callback; item clicks are then not delivered
        }
    }

    /**
     * Pull-to-refresh hides the search bar and the keyboard, then reloads through callApi; the
     * response listener stops the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };
    ArrayList<Savingtipsdataset> dataList=new ArrayList<>();
    SavingTipshandler jobsParser= new SavingTipshandler();

    /**
     * Both lists are cleared before parsing so that a reload does not append to the old entries. A
     * null response returns early and keeps the current list. Each load sets a new adapter and
     * layout manager. A parse failure is caught and only stops the spinner, so both lists stay
     * cleared.
     */
    private CreateRequestApi.GetResponse response=new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            swipeRefreshLayout.setRefreshing(false);
            if(response==null)return;
            try{
                tempList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(response);
                // dataList is replaced by the parser's list rather than filled, so it no longer
                // refers to the list cleared above.
                dataList = jobsParser.fetchJobsList();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList,globalvariables);
                verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
            }catch (Exception e){
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void getErrorResponse(int code, String errormsg) {
            swipeRefreshLayout.setRefreshing(false);
            // Any error code gives the same localized service-unavailable alert.
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };

    View.OnClickListener itemClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is cast to int, so each clickable row view must carry an Integer tag; the
            // value goes to the host unchanged.
            int pos= (int) v.getTag();
            myApplicationCallback.MyApplicationItemSelected(pos);
        }
    };

    /**
     * Both branches clear the search text, which makes the text watcher refill tempList with every
     * entry.
     */
    private View.OnClickListener searchClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(isSearchOpen){
                isSearchOpen=false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            }else{
                isSearchOpen=true;
                laySearch.setVisibility(View.VISIBLE);
                edtSearch.setText("");
                edtSearch.requestFocus();
                Constant.keyboardshow(getActivity());
            }
        }
    };

    /**
     * While true, the next tap sorts A to Z; the button label always names the order that the
     * following tap will apply.
     */
    boolean isAtoZ=true;
    private View.OnClickListener filterClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            laySearch.setVisibility(View.GONE);
            if(isAtoZ){
                isAtoZ=false;
                // Titles are compared upper-cased, so case is ignored: "beta" and "Alpha" sort as
                // Alpha, beta. The sort acts on dataList and tempList is then refilled from it, so
                // any search filter showing in tempList is dropped.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        return o1.getTitle().toUpperCase().compareTo(o2.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter=new MyApplicationAdapter(getActivity(),tempList,globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
               iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            }else{
                isAtoZ=true;
                // The same comparison with the arguments swapped, which gives Z to A order.
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    @Override
                    public int compare(Savingtipsdataset o1, Savingtipsdataset o2) {
                        return o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());
                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter=new MyApplicationAdapter(getActivity(),tempList,globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
               iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
            }
        }
    };
    private TextWatcher textChanegListener=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty query restores every entry. Otherwise only entries whose title contains the
            // query, ignoring case, are kept; for example "led" matches "LED Lighting".
            if(charSequence.toString().length()<1){
                tempList.clear();
                tempList.addAll(dataList);
            }else{
                tempList.clear();
                for(int gi=0;gi<dataList.size();gi++){
                    if(dataList.get(gi).getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        tempList.add(dataList.get(gi));
                    }
                }
            }
            // adapter exists only after a successful load
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initalize looks up views in mainView, so it must run after setLayout.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {
        laySearch= (LinearLayout) mainView.findViewById(R.id.laySearch);
        // Looked up in the activity's view rather than in this fragment's layout, and made visible
        // here.
        iv_searchicon= (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
       iv_filter= (TextView) mainView.findViewById(R.id.iv_filter);
        edtSearch= (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication= (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Loads the list once when the view is created; later reloads come from pull-to-refresh.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    private void callApi() {
        // Sends the saved account number and login token from preferences with fixed category and
        // mode values; the response listener above handles the result.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId","4")
                .addParams("Mode","1")
                .addParams("Token", sharedpref.loadPreferences("logintoken")).addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
    }
}
