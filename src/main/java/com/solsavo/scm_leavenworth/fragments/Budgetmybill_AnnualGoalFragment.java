/*
 * Shows the annual savings goal screen: it fills its labels with localized text from the local
 * database, then starts a background task if the network is available. That task sends the stored
 * default account number and login token to a web service and parses the reply into the shared
 * static list and a saving summary. onPostExecute adds up each item's saving value into a goal
 * total, shows the current saving and the percentage of the goal reached, and binds the list to
 * the inner adapter. The host activity must implement the listener interface. It receives taps on
 * the goal panel, on list rows and on the OK button of the no-tip dialog.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_leavenworth.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_leavenworth.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Budgetmybill_AnnualGoalFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it. doInBackground replaces the whole list
     * rather than filling it, and each adapter keeps the list it was given when it was built.
     */
    public static ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<>();
    public BudgetannuallyAdapter budgetanuallydapter;
    RelativeLayout cv_usagestats;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    String languageCode;
    LinearLayout ll_goal;
    ListView lv_annuallydetail;
    paybill_budgetmybillAnuallyfragment_Listener mCallback;
    SharedprefStorage sharedpref;
    TextView tv_annual;
    TextView tv_currentmonthlysavingvalue;
    TextView tv_editmode;
    TextView tv_modulename;
    TextView tv_notip;
    TextView tv_percentsave;
    TextView tv_rank;
    TextView tv_totalsavinggoalvalue;
    /**
     * Replaced by the parser result in doInBackground. onPostExecute reads its saving amount and
     * saving period, even when the service call failed.
     */
    Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
    /**
     * Used by the adapter as scratch space: getView overwrites it with the item for the row being
     * drawn.
     */
    Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
    /**
     * Both totals are reset to zero at the start of every onPostExecute, so a repeated load does
     * not add to the previous sums.
     */
    double totalsavingvalue = 0;
    double savedvalue = 0;
    /**
     * Raw comma-separated tab label text; the three fields below are the pieces split out of it.
     */
    String tabskey = "";
    String MonthlyGoal = "";
    String AnnualGoal = "";
    String EfficiencyRank = "";
    /**
     * Assigned a new loader each time a row is inflated. Recycled rows use whichever loader was
     * created last.
     */
    private ImageLoader imageloader;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails at attach time if the host does not implement the listener, rather than at the
            // first click or dialog button.
            mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_budgetmybill_annual,
                container, false);

        // Each setup stage has its own try block, so a failure in one stage is logged and the
        // later stages still run.
        try {
            globalvariables = (GlobalAccess) getActivity()
                    .getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_annual = (TextView) layout.findViewById(R.id.tv_annual);
            tv_rank = (TextView) layout.findViewById(R.id.tv_rank);
            tv_notip=(TextView)layout.findViewById(R.id.tv_notip);
            cv_usagestats=(RelativeLayout)layout.findViewById(R.id.cv_usagestats);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // Method to get Language labels and show in page controls.
            tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
            // The label is expected to hold three comma-separated titles. For example,
            // "Monthly,Annual,Rank" sets tv_annual to "Annual" and tv_rank to "Rank". With fewer
            // parts, the array index throws and the catch below skips both setText calls.
            if(!tabskey.equalsIgnoreCase("") ){
                if(tabskey.contains(","))
                {
                    String[] parts = tabskey.split(",");
                    MonthlyGoal = parts[0];
                    AnnualGoal = parts[1];
                    EfficiencyRank = parts[2];

                    tv_annual.setText(AnnualGoal);
                    tv_rank.setText(EfficiencyRank);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            lv_annuallydetail = (ListView) layout
                    .findViewById(R.id.lv_annuallydetail);
            ll_goal = (LinearLayout) layout.findViewById(R.id.ll_goal);

            // These two views are looked up in the activity's layout, not in this fragment's
            // layout, so the screen title and edit-mode text belong to the host.
            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
            tv_editmode = (TextView) getActivity()
                    .findViewById(R.id.tv_editmode);

            tv_totalsavinggoalvalue = (TextView) layout
                    .findViewById(R.id.tv_totalsavinggoalvalue);
            tv_percentsave = (TextView) layout
                    .findViewById(R.id.tv_percentsave);
            tv_currentmonthlysavingvalue = (TextView) layout
                    .findViewById(R.id.tv_currentmonthlysavingvalue);

            tv_modulename.setText(DBNew.getLabelText("ML_Title_Annual_Goal", languageCode));

            tv_editmode.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // check the below events for efficiency or not
            if (DBNew.getFeatureShowStatus("Efficiency.Goal"))
                tv_modulename.setText(DBNew.getLabelText("ML_EFFICIENCY_Lbl_Goal_Rank", languageCode));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            // Starts with the stats panel shown and the no-tip text hidden. onPostExecute reverses
            // both when the service returns no items.
            cv_usagestats.setVisibility(View.VISIBLE);
           tv_notip.setVisibility(View.GONE);
            if (globalvariables.haveNetworkConnection(getActivity())) {

                System.out.println("first time loading data");
                // applicationContext must be set before execute(), because onPreExecute uses it to
                // show the progress dialog.
                loadbudgetanuallytask loadbudgetanuallytask = new loadbudgetanuallytask();
                loadbudgetanuallytask.applicationContext = getActivity();
                loadbudgetanuallytask.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e1) {

            e1.printStackTrace();
        }

        try {
            // Tapping the goal panel hands control to the host activity through the listener.
            ll_goal.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.onAnnualGoalDetail_selected();
                }
            });



            globalvariables.findAlltexts((ViewGroup) layout);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside any try block, so an exception here propagates out of onCreateView.
        TextView tv_currentmonthlysaving = (TextView) layout
                .findViewById(R.id.tv_currentmonthlysaving);
        tv_currentmonthlysaving.setText("$ "
                + DBNew.getLabelText("ML_BudgetBill_Lbl_MonthlySavings", languageCode));

        return layout;
    }

    // Loads the annual budget goal data and saving summary from the web service.
    private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {
        /**
         * Set by the caller before execute(). It is the context the progress dialog is shown in.
         */
        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(
                                getString(R.string.Common_Please_Wait), languageCode));

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... loadbudgetanuallytask) {
            try {
                // The account number and token come from stored preferences, so a login must
                // already have saved them.
                String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                String token = sharedpref.loadPreferences("logintoken");
                String outputresponse = WebServicesPost
                        .loadbudgetannualygoal(accountnumber, token);

                // The parser must be given the response with setParserObjIntoObj before either
                // fetch method is called.
                Budgetmybill_annuallygoal_handler parseobj = new Budgetmybill_annuallygoal_handler();
                parseobj.setParserObjIntoObj(outputresponse);
                Arraybudgetanuallydata = parseobj
                        .fetchbudgetmybillannualdata();
                saveddata = parseobj.fetchbudgetmybillannualchartdata();
                return outputresponse;

            } catch (Exception e) {

                e.printStackTrace();
            }
            // The data passes through the fragment fields set above; the result only tells
            // onPostExecute whether the service answered, and is empty when the load failed.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // If onPreExecute could not show the dialog, this line throws and the outer catch
                // skips all of the rendering below.
                progressdialog.cancel();
                totalsavingvalue = 0;
                savedvalue = 0;
                // An empty saving string leaves savedvalue at zero. A non-numeric one throws and
                // skips the rest of the rendering.
                if (!saveddata.getSaving().equalsIgnoreCase("")) {
                    savedvalue = Double.parseDouble(saveddata
                            .getSaving());
                }
                // An empty result means doInBackground caught an exception, so only a
                // service-unavailable alert is shown.
                if (result.equalsIgnoreCase("")) {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                } else if (Arraybudgetanuallydata.size() > 0) {

                    // Empty saving values are skipped rather than parsed. For example, "10.5", ""
                    // and "4.5" add up to 15.0, which is shown as "$15.00".
                    for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {

                        if (!Arraybudgetanuallydata.get(i)
                                .getSavingValue().equalsIgnoreCase("")) {
                            totalsavingvalue += Double
                                    .parseDouble(Arraybudgetanuallydata.get(i)
                                            .getSavingValue());
                        }
                    }

                    DecimalFormat df = new DecimalFormat("#0.00");
                    tv_totalsavinggoalvalue.setText("$"
                            + df.format(totalsavingvalue));
                    budgetanuallydapter = new BudgetannuallyAdapter(
                            getActivity(), Arraybudgetanuallydata);

                    lv_annuallydetail.setAdapter(budgetanuallydapter);
                    lv_annuallydetail.invalidate();

                    tv_currentmonthlysavingvalue.setText("$"
                            + df.format(savedvalue));
                    // A zero total would divide by zero, so that case falls to the 0% text. For
                    // example, a saving of 30 against a total of 120 gives 25.00, shown as
                    // "25.00%" between the two labels.
                    if (savedvalue >= 0 && totalsavingvalue > 0) {

                        double cal = (savedvalue / totalsavingvalue) * 100;

                        DecimalFormat dfr = new DecimalFormat("#0.00");
                        tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                                + " "
                                + dfr.format(cal)
                                + "% "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode)+"");
                    } else {
                        tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                                + " 0%"
                                + " "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode)+"");
                    }

                    double value = savedvalue / totalsavingvalue;
                    double value1 = (savedvalue / totalsavingvalue) * 100;
                    double value2 = (savedvalue / totalsavingvalue) * 100;
                    DecimalFormat dfr1 = new DecimalFormat("#0.00");
                } else {
                    // No goal items came back: the stats panel is hidden, the no-tip text is shown
                    // and the totals read $0. The adapter is still bound to the empty list so that
                    // rows from an earlier load are cleared.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    cv_usagestats.setVisibility(View.GONE);

                   tv_notip.setVisibility(View.VISIBLE);
                    tv_totalsavinggoalvalue.setText("$" + 0);
                    tv_currentmonthlysavingvalue.setText("$"
                            + df.format(savedvalue));
                    tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)
                            + " 0%"
                            + " "+DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode)+"");
                    budgetanuallydapter = new BudgetannuallyAdapter(
                            getActivity(), Arraybudgetanuallydata);

                    lv_annuallydetail.setAdapter(budgetanuallydapter);
                    lv_annuallydetail.invalidate();

                    // Dialog Meassage
                    Activity activity = getActivity();

                    // The dialog cannot be cancelled. OK opens the efficiency tips through the
                    // host with position -1, and Cancel only closes the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle(DBNew.getLabelText(
                            getString(R.string.Common_Message), languageCode));
                    alertDialog
                            .setMessage(
                                    DBNew.getLabelText("ML_Efficiency_NoSavingTip", languageCode))
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            mCallback.onEnergyefficiencyprogram_tips_selected(-1);
                                        }
                                    });
                    alertDialog.setNegativeButton(
                            DBNew.getLabelText("ML_MakeOTP_Btn_Cancel", languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();

                }

                // The saving period is reformatted from "MM/dd/yyyy hh:mm:ss a" to "MMM, yyyy",
                // then moved back one month and forward one year. A March period therefore becomes
                // February of the following year.
                if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
                    String currentbillstartperiod = saveddata.getSavingPeriod();
                    String changedateformat = globalvariables.userdateformattoshow(
                            currentbillstartperiod, "MM/dd/yyyy hh:mm:ss a",
                            "MMM, yyyy");
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
                    Date date = null;
                    // A parse failure leaves date null. setTime then throws, and the outer catch
                    // handles it.
                    try {
                        date = sdf.parse(changedateformat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(date);
                    calendar.add(Calendar.MONTH, -1);
                    calendar.add(Calendar.YEAR, 1);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MMM, yyyy");
                    String ss = sdf1.format(calendar.getTime());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Callbacks the host activity must implement: the goal panel tap, the no-tip dialog's OK
     * button (with position -1), and list row taps with the row's position.
     */
    public interface paybill_budgetmybillAnuallyfragment_Listener {
        public void onAnnualGoalDetail_selected();

        public void onEnergyefficiencyprogram_tips_selected(int arrayposition);

        public void onPaybill_budgetmybill_listviewdetail_selected(
                int arrayPosition);

    }

    /**
     * Shows each annual goal item as a row with a title, added, viewed and like counts, an HTML
     * description and an optional icon. Label text is looked up through the fragment's database
     * helper and language code.
     */
    public class BudgetannuallyAdapter extends BaseAdapter {
        /**
         * The Constant LOG_TAG.
         */
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        /**
         * The context.
         */
        private Context context;
        private ArrayList<Budgetmybill_annualygoal_dataset> deviceList = new ArrayList<Budgetmybill_annualygoal_dataset>();

        public BudgetannuallyAdapter(Context context,
                                     ArrayList<Budgetmybill_annualygoal_dataset> Arraypaybillbudgetdata) {
            this.context = context;
            this.deviceList = Arraypaybillbudgetdata;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so the list shows nothing.
            if (deviceList != null && deviceList.size() > 0) {
                return deviceList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Budgetmybill_annualygoal_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the row position.
            int sourceposition = 0;

            sourceposition = position;
            return sourceposition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Runs on every row render and keeps the soft keyboard hidden while the list is on
            // screen.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder = null;

            View row = convertView;
            // The view-holder pattern: the child views are looked up once per inflated row. The
            // fixed labels are also set only then, because they are the same for every row.
            if (row == null) {
                LayoutInflater Inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = Inflater
                        .inflate(
                                R.layout.listview_energyefficiency_rebates_program,
                                null);
                holder = new ViewHolder();

                holder.iv_eficon = (ImageView) row.findViewById(R.id.iv_eficon);
                holder.tv_rebates_details = (TextView) row
                        .findViewById(R.id.tv_rebates_details);
                holder.tv_added_details = (TextView) row
                        .findViewById(R.id.tv_added_details);
                holder.tv_viewed_details = (TextView) row
                        .findViewById(R.id.tv_viewed_details);
                holder.tv_like_details = (TextView) row
                        .findViewById(R.id.tv_like_details);
                holder.tv_incentiverate_details = (HtmlTextView) row
                        .findViewById(R.id.tv_incentiverate_details);

                holder.tv_added = (TextView) row.findViewById(R.id.tv_added);
                holder.tv_viewed = (TextView) row.findViewById(R.id.tv_viewed);
                holder.tv_like = (TextView) row.findViewById(R.id.tv_like);

                holder.tv_added.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Lbl_Added", languageCode) + " ");
                holder.tv_viewed.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Viewed", languageCode) + " ");
                holder.tv_like.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Likes", languageCode) + " ");

                imageloader = new ImageLoader(getActivity());
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            try {
                // Writes the fragment-level field, so after a draw it holds the last item
                // rendered.
                budgetanuallydata = getItem(position);

                if (budgetanuallydata != null) {

                    holder.tv_rebates_details.setText(budgetanuallydata
                            .getTitle());

                    holder.tv_added_details.setText(budgetanuallydata
                            .getAddedCount() + ", ");
                    holder.tv_like_details.setText(budgetanuallydata
                            .getLikeCount() + " ");
                    holder.tv_viewed_details.setText(budgetanuallydata
                            .getViews() + ", ");

                    holder.tv_incentiverate_details.setHtmlFromString(
                            budgetanuallydata.getDescription(),
                            new HtmlTextView.LocalImageGetter());

                    // The icon URL is the base download URL, then the global image name prefix,
                    // then the trimmed image name, then a width parameter taken from a resource.
                    // When the image name is empty, no image is requested for the row.
                    if (!budgetanuallydata.getImageUrl().toString()
                            .equalsIgnoreCase("")) {

                        String Imageur_With_Name = Constant.Image_download_URL
                                + globalvariables.ImageName
                                + budgetanuallydata.getImageUrl().toString()
                                .trim() + "&width="
                                + getResources().getInteger(R.dimen.small_circle_icon_size);

                        imageloader.DisplayImage(Imageur_With_Name,
                                holder.iv_eficon);

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is set on every call, so a recycled row reports the position it shows
            // now, not the one it was first built for.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCallback.onPaybill_budgetmybill_listviewdetail_selected(position);

                }
            });

            return row;
        }

        /**
         * Holds a row's child views so that recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public TextView tv_like;
            public TextView tv_viewed;
            public TextView tv_added;
            public TextView tv_rebates_details;
            public TextView tv_added_details;
            public TextView tv_viewed_details;
            public TextView tv_like_details;
            public HtmlTextView tv_incentiverate_details;
            public ImageView iv_eficon;

        }
    }
}
