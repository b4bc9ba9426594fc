/*
 * Shows a pull-to-refresh list of saving tips fetched from a web service for the stored default
 * account, with text search, an A–Z/Z–A title sort and row taps passed to the host activity.
 * onCreateView wires the views and posts the first load; loadsavingtipsdatatask replaces the
 * static Arraysavingtipsdata list off the main thread and, when it is non-empty, binds an
 * EdutipsAdapter to it. Every EdutipsAdapter reads its rows from the fragment's filterededudata
 * field, which its constructor points at its own list and its ItemFilter replaces with the match
 * list, so search, sort and whichever adapter is attached share that one list. The host activity
 * must implement Energyefficiency_Edutipsfragment_Listener, which receives the index of the tapped
 * tip within Arraysavingtipsdata.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.Activity;
import android.content.Context;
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

/**
 * @desc This class will display list of saved tips based on accounNumber.
 */

@Deprecated
public class Energyefficiency_Edutips_Fragment extends Fragment implements SearchView.OnQueryTextListener {

    //----------------------Class members Declarations------------------------------------------
    public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
    TextView iv_searchicon, tv_modulename, tv_editmode, iv_filter;
    /**
     * Host activity cast in onAttach; row taps report through it.
     */
    Energyefficiency_Edutipsfragment_Listener mCallback;
    TextView tv_added, tv_added_details;
    Savingtipsdataset Programdataforrow;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    private ImageLoader imageloader;
    /**
     * Counts filter-button presses. Odd values sort titles ascending and even values descending,
     * so the first press gives A–Z and the second Z–A.
     */
    int count = 0;
    String languageCode;
    /**
     * Adapter built by the filter button over the sorted list. It is kept so that search results
     * can refresh it once it replaces edutipsadapter in the list view.
     */
    EdutipsAdapter lvAdapter1;
    ListView lv_edutipsdetail;
    SearchView sv_message;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter bound after each non-empty load over the full list. Search filtering and row-tap
     * lookups always go through this adapter, even after the filter button has attached
     * lvAdapter1.
     */
    private EdutipsAdapter edutipsadapter;
    /**
     * The list that getCount, getItem and row binding read in every adapter. It is null until the
     * first adapter is built, then re-pointed by each adapter constructor and by each published
     * filter result.
     */
    private ArrayList<Savingtipsdataset> filterededudata = null;
    public LinearLayout searchlayout;
    /**
     * Number of loaded tips whose account number is non-empty. Each load adds to it and nothing in
     * this class resets it.
     */
    int previoussavedtips = 0;
    DBHelper DBNew = null;

    //-------------------------------------Interface BetweenActivity and fragment----------------------------------------------
    public interface Energyefficiency_Edutipsfragment_Listener {
        public void onEnergyefficiencyedutips_listview_details_selected(int position);
    }

