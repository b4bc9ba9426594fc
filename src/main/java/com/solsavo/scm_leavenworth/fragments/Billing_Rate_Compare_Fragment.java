/*
 * Draws a bar chart comparing monthly consumption in two series, for a plan passed in as a JSON
 * argument, from the rate analysis service. onCreateView inflates the layout, reads the plan and
 * sends the request. The response callback splits the reply into firstList and secondList, then
 * posts setChart to the UI thread. setChart works out the left axis range and month labels and
 * gets its BarData from compareMeBarChartData. Bar and legend colors are the ColorHandler entries
 * "CurrentPlan" and "OtherPlan", read when the view is created and again each time the chart is
 * drawn.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.ChartColorDataset;
import com.solsavo.scm_leavenworth.dataset.CompareList;
import com.solsavo.scm_leavenworth.dataset.RateChartData;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mainView, sharedpref, globalvariables, DBNew and languageCode are used here without being
 * declared, so they come from the BaseFragment hierarchy.
 */
public class Billing_Rate_Compare_Fragment extends BaseFragment {

    LinearLayout li_chartlayout;
    TextView txtSelectedPlan;
    BarChart rate_analysis_mpchart;
    CompareList compare;
    /**
     * Rows parsed from the first array under "json1". Assigned only in the response callback and
     * read by setChart, so they stay null until a reply has been parsed.
     */
    ArrayList<RateChartData> firstList;
    /**
     * Rows from the second array under "json1", matched to firstList by index when the bars are
     * built.
     */
    ArrayList<RateChartData> secondList;
    View view_legend1, view_legend2;
    private ColorHandler commonSingleton;
    /**
     * Color strings for Color.parseColor, filled by setColorDataset. They stay null until a
     * matching config entry is found.
     */
    String currentPlanColor = null, otherPlanColor = null;
    /**
     * Kept as a field because the response callback needs it to unwrap the raw reply through
     * parseResponse.
     */
    CreateRequestApi apiRequest;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initalize looks views up through mainView, so the layout has to be set up before it
        // runs.
        setLayout(inflater, container, R.layout.fragment_rate_compare);
        setDefaultVariables();
        initalize();
        commonSingleton=ColorHandler.getInstance();
        // The color fetch starts only when the handler's cached color list fails
        // validateArrayList. Otherwise the cached list is used as it is.
        if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
        commonSingleton.getChartColorAsync(getActivity(),null);
        // This is the first color read. setChart reads the colors again, so colors that arrive
        // after this point are still used for the bars.
        setColorDataset();
        return mainView;
    }

    /**
     * Binds the views and requests the rate analysis data
     */
    private void initalize() {
        try {
            txtSelectedPlan = mainView.findViewById(R.id.txtSelectedPlan);
            li_chartlayout = mainView.findViewById(R.id.li_chartlayout);
            rate_analysis_mpchart = mainView.findViewById(R.id.rate_analysis_mpchart);
            view_legend1 = mainView.findViewById(R.id.view_legend1);
            view_legend2 = mainView.findViewById(R.id.view_legend2);
            // String.valueOf turns a missing argument into the text "null", which is not a JSON
            // object, so parsing throws JSONException and ends in the catch below.
            compare = new CompareList(new JSONObject(String.valueOf(getArguments().getString("compareObject"))));
            txtSelectedPlan.setText(compare.getPlanName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


       // The last builder call registers the response callback and builds the request. Nothing is
       // sent until runApi, which runs after the progress dialog is shown.
       apiRequest= new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber",sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("PlanId",compare.getPlanId())
                .addParams("SessionCode",sharedpref.loadPreferences("sessioncode"))
                .addParams("IsCompare","1")
                .addEncType()
                .addEncQueryAndBuild(response);
       apiRequest.showDialog();

       apiRequest.runApi("https://portal.example/portalservice/UserBilling.svc/GetRateAnalysisMob");
        globalvariables.findAlltexts(mainView);
    }

    /**
     * A field initializer, so it is already set when initalize passes it to the builder during
     * onCreateView.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String response) {
            // On a null reply both lists keep their earlier values and no chart is drawn.
            if(response==null){
                return;
            }
            try {
                // The payload is the text under "GetRateAnalysisMobResult", parsed as an object
                // whose "json1" array holds two arrays. Index 0 fills firstList and index 1 fills
                // secondList.
                JSONObject main=new JSONObject(apiRequest.parseResponse(response,"GetRateAnalysisMobResult"));
                JSONArray temp=main.optJSONArray("json1");
                // optJSONArray gives null for a missing entry, and the following length() call
                // then throws into the catch below without drawing.
                JSONArray tempOne=temp.optJSONArray(0);
                JSONArray tempTwo=temp.optJSONArray(1);
                firstList = new ArrayList<RateChartData>(tempOne.length());
                secondList = new ArrayList<RateChartData>(tempTwo.length());

                for (int i = 0; i < tempOne.length(); i++) {
                    firstList.add(new RateChartData(tempOne.optJSONObject(i)));
                }
                for (int i = 0; i < tempTwo.length(); i++) {
                    secondList.add(new RateChartData(tempTwo.optJSONObject(i)));
                }
                // setChart changes views, so it is posted to the UI thread and not called on the
                // thread that delivered the reply.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setChart();
                    }
                });
            } catch (Exception e) {
                // Only the cause is printed, which can be null, so parse failures leave little
                // trace.
                System.out.println(e.getCause());
            }
        }

        @Override
        public void getErrorResponse(int requestCode, String errorCode) {

        }
    };

    private void setChart() {
        // The colors are read again here so that colors loaded after onCreateView reach the bars.
        setColorDataset();
        try {
            // These arrays are sized to each list. Slots stay null for blank values.
            String[] current = new String[firstList.size()];
            String[] previous = new String[secondList.size()];
            List<Float> arrayListCurret = new ArrayList<Float>();
            List<Float> arrayListPrevious = new ArrayList<Float>();
            List<Float> barsCurrent = new ArrayList<Float>();
            List<Float> barsPrevious = new ArrayList<Float>();
            for (int i = 0; i < firstList.size(); i++) {
                // Blank consumption values are left out of arrayListCurret, which only sets the
                // axis range; barsCurrent keeps a null in their slot so bars stay under their
                // months. current[i] stays null for a skipped slot.
                if (!firstList.get(i).getConsumed().equalsIgnoreCase("")) {
                    arrayListCurret.add(Float.parseFloat(firstList.get(i).getConsumed()));
                    barsCurrent.add(Float.parseFloat(firstList.get(i).getConsumed()));
                    current[i] = firstList.get(i).getConsumed();
                    System.out.println("current value : " + firstList.get(i).getConsumed());
                } else {
                    barsCurrent.add(null);
                }
            }
            for (int i = 0; i < secondList.size(); i++) {
                if (!secondList.get(i).getConsumed().equalsIgnoreCase("")) {
                    arrayListPrevious.add(Float.parseFloat(secondList.get(i).getConsumed()));
                    barsPrevious.add(Float.parseFloat(secondList.get(i).getConsumed()));
                    previous[i] = secondList.get(i).getConsumed();
                    System.out.println("previous value : " + secondList.get(i).getConsumed());
                } else {
                    barsPrevious.add(null);
                }
            }
            List<Object> yAxisValue = new ArrayList<Object>();
            yAxisValue.add(current);
            yAxisValue.add(previous);
            // Collections.max and min throw NoSuchElementException when every value in a list was
            // blank; that is caught below and the chart is left without data.
            float max1 = Collections.max(arrayListCurret);
            float max2 = Collections.max(arrayListPrevious);
            float min1 = Collections.min(arrayListCurret);
            float min2 = Collections.min(arrayListPrevious);
            // The axis range covers both series. For example, current values [120, 80] and
            // previous values [150, 90] give max 150 and min 80, so the left axis runs from 80 to
            // 165 (150 × 1.1).
            float max = Math.max(max1, max2);
            float min = Math.min(min1, min2);
            rate_analysis_mpchart.setDrawValueAboveBar(true);
            rate_analysis_mpchart.setDescription("");
            rate_analysis_mpchart.setPinchZoom(false);
            rate_analysis_mpchart.setDrawGridBackground(false);
            Legend mLegend = rate_analysis_mpchart.getLegend();
            mLegend.setEnabled(false);

            YAxis rightAxis = rate_analysis_mpchart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinValue(0f);
            rightAxis.setEnabled(false);

            YAxis leftAxis = rate_analysis_mpchart.getAxisLeft();
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setAxisMaxValue((float) (max * 1.1));
            leftAxis.setAxisMinValue(min);
            XAxis xAxis = rate_analysis_mpchart.getXAxis();
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Labels come from firstList only. Bars of the second series share them by index.
            ArrayList<String> xMonth = new ArrayList<String>();
            for (int i = 0; i < firstList.size(); i++) {
                // setMonth turns each MOD value into a localized month label. Values it does not
                // recognise are shown as they are.
                xMonth.add(i, "" + setMonth(firstList.get(i).getMOD()));
            }
            // The nullable bar lists are passed here, not the filtered axis lists, so every index
            // still gets a bar slot.
            BarData data = compareMeBarChartData(barsCurrent, barsPrevious, xMonth, "", currentPlanColor, otherPlanColor);

            // data is null when compareMeBarChartData caught an exception, for example a bad color
            // string.
            rate_analysis_mpchart.setData(data);
            rate_analysis_mpchart.invalidate();  // redraw with the new data
            // The number of x positions visible at once is capped by a resource value. A missing
            // resource throws Resources.NotFoundException, which is caught below.
            rate_analysis_mpchart.setVisibleXRange(0,(float)getResources().getInteger(R.dimen.comparespendingbarnumber));
            rate_analysis_mpchart.animateY(2500);
            rate_analysis_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }catch (NoSuchElementException e){
            e.printStackTrace();
        }
    }

    /**
     * Turns two nullable value lists into two bar data sets on the left axis, one per color. It
     * also paints the two legend swatch views, and returns null if any step throws.
     */
    public BarData compareMeBarChartData(List<Float> dataEntries, List<Float> dataEntries2, ArrayList<String> date, String leg, String color1, String color2) {
        BarData data = null;  //initializing to null
        try {
            float[] newentries = new float[dataEntries.size()];
            for (int i = 0; i < dataEntries.size(); ++i) {
                // A null slot becomes NaN. NaN fails the > 0 test below, so it is handled like a
                // zero.
                Float f = dataEntries.get(i);
                newentries[i] = (f != null ? f : Float.NaN);
            }

            ArrayList<BarEntry> sendDatas = new ArrayList<BarEntry>();
            for (int i = 0; i < newentries.length; i++) {
                // Each index gets exactly one entry. Positive values keep their value and all
                // others get -1. For example, [12.5, null, 0] gives (12.5, 0), (-1, 1) and (-1,
                // 2).
                if (newentries[i]>0) {
                    if (newentries[i] > 0) sendDatas.add(new BarEntry(newentries[i], i));
                }else{
                    sendDatas.add(new BarEntry(-1, i));
                }
            }
            BarDataSet barDataSet1 = new BarDataSet(sendDatas, "");
            barDataSet1.setDrawValues(true);
            barDataSet1.setValueTextSize(10.0f);
            // Color.parseColor throws on a null or malformed string. The catch then swallows it
            // and the method returns null.
            barDataSet1.setColor(Color.parseColor(color1));
            float[] newentries2 = new float[dataEntries2.size()];
            for (int i = 0; i < dataEntries2.size(); ++i) {
                Float f = dataEntries2.get(i);
                newentries2[i] = (f != null ? f : Float.NaN);
            }

            ArrayList<BarEntry> sendDatas2 = new ArrayList<BarEntry>();
            for (int i = 0; i < newentries2.length; i++) {
                // Same rule as the first series: every index gets one entry, with -1 for
                // non-positive or missing values.
                if (newentries2[i]>0) {
                    if (newentries2[i] > 0) sendDatas2.add(new BarEntry(newentries2[i], i));
                }else{
                    sendDatas2.add(new BarEntry(-1, i));
                }
            }
            // Only the second set carries the caller's legend label. setChart passes an empty one.
            BarDataSet barDataSet2 = new BarDataSet(sendDatas2, leg);

            barDataSet2.setColor(Color.parseColor(color2));
            barDataSet2.setDrawValues(true);
            barDataSet2.setHighLightColor(Color.rgb(244, 117, 117));

            barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
            ArrayList<IBarDataSet> barDatasets = new ArrayList<IBarDataSet>();
            barDatasets.add(barDataSet1);
            barDatasets.add(barDataSet2);
            // The swatches are repainted each time the data is built, so they always show the same
            // colors as the bars.
            view_legend1.setBackgroundColor(Color.parseColor(color1));
            view_legend2.setBackgroundColor(Color.parseColor(color2));
            // The date list gives the x labels, and entry indexes point into it.
            data = new BarData(date, barDatasets);
            data.setGroupSpace(80f);
            data.setValueTextSize(10.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;

    }

    private BarData generateBarData(ArrayList<String> COL_AXIS_DATE_DATAVALUES) {

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        try {
            for (int i = 0; i < firstList.size(); i++) {
                entries.add(new BarEntry(0, Math.round(Float.parseFloat(firstList.get(i).getConsumed()))));
                entries2.add(new BarEntry(0, Math.round(Float.parseFloat(secondList.get(i).getConsumed()))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BarDataSet set1 = new BarDataSet(entries, "Bar 1");
        set1.setColor(Color.rgb(60, 220, 78));
        set1.setValueTextColor(Color.rgb(60, 220, 78));
        set1.setValueTextSize(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entries2, "");
        set2.setStackLabels(new String[]{"Stack 1", "Stack 2"});
        set2.setColors(new int[]{Color.rgb(61, 165, 255), Color.rgb(23, 197, 255)});
        set2.setValueTextColor(Color.rgb(61, 165, 255));
        set2.setValueTextSize(10f);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        return new BarData(COL_AXIS_DATE_DATAVALUES, set2);
    }

    /**
     * Scans the handler's color config entries. Matches on "CurrentPlan" and "OtherPlan" ignore
     * case, and a later match overwrites an earlier one. If the list fails validation, both fields
     * keep their current values.
     */
    private void setColorDataset() {
        ArrayList<ChartColorDataset> colorDataset=commonSingleton.getArrayChartColorDataSet();
        if(commonSingleton.validateArrayList(colorDataset)){
            for(int i=0;i<colorDataset.size();i++){
                ChartColorDataset dataset=colorDataset.get(i);
                if(dataset.getConfigOption().equalsIgnoreCase("CurrentPlan")){
                    currentPlanColor=dataset.getConfigValue();
                }
                if(dataset.getConfigOption().equalsIgnoreCase("OtherPlan")){
                    otherPlanColor=dataset.getConfigValue();
                }
            }
        }
    }

    /**
     * Maps a month value to its localized label from DBNew in languageCode. A value matches a
     * month when it contains the case-sensitive English three-letter abbreviation, or equals its
     * number exactly. Checks run from January to December, so the first month matched wins.
     */
    public String setMonth(String get) {
        try {
            // For example, "11" does not equal "1" and so falls through to the November check,
            // while "January 2021" matches here through "Jan".
            if (get.contains("Jan") || get.equalsIgnoreCase("1"))
                get=DBNew.getLabelText("ML_SvngLdr_LstItem_1",languageCode);
            else if (get.contains("Feb") || get.equalsIgnoreCase("2"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_2",languageCode);

            else if (get.contains("Mar") || get.equalsIgnoreCase("3"))
                get =  DBNew.getLabelText("ML_SvngLdr_LstItem_3",languageCode);

            else if (get.contains("Apr") || get.equalsIgnoreCase("4"))
                get = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);

            else if (get.contains("May") || get.equalsIgnoreCase("5"))
                get = DBNew.getLabelText("ML_Month_May",languageCode);

            else if (get.contains("Jun") || get.equalsIgnoreCase("6"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_6",languageCode);

            else if (get.contains("Jul") || get.equalsIgnoreCase("7"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_7",languageCode);

            else if (get.contains("Aug") || get.equalsIgnoreCase("8"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_8",languageCode);

            else if (get.contains("Sep") || get.equalsIgnoreCase("9"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_9",languageCode);

            else if (get.contains("Oct") || get.equalsIgnoreCase("10"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_10",languageCode);

            else if (get.contains("Nov") || get.equalsIgnoreCase("11"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_11",languageCode);

            else if (get.contains("Dec") || get.equalsIgnoreCase("12"))
                get = DBNew.getLabelText("ML_SvngLdr_LstItem_12",languageCode);
        }catch (Exception e){
            // A failure such as a null input is only printed. The value is then returned as it
            // stands.
            e.printStackTrace();
        }
        // Input that matches no month is returned unchanged.
        return get;
    }

}
