/*
 * Shows a pull-to-refresh list of saving tips loaded from a web service. The user can search it,
 * sort it by title and, in edit mode, tick tips and send their ids to be added to an annual goal.
 * loadsavingtipsdatatask fetches the tips, replaces the static Arraysavingtipsdata and builds
 * savingtipsadapter. addtipstogoaltask posts the ticked ids and reloads the list once the user
 * dismisses the server's message. Every SavingtipsAdapter instance reads its rows from the
 * fragment's shared filteredsavingdata field, so building an adapter, sorting or filtering each
 * changes what the list shows. Tick state lives on the tip objects themselves, and a row tap
 * outside edit mode reports the tip's index in Arraysavingtipsdata to the host activity.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Savingtipsdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The host activity must implement Energyefficiency_Savingtipsfragment_Listener, which onAttach
 * checks. It must also contain iv_searchicon, tv_editmode and tv_modulename, because those views
 * are looked up in the activity rather than in this fragment's layout.
 */
@Deprecated
public class EnergySavingTipsFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Static, so the loaded tips outlive any single fragment instance. Each successful load
     * replaces the whole list reference rather than adding to it. Tick state set through the
     * checkboxes is stored on these objects.
     */
    public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
    Button bt_addtips;
    GlobalAccess globalvariables;
    SavingtipsAdapter lvAdapter1;
    ListView lv_savingtipsdetail;
    SearchView sv_message;
    TextView tv_editmode, tv_modulename;
    public LinearLayout searchlayout;
    Savingtipsdataset savingtipsdata;
    LinearLayout rel_editbottomlayout;
    private ImageLoader imageloader;
    Energyefficiency_Savingtipsfragment_Listener mCallback;
    SharedprefStorage sharedpref;
    String languageCode;
    DBHelper DBNew = null;
    TextView iv_searchicon;
    TextView iv_filter;
    /**
     * Number of tips whose program status was "1" in the last load. It is reset to 0 before each
     * reload and passed to the listener with every row tap.
     */
    public int previoussavedtips = 0;
    /**
     * Counts taps on the sort control. An odd value sorts titles ascending and an even value sorts
     * them descending, so the first tap always gives ascending order.
     */
    public int count = 0;
    /**
     * Number of tips found ticked on the last add tap. It is only printed.
     */
    int currentsavedtips = 0;
    String SavingTips = "";
    String EducationalTips = "";
    String tabskey = "";
    RelativeLayout rel_topbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SavingtipsAdapter savingtipsadapter;
    /**
     * Rows shown by whichever adapter is on the list. Each adapter constructor points it at that
     * adapter's list, and a finished filter replaces it with the matching subset.
     */
    private ArrayList<Savingtipsdataset> filteredsavingdata = null;
    /**
     * When true, rows show checkboxes instead of the arrow, and row taps no longer notify the
     * listener.
     */
    boolean Iseditmode = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here, and the ClassCastException
            // is rethrown with the activity's description in the message.
            mCallback = (Energyefficiency_Savingtipsfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, viewGroup, false);
        try {
            // If any of these lookups fails, the error is only printed and the field stays null.
            // Later setup steps that use it then throw inside the outer try, and the layout is
            // returned only partly wired.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rel_editbottomlayout = (LinearLayout) layout.findViewById(R.id.rel_editbottomlayout);
            bt_addtips = (Button) layout.findViewById(R.id.bt_addtips);
            searchlayout = (LinearLayout) layout.findViewById(R.id.searchlayout);
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_filter = (TextView) layout.findViewById(R.id.iv_filter);
            swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
            tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips", languageCode);
            // The label must hold two comma-separated parts, such as "A,B", giving SavingTips "A"
            // and EducationalTips "B". A label without a comma leaves both as empty strings.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] segments = tabskey.split(",");
                SavingTips = segments[0];
                EducationalTips = segments[1];
            }
            sv_message = (SearchView) layout.findViewById(R.id.sv_message);
            // This label belongs to the activity's top bar, so the fragment makes it visible and
            // sets its text to the localized edit label each time its view is created.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.VISIBLE);
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
            lv_savingtipsdetail = (ListView) layout.findViewById(R.id.lv_savingtipsdetail);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode));
            imageloader = new ImageLoader(getActivity());
            // For the "ES" language, screen size classes 0 to 3 (undefined, small, normal, large)
            // give the search icon a fixed 120 by 130 pixel size and set the edit label to 16sp.
            // Extra-large screens keep the layout's own sizes.
            if (languageCode.equalsIgnoreCase("ES")) {
                try {
                    int screenSize = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                    switch (screenSize) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            iv_searchicon.requestLayout();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(120, 130);
                            layoutParams.setMargins(1, 1, 0, 1);
                            iv_searchicon.setLayoutParams(layoutParams);
                            tv_editmode.setTextSize(16);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The first load is posted to the refresh layout's queue so that the spinner and the
            // task start from the UI thread after the view is in place. With no network, the
            // spinner is stopped and a network alert is shown instead.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        boolean isconnected = globalvariables.haveNetworkConnection(getActivity());
                        if (isconnected) {
                            loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                            task.applicationContext = getActivity();
                            task.execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            // A pull gesture already shows the spinner. The zero-delay post runs the load after
            // this callback returns, and with no network the spinner is turned off here, since no
            // task will do it.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isconnected = globalvariables.haveNetworkConnection(getActivity());
                            if (isconnected) {
                                loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                task.applicationContext = getActivity();
                                task.execute();
                            } else {
                                swipeRefreshLayout.setRefreshing(false);
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        }
                    }, 0);
                }
            });
            setupSearchView();

            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Sorting is applied in place to the list the user currently sees. The
                        // control's text is then swapped between the two filter label resources to
                        // match the order just applied.
                        count++;
                        // filteredsavingdata is non-empty once any adapter exists and the last
                        // filter matched something. An empty filter result falls through to
                        // sorting the full static list, so the whole list is shown again.
                        if (filteredsavingdata != null && !filteredsavingdata.isEmpty()) {
                            if (count % 2 != 0) {
                                Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                                        // The comparison is case-insensitive through upper-casing.
                                        // A tip with a null title makes this throw a
                                        // NullPointerException, which the catch below does not
                                        // handle, because it only catches
                                        // Resources.NotFoundException.
                                        return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(filteredsavingdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                                        return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }
                            // The new adapter's constructor sets filteredsavingdata to the sorted
                            // list, and lvAdapter1 becomes the list's adapter. savingtipsadapter
                            // is left in place, and search still filters through it.
                            lvAdapter1 = new SavingtipsAdapter(getActivity(), filteredsavingdata);
                            lv_savingtipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_savingtipsdetail.invalidate();
                        } else {
                            if (count % 2 != 0) {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                                        return object1.getTitle().toUpperCase().compareTo(object2.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(final Savingtipsdataset object1, final Savingtipsdataset object2) {
                                        return object2.getTitle().toUpperCase().compareTo(object1.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }
                            // Sorting the static list also changes the indexes later reported to
                            // the listener, since row taps look up the tip's position in this
                            // list.
                            lvAdapter1 = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
                            lv_savingtipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_savingtipsdetail.invalidate();
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // The search bar is inside this fragment, but its toggle icon is in the
                        // activity. The soft keyboard is shown or hidden to match the bar's new
                        // state.
                        if (searchlayout.isShown()) {
                            searchlayout.setVisibility(View.GONE);
                            Constant.keyboardhide(getActivity());
                        } else {
                            searchlayout.setVisibility(View.VISIBLE);
                            Constant.keyboardshow(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_editmode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Switching mode only flips the flag and the label. notifyDataSetChanged
                        // makes getView rebind every visible row, so the checkboxes or arrows
                        // change to match. The bottom bar holding the add button is shown only in
                        // edit mode.
                        if (!Iseditmode) {
                            Iseditmode = true;
                            tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
                            ((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                            rel_editbottomlayout.setVisibility(View.VISIBLE);
                        } else {
                            Iseditmode = false;
                            tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));
                            ((BaseAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                            rel_editbottomlayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_addtips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The ticked state is read from every tip in the static list, not only the
                        // filtered rows. Tips ticked and then hidden by a search are therefore
                        // still sent.
                        currentsavedtips = 0;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int j = 0; j < Arraysavingtipsdata.size(); j++) {
                            if (Arraysavingtipsdata.get(j).isTipchecked() == true) {
                                currentsavedtips++;
                                stringBuilder.append(Arraysavingtipsdata.get(j).getPromotionId());
                                stringBuilder.append(",");
                            }
                        }
                        System.out.println("previoussavedtips added : " + previoussavedtips);
                        System.out.println("current checked row :" + currentsavedtips);
                        String tips = stringBuilder.toString();
                        // For example, tips with promotion ids 12 and 15 ticked build "12,15,",
                        // and the trailing comma is cut to give "12,15". An empty builder means
                        // nothing was ticked, and the user is asked to select tips instead.
                        if (tips.length() > 0) {
                            tips = tips.substring(0, tips.length() - 1);
                            boolean isconnected = globalvariables.haveNetworkConnection(getActivity());
                            if (isconnected) {
                                // The default account number saved in preferences is sent together
                                // with the joined id string as the task's two parameters.
                                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                                addtipstogoaltask task = new addtipstogoaltask();
                                task.applicationContext = getActivity();
                                task.execute(accountnumber + "", tips);
                            } else {
                                globalvariables.Networkalertmessage(getActivity());
                            }
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), "Please select savings tip(s) to be added to the annual goal", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            globalvariables.findAlltexts((ViewGroup) layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }

    /**
     * The search field is expanded permanently and has no submit button. Focus is cleared so the
     * keyboard does not open as soon as the view appears.
     */
    private void setupSearchView() {
        try {
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search), languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is skipped until the first load has built savingtipsadapter and at least one
        // tip exists. Filtering runs on a worker thread, and its result replaces the shared
        // filteredsavingdata.
        if (savingtipsadapter != null && Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {
            // savingtipsadapter refreshes itself when results are published. If sorting has put
            // lvAdapter1 on the list, that adapter must be refreshed too, because it reads the
            // same shared field.
            savingtipsadapter.getFilter().filter(newText, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    // lvAdapter1 only exists once the list has been sorted
                    if (lvAdapter1 != null) {
                        lvAdapter1.notifyDataSetChanged();
                    }
                }
            });
            System.out.println("character search : ");
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // isEmpty reads the shared filtered list, so an alert is shown when the current query
            // matched no tips. Returning false lets the SearchView carry out its default submit
            // action.
            if (savingtipsadapter != null && savingtipsadapter.isEmpty()) {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The search icon belongs to the activity, so it is shown only while this fragment is
            // resumed and only when the Efficiency.Search feature flag is set in the database.
            // onPause hides it again.
            if (DBNew.getFeatureShowStatus("Efficiency.Search") == true) {
                iv_searchicon.setVisibility(View.VISIBLE);
            } else {
                iv_searchicon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            iv_searchicon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden using the decor view's window token, so it works no matter which view
     * has focus.
     */
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Receives the tapped tip's index in Arraysavingtipsdata and the count of tips with program
     * status "1" from the last load.
     */
    public interface Energyefficiency_Savingtipsfragment_Listener {
        void onEnergyefficiencysavingtips_listview_selected(int position, int noofaddedsavingtips);
    }

    /**
     * Loads tips for the default account and login token saved in preferences, shows the spinner
     * while it runs and rebuilds the list when it finishes.
     */
    private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            try {
                swipeRefreshLayout.setRefreshing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                String accountno = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                // Category 1 is the only category this screen ever requests.
                int category = 1;
                // If the call throws, the previous list is kept. doInBackground returns 1 in every
                // case, so onPostExecute cannot tell whether the load failed.
                Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(accountno, category, sharedpref.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                swipeRefreshLayout.setRefreshing(false); // Disable the progress
                previoussavedtips = 0;
                // An empty list shows a service-unavailable alert and leaves the previous adapter
                // on the list.
                if (Arraysavingtipsdata.size() > 0) {
                    // For example, three tips with program status "1", "0" and "1" give
                    // previoussavedtips 2.
                    for (int j = 0; j < Arraysavingtipsdata.size(); j++) {
                        if (Arraysavingtipsdata.get(j).getProgram_status().equalsIgnoreCase("1")) {
                            previoussavedtips++;
                        }
                    }

                    // Building the adapter resets filteredsavingdata to the new list, so any
                    // earlier search or sort result is dropped. A query still in the search box is
                    // not applied again until it changes.
                    savingtipsadapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
                    lv_savingtipsdetail.setAdapter(savingtipsadapter);
                    lv_savingtipsdetail.invalidate();
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the account number and the comma-joined promotion ids with the login token and session
     * code. It shows a blocking progress dialog while the request runs and reports the server's
     * message afterwards.
     */
    private class addtipstogoaltask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // On an exception the task returns an empty string, which onPostExecute reports as a
            // service-unavailable alert.
            String addtipstogoalresponce = "";
            try {
                String accountnumber = params[0];
                String tipsid = params[1];
                addtipstogoalresponce = WebServicesPost.addtipstogoal(accountnumber, tipsid, sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return addtipstogoalresponce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressdialog.cancel();
                JSONArray resultnewpassowrdJsonArray = null;
                String status = "";
                String Message = "";
                // The literal text "null" is treated like an empty response. Any other text is
                // parsed as a JSON array of objects.
                if (!result.equalsIgnoreCase("null")) {
                    try {
                        resultnewpassowrdJsonArray = new JSONArray(result);
                        if (resultnewpassowrdJsonArray != null && resultnewpassowrdJsonArray.length() > 0) {
                            // Each object is checked in turn, and the last non-empty Status and
                            // Message win. For example, [{"Status":"0"},{"Message":"Saved"}] gives
                            // status "0" and message "Saved".
                            for (int i = 0; i < resultnewpassowrdJsonArray.length(); i++) {
                                if (!resultnewpassowrdJsonArray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
                                    status = resultnewpassowrdJsonArray.getJSONObject(i).optString("Status");
                                }
                                if (!resultnewpassowrdJsonArray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
                                    Message = resultnewpassowrdJsonArray.getJSONObject(i).optString("Message");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = "";
                }
                // A non-empty response that fails to parse, or whose status is neither "0" nor
                // "1", leaves no dialog on screen. Only a blank result shows the
                // service-unavailable alert.
                if (!result.equalsIgnoreCase("")) {
                    // Status "0" and status "1" are handled the same way: a non-cancelable dialog
                    // shows the server's message, and pressing OK resets previoussavedtips and
                    // reloads the list so the new program statuses appear.
                    if (status.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(Message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                previoussavedtips = 0;
                                boolean isconnected = globalvariables.haveNetworkConnection(getActivity());
                                if (isconnected) {
                                    System.out.println("loading data after saving");
                                    loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (status.equalsIgnoreCase("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(Message).setCancelable(false).setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                previoussavedtips = 0;
                                boolean isconnected = globalvariables.haveNetworkConnection(getActivity());
                                if (isconnected) {
                                    System.out.println("loading data after saving");
                                    loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                                    task.applicationContext = getActivity();
                                    task.execute();
                                } else {
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the list adapter and the search filter are built on this class. Row data is read from
     * the fragment's filteredsavingdata rather than from a field of the adapter, so every instance
     * shows the same rows.
     */
    public class SavingtipsAdapter extends BaseAdapter {

        int arrayposition = 0;
        private Context context;
        private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();
        private ItemFilter mFilter = new ItemFilter();
        public static final String LOG_TAG = "BI::CA";

        public SavingtipsAdapter(Context context, ArrayList<Savingtipsdataset> savingdata) {
            try {
                this.context = context;
                // saving_data_list keeps the full list given to this adapter and is the source
                // that filtering searches. filteredsavingdata starts as the same list, so before
                // any search both names refer to one object.
                this.saving_data_list = savingdata;
                filteredsavingdata = null;
                filteredsavingdata = saving_data_list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Count and items come from the shared filtered list, which is what makes filtering and
         * sorting visible through any adapter instance.
         */
        @Override
        public int getCount() {
            return filteredsavingdata.size();
        }

        @Override
        public Savingtipsdataset getItem(int position) {
            return filteredsavingdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * This getFilter returns the adapter's one ItemFilter instance, so every query on this
         * adapter goes through the same filter.
         */
        public Filter getFilter() {
            return mFilter;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence filterSequence) {
                // Matching is a case-insensitive substring test on the title or the description.
                // An empty query matches every tip, which restores the full list.
                String filterString = filterSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final ArrayList<Savingtipsdataset> list = saving_data_list;
                int count = list.size();
                final ArrayList<Savingtipsdataset> filteredsavingdata = new ArrayList<Savingtipsdataset>(count);
                Savingtipsdataset filterableString;
                for (int i = 0; i < count; i++) {
                    try {
                        filterableString = list.get(i);
                        // For example, the query "led" matches a tip titled "Switch to LED bulbs"
                        // through its lower-cased title, even if its description never mentions
                        // it.
                        if (filterableString.getTitle().toLowerCase().contains(filterString) || filterableString.getDescription().toLowerCase().contains(filterString)) {
                            filteredsavingdata.add(filterableString);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A tip whose title or description is null throws here. The loop then
                        // stops, and only the matches found before that tip are returned.
                        break;
                    }
                }
                results.values = filteredsavingdata;
                results.count = filteredsavingdata.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread. It replaces the shared list that every
                // adapter reads, and it refreshes only this adapter.
                filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
                notifyDataSetChanged();
            }
        }

        /**
         * Caches a row's views so a recycled row does not need findViewById again.
         */
        public class ViewHolder {
            public TextView tv_rebates_details, tv_added_details, tv_like_details, tv_viewed_details, tv_incentiverate;
            public ImageView iv_eficon;
            public TextView iv_ef_arrow;
            public CheckBox cb_savingtips;
            public HtmlTextView tv_incentiverate_details;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The soft-input mode is set to always-hidden on each row bind, which keeps the
            // keyboard closed while the list is being drawn.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listview_energyefficiency_rebates_program, null);
                holder = new ViewHolder();
                try {
                    holder.cb_savingtips = (CheckBox) convertView.findViewById(R.id.cb_savingtips);
                    holder.iv_eficon = (ImageView) convertView.findViewById(R.id.iv_eficon);
                    holder.iv_ef_arrow = (TextView) convertView.findViewById(R.id.iv_ef_arrow);
                    holder.tv_rebates_details = (TextView) convertView.findViewById(R.id.tv_rebates_details);
                    holder.tv_added_details = (TextView) convertView.findViewById(R.id.tv_added_details);
                    holder.tv_viewed_details = (TextView) convertView.findViewById(R.id.tv_viewed_details);
                    holder.tv_like_details = (TextView) convertView.findViewById(R.id.tv_like_details);
                    holder.tv_incentiverate = (TextView) convertView.findViewById(R.id.tv_incentiverate);
                    holder.tv_incentiverate_details = (HtmlTextView) convertView.findViewById(R.id.tv_incentiverate_details);
                    // The checkbox and arrow are also stored under their own ids as view tags. The
                    // holder, stored as the default tag, is what recycled rows read back.
                    convertView.setTag(R.id.cb_savingtips, holder.cb_savingtips);
                    convertView.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
                    convertView.setTag(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                savingtipsdata = getItem(position);
                // The tag is set before setChecked is called below. A listener left from an
                // earlier binding of this recycled row therefore resolves to the current item and
                // writes back that item's own state.
                holder.cb_savingtips.setTag(position);
                if (savingtipsdata != null) {
                    holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(), new HtmlTextView.LocalImageGetter());
                    // Outside edit mode each row shows the arrow. In edit mode the checkbox is
                    // visible only for tips with program status "0". For other tips it is made
                    // invisible, so the row keeps its spacing while nothing can be ticked.
                    if (!Iseditmode) {
                        holder.cb_savingtips.setVisibility(View.GONE);
                        holder.iv_ef_arrow.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_ef_arrow.setVisibility(View.GONE);
                        holder.cb_savingtips.setVisibility(View.VISIBLE);
                        if (savingtipsdata.getProgram_status().equalsIgnoreCase("0")) {
                            holder.cb_savingtips.setVisibility(View.VISIBLE);
                        } else {
                            holder.cb_savingtips.setVisibility(View.INVISIBLE);
                        }
                    }
                    holder.tv_rebates_details.setText(savingtipsdata.getTitle());
                    // Added count, likes and views are passed straight to setText, so they must be
                    // text values. The added count is followed by a comma and a space.
                    holder.tv_added_details.setText(savingtipsdata.getAddedCount() + ", ");
                    holder.tv_like_details.setText(savingtipsdata.getLikeCount());
                    holder.tv_viewed_details.setText(savingtipsdata.getViews());
                    if (savingtipsdata.isTipchecked() == true) {
                        holder.cb_savingtips.setChecked(true);
                    } else {
                        holder.cb_savingtips.setChecked(false);
                    }
                    // The image address is built as Constant.Image_download_URL, then
                    // GlobalAccess.ImageName, the trimmed image name, and a width taken from
                    // resources. Tips with an empty image name skip loading and leave the row's
                    // icon as it is.
                    if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {
                        String ImgUrl = globalvariables.ImageName + savingtipsdata.getImageUrl().toString().trim() + "&width=" + (int) getResources().getInteger(R.dimen.small_circle_icon_size);
                        System.out.println("image url: " + Constant.Image_download_URL + ImgUrl);
                        imageloader.DisplayImage(Constant.Image_download_URL + ImgUrl, holder.iv_eficon);
                    }
                    // The ticked state is written to the tip object in the static list, so it
                    // survives filtering, sorting and row recycling. It is read back by the add
                    // button and on the next bind.
                    holder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                            // The tag is the position in the adapter's current list; it is mapped
                            // to the same tip's index in Arraysavingtipsdata.
                            int mPosition = Arraysavingtipsdata.indexOf(getItem((Integer) arg0.getTag()));
                            // indexOf finds the first element in the static list equal to the
                            // tapped item. If it returns -1, neither loop changes any tip.
                            if (arg1) {
                                for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                                    if (i == mPosition) {
                                        Arraysavingtipsdata.get(i).setTipchecked(true);
                                    }
                                }
                            } else {
                                for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                                    if (i == mPosition) {
                                        Arraysavingtipsdata.get(i).setTipchecked(false);
                                    }
                                }
                            }
                            ((SavingtipsAdapter) lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
                            lv_savingtipsdetail.invalidate();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Row taps are ignored in edit mode, so they do not interfere with ticking checkboxes.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardhide();
                    if (!Iseditmode) {
                        keyboardhide();
                        // The item is read through savingtipsadapter, but getItem reads the shared
                        // filtered list, so it matches the row shown even after a sort has swapped
                        // adapters.
                        Savingtipsdataset singlesavingtipdata = savingtipsadapter.getItem(position);
                        System.out.println("selecteditem id : " + singlesavingtipdata.getPromotionId());
                        System.out.println("selecteditem title : " + singlesavingtipdata.getTitle());
                        int mposition = 0;
                        // The tapped tip is found in the static list by promotion id, ignoring
                        // case. If no id matches, index 0 is reported.
                        for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                            if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(singlesavingtipdata.getPromotionId())) {
                                mposition = i;
                                break;
                            }
                        }
                        mCallback.onEnergyefficiencysavingtips_listview_selected(mposition, previoussavedtips);
                    }
                }
            });
            return convertView;
        }
    }
}
