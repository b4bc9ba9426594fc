/*
 * Loads a list of energy saving tips from a web service, shows them in a RecyclerView, and lets
 * the user search, sort, switch edit mode and send the checked tips back to the service. callApi
 * posts the request, and the response callback parses it with SavingTipshandler into dataList and
 * copies it into the static tempListList that every adapter displays. Search and sort both rebuild
 * tempListList from dataList and install a fresh adapter that carries the current Iseditmode. Row
 * taps go to the host activity, which must implement EnergySavingtipsListener, together with
 * previoussavedtips.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.SavingTipshandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.adapters.SavingTipAdapter;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnergySavingFragment extends BaseFragment {
    RecyclerView recyMyApplication;
    CreateRequestApi apiRequest, addTipRequest;
    LinearLayoutManager verticalLayoutManagaer;
    SavingTipAdapter adapter;
    TextView tv_modulename, iv_filter, iv_searchicon;
    /**
     * The list every SavingTipAdapter is built on. It is static, so it is shared by all instances
     * of this fragment. Search, sort and load refill it from dataList, so it holds the visible,
     * possibly filtered, subset in display order.
     */
    public static ArrayList<Savingtipsdataset> tempListList = new ArrayList<>();
    EditText edtSearch;
    public LinearLayout laySearch;
    /**
     * Tracks whether the search bar is shown; searchClick flips it on each tap.
     */
    boolean isSearchOpen;
    LinearLayout rel_editbottomlayout;
    /**
     * Current edit mode. It is passed to each new adapter so rebuilding the list after a search or
     * sort keeps the mode.
     */
    boolean Iseditmode = false;
    TextView tv_editmode;
    Button bt_addtips;
    /**
     * Number of loaded tips whose program status is "1", counted on each successful load. It is
     * reset to 0 when the user confirms the result dialog after a save, and passed to the host on
     * every row tap.
     */
    public int previoussavedtips=0;
    SwipeRefreshLayout swipeRefreshLayout;

    EnergySavingtipsListener mCallback;

    /**
     * Binds the host activity as the tip listener. An activity that does not implement
     * EnergySavingtipsListener makes attach fail with a ClassCastException, so itemClick can rely
     * on mCallback being set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (EnergySavingtipsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Host-side callback for a row tap: the adapter position in tempListList plus the current
     * previoussavedtips count.
     */
    public interface EnergySavingtipsListener {

        public void onEnergySavingtipsListviewSelected(int position,int previoussavedtips);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must run before initalize, because every view lookup there that does not go through
        // getActivity() reads from mainView.
        setLayout(inflater, container, R.layout.fragment_efficiency_list_commmon);

        setDefaultVariables();
        initalize();

        return mainView;
    }

    /**
     * Finds views, wires listeners and starts the first load. iv_searchicon, tv_modulename and
     * tv_editmode are looked up in the host activity's layout rather than this fragment's view,
     * and are made visible or relabelled for this screen. callApi runs last so the refresh layout
     * and RecyclerView are already bound when the response arrives.
     */
    private void initalize() {

        laySearch = (LinearLayout) mainView.findViewById(R.id.laySearch);
        iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
        iv_searchicon.setVisibility(View.VISIBLE);

        iv_filter = (TextView) mainView.findViewById(R.id.iv_filter);
        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_Saving_label_list), languageCode));
        edtSearch = (EditText) mainView.findViewById(R.id.edtSearch);
        recyMyApplication = (RecyclerView) mainView.findViewById(R.id.recyMyApplication);
        rel_editbottomlayout = (LinearLayout) mainView.findViewById(R.id.rel_editbottomlayout);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.VISIBLE);
        tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
        bt_addtips = (Button) mainView.findViewById(R.id.bt_addtips);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe_refresh_layout);
        edtSearch.setHint(DBNew.getLabelText(getString(R.string.Notification_Search),languageCode));

        swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);

        // The filter label starts on A–Z to match isAtoZ being true, meaning the first tap sorts
        // ascending.
        iv_filter.setText(this.getResources()
                .getString(R.string.scm_filter_a_z));

        iv_searchicon.setOnClickListener(searchClick);
        iv_filter.setOnClickListener(filterClick);
        edtSearch.addTextChangedListener(textChanegListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        tv_editmode.setOnClickListener(editClick);
        bt_addtips.setOnClickListener(addTipClick);
        callApi();
        globalvariables.findAlltexts(mainView);
    }

    /**
     * Toggles edit mode. It swaps the toolbar label between the edit and done texts, and shows or
     * hides the bottom bar that holds the add-tips button. The adapter is then told the new mode
     * and redrawn so every row rebinds with it.
     */
    private View.OnClickListener editClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            try {


                if (Iseditmode == false) {
                    Iseditmode = true;
                    tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
                    rel_editbottomlayout.setVisibility(View.VISIBLE);
                } else {
                    Iseditmode = false;
                    tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
                    rel_editbottomlayout.setVisibility(View.GONE);
                }


                adapter.setEditMode(Iseditmode);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Count of checked tips at the last add-tip tap. It is only logged and compared with nothing.
     */
    int currentsavedtips=0;
    /**
     * Gathers the promotion IDs of checked tips from tempListList, so only tips in the current
     * (possibly filtered) view are sent. It joins them with commas and posts them with IsDeleted
     * "0". For example, checked IDs 12 and 40 build "12,40,", which the trim below turns into
     * "12,40". With nothing checked, an alert asks the user to select tips instead.
     */
    private View.OnClickListener addTipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                currentsavedtips=0;
                StringBuilder stringBuilder=new StringBuilder();
                for(int i=0;i<tempListList.size();i++){
                    if(tempListList.get(i).isTipchecked()){
                        currentsavedtips++;
                        stringBuilder.append(tempListList.get(i).getPromotionId())
                                .append(",");
                    }
                }


                System.out.println("previoussavedtips added : "+previoussavedtips);

                System.out.println("current checked row :"+currentsavedtips);

                String data=stringBuilder.toString();

                if(data.length()>0)
                {
                    // Drops the trailing comma left by the loop; the length check above guarantees
                    // at least one ID plus a comma.
                    data=data.substring(0,data.length()-1);

                    // Without a connection no request is made and only the network alert is shown.
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        apiRequest =new CreateRequestApi
                                .CreateBuilder(getActivity())
                                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                                .addParams("PromotionId", data)
                                .addParams("IsDeleted", "0")
                                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                                .addEncType()
                                .addEncQueryAndBuild(addTipResponse);
                        apiRequest.showDialog();
                        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
                    } else globalvariables.Networkalertmessage(getActivity());


                }
                else{
                    GlobalAccess.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message),languageCode),
                            "Please select savings tip(s) to be added to the annual goal",1,DBNew.getLabelText(getString(R.string.Common_OK),languageCode),"");
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    };

    /**
     * Handles the add-tips reply. The AddSavingTipsMobResult field is itself a JSON array held in
     * a string and is parsed a second time. Across its entries, the last non-empty Status and the
     * last non-empty Message win. For example, [{"Status":"0"},{"Message":"Saved"}] gives Status
     * "0" and Message "Saved". Parse errors are only printed.
     */
    private CreateRequestApi.GetResponse addTipResponse = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {


            if (response == null)
                return;
            try {
                JSONObject jsonObj = new JSONObject(response);

                JSONArray jobsArr = new JSONArray(jsonObj.getString("AddSavingTipsMobResult"));

                String Status="",Message="";

                if(jobsArr!=null&&jobsArr.length()>0)
                {
                    for(int i=0;i<jobsArr.length();i++)
                    {
                        if(!jobsArr.getJSONObject(i).optString("Status").equalsIgnoreCase(""))
                            Status=jobsArr.getJSONObject(i).optString("Status");
                        if(!jobsArr.getJSONObject(i).optString("Message").equalsIgnoreCase(""))
                            Message=jobsArr.getJSONObject(i).optString("Message");
                    }
                }

                if(!jsonObj.getString("AddSavingTipsMobResult").equalsIgnoreCase(""))
                {
                    // Statuses "0" and "1" are handled the same way: show the message in a
                    // non-cancelable dialog, then on OK reset previoussavedtips and reload the
                    // list. Any other status shows nothing.
                    if(Status.equalsIgnoreCase("0"))
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        alertDialogBuilder.setMessage(Message).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                                previoussavedtips=0;
                                                if(globalvariables.haveNetworkConnection(getActivity()))
                                                {
                                                    System.out.println("loading data after saving");
                                                    callApi();
                                                }
                                                else
                                                    globalvariables.Networkalertmessage(getActivity());

                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    else if(Status.equalsIgnoreCase("1"))
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        alertDialogBuilder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message),languageCode));
                        alertDialogBuilder.setMessage(Message).setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK),languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                                previoussavedtips=0;

                                                if(globalvariables.haveNetworkConnection(getActivity()))
                                                {
                                                    System.out.println("loading data after saving");
                                                    callApi();
                                                }
                                                else
                                                    globalvariables.Networkalertmessage(getActivity());
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
                else
                {
                    Constant
                            .showAlert(
                                    getActivity(),
                                    DBNew
                                            .getLabelText(
                                                    getString(R.string.Common_Service_Unavailable),
                                                    languageCode));
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }

        @Override
        public void getErrorResponse(int responseCode, String responseString) {

        }
    };
    /**
     * Pull-to-refresh hides the search bar and keyboard before reloading. The spinner is switched
     * off again in the load callbacks, both on success and on error.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {



        @Override
        public void onRefresh() {

            swipeRefreshLayout.setRefreshing(true);
            laySearch.setVisibility(View.GONE);
            Constant.keyboardhide(getActivity());
            callApi();
        }
    };
    /**
     * The full list from the last load. Sorting reorders it in place, and search filters from it,
     * so it is the source of truth for tempListList.
     */
    ArrayList<Savingtipsdataset> dataList = new ArrayList<>();
    SavingTipshandler jobsParser = new SavingTipshandler();
    /**
     * Handles the tip list reply. The spinner is stopped first so that it also stops on a null
     * response. Both lists are cleared before parsing, so on a parse exception the screen's lists
     * stay empty. dataList is replaced by the parser's list rather than filled.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {

            swipeRefreshLayout.setRefreshing(false);
            if (response == null)
                return;
            try {
                tempListList.clear();
                dataList.clear();
                jobsParser.setParserObjIntoObj(response);
                dataList = jobsParser.fetchJobsList();
                tempListList.addAll(dataList);
                previoussavedtips=0;

                // An empty list is reported as the service being unavailable, and the old adapter
                // is told that its list was emptied.
                if (dataList.size() > 0) {


                    // Counts tips already saved. For example, program statuses "1", "0", "1" give
                    // previoussavedtips = 2.
                    for(int i=0;i<dataList.size();i++){
                        if(dataList.get(i).getProgram_status().equalsIgnoreCase("1"))
                            previoussavedtips++;
                    }

                    // A new adapter is created on every successful load, using the current edit
                    // mode and itemClick, so a reload resets scroll and row state.
                    adapter = new SavingTipAdapter(getActivity(), tempListList,globalvariables);
                    adapter.setEditMode(Iseditmode);
                    verticalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyMyApplication.setLayoutManager(verticalLayoutManagaer);
                    recyMyApplication.setItemAnimator(new DefaultItemAnimator());
                    adapter.setOnclick(itemClick);
                    recyMyApplication.setAdapter(adapter);
                } else {
                    if (adapter != null) adapter.notifyDataSetChanged();
                    Constant
                            .showAlert(
                                    getActivity(),
                                    DBNew
                                            .getLabelText(
                                                    getString(R.string.Common_Service_Unavailable),
                                                    languageCode));
                }

            } catch (Exception ex) {
                swipeRefreshLayout.setRefreshing(false);
            }


        }

        // A failed request stops the spinner and shows the service-unavailable alert; the lists
        // keep their previous contents.
        @Override
        public void getErrorResponse(int responseCode, String responseString) {
            swipeRefreshLayout.setRefreshing(false);
            Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
        }
    };
    /**
     * Requests category "1" tips for the stored default account and login token, showing the
     * request's progress dialog. The reply arrives in response. Unlike addTipClick, this method
     * does not check for a network connection itself.
     */
    private void callApi() {


        apiRequest = new CreateRequestApi
                .CreateBuilder(getActivity())
                .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("CategoryId", "1")
                .addParams("Token", sharedpref.loadPreferences("logintoken"))
                .addEncType()
                .addEncQueryAndBuild(response);
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/EnergyEfficiency.svc/GetEnergyEfficiencymob");
    }

    /**
     * Reads the row position from the tapped view's tag, which must hold an Integer, since the
     * cast unboxes it. The position indexes tempListList, so after a search or sort it refers to
     * the filtered or reordered list, not to dataList.
     */
    View.OnClickListener itemClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();
            mCallback.onEnergySavingtipsListviewSelected(position,previoussavedtips);

        }
    };

    /**
     * Opens or closes the search bar. The text is cleared in both directions, which through
     * textChanegListener restores the full dataList into the view. The keyboard is shown or hidden
     * to match.
     */
    private View.OnClickListener searchClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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
     * Direction the next filter tap applies: true sorts A–Z, false sorts Z–A. After each tap the
     * button label switches to show the next direction.
     */
    boolean isAtoZ = true;

    /**
     * Sorts dataList in place by upper-cased title, so case is ignored. For example, "beta",
     * "Alpha", "gamma" become Alpha, beta, gamma ascending and the reverse descending. The full
     * sorted list is then copied into tempListList, so any search filter in effect is dropped, and
     * the search bar is hidden without clearing its text. A new adapter is installed with the
     * current edit mode.
     */
    private View.OnClickListener filterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            laySearch.setVisibility(View.GONE);

            if (isAtoZ) {
                isAtoZ = false;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset obj1, Savingtipsdataset obj2) {
                        // Ascending order
                        return obj1.getTitle().toUpperCase().compareTo(obj2.getTitle().toUpperCase());

                    }
                });

                tempListList.clear();
                tempListList.addAll(dataList);
                adapter = new SavingTipAdapter(getActivity(), tempListList,globalvariables);
                adapter.setEditMode(Iseditmode);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources()
                        .getString(R.string.scm_filter_z_a));

            } else {
                isAtoZ = true;
                Collections.sort(dataList, new Comparator<Savingtipsdataset>() {
                    public int compare(Savingtipsdataset obj1, Savingtipsdataset obj2) {
                        // Descending order
                        return obj2.getTitle().toUpperCase().compareTo(obj1.getTitle().toUpperCase());

                    }
                });
                tempListList.clear();
                tempListList.addAll(dataList);
                adapter = new SavingTipAdapter(getActivity(), tempListList,globalvariables);
                adapter.setEditMode(Iseditmode);
                adapter.setOnclick(itemClick);
                recyMyApplication.setAdapter(adapter);
                iv_filter.setText(getResources()
                        .getString(R.string.scm_filter_a_z));

            }

        }
    };


    /**
     * Refilters on every keystroke. Empty text restores all of dataList; otherwise a title matches
     * when it contains the typed text, case-insensitively. For example, typing "led" keeps
     * "Install LED bulbs". Matches keep dataList's current sort order and are the same objects,
     * not copies. A new adapter is installed each time so the edit mode carries over.
     */
    private TextWatcher textChanegListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s.toString().length() < 1) {
                tempListList.clear();
                tempListList.addAll(dataList);

            } else {
                tempListList.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTitle().toLowerCase()
                            .contains(s.toString().toLowerCase())) {
                        tempListList.add(dataList.get(i));
                    }
                }
            }

            adapter = new SavingTipAdapter(getActivity(), tempListList,globalvariables);
            adapter.setEditMode(Iseditmode);
            adapter.setOnclick(itemClick);
            recyMyApplication.setAdapter(adapter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