    /**
     * Fails fast with a ClassCastException when the host activity does not implement the listener,
     * because row taps call mCallback without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception.
            mCallback = (Energyefficiency_Edutipsfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    //onCreateView method will initialize the class members and controls.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_energyefficiency_edutips, container, false);
        try {
            // Each setup step sits in its own try block, so a failure here still lets the view
            // lookups below run.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            // Passed with each string-resource key to DBNew.getLabelText, which supplies the label
            // text shown in this screen.
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sv_message = (SearchView) rootView.findViewById(R.id.sv_message);
            // Views looked up through getActivity() belong to the activity layout rather than this
            // fragment's rootView, so changes to them affect the shared header.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_filter = (TextView) rootView.findViewById(R.id.iv_filter);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            searchlayout = (LinearLayout) rootView.findViewById(R.id.searchlayout);
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getLabelText(getString(R.string.MyAccount_msg_edit), languageCode));

            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_et), languageCode));
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
            lv_edutipsdetail = (ListView) rootView.findViewById(R.id.lv_edutipsdetail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            imageloader = new ImageLoader(getActivity());
            // Posting to the refresh layout defers the first load until its message runs after
            // onCreateView returns, so the spinner set here is drawn on an attached view.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    try {
                        // With no connection the task is not started; the spinner is stopped and
                        // an alert is shown. The same check is repeated on each pull-to-refresh.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            loadsavingtipsdatatask dasloadtask = new loadsavingtipsdatatask();
                            dasloadtask.applicationContext = getActivity();
                            dasloadtask.execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A zero delay still runs the load on a later pass of the main-thread queue
                    // rather than inside the refresh callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (globalvariables.haveNetworkConnection(getActivity())) {
                                    loadsavingtipsdatatask dasloadtask = new loadsavingtipsdatatask();
                                    dasloadtask.applicationContext = getActivity();
                                    dasloadtask.execute();
                                } else {
                                    swipeRefreshLayout.setRefreshing(false);
                                    globalvariables.Networkalertmessage(getActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            });
            iv_filter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // count increments before the check, so the first press sees 1 and sorts
                        // ascending, the second sees 2 and sorts descending.
                        count++;
                        // When a search or earlier sort has set filterededudata, that list is
                        // sorted in place; otherwise the full static list is sorted.
                        if (filterededudata != null && !filterededudata.isEmpty()) {
                            if ((count % 2) != 0) {
                                Collections.sort(filterededudata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset bu, Savingtipsdataset bu2) {
                                        // Titles are upper-cased so "apple" and "Banana" order as
                                        // A before B regardless of letter case.
                                        return bu.getTitle().toUpperCase().compareTo(bu2.getTitle().toUpperCase());
                                    }
                                });
                                // The label shows the direction the next press will apply, not the
                                // current order.
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(filterededudata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset bu, Savingtipsdataset bu2) {
                                        return bu2.getTitle().toUpperCase().compareTo(bu.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }
                            // The new adapter's constructor re-points filterededudata and its own
                            // deviceList at the sorted list. setAdapter replaces whatever adapter
                            // the list view held, but edutipsadapter keeps being used for search.
                            lvAdapter1 = new EdutipsAdapter(getActivity(), filterededudata);
                            lv_edutipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_edutipsdetail.invalidate();
                        } else {
                            // Reached when no list is shown or the current match list is empty.
                            // The static list is sorted directly, so the next load or search sees
                            // the new order.
                            if ((count % 2) != 0) {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset bu, Savingtipsdataset bu2) {
                                        return bu.getTitle().toUpperCase().compareTo(bu2.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    public int compare(Savingtipsdataset bu, Savingtipsdataset bu2) {
                                        return bu2.getTitle().toUpperCase().compareTo(bu.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }
                            lvAdapter1 = new EdutipsAdapter(getActivity(), Arraysavingtipsdata);
                            lv_edutipsdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_edutipsdetail.invalidate();
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

            });


            iv_searchicon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Toggles the search bar and the soft keyboard together, so a second tap
                        // closes both.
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
            setupSearchView();

        } catch (Exception e) {
            e.printStackTrace();
        }
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Loading searchview attributes
     */
    private void setupSearchView() {
        try {
            // Keeps the search field expanded with no submit button. clearFocus stops the keyboard
            // opening when the screen is first shown.
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_lbl_search), languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==============================Searchable Concept====================================================
    @Override
    public boolean onQueryTextChange(String newText) {
        try {

            // Filtering is skipped until a load has produced a non-empty list and bound
            // edutipsadapter.
            if (edutipsadapter != null && Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {
                // Filtering runs asynchronously. The listener runs after the matches have been
                // published into filterededudata.
                edutipsadapter.getFilter().filter(newText, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        // Notifies the sort adapter once the filtered list has been published; it
                        // is the adapter shown after the filter button has been pressed.
                        if (lvAdapter1 != null) {
                            lvAdapter1.notifyDataSetChanged();
                        }
                    }
                });
                System.out.println("character search : ");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning true marks the text change as handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // An empty adapter after filtering means no tip matched the query, so the user is told
            // the search found nothing. Returning false leaves SearchView's default submit
            // handling in place.
            if (edutipsadapter != null && edutipsadapter.isEmpty()) {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //===================================================================================================
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The search icon appears only when the "Efficiency.Search" feature is enabled in the
            // database.
            if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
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
            // The icon lives in the activity layout, so it is hidden here to keep it from staying
            // visible after this fragment pauses.
            iv_searchicon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //keyboard will hide manually
    public void keyboardhide() {
        // Uses the window's decor view token, so the keyboard is hidden whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    //================================ Async Task for loading savingtips Data===================================
    private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;

        @SuppressWarnings("deprecation")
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
                // Replaces the shared static list with the service result for the stored default
                // account and login token. If the call throws, the exception is printed and the
                // previous list stays in place. The returned 1 is not read by onPostExecute.
                Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), 2, sharedpref.loadPreferences("logintoken"));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                swipeRefreshLayout.setRefreshing(false);
                // An empty result shows a service-unavailable alert and leaves the previous
                // adapter attached.
                if (Arraysavingtipsdata.size() > 0) {
                    for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                        // Tips with a non-empty account number are counted; for example, three
                        // such tips among five add 3.
                        if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) {
                            previoussavedtips++;
                        }
                    }

                    // The new adapter resets filterededudata to the full list, so any earlier
                    // search or sort view is replaced, even if text is still in the search field.
                    edutipsadapter = new EdutipsAdapter(getActivity(), Arraysavingtipsdata);
                    lv_edutipsdetail.setAdapter(edutipsadapter);

                    lv_edutipsdetail.invalidate();
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Custom adapter for displaying the list of SavingTips value in listview SavingTips details
     */

    public class EdutipsAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private Context context;
        private ArrayList<Savingtipsdataset> deviceList = new ArrayList<Savingtipsdataset>();
        private ItemFilter mFilter = new ItemFilter();

        /**
         * Points the fragment's shared filterededudata at the given list, so building any adapter
         * changes what every adapter displays.
         */
        public EdutipsAdapter(Context context, ArrayList<Savingtipsdataset> deviceList) {
            try {
                this.context = context;
                this.deviceList = deviceList;
                filterededudata = null;
                filterededudata = deviceList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns number of items currently shown after filtering.
         */
        @Override
        public int getCount() {
            // Reads the shared list rather than deviceList, so the count follows the latest filter
            // or sort.
            return filterededudata.size();
        }

        /**
         * Returns the tip at {@code position} in the filtered list.
         */
        @Override
        public Savingtipsdataset getItem(int position) {
            return filterededudata.get(position);
        }

        /**
         * Returns the position as the item identifier.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns {@link Filter} for the saving tips.
         */
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Inflates the row layout and fills it with the values of the
         * tip at the given position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Sets the soft keyboard to stay hidden each time a row is bound.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            final ViewHolder holder;
            // Rows are inflated once and then reused with their ViewHolder, so the lookups below
            // only run for new views.
            if (view == null) {

                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);

                holder.iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
                holder.iv_ef_arrow = (TextView) view.findViewById(R.id.iv_ef_arrow);
                holder.tv_rebates_details = (TextView) view.findViewById(R.id.tv_rebates_details);
                holder.tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
                holder.tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
                holder.tv_like_details = (TextView) view.findViewById(R.id.tv_like_details);
                holder.tv_added = (TextView) view.findViewById(R.id.tv_added);
                holder.rel_incentiverate = (RelativeLayout) view.findViewById(R.id.rel_incentiverate);
                holder.tv_incentiverate_details = (HtmlTextView) view.findViewById(R.id.tv_incentiverate_details);
                // The added label and count stay hidden in every row; the count text is still set
                // during binding.
                holder.tv_added.setVisibility(View.GONE);
                holder.tv_added_details.setVisibility(View.GONE);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }
            try {
                // Programdataforrow is a fragment field reused as scratch storage for the row
                // being bound.
                Programdataforrow = getItem(position);
                System.out.println("ITEM POSTION ::" + position);
                System.out.println("ITEM program POSTION >>>" + Programdataforrow);

                if (Programdataforrow != null) {

                    // The added count gets a ", " suffix so it reads as a list before the view
                    // count.
                    holder.tv_added_details.setText(Programdataforrow.getAddedCount() + ", ");
                    holder.tv_viewed_details.setText(Programdataforrow.getViews());
                    holder.tv_like_details.setText(Programdataforrow.getLikeCount());

                    holder.tv_rebates_details.setText(Programdataforrow.getTitle());
                    holder.tv_incentiverate_details.setHtmlFromString(Programdataforrow.getDescription(), new HtmlTextView.LocalImageGetter());

                    // An image is requested only when the tip has a non-empty image URL.
                    if (!Programdataforrow.getImageUrl().toString().equalsIgnoreCase("")) {

                        // Builds the request from Constant.Image_download_URL,
                        // globalvariables.ImageName, the trimmed image value, and a width taken
                        // from an integer dimension resource.
                        String imageGuid = globalvariables.ImageName + Programdataforrow.getImageUrl().toString().trim() + "&width=" + Energyefficiency_Edutips_Fragment.this.getResources().getInteger(R.dimen.small_circle_icon_size);
                        System.out.println("image url: " + Constant.Image_download_URL + imageGuid);
                        imageloader.DisplayImage(Constant.Image_download_URL + imageGuid, holder.iv_eficon);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set on every bind so it captures this row's current position,
            // including on recycled views.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        // getItem reads the shared filterededudata, so the position refers to the
                        // row as shown after any filter or sort.
                        Savingtipsdataset selecteditem = edutipsadapter.getItem(position);
                        System.out.println("selecteditem id : " + selecteditem.getPromotionId());
                        System.out.println("selecteditem title : " + selecteditem.getTitle());
                        int itempostion = 0;
                        // Maps the tapped tip to its index in the full list by comparing promotion
                        // ids without regard to case. If none matches, index 0 is sent.
                        for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                            if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(selecteditem.getPromotionId())) {
                                itempostion = i;
                                break;
                            }
                        }
                        mCallback.onEnergyefficiencyedutips_listview_details_selected(itempostion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return view;
        }

        /**
         * Holds the views of a list row.
         */
        public class ViewHolder {
            public ImageView iv_eficon;
            public TextView tv_rebates_details, tv_added, tv_added_details, tv_viewed_details, tv_like_details;
            public RelativeLayout rel_incentiverate;
            public TextView iv_ef_arrow;
            public HtmlTextView tv_incentiverate_details;
        }

        /**
         * Filters the tips by title or description according to
         * the search text
         */
        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The query is lower-cased to match the lower-cased title and description. An
                // empty query matches every tip, because any string contains "".
                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Always searches this adapter's deviceList. For edutipsadapter that is the full
                // list, so each new query starts from all tips instead of narrowing the previous
                // results.
                ArrayList<Savingtipsdataset> list = deviceList;
                int count = list.size();
                final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

                Savingtipsdataset savingtipsdatafilterdata;
                for (int i = 0; i < count; i++) {
                    savingtipsdatafilterdata = list.get(i);
                    // A tip matches when the query is a substring of either its title or its
                    // description.
                    if (savingtipsdatafilterdata.getTitle().toLowerCase().contains(filterString) || savingtipsdatafilterdata.getDescription().toLowerCase().contains(filterString)) {
                        nlist.add(savingtipsdatafilterdata);

                    }
                }

                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread and replaces the shared list that every
                // adapter reads. It then notifies this adapter; lvAdapter1 is notified by the
                // listener in onQueryTextChange.
                filterededudata = (ArrayList<Savingtipsdataset>) results.values;
                notifyDataSetChanged();

            }

        }

    }

}
