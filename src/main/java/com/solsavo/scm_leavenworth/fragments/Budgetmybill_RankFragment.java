/*
 * Shows a household's efficiency rank against similar neighbours in two charts: three bars for the
 * latest month, and a line of monthly rank numbers over the past year. onCreateView binds views
 * and localized labels from DBHelper. If the network is up, it then starts loadbudgetdatatask,
 * whose background step calls WebServicesPost.loadbudget_efficiencyrank with the stored account
 * number and login token. Back on the UI thread, the task parses the reply into the two dataset
 * fields, fills the text views, and calls lastyearrankchart and then lastmonthrankchart, which
 * gets its bars from generateBarData. Every on-screen label is fetched from DBHelper.getLabelText,
 * keyed by the language code loaded at creation.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm_leavenworth.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.MyValueFormatter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Budgetmybill_RankFragment extends Fragment{
	
	/**
	 * Source of every label on this screen, looked up by key and languageCode; set in onCreateView
	 * and used by every method here, including the task callbacks.
	 */
	DBHelper DBNew=null;
	GlobalAccess globalvariables;
	String languageCode;
	SharedprefStorage sharedpref;
	TextView tv_editmode,tv_annual,tv_rank,tv_modulename,tv_month,tv_area,tv_similarhomes,tv_rankstatus,tv_ranklastmonth,tv_rankdetails,tv_piechart_value;
	/**
	 * Latest month's figures; starts empty and is replaced by the parsed reply in onPostExecute
	 * before lastmonthrankchart reads it.
	 */
	Budgetmybill_rank_lastmonth_dataset rankmonthdata=new Budgetmybill_rank_lastmonth_dataset();
	/**
	 * Monthly rank history; lastyearrankchart treats the last element as the current month and the
	 * one before it as the previous month. Replaced in onPostExecute.
	 */
	ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank=new ArrayList<Budgetmybill_rank_lastyear_dataset>();
	LinearLayout relneighbor_efficiecy_rankchart,li_monthlychartlegend,li_rank;
	private RelativeLayout.LayoutParams layoutparams;
	private BarChart montlhyneighbor_rank_barchart;
	private  CombinedChart yearlyrank_linechart;
	/**
	 * Segment titles split from one comma-separated label; empty until onCreateView fills them.
	 */
	String tabskey="",MonthlyGoal="",AnnualGoal="",EfficiencyRank="";
	
	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them.
	 */
	public Budgetmybill_RankFragment(){

	}
	
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_budgetmybill_rank, container, false);
		try {
			// The application object is cast to GlobalAccess, which supplies the network check and
			// alert used below.
			globalvariables=(GlobalAccess) getActivity().getApplicationContext();
			sharedpref=SharedprefStorage
	    				.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		try {
			montlhyneighbor_rank_barchart=(BarChart)rootView.findViewById(R.id.montlhyneighbor_rank_barchart);
			yearlyrank_linechart=(CombinedChart) rootView.findViewById(R.id.yearlyrank_linechart);
			tv_annual=(TextView)rootView.findViewById(R.id.tv_annual);
			tv_rank=(TextView)rootView.findViewById(R.id.tv_rank);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			// The label is expected to hold at least three comma-separated titles, in the order
			// monthly, annual and rank; only the annual and rank titles are placed in this layout.
			tabskey=DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);
			
			if (!tabskey.equalsIgnoreCase("")) {
				if (tabskey.contains(",")) {
					String splitsegcntrl[]=tabskey.split(",");
					MonthlyGoal=splitsegcntrl[0];
					AnnualGoal=splitsegcntrl[1];
					EfficiencyRank=splitsegcntrl[2];
					tv_annual.setText(AnnualGoal);
					tv_rank.setText(EfficiencyRank);
				}
				
			}
			li_rank=(LinearLayout)rootView.findViewById(R.id.li_rank);
			relneighbor_efficiecy_rankchart=(LinearLayout)rootView.findViewById(R.id.relneighbor_efficiecy_rankchart);
			li_monthlychartlegend=(LinearLayout)rootView.findViewById(R.id.li_monthlychartlegend);
			     
			// These two views are looked up in the host activity's layout, not the fragment's, so
			// changes to them show outside this fragment; the edit toggle is hidden while this
			// screen shows.
			tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_month=(TextView)rootView.findViewById(R.id.tv_month);
			tv_area=(TextView)rootView.findViewById(R.id.tv_area);
			tv_similarhomes=(TextView)rootView.findViewById(R.id.tv_similarhomes);
			tv_ranklastmonth=(TextView)rootView.findViewById(R.id.tv_ranklastmonth);
			tv_rankstatus=(TextView)rootView.findViewById(R.id.tv_rankstatus);
			tv_rankdetails=(TextView)rootView.findViewById(R.id.tv_rankdetails);
			tv_piechart_value=(TextView)rootView.findViewById(R.id.tv_piechart_value);
			
			tv_editmode.setVisibility(View.GONE);
			tv_modulename.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank",languageCode));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Runs after the default title is set, so an enabled Efficiency.Goal feature replaces
			// it with the goal-rank title.
			if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
				tv_modulename.setText(DBNew.getLabelText("ML_EFFICIENCY_Lbl_Goal_Rank",languageCode));
			}
			sharedpref=SharedprefStorage
    				.getInstance(getActivity());
			
			try {
				// Without a connection no task starts, so the charts and rank texts stay unfilled.
				if(globalvariables.haveNetworkConnection(getActivity())){ //This function checks for network connection
					loadbudgetdatatask task = new loadbudgetdatatask();
					// The activity is handed over rather than the application context because the
					// task shows a ProgressDialog, which needs a context that can host a window.
					task.applicationContext = getActivity();
					task.execute();
				}else{
					globalvariables.Networkalertmessage(getActivity()); //This function gives Alert view to Network connection
				}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			globalvariables.findAlltexts(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

	// MONTHLY NEIBOUROHOOD RANK CHART
	
	public void lastmonthrankchart(){
		// Draws the latest month's bars and builds a two-item legend under them; it must run after
		// rankmonthdata holds the parsed reply. Only number-format and missing-resource errors are
		// caught here; others go to the caller.
		try {
			DecimalFormat dformat = new DecimalFormat("#0.00");
			montlhyneighbor_rank_barchart.removeAllViews();
			
			float entriesfloat_1,entriesfloat_2,entriesfloat_3;
			// Each figure is parsed, rounded to two decimals through the format string and parsed
			// again; an empty field becomes 0.
			if(!rankmonthdata.getAboveMe().equalsIgnoreCase("")){
				entriesfloat_1=Float.parseFloat(dformat.format(Float.parseFloat(rankmonthdata.getAboveMe())));
			}else{
				entriesfloat_1=0;
			}
			if (!rankmonthdata.getBelowMe().equalsIgnoreCase("")) {
				entriesfloat_2=Float.parseFloat(dformat.format(Float.parseFloat(rankmonthdata.getBelowMe())));
			}else{
				entriesfloat_2=0;
			}
			if (!rankmonthdata.getMyDifference().equalsIgnoreCase("")) {
				entriesfloat_3=Float.parseFloat(dformat.format(Float.parseFloat(rankmonthdata.getMyDifference())));
			}else{
				entriesfloat_3=0;
			}
			
			// The axis top is 1.3 times the largest absolute figure, leaving headroom for labels:
			// for above 12.5, difference -20 and below 8, the largest is 20 and the axis ends at
			// 26. Absolute values fit because generateBarData draws each bar at its magnitude from
			// 0.
			float maxval_1 =Math.max(Math.abs(entriesfloat_1), 
					Math.abs(entriesfloat_3));
			float maxval_2 =Math.max(maxval_1, 
					Math.abs(entriesfloat_2));

			// Label order matches the bar x indices 0, 1 and 2 in generateBarData: efficient
			// neighbours, you, inefficient neighbours.
			ArrayList<String> labels_1 = new ArrayList<String>();
			labels_1.add(0,DBNew.getLabelText("ML_Budget_My_Lbl_Effecient_Neighbor",languageCode)+""); 
			labels_1.add(1,DBNew.getLabelText("ML_Budget_My_Lbl_You",languageCode)+"");
			labels_1.add(2,DBNew.getLabelText("ML_Billing_Span_Inefficient", languageCode)+"");
			
			montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
			montlhyneighbor_rank_barchart.setDescription("");
			montlhyneighbor_rank_barchart.setPinchZoom(false);
			montlhyneighbor_rank_barchart.setDrawGridBackground(false);
			montlhyneighbor_rank_barchart.setDrawBarShadow(false);
			montlhyneighbor_rank_barchart.setDescription("");
			YAxis rightAxis = montlhyneighbor_rank_barchart.getAxisRight();
    		rightAxis.setEnabled(false);

			YAxis leftAxis = montlhyneighbor_rank_barchart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			leftAxis.setAxisMaxValue((float) (maxval_2*1.3));
			leftAxis.setAxisMinValue(0);
			
			XAxis rightXaxis = montlhyneighbor_rank_barchart.getXAxis();
			rightXaxis.setDrawGridLines(false);
			rightXaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			
			

			// generateBarData sets the chart's data itself, so its returned data is not kept here.
			generateBarData(rankmonthdata,labels_1);
			montlhyneighbor_rank_barchart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
			
			//EFFICIENT NEIGHBOR
			for (int i = 0; i < 2; i++) {
				// Iteration 0 builds the efficient-neighbour legend entry and iteration 1 the
				// inefficient one, each appended to li_monthlychartlegend.
				if (i==0) {
					LinearLayout linearlayout=new LinearLayout(getActivity());
					linearlayout.setOrientation(LinearLayout.HORIZONTAL);
   					LinearLayout.LayoutParams margin=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
   					margin.rightMargin = 5;
   					linearlayout.setLayoutParams(margin);
					LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(30, 30);
					layoutparams.topMargin=5;
					LinearLayout.LayoutParams layoutparams1=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutparams1.leftMargin = 10;
					TextView monthlychartlabel=new TextView(getActivity());
					monthlychartlabel.setLayoutParams(layoutparams1);
					monthlychartlabel.setTextColor(getResources().getColor(R.color.low_usage));
					monthlychartlabel.setCompoundDrawablePadding(15);
					monthlychartlabel.setTypeface(Typeface.DEFAULT_BOLD);
					monthlychartlabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_efficient, 0, 0, 0);
					monthlychartlabel.setTextSize(getResources()
							.getDimensionPixelSize(R.dimen.chart_legend_text));
					monthlychartlabel.setGravity(Gravity.CENTER_VERTICAL);
					if(!rankmonthdata.getAboveMeHomes().equalsIgnoreCase(""))
					{
						// The user is counted on the efficient side when the difference is zero or
						// positive: with 4 homes above and a difference of 3.2 the label reads 5.
						// With a negative difference the count stays 4 and the user is added to
						// the inefficient side instead.
						if (entriesfloat_3>=0) {
							String numberhomes=rankmonthdata.getAboveMeHomes();
							int upperhomes=Integer.parseInt(numberhomes);
							upperhomes+=1;
							monthlychartlabel.setText(upperhomes+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You" ,languageCode));
						}else{
							monthlychartlabel.setText(rankmonthdata.getAboveMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You" ,languageCode));
						}
					}
					
					linearlayout.addView(monthlychartlabel);
					li_monthlychartlegend.addView(linearlayout);
				}else{
					LinearLayout linearlayout=new LinearLayout(getActivity());
					linearlayout.setOrientation(LinearLayout.HORIZONTAL);
					linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					
					LinearLayout.LayoutParams layoutparams=new LinearLayout.LayoutParams(30, 30);
					layoutparams.topMargin=3;
					
					LinearLayout.LayoutParams layoutparams1=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutparams1.leftMargin = 10;
					
					
					// INEFFICENT NEIGHBOR
					TextView monthlychartlabel=new TextView(getActivity());
					monthlychartlabel.setLayoutParams(layoutparams1);
					monthlychartlabel.setCompoundDrawablePadding(15);
					monthlychartlabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_inefficient, 0, 0, 0);
					monthlychartlabel.setTextColor(getResources().getColor(R.color.high_usage));	
					monthlychartlabel.setTypeface(Typeface.DEFAULT_BOLD);
					monthlychartlabel.setTextSize(getResources()
							.getDimensionPixelSize(R.dimen.chart_legend_text));
					monthlychartlabel.setGravity(Gravity.CENTER);
					if(!rankmonthdata.getBelowMeHomes().equalsIgnoreCase(""))
					{
						// Mirror of the rule above: the user joins this count only when the
						// difference is negative, so 10 homes below with a difference of -1.5
						// reads 11.
						if (entriesfloat_3>=0) {
							monthlychartlabel.setText(rankmonthdata.getBelowMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour",languageCode));
						}else{
							String numberhomes=rankmonthdata.getBelowMeHomes();
							int upperhomes=Integer.parseInt(numberhomes);
							upperhomes+=1;
							monthlychartlabel.setText(upperhomes+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour",languageCode));
						}
					}
					
					linearlayout.addView(monthlychartlabel);
					li_monthlychartlegend.addView(linearlayout);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Turns a three-letter English month abbreviation, in any letter case, into its localized
	 * label; any other text comes back unchanged, and a null argument comes back as null because
	 * the exception from equalsIgnoreCase is caught.
	 */
	public String setMonth(String monthno){
		
		try {
			if (monthno.equalsIgnoreCase("Jan")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_1",languageCode);
			}else if (monthno.equalsIgnoreCase("Feb")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_2",languageCode);
			}else if (monthno.equalsIgnoreCase("Mar")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_3",languageCode);
			}else if (monthno.equalsIgnoreCase("Apr")) {
				monthno=DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);
			}else if (monthno.equalsIgnoreCase("May")) {
				monthno=DBNew.getLabelText("ML_Month_May",languageCode);
			}else if (monthno.equalsIgnoreCase("Jun")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_6",languageCode);
			}else if (monthno.equalsIgnoreCase("Jul")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_7",languageCode);
			}else if (monthno.equalsIgnoreCase("Aug")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_8",languageCode);
			}else if (monthno.equalsIgnoreCase("Sep")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_9",languageCode);
			}else if (monthno.equalsIgnoreCase("Oct")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_10",languageCode);
			}else if (monthno.equalsIgnoreCase("Nov")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_11",languageCode);
			}else if (monthno.equalsIgnoreCase("Dec")) {
				monthno=DBNew.getLabelText("ML_SvngLdr_LstItem_12",languageCode);
			}
			
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
		
		return monthno;
	}
	
	
	// LAST YEARLY RANK CHART
	
	public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank){

		// Nothing is drawn or changed for an empty history; onPostExecute shows a
		// service-unavailable alert in that case instead of calling this.
		if (array_yearrank.size()>0) {

			// The last element is taken as the current rank and shown with a leading #.
			tv_ranklastmonth.setText("#"+array_yearrank.get(array_yearrank.size()-1).getRankNo());

    	yearlyrank_linechart.removeAllViews();
    	// Rank 1 is best, so a smaller number than last month means improvement: 9 after 12 shows
    	// the improve label, 12 after 9 the decline label. Both of the last two ranks must be
    	// non-empty for any status to be set.
    	if (array_yearrank.size()>=2 && !array_yearrank.get(array_yearrank.size()-1).getRankNo().equalsIgnoreCase("") && !array_yearrank.get(array_yearrank.size()-2).getRankNo().equalsIgnoreCase("")) {
    		int p1=Integer.parseInt(array_yearrank.get(array_yearrank.size()-1).getRankNo());
    		int p2=Integer.parseInt(array_yearrank.get(array_yearrank.size()-2).getRankNo());
    		if (p1<p2) {
    			tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Improve",languageCode));
			}else if (p1==p2) {
				tv_rankstatus.setText(DBNew.getLabelText("ML_EfficiencyRank_Lbl_ConstRank",languageCode));
			} else if (p1>p2) {
				tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Decline",languageCode));
			}
		}
    	
    	
    	ArrayList<float[]> yRowdata = new ArrayList<float[]>();
    	ArrayList<Double> rankvalues=new ArrayList<Double>();
		  	// One slot per month; a month with an empty rank keeps the array default 0, which
		  	// generateLineData plots at -1, while rankvalues collects only filled ranks for the
		  	// axis bounds.
		  	float listline1[]=new float[array_yearrank.size()];
		  	for (int i = 0; i < array_yearrank.size(); i++) {
		    	if (!array_yearrank.get(i).getRankNo().equalsIgnoreCase("")) {
		    	rankvalues.add(Double.parseDouble(array_yearrank.get(i).getRankNo()));
		    	 listline1[i] = Float.parseFloat(array_yearrank.get(i).getRankNo());
		    	
		    	System.out.println("current value : "+array_yearrank.get(i).getRankNo()); 
		    	}
			}
		  	yRowdata.add(listline1);

		    
		    // minElementValue holds the largest rank and secondmaxElementValue the smallest.
		    // Collections.max and min throw NoSuchElementException on an empty list, so at least
		    // one month needs a rank.
		    Double minElementValue = Collections.max(rankvalues);
		    Double secondmaxElementValue = Collections.min(rankvalues);
		    
		    ArrayList<String> xVals1 = new ArrayList<String>();
		    for (int i = 0; i < array_yearrank.size(); i++) {
		    	// One localized month label per history entry, at the same index as its point.
		    	xVals1.add(i,""+setMonth(array_yearrank.get(i).getMonth()));
			}
		    
    	yearlyrank_linechart.setDrawValueAboveBar(true);
        yearlyrank_linechart.setDescription("");
        yearlyrank_linechart.setPinchZoom(false);
        yearlyrank_linechart.setDragEnabled(true);
        yearlyrank_linechart.enableScroll();
        yearlyrank_linechart.canScrollHorizontally(2);
        yearlyrank_linechart.setDrawGridBackground(false);
        yearlyrank_linechart.setDrawBarShadow(false);
        yearlyrank_linechart.getLegend().setEnabled(false);
        YAxis rightAxis = yearlyrank_linechart.getAxisRight();
        rightAxis.setEnabled(false);

		YAxis leftAxis = yearlyrank_linechart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		
		// The axis runs from 0 to 1.2 times the largest rank, because the later setAxisMinValue(0)
		// replaces the smallest-rank minimum: ranks from 3 to 40 give an axis of 0 to 48.
		leftAxis.setAxisMaxValue((float) (minElementValue*1.2));
		leftAxis.setAxisMinValue((float) (secondmaxElementValue*1.0));
		leftAxis.setAxisMinValue(0);
		
		XAxis rightXaxis = yearlyrank_linechart.getXAxis();
		rightXaxis.setDrawGridLines(false);
		rightXaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		
		// CombinedData carries the x labels; only line data is added to it.
		CombinedData data=new CombinedData(xVals1);
		data.setData(generateLineData(listline1));
		data.setValueTextSize(10);
		yearlyrank_linechart.setData(data);                 
		yearlyrank_linechart.invalidate();
		yearlyrank_linechart.animateY(2500);
		yearlyrank_linechart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
		
		// Caps how much of the x range shows at once; with dragging enabled above, longer
		// histories scroll sideways.
		yearlyrank_linechart.setVisibleXRange(0, 5);
		
		}
	}
	
	//Function to split a value into evenly spaced steps up to that value
	  public static ArrayList<String> getDoublePoints(double q, int steps) {
		    // Works in hundredths: q is scaled by 100 and rounded, cut into five equal steps, and
		    // each rounded step is stored back in units. For q = 2.5, q0 is 250 and the step 50,
		    // giving 0.5, 1.0, 1.5, 2.0 and 2.5. Rounding can add a sixth point: q = 0.07 yields
		    // 0.01 through 0.06.
		    ArrayList<String> ary = new ArrayList<String>();
		    double i0;
		    double[] array = new double[6];
		    if (!ary.isEmpty()) {
		      ary.clear();
		    }
		    DecimalFormat dformat = new DecimalFormat("#0.00");
		    // Zero gives an empty list, as does a negative q, whose first step q0/5 is already
		    // greater than q0.
		    if (q != 0) {
		      double q0 = Math.round((q) * 100);
		      int rem = (int) (q0 % 5);
		      int a = 0;
		      double fraction = q0 / 5;
		      System.out.println("rem is " + rem);
		      System.out.println("fraction is "
		        + (fraction));
		      System.out.println("fraction is " + 5 * fraction);
		      double i = (fraction);
		      while (compare(i, q0)) {
		        i0 = Math.round((i));
		        i = i0;
		        array[a] = (i / 100.0);
		        i = i + fraction;
		        a++;
		      }

		      // steps only picks the text form: 2 gives two-decimal strings from String.format,
		      // any other value the plain double text, such as 0.5.
		      if (steps == 2) {
		        for (int k = 0; k < a; k++) {
		          System.out.println("number " + k + " " + array[k]);
		          ary.add(String.format("%.2f", array[k]));
		          System.out.println("format number " + k + " "
		            + dformat.format(array[k]));
		        }
		      } else {
		        for (int k = 0; k < a; k++) {
		          ary.add("" + array[k]);
		        }
		      }

		    }

		    return ary;
		  }
		  /**
		   * True while d1 has not passed d2, so the loop above keeps a final step equal to q0.
		   */
		  public static boolean compare(double d1, double d2) {
		    return (d1 <= d2);

		  }
	
	
	
	/**
	 * Builds one line dataset in the low-usage color, with each value drawn above its point; each
	 * array slot becomes the point at its own index.
	 */
	private LineData generateLineData(float arrayvalues[]) {
        ArrayList<Float> entries = new ArrayList<Float>();
        DecimalFormat dformat = new DecimalFormat("#0.00");
        for (int index = 0; index < arrayvalues.length; index++) {
        	entries.add(arrayvalues[index]);
        }
        
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
          Float f = entries.get(i);
          // Every element was set from a primitive float, so the NaN branch is never taken here.
          values[i] = (f != null) ? f : Float.NaN;
        }
        
        
        
        LineData lchart=new LineData();
     		 ArrayList<Entry> valsComp11 = new ArrayList<Entry>();
				for (int i = 0; i < values.length; i++) {
					
					// Positive ranks are plotted as they are; zero or negative values, such as the
					// 0 left for a month without a rank, are plotted at -1.
					if (values[i]>0)
					    {
					    	if (Float.valueOf(values[i]) > 0.0)
					    	{
					    		valsComp11.add(new Entry(values[i], i));
					    	}
					    }
					    else
					    {
							valsComp11.add(new Entry(-1, i));
					    }
					
				}

				LineDataSet lineDataSet = new LineDataSet(valsComp11, "");
				
				lineDataSet.setColor(getResources().getColor(
						R.color.low_usage));
				lineDataSet.setLineWidth(2.5f);
			     lineDataSet.setCircleColor(getResources()
									.getColor(
											R.color.low_usage));
				 lineDataSet.setCircleSize(5f);	  
				 lineDataSet.setFillColor(getResources()
									.getColor(
											R.color.low_usage));
				

				 lineDataSet.setDrawValues(true);
				 lineDataSet.setValueTextSize(10f);
				 lineDataSet.setValueTextColor(Color.rgb(0, 0, 0));
					lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
					
				lchart.addDataSet(lineDataSet);
			
	        return lchart;
		}
	
	
	// An empty field counts as 0.
	private float parseBarValue(String value) {
		// Non-numeric text throws NumberFormatException to the caller.
		return value.equalsIgnoreCase("") ? 0f : Float.parseFloat(value);
	}

	// FOR MONTHLY NEIGBOURS BAR CHART DATA
	private BarData generateBarData(Budgetmybill_rank_lastmonth_dataset barchartarray,ArrayList<String> xval) {
		// Turns the month figures into three bars at x 0, 1 and 2 and sets them on the monthly
		// chart directly. Each bar shows a magnitude, so a difference of -3.4 becomes a 3.4 bar;
		// the sign survives only in the middle bar's color.
		ArrayList<BarEntry> valSet1 = new ArrayList<BarEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();
		BarEntry v1e1 = null;
		BarEntry v1e2 = null;
		BarEntry v1e3 = null;
		Float values1=(float) 0.00;
		Float values2=(float) 0.00;
		Float values3=(float) 0.00;
		if (parseBarValue(barchartarray.getAboveMe())<0) {
			 values1=parseBarValue(barchartarray.getAboveMe())* -1.0f;
		}else{
			values1=parseBarValue(barchartarray.getAboveMe());
		}
		// Only the middle bar's color depends on the sign: a negative difference uses the
		// low-usage color and a zero or positive one uses the high-usage color. Colors are
		// assigned by index; the first bar's color is inserted before this entry below.
		if (parseBarValue(barchartarray.getMyDifference())<0) {
			 values2=parseBarValue(barchartarray.getMyDifference())* -1.0f;
			 colors.add(getResources().getColor(R.color.low_usage));
		}else{
			values2=parseBarValue(barchartarray.getMyDifference());
			colors.add(getResources().getColor(R.color.high_usage));
		}
		if (parseBarValue(barchartarray.getBelowMe())<0) {
			 values3=parseBarValue(barchartarray.getBelowMe())* -1.0f;
		}else{
			values3=parseBarValue(barchartarray.getBelowMe());
		}
		

		// BarEntry(value, xIndex)
		v1e1 = new BarEntry(values1, 0);
		valSet1.add(v1e1);
		v1e2 = new BarEntry(values2, 1);
		valSet1.add(v1e2);
		v1e3 = new BarEntry(values3, 2);
		valSet1.add(v1e3);


		BarDataSet barDataSet1 = new BarDataSet(valSet1, null);
		// The chart's own legend is off because lastmonthrankchart builds one with home counts.
		montlhyneighbor_rank_barchart.getLegend().setEnabled(false);
		// The first color is inserted at index 0 for the above-me bar and the second is appended
		// for the below-me bar. With three entries and three colors, each bar gets one color in
		// this order.
		colors.add(0, getResources().getColor(R.color.low_usage));
		colors.add(getResources().getColor(R.color.high_usage));
		barDataSet1.setColors(colors);
		barDataSet1.setValueFormatter(new MyValueFormatter());
		barDataSet1.setValueTextSize(6f);

		// The data-level formatter, text size and color below are applied to every dataset after
		// the per-set settings above.
		BarData data = new BarData(xval, barDataSet1);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.WHITE);
		montlhyneighbor_rank_barchart.setData(data);
		// Clears any highlight left from earlier data before redrawing.
		montlhyneighbor_rank_barchart.highlightValues(null);
		montlhyneighbor_rank_barchart.invalidate();
		return data;
	}

	
	

	/**
	 * Fetches the rank reply off the UI thread and hands it to the charts. A progress dialog opens
	 * before the request and closes when the reply arrives; applicationContext must be set before
	 * execute because onPreExecute uses it for the dialog.
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String>{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		@Override
		protected void onPreExecute() { 
				
			try {
				// The wait-message key comes from a string resource and is then localized through
				// DBHelper.
				progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			
			String responsexml="";
			try {
				// The account number and login token are read from shared preferences.
				String userChoosenTask =sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				String authorizationtoken = sharedpref.loadPreferences("logintoken");
				
				 // Any failure leaves the reply as an empty string, which onPostExecute still
				 // passes to the parser.
				 responsexml=WebServicesPost.loadbudget_efficiencyrank(""+userChoosenTask, authorizationtoken);
				 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return responsexml;
		}
		

		@Override
		protected void onPostExecute(String objresponse) {			
		 super.onPostExecute(objresponse);
			try {
				
				// The dialog is closed first, so it goes away even if parsing or drawing fails
				// below; every exception in this block is swallowed without a trace.
				progressdialog.cancel();	
				budgetmybill_rank_Handler finalparseerhandler=new budgetmybill_rank_Handler();
				finalparseerhandler.setParserObjIntoObj(objresponse);
				
				// Both fields are replaced before either chart reads them.
				array_yearrank=finalparseerhandler.fetchbudgetmybill_yeardata();
				rankmonthdata=finalparseerhandler.fetchbudgetmybill_monthdata();
				        
				  tv_month.setText(rankmonthdata.getMonthYear());
				  // The month-year text is set, but its view stays hidden.
				  tv_month.setVisibility(View.GONE);
				  
				  tv_area.setText(""+rankmonthdata.getAreaDefined()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Sq_Ft_Home",languageCode));
				  tv_similarhomes.setText(""+rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Similar_home_in_Zip",languageCode));
				  tv_rankdetails.setText(" "+DBNew.getLabelText("ML_Budget_My_Lbl_Out_of",languageCode)+" "+rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour",languageCode));
				  // The yearly chart is drawn only when history exists; the monthly chart below is
				  // drawn in either case.
				  if (array_yearrank.size()>0) {
					lastyearrankchart(array_yearrank);
				} else {

					Constant.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
				}
				  
				  lastmonthrankchart();
			} catch (Exception e) {
			}
			
		}
    }
}
