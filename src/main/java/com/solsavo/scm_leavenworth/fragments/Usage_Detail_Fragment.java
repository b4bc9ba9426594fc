/*
 * Shows one service's usage as a bar chart and reloads it whenever the period or the date changes.
 * onCreateView reads the arguments, shows the period buttons that service has and makes the first
 * load. onClick either sets period or opens the date picker, whose onDateSet sets selecteddate;
 * both then call loadUsage. loadUsage starts a fresh LoadUsageTask when there is a network
 * connection. The task reads the fields period, selecteddate, net and service on its background
 * thread, picks one web service call, and collects rows through add. onPostExecute draws the chart
 * and the totals.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.*;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The account's own usage of one service (argument "service": power, water or gas; "ylabel" its
 * unit): a button for each period its parsers cover, the date the series is read for (today until
 * one is picked), the values on a bar chart, and the total of the values with the average and
 * highest that the rows carry. Power shows net usage (usage less generation) when the Settings usage
 * choice is net usage (GlobalAccess.USAGESCONFIG 1).
 */
public class Usage_Detail_Fragment extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    BarChart usage_mpchart;
    TextView tv_usage_date, tv_total_detail, tv_average_detail, tv_highest_detail;
    ProgressDialog progressdialog;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    /**
     * period holds one of "MI", "D", "M", "S" or "H", as onClick sets it; it starts at "H" because
     * every service shows the hourly button.
     */
    String languageCode, service = "", ylabel = "", period = "H";
    /**
     * Uses the same MM/dd/yyyy form that onDateSet builds, and is passed as the date to every web
     * service call.
     */
    String selecteddate = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    /**
     * Set once in onCreateView; doInBackground tests it before service, so net usage takes over
     * the power branches.
     */
    boolean net = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage_detail, container, false);
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            service = getArguments().getString("service");
            ylabel = getArguments().getString("ylabel");
            // If the "service" argument is missing, service is null and equals throws; the catch
            // then returns the view with no buttons shown and nothing loaded.
            net = service.equals("power") && globalvariables.USAGESCONFIG == 1;

            usage_mpchart = (BarChart) view.findViewById(R.id.usage_mpchart);
            tv_usage_date = (TextView) view.findViewById(R.id.tv_usage_date);
            tv_total_detail = (TextView) view.findViewById(R.id.tv_total_detail);
            tv_average_detail = (TextView) view.findViewById(R.id.tv_average_detail);
            tv_highest_detail = (TextView) view.findViewById(R.id.tv_highest_detail);

            // The periods the parsers cover: water hourly; gas hourly, daily and monthly; power also
            // 15 minutes (not in net usage) and seasonal.
            int[] periods = service.equals("water") ? new int[]{R.id.bt_hourly}
                    : service.equals("gas") ? new int[]{R.id.bt_hourly, R.id.bt_daily, R.id.bt_monthly}
                    : net ? new int[]{R.id.bt_hourly, R.id.bt_daily, R.id.bt_monthly, R.id.bt_seasonal}
                    : new int[]{R.id.bt_minute, R.id.bt_hourly, R.id.bt_daily, R.id.bt_monthly, R.id.bt_seasonal};
            // Only the listed buttons are made visible and get this listener, so onClick only sees
            // periods this service supports.
            for (int id : periods) {
                view.findViewById(id).setVisibility(View.VISIBLE);
                view.findViewById(id).setOnClickListener(this);
            }
            tv_usage_date.setText(selecteddate);
            tv_usage_date.setOnClickListener(this);
            globalvariables.findAlltexts((ViewGroup) view);
            // The first load always uses period "H" and the date the field starts with.
            loadUsage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /** A period button reloads that period; the date opens the date picker. */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_usage_date) {
                // setTargetFragment hands the picker this fragment, which implements
                // OnDateSetListener, so the picked date arrives in onDateSet.
                DialogFragment newFragment = new Usage_Generation_Fragment.DatePickerFragment();
                newFragment.setTargetFragment(Usage_Detail_Fragment.this, 0);
                newFragment.show(getFragmentManager(), "datePicker");
                return;
            }
            // Any other button, that is bt_hourly, falls through to "H"; for example bt_monthly
            // gives "M".
            period = v.getId() == R.id.bt_minute ? "MI" : v.getId() == R.id.bt_daily ? "D"
                    : v.getId() == R.id.bt_monthly ? "M" : v.getId() == R.id.bt_seasonal ? "S" : "H";
            loadUsage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, hence month + 1; month 0 and day 5 become "01/05",
        // matching the MM/dd/yyyy of the field.
        selecteddate = String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year);
        tv_usage_date.setText(selecteddate);
        loadUsage();
    }

    private void loadUsage() {
        // With no connection only an alert is shown, and the chart keeps its previous data.
        if (globalvariables.haveNetworkConnection(getActivity())) {
            // An AsyncTask runs only once, so each load builds a new task; the account number must
            // come first and the token second, as doInBackground reads them.
            new LoadUsageTask().execute(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("logintoken"));
        } else {
            globalvariables.Networkalertmessage(getActivity());
        }
    }

    /** Loads the service's series for the period and date (account number, login token) into chart values. */
    private class LoadUsageTask extends AsyncTask<String, Void, Void> {
        /**
         * The lists live in the task, so every load starts from empty and leaves no rows from an
         * earlier load behind.
         */
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        String average = "", highest = "";

        /** One row: its x label and value, and the average and highest that every row of the series carries. */
        void add(String label, float value, String rowaverage, String rowhighest) {
            // The x index is labels.size() before the label is added, so entry i lines up with
            // label i; the third row gets index 2.
            values.add(new BarEntry(value, labels.size()));
            labels.add(label);
            // Each row overwrites these values, so the last row's values are shown; an empty
            // series leaves them "".
            average = rowaverage;
            highest = rowhighest;
        }

        float v(String value) {
            // An empty field counts as 0; text that is not a number throws NumberFormatException,
            // which ends the load with the rows added so far.
            return value.isEmpty() ? 0 : Float.parseFloat(value);
        }

        @Override
        protected void onPreExecute() {
            try {
                // Runs on the UI thread before doInBackground; if this throws, progressdialog
                // stays null, or keeps an earlier dialog.
                progressdialog = ProgressDialog.show(getActivity(), null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // selecteddate is read once here, so the one call below uses a single date even if
            // onDateSet changes the field later.
            String a = params[0], d = selecteddate, t = params[1];
            try {
                // Net rows chart usage minus generation: usage "5.5" and generation "2" give 3.5,
                // and an empty generation counts as 0, so a bar can be negative.
                if (net) {
                    if (period.equals("D"))
                        for (NetUsagesDailydataset r : WebServicesPost.loadnetusagedaily(a, d, t)) add(r.getDateOfReading(), v(r.getUsage()) - v(r.getGeneration()), r.getAverage(), r.getHighest());
                    else if (period.equals("M"))
                        for (NetUsagesMonthlydataset r : WebServicesPost.loadnetusagemonthly(a, d, t)) add(r.getMonth() + " " + r.getYear(), v(r.getUsage()) - v(r.getGeneration()), r.getAverage(), r.getHighest());
                    else if (period.equals("S"))
                        for (NetUsageSeasonaldataset r : WebServicesPost.loadnetusageseasonal(a, d, t)) add(r.getSeasonName() + " " + r.getMonthUsageDate(), v(r.getUsageValue()) - v(r.getGenerationValue()), r.getAverage(), r.getHighest());
                    else
                        for (NetUsagesHourlydataset r : WebServicesPost.loadnetusagehourly(a, d, t)) add(r.getHourly(), v(r.getUsage()) - v(r.getGeneration()), r.getAverage(), r.getHighest());
                } else if (service.equals("water")) {
                    // Water shows only the hourly button, so the period is not looked at here.
                    for (UsageHourlydataset r : WebServicesPost.loadwaterusagehourly(a, d, t)) add(r.getHourly(), v(r.getUnit()), r.getAverage(), r.getHighest());
                } else if (service.equals("gas")) {
                    if (period.equals("D"))
                        for (Usages_Gas_Dailydataset r : WebServicesPost.loadgasusagedaily(a, d, t)) add(r.getUsageDate(), v(r.getTotalValue()), r.getAverage(), r.getHighest());
                    else if (period.equals("M"))
                        for (Usages_Gas_Monthly_dataset r : WebServicesPost.loadgasusagemonthly(a, d, t)) add(r.getMonth() + " " + r.getYear(), v(r.getTotalValue()), r.getAverage(), r.getHighest());
                    else
                        for (Usages_Gas_Hourly_dataset r : WebServicesPost.loadgasusagehourly(a, d, t)) add(r.getHourly(), v(r.getUnit()), r.getAverage(), r.getHighest());
                } else if (period.equals("MI")) {
                    for (UsageMinutesdataset r : WebServicesPost.loadusageminute(a, d, t)) add(r.getHourly(), v(r.getUnit()), r.getAverage(), r.getHighest());
                } else if (period.equals("D")) {
                    for (UsageDailydataset r : WebServicesPost.loadusagedaily(a, d, t)) add(r.getDateOfReading(), v(r.getTotalValue()), r.getAverage(), r.getHighest());
                } else if (period.equals("M")) {
                    for (UsageMonthlydataset r : WebServicesPost.loadusagemonthly(a, d, t)) add(r.getMonth() + " " + r.getYear(), v(r.getTotalValue()), r.getAverage(), r.getHighest());
                } else if (period.equals("S")) {
                    for (UsageSeasonaldataset r : WebServicesPost.loadusageseasonal(a, d, t)) add(r.getSeasonName() + " " + r.getMonthUsageDate(), v(r.getTotalValue()), r.getAverage(), r.getHighest());
                } else {
                    // Hourly also takes any period not matched above.
                    for (UsageHourlydataset r : WebServicesPost.loadusagehourly(a, d, t)) add(r.getHourly(), v(r.getUnit()), r.getAverage(), r.getHighest());
                }
            } catch (Exception e) {
                // A failure midway keeps the rows already added, and onPostExecute still draws
                // them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A null progressdialog throws here, and the catch skips the whole chart update.
                progressdialog.cancel();
                float total = 0;
                // Sums the values as drawn, so net totals can be negative: 3.5 and -1 give "2.50"
                // followed by ylabel.
                for (BarEntry e : values) total += e.getVal();
                usage_mpchart.setData(new BarData(labels, new BarDataSet(values, ylabel)));
                usage_mpchart.invalidate();
                tv_total_detail.setText(String.format(Locale.US, "%.2f %s", total, ylabel));
                tv_average_detail.setText(average);
                tv_highest_detail.setText(highest);
                // An empty series still gets drawn as an empty chart with total 0.00 before this
                // alert.
                if (values.isEmpty()) {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
