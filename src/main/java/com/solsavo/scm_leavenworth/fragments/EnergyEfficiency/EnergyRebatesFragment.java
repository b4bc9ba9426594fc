/*
 * Shows energy-efficiency rebate entries fetched from a remote service in a list with
 * pull-to-refresh, a search box the user can open and close, and an A–Z/Z–A sort toggle.
 * onCreateView inflates the layout, and initalize wires the views and listeners and then calls
 * callApi. The response callback parses the reply into dataList, the full list, and copies it into
 * tempList, the list the adapter is given. Sorting reorders dataList and searching filters it into
 * tempList, and both then build a new adapter on tempList. A tapped row's tag is passed as a
 * position to the host activity, which must implement the nested listener interface.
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

public class EnergyRebatesFragment extends BaseFragment
{

    RecyclerView recyMyApplication;
    TextView iv_filter, iv_searchicon,tv_modulename;
    EditText edtSearch;
    public LinearLayout laySearch;
    boolean isSearchOpen;

    Energyefficiency_Rebates_Listener mCallback;
    MyApplicationAdapter adapter;
    /**
     * Full parsed list; each successful response replaces it with the parser's list, and the
     * filter and search handlers rebuild tempList from it.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares one list; it holds the subset of dataList
     * currently handed to the adapter.
     */
    static ArrayList<Savingtipsdataset> tempList = new ArrayList<>();
    LinearLayoutManager verticalLayoutManagaer;
    SwipeRefreshLayout swipeRefreshLayout;
    CreateRequestApi apiRequest;
    SavingTipshandler jobsParser = new SavingTipshandler();
    View.OnClickListener itemClick=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The adapter must set an Integer tag on each clickable row; a missing tag makes this
            // unboxing throw.
            int pos=(Integer)v.getTag();
            mCallback.onEnergyefficiency_rebates_details_selected(pos);
        }
    };

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        // Fails fast when attached to a host that does not implement the listener, naming the host
        // in the message.
        try
        {
            mCallback = (Energyefficiency_Rebates_Listener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement Energyefficiency_Rebatesfragment_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initalize looks up views through mainView, so the layout has to be set before it runs.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);

        setDefaultVariables();
        initalize();

        return mainView;
    }

    private void initalize() {
        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        // The search icon and module title are looked up in the activity's hierarchy, not this
        // fragment's, so these are shared views that this fragment repurposes.
        iv_searchicon = (TextView) (getActivity()).findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);
        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename=(TextView) (getActivity()).findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_rebates), languageCode));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search), languageCode));
        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green,R.color.cyan, R.color.red);
        iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Runs on every view creation, so the list is fetched again each time the fragment's view
        // is rebuilt.
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    /**
     * True means the next filter tap sorts ascending. The label starts at A–Z to match; after the
     * first tap the list is ascending, this flag is false, and the label reads Z–A.
     */
    boolean isAtoZ=true;

    private void callApi()
    {
        // Sends the stored default account number, a fixed category id and the login token, and
        // registers response as the callback.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity()).addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams("CategoryId", "3")
                .addParams("Token", sharedpref.loadPreferences("logintoken")).addEncType().addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi("https://utility-portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
    }

    private CreateRequestApi.GetResponse response=new CreateRequestApi.GetResponse() {
        @Override
        public void getErrorResponse(int errorCode, String error) {
            // On failure the spinner stops and an alert is shown, while the current lists and
            // adapter stay as they were.
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }

        @Override
        public void getResponse(String data) {
            swipeRefreshLayout.setRefreshing(false);
            // A null reply leaves both lists and the adapter untouched.
            if (data == null)
                return;
            try {
                tempList.clear();
                // Clears the old dataList object before it is replaced below, so both lists are
                // empty if parsing throws.
                dataList.clear();

                jobsParser.setParserObjIntoObj(data);
                dataList = jobsParser.fetchJobsList();

                tempList.addAll(dataList);
                // A non-empty result always gets a fresh adapter and layout manager. An empty one
                // only refreshes any existing adapter and shows the service-unavailable alert.
                if (dataList.size() > 0)
                {
                    adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);

                } else
                {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e)
            {
                // Any parse or binding error is swallowed here, so the user sees no alert.
                swipeRefreshLayout.setRefreshing(false);
            }

        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Hides the search box and keyboard before refetching.
            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };

    public interface Energyefficiency_Rebates_Listener
    {
        public void onEnergyefficiency_rebates_details_selected(int position);
    }

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // Both branches clear the text, which fires the TextWatcher and resets tempList to the
            // full dataList.
            if (isSearchOpen)
            {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                edtSearch.setText("");
                Constant.keyboardhide(getActivity());
            } else
            {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
                edtSearch.setText("");
                edtSearch.requestFocus();
                Constant.keyboardshow(getActivity());
            }

        }
    };

    private View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // The sorted copy below replaces tempList with all of dataList, so any active search
            // filter is dropped.
            laySearch.setVisibility(View.GONE);
            if(isAtoZ)
            {
                isAtoZ=false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset v1, Savingtipsdataset v2) {
                        // Case-insensitive comparison by uppercasing, e.g. "solar" vs "Attic"
                        // compares "SOLAR" to "ATTIC", so Attic comes first.
                        return v1.getTitle().toUpperCase().compareTo(v2.getTitle().toUpperCase());

                    }
                });
                tempList.clear();
                tempList.addAll(dataList);
                adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
            }
            else
            {
                isAtoZ=true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset v1, Savingtipsdataset v2) {
                        // Arguments are swapped relative to the ascending comparator, which gives
                        // descending order.
                        return v2.getTitle().toUpperCase().compareTo(v1.getTitle().toUpperCase());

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
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // An empty query restores every entry; otherwise a title is kept when its lowercase
            // form contains the lowercase query, so "led" matches "LED Lighting".
            if(s.toString().length() < 1){
                tempList.clear();
                tempList.addAll(dataList);
            }
            else
            {
                tempList.clear();
                for (int i=0; i<dataList.size(); i++)
                {
                    if(dataList.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase()))
                        tempList.add(dataList.get(i));

                }
            }
            // A new adapter is created and attached on every keystroke rather than updating the
            // existing one.
            adapter = new MyApplicationAdapter(getActivity(), tempList, globalvariables);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
