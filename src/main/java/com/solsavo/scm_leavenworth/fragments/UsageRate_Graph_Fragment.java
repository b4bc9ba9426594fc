/*
 * Reads the fragment arguments, may swap the static RatepopupdataList for the electric list held
 * by UsageRate_Screen, and then either splits hourly entries into parallel AM and PM lists or
 * turns tier bounds into candlestick entries. The AM and PM lists are static and rebuilt on each
 * view creation. barGraph reads them each time a meridian button is pressed and swaps a new chart
 * into li_graphlayout. generateBarData colours the bars from the three colour fields, which
 * setColorDataset fills from the shared ColorHandler. Tier names on the candlestick x axis go
 * through setTier to get localised labels from DBHelper.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.UsageRate_Screen;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.dataset.ChartColorDataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.MyValueFormatter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.VerticalTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows one rate popup as a chart: hourly plans get an AM/PM bar chart built in barGraph, any
 * other plan type gets a candlestick chart of tier ranges. An empty RatepopupdataList takes the
 * non-hourly branch and draws no candles.
 */
public class UsageRate_Graph_Fragment extends Fragment{

	private CombinedChart power_usage_rate_mpchart;
	private CandleStickChart usage_rate_cschart;
	LinearLayout rel_ampm,li_graphlayout;
	Button bt_am,bt_pm;
	/**
	 * Static, so one list is shared by every instance of the fragment and by the screen that swaps
	 * it in. It keeps its last contents between popups.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	/**
	 * These parallel lists hold one rate, one time label and one colour code per AM or PM entry,
	 * so index i in each list refers to the same hour.
	 */
	public static ArrayList<String> amHexaCodeList,pmHexaCodeList;
	public static ArrayList<String> am_x_lables,pm_x_lables;
	public static ArrayList<Float> amRateList,pmRateList;
	/**
	 * Stays -1 if reading the list size fails. The hourly loop then runs zero times, and the tier
	 * branch does not treat -1 as empty.
	 */
	int datasetSize=-1;
	String type="",ylabel="";
	/**
	 * Both bounds default to 0.0 when the arguments lack them. In that case every positive rate
	 * falls in the high colour band.
	 */
	double hourlyhighrangedollar=0.0d;
	double hourlylowrangedollar=0.0d;
	TextView tv_modulename;
	VerticalTextView tv_yaxistitle;
	/**
	 * Each colour falls back to this hex string when the colour dataset has no matching option.
	 */
	private String low_usage="#000000",high_usage="#000000",medium_usage="#000000";
	private ColorHandler commonSingleton;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState)
	{
		// Passing false leaves it to the fragment framework to attach the view to its container.
		View v = inflater.inflate(R.layout.graph_popup, container,false);
		try
		{
			li_graphlayout=(LinearLayout)v.findViewById(R.id.li_graphlayout);
			rel_ampm=(LinearLayout)v.findViewById(R.id.rel_ampm);
			bt_am=(Button)v.findViewById(R.id.bt_am);
			bt_pm=(Button)v.findViewById(R.id.bt_pm);
			tv_yaxistitle=(VerticalTextView)v.findViewById(R.id.tv_yaxistitle);
			// If the colour list is not loaded yet, a fetch is started and setColorDataset runs
			// right away; the first chart keeps the default colours unless the data was already
			// there, and generateBarData reads them again for each later chart.
			commonSingleton = ColorHandler.getInstance();
			if (!commonSingleton.validateArrayList(commonSingleton
					.getArrayChartColorDataSet())) {
				commonSingleton.getChartColorAsync(getActivity(), null);
			}

			setColorDataset();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		try
		{
			globalvariables=(GlobalAccess)getActivity().getApplicationContext();
			sharedpref=SharedprefStorage.getInstance(getActivity());
			DBNew=DBHelper.getInstance(getActivity());
			languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		}
		catch(Exception e){ e.printStackTrace();}
		try
		{
			// Looked up in the activity's view tree rather than in v, so the title changes on the
			// hosting screen's header.
			tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
			tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate",languageCode));
		}
		catch(Exception e){ e.printStackTrace();}


		try
		{
			// Recreated on every onCreateView so that entries from an earlier popup do not pile up
			// in the static lists.
			amRateList=new ArrayList<Float>();
			pmRateList=new ArrayList<Float>();
			am_x_lables=new ArrayList<String>();
			pm_x_lables=new ArrayList<String>();
			amHexaCodeList=new ArrayList<String>();
			pmHexaCodeList=new ArrayList<String>();
          	}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			power_usage_rate_mpchart=(CombinedChart)v.findViewById(R.id.power_usage_rate_mpchart);
			power_usage_rate_mpchart.setDoubleTapToZoomEnabled(false);

			usage_rate_cschart=(CandleStickChart)v.findViewById(R.id.usage_rate_cschart);
			usage_rate_cschart.setDescription("");
			usage_rate_cschart.setMaxVisibleValueCount(60);
			usage_rate_cschart.setPinchZoom(false);
			usage_rate_cschart.setDrawGridBackground(false);
		}
		catch(Exception e){ e.printStackTrace();}

		try
		{
			Bundle bundle = getArguments();
			if (bundle != null)
			{
				// When there are no arguments, type stays "" and the shared list is not replaced
				// below.
				type=bundle.getString("icon value");
				// The plan's hourly range: barGraph colours each rate against these two bounds.
				hourlyhighrangedollar =bundle.getDouble("hourlyhighrangedollar",0.0);
				hourlylowrangedollar =bundle.getDouble("hourlylowrangedollar",0.0);
				ylabel=bundle.getString("ylabel");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Any non-empty type selects the electric list. An empty type keeps whatever
			// RatepopupdataList already holds.
			if(!type.equalsIgnoreCase(""))
			{
					RatepopupdataList = UsageRate_Screen.RatepopupElectricdataList;

					}
			datasetSize=RatepopupdataList.size();
		}
		catch(Exception e){ e.printStackTrace();}

		// Both button handlers only restyle the buttons and redraw. They reuse the lists filled
		// below, so they depend on the split loop having run first.
		bt_pm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					bt_pm.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					bt_am.setBackgroundColor(getResources().getColor(R.color.white));
					bt_pm.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
					bt_am.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					barGraph(pmRateList, pm_x_lables, pmHexaCodeList);
				}
				catch(Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
			}
		});


		bt_am.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					li_graphlayout.removeAllViews();
					bt_pm.setBackgroundColor(getResources().getColor(R.color.white));
					bt_am.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
					bt_pm.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
					bt_am.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
					barGraph(amRateList,am_x_lables,amHexaCodeList);
				}
				catch(Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
			}
		});


		// The plan type of the first entry alone decides the chart for the whole list.
		if(!RatepopupdataList.isEmpty() && RatepopupdataList.get(0).getPlanType().equalsIgnoreCase("Hourly"))
		{
			// 0 is the value of View.VISIBLE, so the AM/PM selector is shown.
			rel_ampm.setVisibility(0);

			for(int i=0;i<datasetSize;i++)
			{
				try
				{
					// An entry whose meridian is neither AM nor PM goes into neither list.
					// Float.parseFloat runs before the label and colour code are added, so a bad
					// rate skips all three adds and the lists stay aligned.
					if(RatepopupdataList.get(i).getTimeMeridian().equalsIgnoreCase("AM"))
					{
						amRateList.add(Float.parseFloat(RatepopupdataList.get(i).getRate()));
						am_x_lables.add(RatepopupdataList.get(i).getCurrentTime());
						amHexaCodeList.add(RatepopupdataList.get(i).getHexaCode());

					}
					if(RatepopupdataList.get(i).getTimeMeridian().equalsIgnoreCase("PM"))
					{
						pmRateList.add(Float.parseFloat(RatepopupdataList.get(i).getRate()));
						pm_x_lables.add(RatepopupdataList.get(i).getCurrentTime());
						pmHexaCodeList.add(RatepopupdataList.get(i).getHexaCode());

					}
				}

				catch (NumberFormatException e){ e.printStackTrace();}

			}

			try {
				bt_pm.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				bt_am.setBackgroundColor(getResources().getColor(R.color.apptheme_primary_color));
				bt_pm.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				bt_am.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));

				// AM is the default view, and the styling just above marks the AM button as
				// selected to match.
				barGraph(amRateList, am_x_lables, amHexaCodeList);
			}
			catch(Resources.NotFoundException e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			try {
				rel_ampm.setVisibility(View.GONE);
			power_usage_rate_mpchart.setVisibility(View.GONE);
			usage_rate_cschart.setVisibility(View.VISIBLE);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			if(datasetSize != 0)
			{
				try
				{
					List<Float> dataset=new ArrayList<Float>();
					List<Float> dataset1=new ArrayList<Float>();

				for(int i=0;i<datasetSize;i++)
				{
					// Blank tier bounds are stored as null, so dataset and dataset1 stay as long as
					// datasetSize; the candle loop below skips tiers with a null bound.
					if(!RatepopupdataList.get(i).getTierFrom().equalsIgnoreCase(""))
					{
						dataset.add(Float.parseFloat(RatepopupdataList.get(i).getTierFrom()));
					}
					else
					{
						dataset.add(null);
					}

					if(!RatepopupdataList.get(i).getTierTo().equalsIgnoreCase(""))
					{
						dataset1.add(Float.parseFloat(RatepopupdataList.get(i).getTierTo()));
					}
					else
					{
						dataset1.add(null);
					}
				}
					ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();

					// each tier is drawn as a candle spanning its from/to range
					for(int i=0;i<datasetSize;i++) {
						if(dataset.get(i) == null || dataset1.get(i) == null) continue;
						// Arguments are x index, shadow high, shadow low, open and close. For a
						// tier from 0 to 10 this gives open 0 and close 10, a rising candle filled
						// in the theme colour. A tier whose "to" value is below its "from" value
						// would instead draw as a red outlined candle.
						yVals1.add(new CandleEntry(i, dataset1.get(i), dataset.get(i),dataset.get(i),dataset1.get(i)));

					}

					// The labels use the same index i as the candles, including skipped tiers, so
					// each candle sits under its own tier name.
					ArrayList<String> xVals = new ArrayList<>();
					for(int i=0;i<datasetSize;i++)
					{
						xVals.add(""+ setTier(RatepopupdataList.get(i).getTierName()));
					}

					final String[] inputdata=new String[datasetSize];

					DecimalFormat format = new DecimalFormat("#0.00");
					for (int i = 0; i < datasetSize; i++) {
						inputdata[i] = format.format(Double.parseDouble(RatepopupdataList.get(i).getRate()));
					}

					CandleDataSet set1 = new CandleDataSet(yVals1, ylabel);
					set1.setAxisDependency(YAxis.AxisDependency.LEFT);
					set1.setShadowColor(Color.DKGRAY);
					set1.setShadowWidth(0.7f);
					set1.setDecreasingColor(Color.RED);
					set1.setDecreasingPaintStyle(Paint.Style.STROKE);
					set1.setIncreasingColor(getResources().getColor(R.color.apptheme_primary_color));
					set1.setIncreasingPaintStyle(Paint.Style.FILL);
					set1.setValueTextSize(10f);

					usage_rate_cschart.getLegend().setEnabled(false);

					CandleData data = new CandleData(xVals, set1);
					// The y-axis title is the localised range label with the unit HCF appended.
					tv_yaxistitle.setText(DBNew.getLabelText("ML_Billing_Header_Range", languageCode)+" HCF");
					usage_rate_cschart.setData(data);
					usage_rate_cschart.invalidate();

					usage_rate_cschart.animateY(2500);
					usage_rate_cschart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
			}



		}

		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}

	/**
	 * Converts a size in the given TypedValue unit to whole pixels using the system display
	 * metrics, truncating toward zero. For example, 10 dp at density 2.0 gives 20.
	 */
	int getPixels(int unit, float value)
	{
		int pixel = (int)  TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());

		return pixel;
	}

	private void barGraph(ArrayList<Float> dateList,ArrayList<String> datelist_xlabels,final ArrayList<String> hexaCodelist1)
	{
		try
		{
			// Each call builds a new chart and replaces the previous one, so pressing AM or PM
			// repeatedly never stacks charts.
			li_graphlayout.removeAllViews();
			CombinedChart chart=new CombinedChart(getActivity());
			chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			li_graphlayout.addView(chart);
			// On an empty list, such as a plan with no PM hours, Collections.max throws
			// NoSuchElementException. The catch below logs it, leaving the new chart in place with
			// no data.
			double highestrate =  Collections.max(dateList);
			double lowestrate = Collections.min(dateList);

			Log.e("High", Double.toString(highestrate));
			Log.e("Low", Double.toString(lowestrate));

			chart.setDrawValueAboveBar(true);
			chart.setDescription("");
			chart.setPinchZoom(false);
			chart.setDrawGridBackground(false);
			chart.setDrawBarShadow(false);
			chart.setVisibleXRange(0, getResources().getInteger(R.dimen.usageratebarnumber));
			chart.canScrollHorizontally(4);

			chart.getLegend().setEnabled(false);

			YAxis rightAxis = chart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// The maximum is set 10% above the highest rate to leave headroom for the value
			// labels. For example, a top rate of 0.20 gives an axis maximum of 0.22. The disabled
			// right axis is scaled the same as the left one.
			rightAxis.setAxisMaxValue((float) (highestrate*1.1));
			rightAxis.setAxisMinValue(0f);
			rightAxis.setEnabled(false);

			YAxis leftAxis = chart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			leftAxis.setValueFormatter(new MyValueFormatter());
			leftAxis.setAxisMaxValue((float) (highestrate*1.1));
			leftAxis.setAxisMinValue(0f);
			leftAxis.setStartAtZero(false);

			XAxis xAxis = chart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);

			ArrayList<String> xVals = new ArrayList<>();
			for(int i=0;i<datelist_xlabels.size();i++)
			{
				// Concatenating with "" turns a null time into the text "null" instead of failing.
				xVals.add(i, "" + datelist_xlabels.get(i));
			}


			CombinedData data = new CombinedData(xVals);
			data.setData(generateBarData(dateList, hourlylowrangedollar, hourlyhighrangedollar));
			data.setValueTextSize(10f);
			chart.setData(data);
			//note: refresh must be called every time the data should be updated
			chart.invalidate();
			// Repeated after setData, once the chart has entries, so that the visible range
			// applies to the loaded x values.
			chart.setVisibleXRange(0, getResources().getInteger(R.dimen.usageratebarnumber));
			chart.animateY(2500);
			chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Compare_CostOfUnitsConsumed), languageCode));

		}
		catch(Exception e)
		{
			Log.e("exectiop",String.valueOf(e.getMessage()));
		}


	}

	/**
	 * The bar colour compares each rate with the low and high bounds: rates up to the low bound
	 * use the low colour, rates up to the high bound use the medium colour, and rates above it use
	 * the high colour. barGraph passes the plan's hourly range from the arguments.
	 */
	private BarData generateBarData(List<Float> dateList,double hourlylowrangedollar,double hourlyhighrangedollar)
	{
		setColorDataset();

		BarData d=null;
		try
		{

			List<Float> validVallist=new ArrayList<Float>();
			int[] color = new int[dateList.size()];

			DecimalFormat format = new DecimalFormat("#0.00");
			for (int i = 0; i < dateList.size(); i++)
			{
				if (!dateList.get(i).toString().equalsIgnoreCase(""))
				{

					validVallist.add(dateList.get(i));
				}
			}
			usage_rate_cschart.getLegend().setEnabled(false);

			d = new BarData();
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			// The color array is indexed like dateList, so every bar index gets a slot even when
			// no entry is added for it.
			for (int index = 0; index <dateList.size(); index++)
			{

				// A positive rate is rounded to two decimals, for example 0.126 becomes 0.13. A
				// rate below 0.005 rounds to 0.00 and gets no bar. A rate of zero or less is
				// plotted at -1.
				if (dateList.get(index)> 0) {
					float val = Float.parseFloat(format.format(Double.parseDouble(dateList.get(index).toString())));
					if (val > 0.0) {
						entries.add(new BarEntry(val, index));
					}
				} else {
					entries.add(new BarEntry(-1f, index));
				}

				try {

					// With a low bound of 0.10 and a high bound of 0.20, a rate of 0.08 gets the
					// low colour, 0.15 the medium colour, and 0.25 the high colour. A negative
					// rate matches no branch, so its slot keeps 0, the colour int for fully
					// transparent.
					if (dateList.get(index) >= 0 && dateList.get(index) <= hourlylowrangedollar)
					{
						color[index]=Color.parseColor(low_usage);
					}
					else if (dateList.get(index) > hourlylowrangedollar && dateList.get(index) <= hourlyhighrangedollar)
					{
						color[index] = Color.parseColor(medium_usage);
					}
					else if (dateList.get(index)> hourlyhighrangedollar)
					{
						color[index]=Color.parseColor(high_usage);

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// The chart legend is disabled in barGraph, so this label is not displayed.
			BarDataSet set = new BarDataSet(entries, "Cost of Units Consumed ($)");
			set.setColors(color);
			set.setValueTextColor(Color.rgb(0, 0, 0));
			set.setValueFormatter(new MyValueFormatter());
			set.setValueTextSize(10f);
			d.addDataSet(set);
			set.setAxisDependency(YAxis.AxisDependency.LEFT);

		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// If a caught exception stops the method, d is returned as it stood: null when it happens
		// before the BarData is built, otherwise a BarData that may lack the data set.
		return d;
	}

	/**
	 * Replaces a title containing Tier1 through Tier5 with its localised label, checking in that
	 * order so the first match wins. For example, "Tier10" contains "Tier1" and gets the Tier1
	 * label. Titles with no match are returned unchanged, and a null title comes back as null once
	 * the exception is caught.
	 */
	public String setTier(String title)
	{

		try
		{

			if(title.contains("Tier1"))
			{
				title= DBNew.getLabelText("ML_Rate_Tier1", languageCode);
			}
			else if(title.contains("Tier2"))
			{
				title= DBNew.getLabelText("ML_Rate_Tier2", languageCode);
			}
			else if(title.contains("Tier3"))
			{
				title= DBNew.getLabelText("ML_Rate_Tier3", languageCode);
			}
			else if(title.contains("Tier4"))
			{
				title= DBNew.getLabelText("ML_Rate_Tier4", languageCode);
			}
			else if(title.contains("Tier5"))
			{
				title= DBNew.getLabelText("ML_Rate_Tier5", languageCode);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return title;


	}

	/**
	 * Assign low, mid and high usage colors from the chart color dataset
	 */
	private void setColorDataset() {
		ArrayList<ChartColorDataset> arrayChartColorDataSet = commonSingleton
				.getArrayChartColorDataSet();
		if (commonSingleton.validateArrayList(arrayChartColorDataSet)) {
			// Options are matched case-insensitively. If an option appears more than once, the
			// last entry in the list wins. When the list fails validation, the three fields keep
			// their current values.
			for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
				ChartColorDataset dataSet = arrayChartColorDataSet.get(i);
				if (dataSet.getConfigOption().equalsIgnoreCase("High")) {
					high_usage = dataSet.getConfigValue();
				}
				if (dataSet.getConfigOption().equalsIgnoreCase("Low")) {
					low_usage = dataSet.getConfigValue();
				}
				if (dataSet.getConfigOption().equalsIgnoreCase("Mid")) {
					medium_usage = dataSet.getConfigValue();
				}

			}
		}
	}


}
