/*
 * Shows a pre-login list of current or planned outages, with a two-tab toggle, a search box that
 * queries a web service, a title sort button and a switch to the map view. Rows come from
 * globalvariables.CurrentOutage_detailarray or PlannedOutage_detailarray. The static tabselected
 * string picks which list is shown, which marker each row gets and which search type is sent. A
 * search runs in an AsyncTask whose parsed result replaces the adapter and overwrites the shared
 * list for the active tab. Navigation goes through the host activity, which onAttach casts to the
 * listener before any click handler uses mCallback.
 */
package com.solsavo.scm_leavenworth.fragments.Outage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.OutageMapParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Zipcode_outage_dataset;
import com.solsavo.scm_leavenworth.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Implements the SearchView query listener so submits from sv_search arrive in onQueryTextSubmit.
 */
public class Prelogin_Outage_list_fragment extends BaseFragment implements SearchView.OnQueryTextListener{

    /**
     * Replaced on each tab switch and each search result; the sort button builds its own local
     * adapter and leaves this field as it was.
     */
    private AllCurrentOutageDetailAdapter currentoutagedetailadapter;
    public LinearLayout li_current_outage, li_planned_outage,li_report_outage;
    public TextView iv_listview;
    TextView tv_editmode, tv_back, tv_modulename,tv_planned_outage, tv_currentoutage,iv_searchicon;
    SearchView sv_search;
    String serchViewText ;
    Button iv_filter;
    ListView lv_current_outage_detail;
    /**
     * Static, so the value outlives this fragment instance and is shared by every instance. It
     * holds "current", "planned" or "" when no argument was given. The adapter rows, the search
     * task, the map button and the sort button all read it.
     */
    public static String tabselected ="";
    String tabskey="";
    /**
     * Localized tab captions split from one comma-separated label in onCreateView.
     */
    String Current="",Planned="";
    /**
     * Set true when a row is tapped, so the next onCreateView takes the tab from
     * PreLogin_Outage_ListDetail_Fragment.selectedtab instead of the arguments.
     */
    public boolean seletedtab = false;
    public LinearLayout ll_searchview;
    /**
     * Click counter for the sort button. It is never reset, so the sort direction keeps
     * alternating across tab switches.
     */
    int count = 0;
    Prelogin_Outage_list_fragment_Listener mCallback;
    /**
     * Reassigned to one of the shared global lists, so Collections.sort in filterClick reorders
     * that global list in place.
     */
    ArrayList<Zipcode_outage_dataset> arrListOfData = new ArrayList<Zipcode_outage_dataset>();

    /**
     * The host implements this for navigation. Row taps pass the position and tab name, the map
     * toggle passes the tab name, and the report-outage button passes faq id 0 with a localized
     * label.
     */
    public interface Prelogin_Outage_list_fragment_Listener
    {
        public void onOutage_list_detail_fromMap_selected(int position, String paybill);
        public void onOutage_googlemap_fragment_selected(String paybill);
        public void onPaybill_outage_current_detail_reportinfo_selected(int position,String paybill);
        public void onPrelogin_contactUs_customerSupport_selected(int faqId, String mml);

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a ClassCastException
            // instead of later at the first click.
            mCallback = (Prelogin_Outage_list_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout is called before the lookups, all of which go through mainView.
        setLayout(inflater, container,R.layout.fragment_outagecurrent_detail);
        try {

            setDefaultVariables();

            li_current_outage = (LinearLayout) mainView.findViewById(R.id.li_current_outage);
            li_planned_outage = (LinearLayout) mainView.findViewById(R.id.li_planned_outage);
            li_report_outage = (LinearLayout) mainView.findViewById(R.id.li_report_outage);
            li_report_outage.setVisibility(View.VISIBLE);

            // These views are looked up on the activity, not on mainView, so they belong to the
            // host layout and keep any visibility or text set here after this fragment is gone.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            iv_listview = (TextView) getActivity().findViewById(R.id.iv_listview);
            ll_searchview=(LinearLayout)mainView.findViewById(R.id.ll_searchview);

            iv_listview.setVisibility(View.VISIBLE);
            iv_listview.setText(getResources().getString(R.string.scm_location_pin_dark));
            iv_filter= (Button)mainView.findViewById(R.id.iv_filter);

            sv_search = (SearchView) mainView.findViewById(R.id.sv_search);//initialize searchview
            lv_current_outage_detail = (ListView) mainView.findViewById(R.id.lv_current_outage_detail);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_currentoutage = (TextView) mainView.findViewById(R.id.tv_currentoutage);
            tv_planned_outage = (TextView) mainView.findViewById(R.id.tv_planned_outage);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // DBNew.getLabelText resolves a label key for the current languageCode; every
            // user-visible text in this class is fetched this way.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Outage_List_Label),languageCode));


            tv_editmode.setVisibility(View.GONE);

            li_report_outage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Report outage goes through the contact-us path with faq id 0 and the
                    // localized report-outage label.
                    mCallback.onPrelogin_contactUs_customerSupport_selected(0,DBNew.getLabelText(getString(R.string.ConnectMe_ReportOutage),languageCode));
                }
            });
            // The search icon is shown only when the Outages.Search feature is enabled.
            if (DBNew.getFeatureShowStatus("Outages.Search"))
            iv_searchicon.setVisibility(View.VISIBLE);
            else
                iv_searchicon.setVisibility(View.GONE);


