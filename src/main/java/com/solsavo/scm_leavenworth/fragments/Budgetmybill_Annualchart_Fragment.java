/*
 * Shows progress toward an annual savings goal as a two-bar chart, a custom legend and summary
 * labels. onCreateView looks up views in both the fragment layout and the host activity, then
 * starts loadbudgetanuallytask if a network connection exists. The task fetches the goal data over
 * a web service in the background and parses it into Arraybudgetanuallydata and saveddata. On the
 * UI thread it sums the goal values, fills the labels, builds the legend through
 * savingtipspiechart, draws the chart and formats the goal period with setMonth. The task reads
 * DBNew, languageCode and the views, so onCreateView must set these before the task runs.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm_leavenworth.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm_leavenworth.dataset.budgetmybill_annualgoal_chartdataset;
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

/**
 * The click and chart-selection callbacks declared by the implemented interfaces have empty
 * bodies, so tapping a view or a bar has no effect here.
 */
@SuppressWarnings("unused")
public class Budgetmybill_Annualchart_Fragment extends Fragment implements View.OnClickListener, OnChartValueSelectedListener {

    private BarChart mChart;
    private Typeface tf;
    GlobalAccess globalvariables;


    /**
     * tv_back, tv_modulename and tv_editmode come from the host activity's layout; the rest come
     * from this fragment's inflated layout.
     */
    TextView tv_back, tv_modulename, tv_periodvalue, tv_totalsavinggoalvalue, tv_percentachievevalue, tv_currentmonthlysavingvalue, tv_editmode;


    /**
     * Holds the hand-built legend rows; savingtipspiechart empties it and refills it on each call.
     */
    LinearLayout lisavingtipsmepiechartlegends;
    String languageCode;

    private android.widget.RelativeLayout.LayoutParams layoutparams;
    SharedprefStorage sharedpref;
    Budgetmybill_AnnualGoalFragment.BudgetannuallyAdapter budgetannuallyAdapter;

    /**
     * The background task replaces this default instance with the handler's result; if the fetch
     * throws first, this default instance is what onPostExecute reads.
     */
    Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
    Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
    public ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
    /**
     * Reused across runs: onPostExecute clears it and adds exactly two entries, saved amount first
     * and remaining target second.
     */
    public ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata = new ArrayList<budgetmybill_annualgoal_chartdataset>();

    DBHelper DBNew = null;
    /**
     * Both totals are reset to zero at the start of each onPostExecute, so a repeated load does
     * not add onto the previous sums.
     */
    double totalsavingvalue = 0.0, savedvalue = 0.0;

    public Budgetmybill_Annualchart_Fragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(R.layout.fragment_budgetmybill_annualchart, container, false);

