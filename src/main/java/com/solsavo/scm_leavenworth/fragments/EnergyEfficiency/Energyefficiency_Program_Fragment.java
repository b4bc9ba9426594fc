/*
 * Fetches a list of energy-efficiency programs from a web service and shows them in a
 * swipe-to-refresh ListView, with text search and a title sort toggle. onCreateView sets up
 * helpers and views, then posts a runnable that starts loadprogramdatatask. That task fills the
 * static Arraysavingtipsdata in the background and then builds allprogramadapter. Typing in the
 * SearchView runs the adapter's ItemFilter, which replaces the fragment field filteredprogramdata;
 * getCount and getItem read that field. The filter button sorts the shown list by title, and a row
 * tap passes the item's index in the full list to the host activity through
 * Efficiency_Program_Listener.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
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

@Deprecated
public class Energyefficiency_Program_Fragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Set in onAttach from the host context, so the host activity must implement
     * Efficiency_Program_Listener before any row click can be delivered.
     */
    Efficiency_Program_Listener mCallback;

    SearchView sv_message;
    SharedprefStorage sharedpref;
    private AllprogramAdapter allprogramadapter;
  TextView tv_modulename, iv_searchicon, iv_filter;

    ListView lv_programdetail;
    AllprogramAdapter lvAdapter1;
    /**
     * Static, so every instance of this fragment shares it. doInBackground replaces it with each
     * load, the sort button reorders it in place, and row clicks search it to turn a shown item
     * into the index passed to the host.
     */
    public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();

    public LinearLayout searchlayout;
    TextView tv_editmode;

    String languageCode;
    GlobalAccess globalvariables;
    private SwipeRefreshLayout swipeRefreshLayout;
    Savingtipsdataset Programdataforrow;

    /**
     * The parity of this click counter picks the sort direction. Odd means ascending (A-Z) and
     * even means descending. It is never reset, so the direction keeps alternating across loads.
     */
    int count = 0;

    DBHelper DBNew = null;

    private ImageLoader imageloader;

    /**
     * The rows actually displayed. Every AllprogramAdapter constructor points this at the list it
     * was given, and ItemFilter.publishResults swaps in the filtered list. Whichever happened last
     * decides what getCount and getItem return.
     */
    private ArrayList<Savingtipsdataset> filteredprogramdata = null;

    /**
     * Filled only when the tab label below contains commas; otherwise all four stay empty strings.
     */
    String tabskey = "";
    String programs = "";
    String rebates = "";
    String tips = "";

    /**
     * Counts loaded items whose account number is non-empty. It only grows, because onPostExecute
     * adds to it on every load without resetting it.
     */
    int previoussavedtips = 0;


    /**
     * Implemented by the host activity; the position it receives is an index into
     * Arraysavingtipsdata, not into the possibly filtered rows.
     */
    public interface Efficiency_Program_Listener {
        void onEnergyefficiency_program_details_selected(int position);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // carrying the host's description, instead of failing later on a row click.
            mCallback = (Efficiency_Program_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_energyefficiency_program, container, false);
        /**
         * Init value
         **/
        try {
            // Each setup stage below has its own try block, so a failure in one stage is printed
            // and the next stage still runs. Later stages may then see null fields.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            /**
             * Init view
             **/
            sv_message = rootview.findViewById(R.id.sv_message);
            searchlayout = rootview.findViewById(R.id.searchlayout);
            // The search icon, edit-mode label and module title are looked up in the host
            // activity's layout, not in this fragment's root view.
            iv_searchicon =  getActivity().findViewById(R.id.iv_searchicon);
            iv_filter = rootview.findViewById(R.id.iv_filter);
            lv_programdetail = rootview.findViewById(R.id.lv_programdetail);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_programs), languageCode));
            swipeRefreshLayout =  rootview.findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setColorSchemeResources(R.color.Orange, R.color.green, R.color.cyan, R.color.red);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs", languageCode);
            // The label must hold at least three comma-separated names. "A,B,C" gives programs=A,
            // rebates=B, tips=C. With only two parts, ary[2] throws, and the catch below then
            // skips image-loader creation, search setup and the initial load.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

                /**
                 *
                 * GET TABS NAME FOR POPULATE TABS
                 *
                 * */
                String[] ary = tabskey.split(",");
                programs = ary[0];
                rebates = ary[1];
                tips = ary[2];
            }
            /**
             *  CREATE IMAGE LOADER INSTANCE
             *  */
            imageloader = new ImageLoader(getActivity());
            /**
             *  DEFINE LISTENER KEYBOARD BUTTON
             *  */
            setupSearchView();

            /**
             * INITIAL LOAD WITH REFRESH INDICATOR
             * */
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers the spinner and the first load to a later pass of the UI
                    // message queue, after onCreateView has returned the view.
                    swipeRefreshLayout.setRefreshing(true);
                    try {
                        // Without a network, the spinner is stopped here and an alert is shown;
                        // loadprogramdatatask stops it otherwise.
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                    /*load program details*/
                            System.out.println("first time loading data");

                           loadprogramdatatask loadprogramdatatask=  new loadprogramdatatask();
                            loadprogramdatatask.applicationContext=getActivity();
                            loadprogramdatatask.execute();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * SET LISTENER ON SWIPE REFRESH
         * */
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    // A Handler created on the UI thread with zero delay just queues the reload to
                    // run on that thread after the refresh callback returns. It repeats the same
                    // network check as the initial load.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (globalvariables.haveNetworkConnection(getActivity())) {

                                    loadprogramdatatask loadprogramdatatask=  new loadprogramdatatask();
                                    loadprogramdatatask.applicationContext=getActivity();
                                    loadprogramdatatask.execute();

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
            /**
             * SET LISTENER ON filter
             * */
            iv_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incremented before the check. The first click gives 1 (odd): the list is
                    // sorted A-Z and the label switches to the Z-A text, which names what the next
                    // click will do.
                    count = count + 1;
                    try {
                        // If nothing is filtered, the full list is sorted. Right after a load,
                        // filteredprogramdata is the same list object as Arraysavingtipsdata,
                        // because the adapter constructor assigned it, so the second branch sorts
                        // that shared list in place.
                        if (filteredprogramdata == null || filteredprogramdata.isEmpty()) {
                            if (count % 2 != 0) {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                                        // Titles are upper-cased before comparing, so case is
                                        // ignored. For example, "apple" vs "Bulb" compares "APPLE"
                                        // with "BULB" and puts apple first.
                                        return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                                        return s2.getTitle().toUpperCase().compareTo(s1.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }

                            // A new adapter is built instead of reusing allprogramadapter. Its
                            // constructor resets filteredprogramdata to the list just sorted, and
                            // onQueryTextChange later switches the ListView back to
                            // allprogramadapter.
                            lvAdapter1 = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
                            lv_programdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_programdetail.invalidate();

                        } else {
                            if (count % 2 != 0) {
                                Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                                        return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                            } else {
                                Collections.sort(filteredprogramdata, new Comparator<Savingtipsdataset>() {
                                    @Override
                                    public int compare(Savingtipsdataset s1, Savingtipsdataset s2) {
                                        return s2.getTitle().toUpperCase().compareTo(s1.getTitle().toUpperCase());
                                    }
                                });
                                iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                            }
                            // Passing filteredprogramdata makes the new adapter's source the
                            // current filtered rows, so its own ItemFilter could only narrow
                            // within them.
                            lvAdapter1 = new AllprogramAdapter(getActivity(), filteredprogramdata);
                            lv_programdetail.setAdapter(lvAdapter1);
                            lvAdapter1.notifyDataSetChanged();
                            lv_programdetail.invalidate();
                        }

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View searchiconclick) {
                    try {
                        // Toggles the search bar and the soft keyboard together. Focus is
                        // requested first so the shown keyboard targets the search field.
                        if (searchlayout.isShown()) {
                            searchlayout.setVisibility(View.GONE);
                            Constant.keyboardhide(getActivity());
                        } else {
                            searchlayout.setVisibility(View.VISIBLE);
                            sv_message.requestFocus();
                            Constant.keyboardshow(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         *  Call method to set language
         *  */
        globalvariables.findAlltexts((ViewGroup) rootview);
        return rootview;
    }

    /**
     * Keeps the search field expanded with no submit button, sets the hint from the label
     * database, and clears focus so the keyboard does not open when the fragment appears.
     */
    private void setupSearchView() {
        try {
            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(false);
            sv_message.setQueryHint(DBNew.getLabelText("ML_Outage_Lbl_Search", languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the first load has created allprogramadapter and data exists. If the sort
     * button replaced the ListView adapter, allprogramadapter is attached again so the filter's
     * result is the one displayed. Filtering runs asynchronously, and returning true marks the
     * change as handled.
     */
    public boolean onQueryTextChange(String newText) {
        try {
            if (allprogramadapter != null && Arraysavingtipsdata != null) {
                if (Arraysavingtipsdata.size() > 0) {
                    if (lv_programdetail.getAdapter() != allprogramadapter) {
                        lv_programdetail.setAdapter(allprogramadapter);
                    }
                    allprogramadapter.getFilter().filter(newText);
                    lvAdapter1.notifyDataSetChanged();
                    System.out.println("character search : ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * BaseAdapter.isEmpty checks getCount, which reads filteredprogramdata, so the alert appears
     * when the current filter left no rows. Returning false lets the SearchView carry out its
     * default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (allprogramadapter != null) {
                if (allprogramadapter.isEmpty()) {

                    globalvariables.showAlert(getActivity(),

                            DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode),
                            1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            "");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Splits the full list by case-insensitive title substring. "led" matches "LED Bulbs", because
     * both sides are lower-cased. A blank or whitespace-only query shows the search error alert,
     * and the keyboard is hidden in every case.
     */
    public void searchprogram(String newText) {


        if (!newText.trim().equalsIgnoreCase("")) {
            ArrayList<Savingtipsdataset> textfilltervalue = new ArrayList<>();

            ArrayList<Savingtipsdataset> list2 = new ArrayList<>();
            for (Savingtipsdataset data : Arraysavingtipsdata) {
                /**
                 * Loop and check which data is contain character inserted by user
                 */

                int index = data.getTitle().toLowerCase().indexOf(newText.toLowerCase());

                System.out.println("matched result :" + index);
                // indexOf returning -1 means the typed text does not occur in the title; such
                // items go to list2, which is only collected.
                if (data.getTitle().toLowerCase().indexOf(newText.toString().toLowerCase()) == -1) {
                    list2.add(data);
                } else {
                    textfilltervalue.add(data);
                }


            }

            /**
             * If any data matched, show it in the list
             */
            if (textfilltervalue.size() > 0) {
                // Replaces the contents of the shared list in place, so non-matching items are
                // gone from Arraysavingtipsdata, and from every reference to it, until the next
                // load.
                Arraysavingtipsdata.clear();
                Arraysavingtipsdata.addAll(textfilltervalue);

                AllprogramAdapter lvAdapter2 = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
                lv_programdetail.setAdapter(lvAdapter2);
                lvAdapter2.notifyDataSetChanged();
                lv_programdetail.invalidate();
            } else {
                globalvariables.showAlert(getActivity(),
                        DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Efficiency_Alert_KeywordSearch), languageCode),
                        1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        "");
            }

        } else {
            globalvariables.showAlert(getActivity(),
                    DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Efficiency_Error_Search), languageCode),
                    1,
                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    "");
        }

        // Hides the keyboard using the search field's window token after any outcome.
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);
    }

    /**
     * Keeps its own source list for filtering but reads rows from the fragment's
     * filteredprogramdata. Every instance therefore shows the same rows, whichever instance last
     * set that field.
     */
    public class AllprogramAdapter extends BaseAdapter implements Filterable {
        public class ViewHolder {
            public ImageView iv_eficon;
            public TextView tv_rebates_details, tv_viewed_details, tv_added_details, tv_like_details, tv_incentiverate;
            public Button iv_ef_arrow;
            public HtmlTextView tv_incentiverate_details;
            public RelativeLayout rel_incentiverate;
        }

        private Context context;
        public final static String LOG_TAG = "BI::CA";
        private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<>();
        private ItemFilter mFilter = new ItemFilter();

        /**
         * program_data_list keeps the unfiltered source for ItemFilter, while filteredprogramdata
         * is pointed at the same list so all rows show until a filter runs.
         */
        public AllprogramAdapter(Context context, ArrayList<Savingtipsdataset> arraylist) {
            super();
            this.context = context;
            this.program_data_list = arraylist;
            filteredprogramdata = null;
            filteredprogramdata = arraylist;

        }

        /**
         * Reads the fragment field, not program_data_list, so a publishResults from any adapter
         * changes this count.
         */
        public int getCount() {
            // return filtered data size
            return filteredprogramdata.size();
        }

        public Savingtipsdataset getItem(final int position) {
            return filteredprogramdata.get(position);
        }

        /**
         * Row ids are positions, so they change whenever the list is sorted or filtered.
         */
        public long getItemId(final int position) {
            return position;
        }

        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Forces the soft keyboard hidden each time a row is bound, then reuses row views through
         * a ViewHolder stored in the view's tag.
         */
        @SuppressLint("InflateParams")
        public View getView(final int position, View convertView, ViewGroup parent) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder viewholder = null;
            if (convertView == null) {
                viewholder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row root's layout parameters are not
                // applied against the ListView, which is why InflateParams is suppressed.
                convertView = inflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
                // Locate the views in the row layout
                viewholder.iv_eficon = (ImageView) convertView.findViewById(R.id.iv_eficon);
                viewholder.tv_rebates_details = (TextView) convertView.findViewById(R.id.tv_rebates_details);
                viewholder.tv_added_details = (TextView) convertView.findViewById(R.id.tv_added_details);
                viewholder.tv_viewed_details = (TextView) convertView.findViewById(R.id.tv_viewed_details);
                viewholder.tv_like_details = (TextView) convertView.findViewById(R.id.tv_like_details);
                viewholder.tv_incentiverate = (TextView) convertView.findViewById(R.id.tv_incentiverate);
                viewholder.tv_incentiverate_details = convertView.findViewById(R.id.tv_incentiverate_details);
                viewholder.rel_incentiverate = (RelativeLayout) convertView.findViewById(R.id.rel_incentiverate);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            try {
                // Capture position and set to the TextViews
                Programdataforrow = getItem(position);
                System.out.println("ITEM POSTION ::" + position);
                System.out.println("ITEM program POSTION >>>" + Programdataforrow);
                if (Programdataforrow != null) {
                    viewholder.tv_rebates_details.setText(Programdataforrow.getTitle());


                    // The trailing ", " separates the added count from the next count shown in the
                    // row.
                    viewholder.tv_added_details.setText(Programdataforrow.getAddedCount() + ", ");
                    viewholder.tv_like_details.setText(Programdataforrow.getLikeCount());
                    viewholder.tv_viewed_details.setText(Programdataforrow.getViews());
                    viewholder.tv_incentiverate_details.setHtmlFromString(Programdataforrow.getDescription(),
                            new HtmlTextView.LocalImageGetter());

                    // An image is requested only when the item has an image path. The URL is
                    // Constant.Image_download_URL + globalvariables.ImageName + the trimmed path +
                    // "&width=" + an integer resource value.
                    if (!Programdataforrow.getImageUrl().toString().equalsIgnoreCase("")) {
                        String imageurl = globalvariables.ImageName + Programdataforrow.getImageUrl().toString().trim() + "&width=" + getResources().getInteger(R.dimen.small_circle_icon_size);
                        System.out.println("image url: "+ Constant.Image_download_URL +imageurl);
                        imageloader.DisplayImage(Constant.Image_download_URL + imageurl, viewholder.iv_eficon);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is replaced on every bind, so a recycled row always reports the
            // position it was bound with last.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardhide();
                    // Reads through allprogramadapter, but getItem reads the shared
                    // filteredprogramdata, so it resolves to the row on screen. The item is then
                    // matched to the full list by promotion id, ignoring case. If the filtered
                    // rows are [C] and C sits at index 2 in Arraysavingtipsdata, the host receives
                    // 2. With no match, pos stays 0.
                    Savingtipsdataset selecteditem = allprogramadapter.getItem(position);
                    System.out.println("selecteditem id : " + selecteditem.getPromotionId());

                    int pos = 0;
                    for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
                        if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(selecteditem.getPromotionId())) {
                            pos = i;
                            break;
                        }
                    }
                    mCallback.onEnergyefficiency_program_details_selected(pos);
                }
            });
            return convertView;
        }

        /**
         * performFiltering runs on a worker thread and always starts from the unfiltered
         * program_data_list, so shortening a query widens the results again. An item matches if
         * its lower-cased title or description contains the lower-cased text, and an empty query
         * matches every item.
         */
        private class ItemFilter extends Filter {
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                ArrayList<Savingtipsdataset> list = program_data_list;
                int count = list.size();
                ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);
                Savingtipsdataset filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getTitle().toLowerCase().contains(filterString) ||
                            filterableString.getDescription().toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; replaces the fragment field that getCount and getItem
                // read, then redraws.
                filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The search icon belongs to the host activity, so its visibility follows the feature flag
     * each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DBNew.getFeatureShowStatus("Efficiency.Search")) {
            iv_searchicon.setVisibility(View.VISIBLE);
        } else
            iv_searchicon.setVisibility(View.GONE);
    }

    /**
     * Hidden on pause so the shared activity icon does not stay visible for other screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        iv_searchicon.setVisibility(View.GONE);

    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the window
     * holds focus.
     */
    public void keyboardhide() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().getDecorView();
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads the program list off the UI thread and updates the spinner and ListView on it; the
     * Integer result is not read in onPostExecute.
     */
    private class loadprogramdatatask extends AsyncTask<Void, Void, Integer> {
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
               // Replaces the static list with the service result, using the saved default account
               // number, the value 4 and the saved login token. If the call throws, the previous
               // list stays in place.
               Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),4,sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                swipeRefreshLayout.setRefreshing(false);
                // A non-empty result counts items tied to an account and installs a fresh
                // allprogramadapter, which also resets filteredprogramdata to the full list. An
                // empty result shows the service-unavailable alert. Exceptions here are caught and
                // ignored.
                if(Arraysavingtipsdata.size()>0)
                {
                    for (int i = 0; i < Arraysavingtipsdata.size(); i++)
                    {
                        // Adds to the running total. For example, three account-linked items
                        // loaded twice leave previoussavedtips at 6.
                        if(!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase(""))
                            previoussavedtips=previoussavedtips+1;
                    }
                    allprogramadapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
                    lv_programdetail.setAdapter(allprogramadapter);
                    lv_programdetail.invalidate();
                } else {
                    Constant.showAlert(getActivity(),
                            DBNew.getLabelText(getString(R.string.Common_Service_Unavailable),languageCode));
                }
            } catch (Exception e) {
            }

        }
    }
}