            tabskey=DBNew.getLabelText(getString(R.string.Outage_Current_Planned),languageCode);

            // The label is split on commas, so "Current,Planned" gives Current="Current" and
            // Planned="Planned". Without a comma, both tabs keep the text from the layout.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")){
                String[] ss = tabskey.split(",");
                Current=ss[0];
                Planned=ss[1];
                tv_currentoutage.setText(Current);
                tv_planned_outage.setText(Planned);

            }
            // On a fresh open the tab comes from the "tabselected" argument. After returning from
            // a row tap, a detail tab of 1 means current and any other value means planned.
            if (!seletedtab) {
                Bundle args = getArguments();
                if (args != null) {
                    tabselected = args.getString("tabselected", "");
                }
            }else {
               if(PreLogin_Outage_ListDetail_Fragment.selectedtab==1)
                   tabselected="current";
               else
                   tabselected="planned";
            }


            iv_listview.setOnClickListener(listViewClick);
            iv_searchicon.setOnClickListener(searchIconClick);
            iv_filter.setOnClickListener(filterClick);

            // Both features on: planned gets the right-hand blank shape. Only one on: the other
            // tab is hidden and the remaining one gets the round filled shape. Both off: no branch
            // matches and the backgrounds stay as laid out.
            if(DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current"))
                li_planned_outage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightblankshape));
            else if(!DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")) {
                li_planned_outage.setVisibility(View.GONE);
                li_current_outage.setBackgroundResource(R.drawable.roundfilledshape);
            }
            else if(DBNew.getFeatureShowStatus("Outages.Planed") && !DBNew.getFeatureShowStatus("Outages.Current")) {
                li_current_outage.setVisibility(View.GONE);
                li_planned_outage.setBackgroundResource(R.drawable.roundfilledshape);
            }

            // Planned styling fills the planned tab (round if Current is disabled, right-hand
            // otherwise) and blanks the current tab. The current branch only changes text colour.
            if (tabselected.equalsIgnoreCase("planned")) {
                tv_planned_outage.setTextColor(Color.WHITE);
                li_current_outage.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftblankshape));
                tv_currentoutage.setTextColor(getResources().getColorStateList(R.color.apptheme_primary_color));
                if (DBNew.getFeatureShowStatus("Outages.Current"))
                    li_planned_outage.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightfilledshape));
                else
                    li_planned_outage.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundfilledshape));

                // An empty list still produces an adapter, so the alert appears over an empty
                // list.
                if (globalvariables.PlannedOutage_detailarray.size() <= 0) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode), 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
                currentoutagedetailadapter = new AllCurrentOutageDetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);

            } else if (tabselected.equalsIgnoreCase("current")) {
                tv_currentoutage.setTextColor(Color.WHITE);

                if (globalvariables.CurrentOutage_detailarray.size() <= 0) {
                    globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");


                }
                currentoutagedetailadapter = new AllCurrentOutageDetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
            }

            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            lv_current_outage_detail.invalidate();

            // The tab click handlers store a literal in the static field before restyling, so
            // setSelectedTab always sees "planned" or "current".
            li_planned_outage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabselected = "planned";
                    setSelectedTab();
                }
            });

            li_current_outage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tabselected = "current";
                    setSelectedTab();
                }
            });

            setupSearchView();
            globalvariables.findAlltexts(mainView);
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return mainView;
    }

    /**
     * Restyles both tabs and swaps the adapter to the shared list for the tab. Every value other
     * than "planned" takes the current branch. The empty-list alert does not stop the empty
     * adapter from being set.
     */
    private void setSelectedTab() {
        try {
            if (tabselected == "planned") {
                li_planned_outage.setBackgroundResource(R.drawable.rightfilledshape);
                li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
                tv_planned_outage.setTextColor(getResources().getColor(R.color.white));
                tv_currentoutage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));

                if (globalvariables.PlannedOutage_detailarray.size() <= 0) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_PlannedOutage), languageCode),1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                }
                currentoutagedetailadapter = new AllCurrentOutageDetailAdapter(getActivity(), globalvariables.PlannedOutage_detailarray);

            } else {
                li_planned_outage.setBackgroundResource(R.drawable.rightblankshape);
                li_current_outage.setBackgroundResource(R.drawable.leftfilledshape);
                tv_planned_outage.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                tv_currentoutage.setTextColor(getResources().getColor(R.color.white));

                if (globalvariables.CurrentOutage_detailarray.size() <= 0) {
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Outage_No_Search_CurrentOutage), languageCode),1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");


                }
                currentoutagedetailadapter = new AllCurrentOutageDetailAdapter(getActivity(), globalvariables.CurrentOutage_detailarray);
            }
            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
            lv_current_outage_detail.invalidate();
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the field expanded, routes submits to this fragment, shows a submit button and sets
     * the localized hint. clearFocus leaves the field unfocused when the screen opens.
     */
    private void setupSearchView() {
        try {
            sv_search.setIconifiedByDefault(false);
            sv_search.setOnQueryTextListener(this);
            sv_search.setSubmitButtonEnabled(true);
            sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
            sv_search.clearFocus();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses, for example when another screen
        // opens.
        Constant.keyboardhide(getActivity());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            if (sv_search != null && !sv_search.toString().equalsIgnoreCase("")) {
                Constant.keyboardhide(getActivity());
                if (globalvariables.haveNetworkConnection(getActivity()))
                    new SearchCurrentOutageTask().execute();
                else
                    globalvariables.Networkalertmessage(getActivity());
            } else {
                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                        DBNew.getLabelText(getString(R.string.Outage_Valid_City_Zip), languageCode), 1,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");//Providing search keyword.
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears tv_editmode on every resume; only a non-empty filter result in publishResults shows
     * it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            tv_editmode.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text changes are consumed without searching; a web search starts only on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    /**
     * Runs one outage search. onPreExecute shows the wait dialog on the UI thread, doInBackground
     * posts the query, and onPostExecute parses the reply and updates the list.
     */
    private class SearchCurrentOutageTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Map of area key to coordinate points, filled from the parser's reply.
         */
        HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
        ArrayList<Zipcode_outage_dataset> OutageDetailArray = new ArrayList<Zipcode_outage_dataset>();
        String outageError = "";
        protected void onPreExecute()
        {
            try {
                showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                if(!Areapoints.isEmpty())
                    Areapoints.clear();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(Void... params) {
            try
            {
                // The tab is read when the task runs, not when the user submits. Current sends
                // type "0" and planned sends "1", together with the fixed 1 and the saved language
                // code.
                if (tabselected.equalsIgnoreCase("current")) {
                    String searchdatastring = "";
                    searchdatastring = sv_search.getQuery().toString();
                    return WebServicesPost.searchoutagemapdata_prelogin(searchdatastring, "0",1,sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                } else {
                    String searchdatastring = "";
                    searchdatastring = sv_search.getQuery().toString();
                    return WebServicesPost.searchoutagemapdata_prelogin(searchdatastring, "1",1, sharedpref.loadPreferences(Constant.LANGUAGE_CODE));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception during the request yields an empty response string, which still goes
            // to the parser in onPostExecute.
            return "";
        }
        @Override
        protected void onPostExecute(String responsestring) {
            super.onPostExecute(responsestring);
            try {
                dismissDialog();
                // The query is cleared and the hint restored after every search, whatever the
                // result.
                sv_search.setQuery("",false);
                sv_search.setQueryHint(DBNew.getLabelText(getString(R.string.Outage_Search_City_Zip), languageCode));
                OutageMapParser parser = new OutageMapParser();
                // The parser is loaded from the raw response before any of its fetch or error
                // getters are called.
                parser.setParserObjIntoObj(responsestring);
                Areapoints = parser.fetchareapoints();
                OutageDetailArray = parser.fetchoutagedetails();
                outageError = parser.getErrorMessage();
                // Result rows are used only when the reply also has area points. With no points,
                // the parser's error text is shown if it is non-empty; otherwise nothing visible
                // happens.
                if (Areapoints != null && Areapoints.size() > 0) {
                    System.out.println("Areapoints.size() : " + Areapoints.size());
                    ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
                    // Each area's points are copied into latlongarray and their coordinates
                    // parsed. A value that is not a number throws NumberFormatException, which the
                    // outer catch takes, and the list update below is skipped.
                    for (ArrayList<Zipcodelatlong_dataset> pointsFrmMap : Areapoints.values()) {
                        latlongarray.clear();
                        latlongarray.addAll(pointsFrmMap);
                        System.out.println("size of latlongarray" + latlongarray.size());
                        if (latlongarray.size() > 0) {
                            System.out.println("latlongarray :" + latlongarray.size());
                            for (int i = 0; i < latlongarray.size(); i++) {
                                double y = Double.parseDouble((latlongarray.get(i)).getArealattitude());
                                double x = Double.parseDouble((latlongarray.get(i)).getArealongitude());
                                System.out.println("x: " + x + "!!!y:" + y);
                            }
                        }
                    }
                    if (OutageDetailArray.size() > 0) {
                        System.out.println("OutageDetailArray :" + OutageDetailArray.size());
                        for (int i = 0; i < OutageDetailArray.size(); i++) {
                            System.out.println("current tab");
                            System.out.println("searched array to be adapted......");
                            System.out.println("current tab");
                            currentoutagedetailadapter = new AllCurrentOutageDetailAdapter(getActivity(), OutageDetailArray);
                            lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                            lv_current_outage_detail.invalidate();

                            // The shared list for the active tab is replaced by the search result,
                            // so later tab switches and sorts work on the searched rows instead of
                            // the earlier list.
                            if (tabselected.equalsIgnoreCase("planned"))
                                globalvariables.PlannedOutage_detailarray = OutageDetailArray;
                            else
                                globalvariables.CurrentOutage_detailarray = OutageDetailArray;
                        }
                    }
                    Constant.keyboardhide(getActivity());
                } else {
                    if (outageError !=null && !outageError.equalsIgnoreCase(""))
                        globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                outageError, 1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");


                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Starts with originaldata and filtereddata pointing at the same list object without a copy,
     * so sorting the shared list changes the rows shown. A filter run later replaces only
     * filtereddata.
     */
    public class AllCurrentOutageDetailAdapter extends BaseAdapter implements Filterable {

        public AllCurrentOutageDetailAdapter(Context context, ArrayList<Zipcode_outage_dataset> StatisticslistData) {
            originaldata = StatisticslistData;
            filtereddata = StatisticslistData;
        }
        public class ViewHolder {
            public TextView tv_outagetitle,tv_dateandtimedetails,tv_status_detail;
            public ImageView iv_outage_marker;
        }
        public static final String LOG_TAG = "BI::CA";
        
        /**
         * A null list counts as zero rows.
         */
        public int getCount() {
            if (filtereddata != null)
                return filtereddata.size();
            return 0;
        }
        public Zipcode_outage_dataset getItem(int position)
        {
            // Positions index filtereddata, so after filtering they no longer match the shared
            // list's positions.
            return filtereddata.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        int arrayposition = 0;
        private ArrayList<Zipcode_outage_dataset> originaldata = null;
        private ArrayList<Zipcode_outage_dataset> filtereddata = null;
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row bind sets the window's soft input state to always hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (convertView == null)
            {

                holder = new ViewHolder();
                try {
                    LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.listview_outage_currentandplanned, null);

                    holder.tv_outagetitle = (TextView) convertView.findViewById(R.id.tv_outagetitle);
                    holder.tv_dateandtimedetails = (TextView) convertView.findViewById(R.id.tv_dateandtimedetails);
                    holder.tv_status_detail=(TextView) convertView.findViewById(R.id.tv_status_detail);
                    holder.iv_outage_marker=(ImageView) convertView.findViewById(R.id.iv_outage_marker);

                    // The holder is stored under a resource id key, as View.setTag(int, Object)
                    // requires an application resource id. The layout id serves that purpose.
                    convertView.setTag(R.layout.listview_outage_currentandplanned, holder);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else {

                holder = (ViewHolder) convertView.getTag(R.layout.listview_outage_currentandplanned);
            }

            try {
                Zipcode_outage_dataset data = getItem(position);
                if (null != data) {
                    holder.tv_outagetitle.setText(data.getTitle());
                    holder.tv_dateandtimedetails.setText(data.getOutagedate());
                    holder.tv_status_detail.setText(data.getStatus());
                    // The marker comes from the static tab at bind time, not from the row: red for
                    // current, yellow for planned, and unchanged for any other value.
                    if (tabselected.equalsIgnoreCase("current"))
                        holder.iv_outage_marker.setImageResource(R.drawable.sus_red_pick);
                    else if (tabselected.equalsIgnoreCase("planned"))
                    holder.iv_outage_marker.setImageResource(R.drawable.sus_yellow_pick);

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // convertView stays null only if inflation threw, in which case no listener is
            // attached and null is returned.
            if (convertView != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Reports the position within filtereddata and the tab name. seletedtab
                        // makes the next onCreateView restore the tab from the detail screen.
                        mCallback.onPaybill_outage_current_detail_reportinfo_selected(position,tabselected);
                        seletedtab=true;
                    }
                });
            }
            return convertView;
        }
        /**
         * A new filter is made on each call; it reads originaldata and writes filtereddata through
         * the enclosing adapter.
         */
        public Filter getFilter() {
            return new ItemFilter();
        }
        private class ItemFilter extends Filter {
            /**
             * Runs off the UI thread, as Filter does. A row matches when its zip code or
             * HTML-stripped title contains the lower-cased query. For example, a title of "<b>Main
             * St</b>" becomes "Main St", so the query "main" matches it.
             */
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                ArrayList<Zipcode_outage_dataset> list = originaldata;
                int count = list.size();
                final ArrayList<Zipcode_outage_dataset> nlist = new ArrayList<Zipcode_outage_dataset>(count);
                Zipcode_outage_dataset filterableString;
                String filterableString1;
                for (int i = 0; i < count; i++) {

                    filterableString = list.get(i);
                    Spanned sp = Html.fromHtml(filterableString.getTitle());
                    filterableString1 = sp.toString();
                    if (filterableString.getZipCode().toLowerCase().contains(filterString) ||
                            filterableString1.toLowerCase().contains(filterString))
                    {
                        nlist.add(filterableString);
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }
            /**
             * Runs on the UI thread. tv_editmode is shown only while the filter result has at
             * least one row.
             */
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtereddata = (ArrayList<Zipcode_outage_dataset>) results.values;
                if (filtereddata.size() > 0)
                    tv_editmode.setVisibility(View.VISIBLE);
                else
                    tv_editmode.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }
    }

private View.OnClickListener listViewClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try {
            // An empty tab opens nothing; otherwise the host switches to the map for the same tab.
            if (tabselected.equalsIgnoreCase("current"))
                mCallback.onOutage_googlemap_fragment_selected("current");
            else if (tabselected.equalsIgnoreCase("planned"))
                mCallback.onOutage_googlemap_fragment_selected("planned");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
};

    private View.OnClickListener searchIconClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // isShown is false when the bar or any ancestor is hidden. The keyboard is shown or
            // hidden along with the bar.
            if(!ll_searchview.isShown()) {
                ll_searchview.setVisibility(View.VISIBLE);
                Constant.keyboardshow(getActivity());
            }else{
                ll_searchview.setVisibility(View.GONE);
                Constant.keyboardhide(getActivity());
            }
        }
    };

    // Odd clicks sort titles ascending, even clicks descending
    private View.OnClickListener filterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The count is raised before the parity test, so the first click gives 1 and sorts
                // ascending.
                count++;

                if(tabselected.equalsIgnoreCase("planned"))
                    arrListOfData = globalvariables.PlannedOutage_detailarray;
                else
                    arrListOfData = globalvariables.CurrentOutage_detailarray;

                if(count%2!=0)
                {
                    Collections.sort(arrListOfData, new Comparator< Zipcode_outage_dataset>() {

                        public int compare(Zipcode_outage_dataset s1, Zipcode_outage_dataset s2) {
                            // Titles are compared upper-cased, so "apple" and "Banana" order as
                            // "APPLE" then "BANANA", regardless of case.
                            return s1.getTitle().toUpperCase().compareTo(s2.getTitle().toUpperCase());
                        }
                    });

                    // The label changes to scm_filter_z_a, the direction the next click will
                    // apply.
                    iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));

                }else
                {
                    Collections.sort(arrListOfData, new Comparator< Zipcode_outage_dataset>() {

                        @Override
                        public int compare(Zipcode_outage_dataset o1, Zipcode_outage_dataset o2) {
                            // Swapping the arguments reverses the order.
                            return o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());
                        }
                    });

                    iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                }

                // A local adapter shows the sorted list; currentoutagedetailadapter still refers
                // to the previous adapter.
                AllCurrentOutageDetailAdapter adapter = new AllCurrentOutageDetailAdapter(getActivity(), arrListOfData);
                lv_current_outage_detail.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_current_outage_detail.invalidate();

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    };

}