        // Each setup group has its own try block, so a failure is printed and later groups still
        // run; any field left null makes the dependent later steps throw inside their own catch.
        try {
            globalvariables = (GlobalAccess) this.getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // These three lookups use getActivity(), so they need the fragment to be attached and
            // the activity layout to contain these ids.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_back = (TextView) getActivity().findViewById(R.id.tv_back);
            tv_totalsavinggoalvalue = (TextView) v.findViewById(R.id.tv_totalsavinggoalvalue);
            tv_percentachievevalue = (TextView) v.findViewById(R.id.tv_percentachievevalue);
            tv_periodvalue = (TextView) v.findViewById(R.id.tv_periodvalue);
            tv_currentmonthlysavingvalue = (TextView) v.findViewById(R.id.tv_currentmonthlysavingvalue);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            lisavingtipsmepiechartlegends = (LinearLayout) v.findViewById(R.id.lisavingtipsmepiechartlegends);
            // The module title is resolved by DBNew from the string resource key and the stored
            // language code; the activity's edit-mode control is hidden while this screen is
            // shown.
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Efficiency_lbl_Annual_Goal), languageCode));
            tv_editmode.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            mChart = (BarChart) v.findViewById(R.id.chart1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Without a network connection no task runs, so the chart and labels keep their layout
            // defaults and only an alert is shown.
            if (globalvariables.haveNetworkConnection(getActivity())) {

                System.out.println("first time loading data");
                loadbudgetanuallytask loadbudgetanuallytaskobj = new loadbudgetanuallytask();
                // The context must be set before execute(), because onPreExecute uses it to show
                // the progress dialog.
                loadbudgetanuallytaskobj.applicationContext = getActivity();
                loadbudgetanuallytaskobj.execute();
            } else
                globalvariables.Networkalertmessage(getActivity());

            // This call runs on both branches of the network check, after the task has been
            // started.
            globalvariables.findAlltexts((ViewGroup) v);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }




    /**
     * A non-static inner task, so it reads and writes the fragment's fields directly:
     * doInBackground assigns the two data fields, and onPostExecute reads them on the UI thread
     * after the background work has finished.
     */
    private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                // The wait text is localized through DBNew; if show() throws, progressdialog stays
                // null.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // The login token and default account number come from shared preferences. The JSON
            // reply is parsed once by the handler, and then two separate fetch calls read the goal
            // list and the saved-amount object. Any exception is printed and leaves the fields as
            // they were; the returned empty string is ignored by onPostExecute.
            try {
                String jsonResponse = "", AccountNum,logintoken;

                logintoken = sharedpref.loadPreferences("logintoken");
                AccountNum = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
                jsonResponse = WebServicesPost.loadbudgetannualygoal(AccountNum,logintoken);

                Budgetmybill_annuallygoal_handler budgetmybill_annuallygoal_handler = new Budgetmybill_annuallygoal_handler();
                budgetmybill_annuallygoal_handler.setParserObjIntoObj(jsonResponse);
                Arraybudgetanuallydata = budgetmybill_annuallygoal_handler.fetchbudgetmybillannualdata();
                saveddata = budgetmybill_annuallygoal_handler.fetchbudgetmybillannualchartdata();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                // If the dialog was never created, this call throws and the outer catch skips the
                // whole screen update.
                progressdialog.cancel();

                totalsavingvalue = 0;
                savedvalue = 0;

                // A blank saving string leaves savedvalue at zero; a non-numeric string makes
                // parseDouble throw, and the outer catch then skips the rest of the update.
                if (!saveddata.getSaving().equalsIgnoreCase(""))
                    savedvalue = Double.parseDouble(saveddata.getSaving());

                // A non-empty goal list draws the summary and chart; an empty list shows zeros and
                // a no-information alert instead.
                if (Arraybudgetanuallydata.size() > 0) {

                    // Blank saving values are skipped and the rest are summed; for example
                    // "100.50", "" and "200" give a total of 300.5.
                    for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {

                        if (!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase("")) {

                            totalsavingvalue += Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
                        }
                    }

                    // setting the value in the lable
                    DecimalFormat twoDForm = new DecimalFormat("#0.00");

                    // "#0.00" always prints two decimals, so 300.5 appears as "$300.50".
                    tv_totalsavinggoalvalue.setText("$" + twoDForm.format(totalsavingvalue));

                    tv_currentmonthlysavingvalue.setText("$" + twoDForm.format(savedvalue));

                    // The percentage is computed only for a positive goal; for example, saved 75
                    // of 300 gives 25.0, shown as "25.0%" between the two localized phrases.
                    if (savedvalue >= 0 && totalsavingvalue > 0) {
                        double averageusage = (savedvalue / totalsavingvalue) * 100;
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " " + decimalFormat.format(averageusage) + "% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    } else {
                        tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    }

                    // Cleared first so that a reload does not leave more than the two legend
                    // entries.
                    if (!Arraybudgetanuallychartdata.isEmpty()) {
                        Arraybudgetanuallychartdata.clear();
                    }
                    // These divisions are not guarded, so a zero total yields Infinity or NaN
                    // instead of throwing. For saved 75 and total 300 they give 25.00 and 75.00.
                    // If saved exceeds the total, perc2 becomes negative.
                    double perc1 = (savedvalue / totalsavingvalue) * 100;
                    double perc2 = ((totalsavingvalue - savedvalue) / totalsavingvalue) * 100;
                    DecimalFormat df = new DecimalFormat("#0.00");

                    // The saved entry uses the green legend colour and the localized "Savings"
                    // label; its percent text has no brackets, while the target entry's text is
                    // wrapped in brackets.
                    budgetmybill_annualgoal_chartdataset savebudgbill = new budgetmybill_annualgoal_chartdataset();
                    savebudgbill.setChartvalue(savedvalue);
                    savebudgbill.setColorvalue(Color.parseColor("#96C800"));
                    savebudgbill.setChartdescription(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
                    savebudgbill.setPercentvalue(df.format(perc1) + "%");
                    Arraybudgetanuallychartdata.add(savebudgbill);

                    budgetmybill_annualgoal_chartdataset targetbudgbill = new budgetmybill_annualgoal_chartdataset();
                    // The remaining amount is clamped at zero once the goal is exceeded; saved 350
                    // against 300 gives 0, not -50, although the bracketed percent still uses the
                    // unclamped perc2.
                    if ((totalsavingvalue - savedvalue) >= 0) {
                        targetbudgbill.setChartvalue(totalsavingvalue - savedvalue);
                    } else {
                        targetbudgbill.setChartvalue(0);
                    }
                    targetbudgbill.setColorvalue(Color.parseColor("#006699"));
                    targetbudgbill.setChartdescription(DBNew.getLabelText("ML_BILLING_Label_Target", languageCode));
                    targetbudgbill.setPercentvalue("(" + df.format(perc2) + "%)");
                    Arraybudgetanuallychartdata.add(targetbudgbill);

                    // The custom legend is built before the chart is configured; it reads
                    // totalsavingvalue, which must already hold this run's sum.
                    savingtipspiechart(Arraybudgetanuallychartdata);

                    // Styling only: no description or border, right-axis labels hidden, horizontal
                    // grid lines from the left axis only, and the built-in legend turned off
                    // because the custom legend replaces it.
                    mChart.setDescription("");

                    mChart.setDrawBorders(false);
                    mChart.setBorderColor(Color.WHITE);
                    mChart.setGridBackgroundColor(Color.WHITE);
                    mChart.getAxisRight().setDrawLabels(false);

                    mChart.setDrawGridBackground(false);
                    mChart.getAxisLeft().setDrawGridLines(true);
                    mChart.getXAxis().setDrawGridLines(false);
                    mChart.setBackgroundColor(Color.WHITE);
                    mChart.getLegend().setEnabled(false);
                    // The bars grow vertically over 1500 ms with an ease-in-out curve.
                    mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

                    // Entry x-indexes 0 and 1 match the order of the colour list below, and the
                    // remaining bar uses the same clamp at zero as the legend entry.
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    entries.add(new BarEntry((float) savedvalue, 0));
                    if ((totalsavingvalue - savedvalue) >= 0) {
                        entries.add(new BarEntry((float) (totalsavingvalue - savedvalue), 1));
                    } else {
                        entries.add(new BarEntry((float) 0, 1));
                    }

                    // Two blank x labels give BarData one label per entry without drawing any
                    // caption under the bars.
                    ArrayList<String> labels = new ArrayList<String>();
                    labels.add("");
                    labels.add("");

                    // Prints each bar entry to standard output.
                    for(int i=0; i<entries.size(); i++) {
                        System.out.println("----chart values :"+(i+1)+" "+entries.get(i).toString());
                    }

                    BarDataSet dataset = new BarDataSet(entries, "");
                    ArrayList<Integer> colors = new ArrayList<Integer>();
                    colors.add(Color.rgb(150, 200, 0));
                    colors.add(Color.rgb(0, 101, 153));
                    // Colours are applied by position, so the first bar is green and the second is
                    // blue.
                    dataset.setColors(colors);
                    BarData data = new BarData(labels, dataset);

                    // Bar values are drawn as 11-point white text through the percent formatter.
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);
                    data.setValueTextColor(Color.WHITE);
                    mChart.setData(data);
                    // Passing null clears any existing highlight, and invalidate() forces a redraw
                    // with the new data.
                    mChart.highlightValues(null);
                    mChart.invalidate();

                } else {
                    // Empty-list branch: the goal shows "$0", the saved amount is still shown, the
                    // legend is emptied and a localized alert is raised. The period label is
                    // cleared here but can be filled again by the block below.
                    DecimalFormat twoDForm = new DecimalFormat("#0.00");
                    tv_periodvalue.setText("");
                    tv_totalsavinggoalvalue.setText("$" + 0);

                    tv_currentmonthlysavingvalue.setText("$" + twoDForm.format(savedvalue));
                    tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));

                    lisavingtipsmepiechartlegends.removeAllViews();
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }

                // Runs for either branch whenever a saving period is present. The stored date is
                // reformatted to "MMM yyyy", parsed back, moved back one month and forward one
                // year, which gives a twelve-month window. A January start ends in December of the
                // same year, and any other start month M ends in month M−1 of the next year.
                if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
                    String startDate = saveddata.getSavingPeriod();
                    String date2str = globalvariables.userdateformattoshow(startDate, "MM/dd/yyyy HH:mm:ss a", "MMM yyyy");

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                    Date startdate = null;
                    // If parsing fails, startdate stays null, setTime throws, and the outer catch
                    // leaves the period label unchanged.
                    try {
                        startdate = sdf.parse(date2str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.setTime(startdate);

                    c.add(Calendar.MONTH, -1);
                    c.add(Calendar.YEAR, 1);

                    String newdate1 = sdf.format(c.getTime());
                    // The first three characters are the month abbreviation, which setMonth
                    // localizes; the remainder, such as " 2020"-style year text, is kept as it is.
                    // The abbreviation comes from SimpleDateFormat in the default locale, so only
                    // English abbreviations are translated.
                    tv_periodvalue.setText(setMonth(date2str.substring(0, 3)) + date2str.substring(3) + " - " + setMonth(newdate1.substring(0, 3)) + newdate1.substring(3));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    protected String[] mChartContents;

    @SuppressWarnings("deprecation")
    public void savingtipspiechart(ArrayList<budgetmybill_annualgoal_chartdataset> arraycharpievalues) {

        try {

            lisavingtipsmepiechartlegends.removeAllViews();
            for (int m = 0; m < arraycharpievalues.size(); m++) {

                // Checked for every entry, so a zero or negative total leaves the legend empty
                // after removeAllViews.
                if (totalsavingvalue > 0) {
                    LinearLayout mainlayout = new LinearLayout(getActivity());
                    mainlayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams mainparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mainparams.topMargin = 15;
                    mainlayout.setLayoutParams(mainparams);

                    LinearLayout sublayout = new LinearLayout(getActivity());
                    sublayout.setOrientation(LinearLayout.HORIZONTAL);
                    sublayout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams subparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    sublayout.setLayoutParams(subparams);

                    // LayoutParams take raw pixels, so the colour square is 40×40 px and the text
                    // gap is 10 px whatever the screen density.
                    LinearLayout.LayoutParams followparams = new LinearLayout.LayoutParams(40, 40);
                    ImageView portionimage = new ImageView(getActivity());
                    portionimage.setBackgroundColor(arraycharpievalues.get(m).getColorvalue());
                    portionimage.setLayoutParams(followparams);
                    sublayout.addView(portionimage);

                    LinearLayout.LayoutParams valueparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    valueparams.leftMargin = 10;
                    TextView cahrdesctiiontxt = new TextView(getActivity());
                    cahrdesctiiontxt.setLayoutParams(valueparams);
                    cahrdesctiiontxt.setTextColor(Color.parseColor("#000000"));
                    cahrdesctiiontxt.setTextSize(12);
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    // For example, the "Savings" entry with value 75 is shown as "Savings
                    // $75.00"; the description is the localized label stored in the entry.
                    cahrdesctiiontxt.setText(arraycharpievalues.get(m).getChartdescription() + "  $" + df1.format(arraycharpievalues.get(m).getChartvalue()));
                    cahrdesctiiontxt.setTypeface(null, Typeface.NORMAL);
                    sublayout.addView(cahrdesctiiontxt);

                    mainlayout.addView(sublayout);

                    lisavingtipsmepiechartlegends.addView(mainlayout);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


    }

    @Override
    public void onNothingSelected() {


    }


    /**
     * Fills the chart with two bars whose heights come from Math.random()*100+20, which falls in
     * the range 20 to under 120, under the fixed English labels "Savings" and "Target". It uses
     * the same colours and value styling as onPostExecute.
     */
    private void setData(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < 2; i++) {
            float val = (float) (Math.random() * 100) + 20;
            yVals1.add(new BarEntry(val, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("Savings");
        xVals.add("Target");

        BarDataSet set1 = new BarDataSet(yVals1, "");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(150, 200, 0));
        colors.add(Color.rgb(0, 101, 153));
        set1.setColors(colors);
        BarData data = new BarData(xVals, set1);

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.invalidate();

    }

    /**
     * Compares the text with English month abbreviations in calendar order and takes the first
     * match, so "Jan" becomes the localized label for that month. Text with no match is returned
     * unchanged. A null argument throws inside the try, which is caught and printed, and null is
     * then returned.
     */
    public String setMonth(String getmonth) {
        try {
            if (getmonth.contains("Jan")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_1", languageCode);
            } else if (getmonth.contains("Feb")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_2", languageCode);
            } else if (getmonth.contains("Mar")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_3", languageCode);
            } else if (getmonth.contains("Apr")) {
                getmonth = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr", languageCode);
            } else if (getmonth.contains("May")) {
                getmonth = DBNew.getLabelText("ML_Month_May", languageCode);
            } else if (getmonth.contains("Jun")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_6", languageCode);
            } else if (getmonth.contains("Jul")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_7", languageCode);
            } else if (getmonth.contains("Aug")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_8", languageCode);
            } else if (getmonth.contains("Sep")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_9", languageCode);
            } else if (getmonth.contains("Oct")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_10", languageCode);
            } else if (getmonth.contains("Nov")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_11", languageCode);
            } else if (getmonth.contains("Dec")) {
                getmonth = DBNew.getLabelText("ML_SvngLdr_LstItem_12", languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getmonth;
    }

}
