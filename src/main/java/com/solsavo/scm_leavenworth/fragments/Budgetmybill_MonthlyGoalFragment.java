/*
 * Shows a monthly bill-budget screen: it loads the account's budget and monthly chart data from a
 * web service, draws them as a bar chart with summary boxes and a legend, and lets the user submit
 * a new monthly budget goal. onCreateView binds the views, sets up input filters and listeners,
 * and starts loadbudgetdatatask, whose onPostExecute parses the response into budgetdata and
 * Arraybudgetchartdata and builds the chart through generateBarData and showrangelegend.
 * Submitting runs sendbudgetdatatask, and a successful response lets the user start
 * loadbudgetdatatask again to refresh the screen. The three series colors are shared fields filled
 * by setColorDataset from the ColorHandler singleton and read by the chart, the summary boxes and
 * the legend.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.Budgetmybill_monthlygoal_Handler;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.ChartColorDataset;
import com.solsavo.scm_leavenworth.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.InputFilterMinMax;
import com.solsavo.scm_leavenworth.utilities.MyValueFormatter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.VerticalTextView;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class Budgetmybill_MonthlyGoalFragment extends Fragment {
	SwitchButton sw_budgetnotification;
	public TextView tv_usage_value, tv_budget_value, tv_zip_average_value,
			tv_modulename;
	public TextView tv_editmode;
	EditText et_totalsavinggoalvalue;
	VerticalTextView tv_yaxistitle;
	LinearLayout usagelegendlayout, li_monthlychart;
	/**
	 * Summary record for the account from the last load; read by the information button for its
	 * notify text and written only in loadbudgetdatatask.onPostExecute.
	 */
	budgetmybill_monthlygoal_dataset budgetdata;
	Button bt_submit, iv_information;
	boolean editmode = false;
	DBHelper DBNew = null;
	/**
	 * One record per chart month, replaced on each load; its order sets the left-to-right order of
	 * bar groups and x labels, and its last element feeds the three summary boxes.
	 */
	ArrayList<budgetmybill_monthlygoal_dataset> Arraybudgetchartdata = new ArrayList<budgetmybill_monthlygoal_dataset>();
	private CombinedChart mChart;
	String languageCode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	ColorHandler commonSingleton = ColorHandler.getInstance();
	String tabskey = "";
	String MonthlyGoal = "";
	String AnnualGoal = "";
	String EfficiencyRank = "";
	/**
	 * Notification flag sent to the server, set to 1 or 0 from the switch state just before each
	 * submit.
	 */
	int togglevalue = 0;

	/**
	 * The three series colors are color strings taken from ColorHandler; they stay null until
	 * setColorDataset finds a matching config option, and each use wraps Color.parseColor in a try
	 * so an unparsable value leaves that item uncolored rather than aborting the screen.
	 */
	private String myBudgetColor = null;
	private String myUsageColor = null;
	private String zipAverageColor = null;

	public Budgetmybill_MonthlyGoalFragment() {

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_budgetmybill_monthly, container, false);
		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());

			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
			// ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the budget
			// field and submit button can stay reachable.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			mChart = (CombinedChart) rootView.findViewById(R.id.chart1);
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Initialize chart colors, fetching them if missing
		commonSingleton = ColorHandler.getInstance();
		// When the singleton has no color list yet, a fetch is started without waiting for it, so
		// setColorDataset below may find nothing; loadbudgetdatatask.onPostExecute calls
		// setColorDataset again to pick up colors that arrive later.
		if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet())) {
			commonSingleton.getChartColorAsync(getActivity(), null);
		}
		setColorDataset();

		try {

			// get labeltext from db
			tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title",
					languageCode);
			// The label is one comma-separated string holding three tab titles, split in order
			// into monthly goal, annual goal and efficiency rank.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] splits = tabskey.split(",");
				MonthlyGoal = splits[0];
				AnnualGoal = splits[1];
				EfficiencyRank = splits[2];
			}
			// These two views are looked up on the host activity rather than on rootView, so this
			// fragment relies on the activity's layout containing them; the edit-mode label is
			// hidden while this screen is shown.
			tv_modulename = (TextView) getActivity().findViewById(
					R.id.tv_modulename);
			tv_editmode = (TextView) getActivity().findViewById(
					R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);

			tv_usage_value = (TextView) rootView
					.findViewById(R.id.tv_usage_value);
			tv_budget_value = (TextView) rootView
					.findViewById(R.id.tv_budget_value);
			tv_zip_average_value = (TextView) rootView
					.findViewById(R.id.tv_zip_average_value);
			bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
			et_totalsavinggoalvalue = (EditText) rootView
					.findViewById(R.id.et_totalsavinggoalvalue);
			sw_budgetnotification = (SwitchButton) rootView
					.findViewById(R.id.sw_budgetnotification);

			tv_yaxistitle = (VerticalTextView) rootView
					.findViewById(R.id.tv_yaxistitle);
			usagelegendlayout = (LinearLayout) rootView
					.findViewById(R.id.usagelegendlayout);
			li_monthlychart = (LinearLayout) rootView
					.findViewById(R.id.li_monthlychart);
			iv_information = (Button) rootView.findViewById(R.id.iv_information);
			tv_modulename.setText(DBNew.getLabelText("ML_Title_Budget_My_Bill", languageCode));

			//set rounded box color
			tv_usage_value.setBackgroundResource(R.drawable.rounded_usage_shape);
			GradientDrawable drawable = (GradientDrawable)tv_usage_value.getBackground();
			try {
				drawable.setColor(Color.parseColor(myUsageColor));
			}catch (Exception e){
				e.printStackTrace();
			}

			//set rounded box color
			tv_budget_value.setBackgroundResource(R.drawable.rounded_usage_shape);
			GradientDrawable drawble = (GradientDrawable)tv_budget_value.getBackground();
			try {
				drawble.setColor(Color.parseColor(myBudgetColor));
			}catch (Exception e){
				e.printStackTrace();
			}
			tv_zip_average_value.setBackgroundResource(R.drawable.rounded_usage_shape);
			GradientDrawable drawbleZip = (GradientDrawable)tv_zip_average_value.getBackground();
			try {
				drawbleZip.setColor(Color.parseColor(zipAverageColor));
			}catch (Exception e){
				e.printStackTrace();
			}


		} catch (NotFoundException e1) {
			e1.printStackTrace();
		}

		try {
			// Two filters run in order on each edit: InputFilterMinMax with the bounds 0.0 and
			// 200.00, then DecimalDigitsInputFilter limiting the fraction to two digits.
			et_totalsavinggoalvalue
					.setFilters(new InputFilter[] {
							new InputFilterMinMax("0.0", "200.00") {
								@Override
								public CharSequence filter(CharSequence source,
										int start, int end, Spanned dest,
										int dstart, int dend) {
									try {

										// The superclass result is returned as is; if computing it
										// throws, the superclass filter is called a second time as
										// the fallback.
										CharSequence sround = super.filter(
												source, start, end, dest,
												dstart, dend);
										if (sround != null) {
											if (dest.toString().length() > 1) {
												if (sround
														.toString()
														.equalsIgnoreCase(
																et_totalsavinggoalvalue
																		.getText()
																		.toString()
																		.trim()))
													;
											}
										}
										return sround;
									} catch (Exception e) {
										e.printStackTrace();
									}
									return super.filter(source, start, end,
											dest, dstart, dend);
								}
							},
							new DecimalDigitsInputFilter(2) });

			et_totalsavinggoalvalue.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the field moves the cursor to the end of the current text so typing
					// appends to the amount.
					et_totalsavinggoalvalue.setSelection(et_totalsavinggoalvalue
							.getText().length());

				}
			});

			try {

				// Data is requested only with a network connection; otherwise the shared network
				// alert is shown and the chart stays empty.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadbudgetdatatask getbudgetdatatask = new loadbudgetdatatask();
					// The context must be set before execute because onPreExecute uses it to show
					// the progress dialog.
					getbudgetdatatask.applicationContext = getActivity();
					getbudgetdatatask.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			iv_information.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// The message is the server-supplied notify text from the last load.
						String msg = budgetdata.getNotifyText();

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));

						builder.setMessage(msg)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();

											}
										});
						AlertDialog alert = builder.create();
						alert.show();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			bt_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Submit validation: an empty field gets the minimum-budget alert; a value
						// from 1 to 200 inclusive is sent; above 200 gets the maximum alert; below
						// 1 gets the minimum alert. For example "200" is sent, "250" gets the
						// maximum alert and "0.5" gets the minimum alert. Text that does not
						// parse, such as ".", throws at the first parseDouble and lands in the
						// outer catch with no message.
						if (et_totalsavinggoalvalue.getText().toString()
								.equalsIgnoreCase("")) {
							globalvariables.showAlert(getActivity(),
									DBNew.getLabelText(
											getString(R.string.Common_Message),languageCode),

											DBNew.getLabelText(
													getString(R.string.Compare_Spending_Alert_Minimum_Budget),languageCode),
											1, DBNew.getLabelText(
													getString(R.string.Common_OK),languageCode), "");
						} else {
							if (Double.parseDouble(et_totalsavinggoalvalue
									.getText().toString()) >= 1
									&& Double
											.parseDouble(et_totalsavinggoalvalue
													.getText().toString()) <= 200) {
								try {
									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										sendbudgetdatatask setbudgetdatatask = new sendbudgetdatatask();
										setbudgetdatatask.applicationContext = getActivity();
										setbudgetdatatask.execute();
									} else {
										globalvariables
												.Networkalertmessage(getActivity());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								try {
									if (Double
											.parseDouble(et_totalsavinggoalvalue
													.getText().toString()) > 200) {
										globalvariables
												.showAlert(
														getActivity(),
														DBNew.getLabelText(
																getString(R.string.Common_Message),languageCode),
																DBNew.getLabelText(
																		getString(R.string.Compare_Spending_Alert_Maximum_Budget),languageCode),
																		1, DBNew.getLabelText(
																				getString(R.string.Common_OK),languageCode), "");
									} else if (Double
											.parseDouble(et_totalsavinggoalvalue
													.getText().toString()) <= 1) {
										globalvariables
												.showAlert(
														getActivity(),
														DBNew.getLabelText(
																getString(R.string.Common_Message),languageCode),
																DBNew.getLabelText(
																		"ML_Compare_Spending_alert_minimumbudget",languageCode),
																		1, DBNew.getLabelText(
																				getString(R.string.Common_OK),languageCode), "");
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			globalvariables.findAlltexts((ViewGroup) rootView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	int getPixels(int unit, float x) {
		return (int) TypedValue.applyDimension(unit, x, Resources.getSystem()
				.getDisplayMetrics());
	}

	/**
	 * Turns the chart records into one bar data set with four x slots per month: zip consumption
	 * at 4m, monthly budget at 4m+1, current consumption at 4m+2 and a spacer at 4m+3. Empty
	 * fields become 0; any value that is not above 0 is entered as -1 so the slot keeps its
	 * position, and its color stays 0, which is Color.TRANSPARENT.
	 */
	private BarData generateBarData(
			ArrayList<budgetmybill_monthlygoal_dataset> arraybudgetchartdata) {

		BarData cd = null;
		try {
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
		
			List<Float> monthly_budget = new ArrayList<Float>();
			List<Float> prev_consump = new ArrayList<Float>();
			List<Float> CurrentConsumption = new ArrayList<Float>();

			float[] MonthlyBudgetValues, PreviousConsumptionValues, CurrentConsumptionValues;

			// The result object is created before any parsing, so a NumberFormatException from a
			// bad field still returns a BarData, just without the data set.
			cd = new BarData();
			DecimalFormat df = new DecimalFormat("#0.00");

			for (int i = 0; i < arraybudgetchartdata.size(); i++) {
				if (!arraybudgetchartdata.get(i).getZipConsumed()
						.equalsIgnoreCase("")) {
					prev_consump.add((float) Float.parseFloat(arraybudgetchartdata
							.get(i).getZipConsumed()));
				} else {
					prev_consump.add(0.0f);

				}
			}
			PreviousConsumptionValues = new float[prev_consump.size()];

			for (int j = 0; j < arraybudgetchartdata.size(); j++) {
				Float f = prev_consump.get(j);
				PreviousConsumptionValues[j] = (f != null ? f : Float.NaN);

			}

			for (int i = 0; i < arraybudgetchartdata.size(); i++) {
				if (!arraybudgetchartdata.get(i).getMonthlybudget()
						.equalsIgnoreCase("")) {
					monthly_budget.add((float) Float.parseFloat(arraybudgetchartdata
							.get(i).getMonthlybudget()));
				} else {
					monthly_budget.add(0.0f);
				}
			}

			MonthlyBudgetValues = new float[monthly_budget.size()];

			for (int j = 0; j < arraybudgetchartdata.size(); j++) {
				Float f = monthly_budget.get(j);
				MonthlyBudgetValues[j] = (f != null ? f : Float.NaN);

			}

			for (int i = 0; i < arraybudgetchartdata.size(); i++) {
				if (!arraybudgetchartdata.get(i).getCurrentConsumed()
						.equalsIgnoreCase("")) {
					// Current consumption is rounded to two decimals through DecimalFormat before
					// charting, e.g. "98.456" becomes 98.46; the other two series are parsed
					// unrounded.
					CurrentConsumption.add(Float.parseFloat(df.format(Double
							.parseDouble(arraybudgetchartdata.get(i)
									.getCurrentConsumed()))));
				} else {
					CurrentConsumption.add(0.0f);
				}
			}
			CurrentConsumptionValues = new float[CurrentConsumption.size()];

			for (int j = 0; j < arraybudgetchartdata.size(); j++) {
				Float f = CurrentConsumption.get(j);
				CurrentConsumptionValues[j] = (f != null ? f : Float.NaN);

			}
			// j counts months from 1 while i steps by four, so j - 1 indexes the month whose group
			// starts at slot i.
			int j = 1;
			// Colors are indexed by x slot; slots never assigned keep 0. For example one month
			// with zip "120.5", budget "150" and current "" gives entries (120.5, 0), (150, 1),
			// (-1, 2), (-1, 3) and colors [zip, budget, 0, 0].
			int[] BarColors= new int[PreviousConsumptionValues.length*4];

			// Each month takes four x slots: three bars followed by an empty spacer
			for (int i = 0; i < PreviousConsumptionValues.length *4; i+=4) {
				
				if (PreviousConsumptionValues[j - 1] > 0) {
					if (PreviousConsumptionValues[j - 1] > 0) {
						entries.add(new BarEntry(PreviousConsumptionValues[j - 1], i));
					}

					int setBarColor=0;
					try {
						// This slot, filled from the zip-consumed field, is drawn in zipAverageColor.
						// The legend and summary boxes pair the same color with the zip average.
						setBarColor=Color.parseColor(zipAverageColor);
						BarColors[i] = setBarColor;
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else {
					
					entries.add(new BarEntry(-1, i));
					
				}

				if (MonthlyBudgetValues[j - 1] > 0) {
					if (MonthlyBudgetValues[j - 1] > 0) {
						entries.add(new BarEntry(MonthlyBudgetValues[j - 1], i + 1));
					}
					int setBarColor=0;
					try {
						setBarColor=Color.parseColor(myBudgetColor);
						BarColors[i + 1] = setBarColor;
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else {
					entries.add(new BarEntry(-1, i + 1));
					
				}

				if (CurrentConsumptionValues[j - 1] > 0) {
					if (CurrentConsumptionValues[j - 1] > 0) {
						entries.add(new BarEntry(CurrentConsumptionValues[j - 1], i + 2));
					}
					int setBarColor=0;
					try {
						// The current-consumption slot is drawn in myUsageColor.
						setBarColor=Color.parseColor(myUsageColor);
						BarColors[i + 2] = setBarColor;
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					entries.add(new BarEntry(-1.0f, i + 2));
				}
				// The fourth slot is always a -1 entry with no color, keeping a gap between month
				// groups.
				entries.add(new BarEntry(-1.0f, i + 3));
				j++;
				
			}

			tv_yaxistitle.setText(DBNew.getLabelText(
					"ML_Graph_Lbl_Nrml_Dollar", languageCode));

			BarDataSet d = new BarDataSet(entries, "");
			d.setColors(BarColors);
			// Zero bar spacing makes the three bars of a month touch, leaving the spacer slot as
			// the only gap between months.
			d.setBarSpacePercent(0f);

			d.setDrawValues(true);

			d.setValueTextSize(8f);
			d.setAxisDependency(YAxis.AxisDependency.LEFT);
			cd.addDataSet(d);
		} catch(NumberFormatException e){
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}
				
		return cd;
	}

	private LineData generateLineData(
			ArrayList<budgetmybill_monthlygoal_dataset> Arraybudgetchartdata) {

		LineData d = null;
		try {
			ArrayList<Entry> entries = new ArrayList<Entry>();
			List<Float> monthly_budget = new ArrayList<Float>();
			float[] MonthlyBudgetValues;

			d = new LineData();
			DecimalFormat df = new DecimalFormat("#0.00");

			for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
				if (!Arraybudgetchartdata.get(i).getMonthlybudget()
						.equalsIgnoreCase("")) {
					monthly_budget.add((float) Float.parseFloat(Arraybudgetchartdata
							.get(i).getMonthlybudget()));
				} else {
					monthly_budget.add(0.0f);
				}
			}

			MonthlyBudgetValues = new float[monthly_budget.size()];

			for (int j = 0; j < Arraybudgetchartdata.size(); j++) {
				Float f = monthly_budget.get(j);
				MonthlyBudgetValues[j] = (f != null ? f : Float.NaN);

			}

			for (int i = 1, j = 0; i < MonthlyBudgetValues.length * 4; i += 4) {
				if (MonthlyBudgetValues[j] > 0) {
					if (MonthlyBudgetValues[j] > 0) {

						entries.add(new Entry(MonthlyBudgetValues[j], i - 1));
					}

				} else {
					entries.add(new Entry(-1, i - 1));
				

				}

				if (MonthlyBudgetValues[j] > 0) {
					if (MonthlyBudgetValues[j] > 0) {

						entries.add(new Entry(MonthlyBudgetValues[j], i));
					}

				} else {
					entries.add(new Entry(-1, i));
	

				}

				if (MonthlyBudgetValues[j] > 0) {
					if (MonthlyBudgetValues[j] > 0) {

						entries.add(new Entry(MonthlyBudgetValues[j], i + 1));
						
						entries.add(new Entry(MonthlyBudgetValues[j], i + 2));
					}

				} else {
					entries.add(new Entry(-1.0f, i + 1));
					entries.add(new Entry(-1.0f, i + 2));
				}
				j++;
			}

			tv_yaxistitle.setText(DBNew.getLabelText(
					"ML_Graph_Lbl_Nrml_Dollar", languageCode));
			LineDataSet ds2 = new LineDataSet(entries, DBNew.getLabelText(
					"ML_Graph_Lbl_Nrml_Dollar", languageCode));

			ds2.setLineWidth(2f);
			ds2.setColor(getResources()
					.getColor(R.color.apptheme_primary_color));
			ds2.setCircleColor(getResources().getColor(
					R.color.apptheme_primary_color));
			ds2.setCircleSize(4f);
			ds2.setFillColor(getResources().getColor(
					R.color.apptheme_primary_color));
			ds2.setDrawValues(true);
			ds2.setValueTextSize(0f);
			ds2.setValueFormatter(new MyValueFormatter());
			ds2.setAxisDependency(YAxis.AxisDependency.LEFT);

			d.addDataSet(ds2);

		} catch(NumberFormatException e){
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}

		return d;

	}

	/**
	 * Builds the custom legend row by row: usage, zip average and budget, each a colored dot plus
	 * a localized label, with text and colors paired by list index.
	 */
	public void showrangelegend() {
		try {
			// Existing rows are removed first because this runs after every successful load.
			usagelegendlayout.removeAllViews();
			ArrayList<String> legendtext = new ArrayList<String>();
			ArrayList<Integer> eachlegendcolor = new ArrayList<Integer>();

			legendtext.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Usage",
					languageCode));
			legendtext.add(DBNew.getLabelText("ML_Budget_My_Lbl_Zip_Avg",
					languageCode));
			legendtext.add(DBNew.getLabelText("ML_Budget_My_Lbl_My_Budget",
					languageCode));

			try {
				eachlegendcolor.add(Color.parseColor(myUsageColor));
				eachlegendcolor.add(Color.parseColor(zipAverageColor));
				eachlegendcolor.add(Color.parseColor(myBudgetColor));
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int i = 0; i < legendtext.size(); i++) {
				LinearLayout linearlayout = new LinearLayout(getActivity());
				linearlayout.setOrientation(LinearLayout.HORIZONTAL);
				linearlayout.setGravity(Gravity.CENTER_VERTICAL);

				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						Constant.getPixels(1, 30));
				layoutparams.gravity = Gravity.CENTER;
				linearlayout.setLayoutParams(layoutparams);
				LinearLayout.LayoutParams imageviewparams = new LinearLayout.LayoutParams(
						Constant.getPixels(1, 10), Constant.getPixels(1, 10));
				// The drawable is mutated so setColor affects only this legend dot and not other
				// users of R.drawable.circle.
				GradientDrawable drawable = (GradientDrawable) getResources()
						.getDrawable(R.drawable.circle).mutate();
				drawable.setColor(eachlegendcolor.get(i));
				imageviewparams.leftMargin = Constant.getPixels(1, 8);
				ImageView imageview = new ImageView(getActivity());
				imageview.setBackgroundDrawable(drawable);

				imageview.setLayoutParams(imageviewparams);
				linearlayout.addView(imageview);

				LinearLayout.LayoutParams textviewparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textviewparams.leftMargin = Constant.getPixels(1, 3);
				TextView textview = new TextView(getActivity());
				textview.setLayoutParams(textviewparams);
				textview.setTextColor(getResources().getColor(R.color.black));
				textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				textview.setText(legendtext.get(i));
				linearlayout.addView(textview);

				usagelegendlayout.addView(linearlayout);
			}
		} catch(NotFoundException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard when the fragment pauses so it does not stay open over the next
		// screen.
		Constant.keyboardhide(getActivity());
	}

	/**
	 * Background fetch of budget data: shows a wait dialog, calls the web service off the UI
	 * thread with the stored account number, login token and session code, then on the UI thread
	 * parses the result and rebuilds the switch, goal field, summary boxes, chart and legend.
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(this.applicationContext,
						null, DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// Any failure reading preferences or calling the service leaves the result as an empty
			// string, which onPostExecute passes to the handler unchanged.
			String result = "";
			String str_AccountNo = null, str_Token = null;
			try {
				str_AccountNo = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				str_Token = sharedpref.loadPreferences("logintoken");

			} catch (Exception exception) {
				exception.printStackTrace();
			}

			try {

				result = WebServicesPost.loadbudgetmybill_monthlygoal(""
						+ str_AccountNo, str_Token,
						sharedpref.loadPreferences("sessioncode"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Colors are reloaded here because the asynchronous color fetch started in
				// onCreateView may have finished only after the view was built.
				setColorDataset();
				mChart.removeAllViews();
				Budgetmybill_monthlygoal_Handler budgetmybillhandler = new Budgetmybill_monthlygoal_Handler();
				budgetmybillhandler.setParserObjIntoObj(result);
				budgetdata = budgetmybillhandler.fetchbudgetmybilldata();
				Arraybudgetchartdata = budgetmybillhandler
						.fetchbudgetmybillchartdata();

				if (budgetdata != null) {

					// The switch is on only when the server flag equals "1"; any other value turns
					// it off.
					if (budgetdata.getBudgetNotify().equalsIgnoreCase("1")) {
						sw_budgetnotification.setChecked(true);
					} else {
						sw_budgetnotification.setChecked(false);
					}

					// A non-empty budget is reformatted with two decimals before being shown, so
					// "75" appears as "75.00".
					if (!budgetdata.getCurrentMonthBudget().equalsIgnoreCase(
							"")) {
						DecimalFormat df = new DecimalFormat("#0.00");
						et_totalsavinggoalvalue.setText(""
								+ df.format(Double.parseDouble(budgetdata
										.getCurrentMonthBudget())));
					}
				}

				// An empty chart list is treated as a failed load and shows the
				// service-unavailable alert instead of a chart.
				if (Arraybudgetchartdata.size() > 0) {
					double[] monthly_budget = new double[Arraybudgetchartdata
							.size()];
					double[] prev_consump = new double[Arraybudgetchartdata
							.size()];
					double[] CurrentConsumption = new double[Arraybudgetchartdata
							.size()];
					float currentConsumptionMax = 0;

					List<Float> monthlyBudget = new ArrayList<Float>();
					List<Float> zipConsumption = new ArrayList<Float>();
					List<Float> currentConsumption = new ArrayList<Float>();

					for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
						// Only months with a non-empty field are added to these lists, so a list
						// can be shorter than the chart data.
						if (!Arraybudgetchartdata.get(i).getMonthlybudget()
								.equalsIgnoreCase("")) {

							monthlyBudget.add(Float
									.parseFloat(Arraybudgetchartdata.get(i)
											.getMonthlybudget()));

							monthly_budget[i] = Double
									.parseDouble(Arraybudgetchartdata.get(i)
											.getMonthlybudget());
							System.out
									.println("current value : " + Arraybudgetchartdata.get(i)
											.getMonthlybudget());
						}
					}

					for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
						if (!Arraybudgetchartdata.get(i).getZipConsumed()
								.equalsIgnoreCase("")) {
							zipConsumption.add(Float
									.parseFloat(Arraybudgetchartdata.get(i)
											.getZipConsumed()));
							prev_consump[i] = Double
									.parseDouble(Arraybudgetchartdata.get(i)
											.getZipConsumed());
							System.out
									.println("previous value : " + Arraybudgetchartdata.get(i)
											.getZipConsumed());
						}

					}

					for (int i = 0; i < Arraybudgetchartdata.size(); i++) {
						if (!Arraybudgetchartdata.get(i).getCurrentConsumed()
								.equalsIgnoreCase("")) {
							currentConsumption.add(Float
									.parseFloat(Arraybudgetchartdata.get(i)
											.getCurrentConsumed()));
							CurrentConsumption[i] = Double
									.parseDouble(Arraybudgetchartdata.get(i)
											.getCurrentConsumed());
							System.out
									.println("previous value : " + Arraybudgetchartdata.get(i)
											.getCurrentConsumed());
						}
					}

					 // Collections.max throws NoSuchElementException on an empty list, so if every
					 // month lacks one of these fields, the outer catch ends the method before the
					 // chart is set.
					 currentConsumptionMax = Collections.max(currentConsumption);
					float zipConsumptionMax = Collections.max(zipConsumption);
					float monthlyBudgetMax = Collections.max(monthlyBudget);

					float nearestValue;

					// The axis ceiling comes from the larger of the zip-average and budget maxima;
					// for example, a zip maximum of 120 and a budget maximum of 150 give 150, so
					// both axes run from 0 to 165 after the 1.1 factor.
					if (zipConsumptionMax >= monthlyBudgetMax) {
						nearestValue = zipConsumptionMax;
					} else {
						nearestValue = monthlyBudgetMax;
					}

					mChart.setDrawValueAboveBar(true);

					mChart.setDescription("");

					mChart.setPinchZoom(false);

					mChart.setDrawGridBackground(false);
					mChart.setDrawBarShadow(false);

					int i = Arraybudgetchartdata.size() - 1;
					System.out.print("value of i" + i);
					// The summary boxes show the raw strings of the last month with a dollar sign,
					// without the two-decimal formatting used elsewhere.
					tv_usage_value
							.setText("$"
									+ String.valueOf(Arraybudgetchartdata.get(
											Arraybudgetchartdata.size() - 1)
											.getCurrentConsumed()));

					tv_budget_value
							.setText("$"
									+ String.valueOf(Arraybudgetchartdata.get(
											Arraybudgetchartdata.size() - 1)
											.getMonthlybudget()));
					tv_zip_average_value
							.setText("$"
									+ String.valueOf(Arraybudgetchartdata.get(
											Arraybudgetchartdata.size() - 1)
											.getZipConsumed()));

					mChart.getLegend().setEnabled(false);
					YAxis rightAxis = mChart.getAxisRight();

					rightAxis.setDrawGridLines(false);
					rightAxis.setAxisMaxValue((float) (nearestValue * 1.1));

					rightAxis.setAxisMinValue(0);

					rightAxis.setEnabled(false);

					YAxis leftAxis = mChart.getAxisLeft();
					leftAxis.setDrawGridLines(true);
					leftAxis.setDrawAxisLine(false);
					leftAxis.setAxisMaxValue((float) (nearestValue * 1.1));
					leftAxis.setAxisMinValue(0);
					leftAxis.setTextSize(getResources().getInteger(
							R.integer.textsize_usage_axis));
					XAxis xaxis = mChart.getXAxis();
					xaxis.setDrawAxisLine(false);
					xaxis.setTextSize(getResources().getInteger(
							R.integer.textsize_usage_axis));

					xaxis.setDrawGridLines(false);

					xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

					xaxis.setLabelsToSkip(0);

					// Only the second of every four slots carries the month label
					ArrayList<String> xAxisTitle = new ArrayList<String>();

					// k walks 1, 5, 9, … while j walks the months; for n months the loop runs n
					// times, stopping when k reaches 4n+1, and adds four labels per month at
					// positions k-1 to k+2, so the list grows in order to 4n entries. This matches
					// the 4n x slots generateBarData creates.
					int k = 1;

					for (int j = 0; k <= Arraybudgetchartdata.size() * 4; j++) {

						String xaxistitle = Arraybudgetchartdata.get(j)
								.getMOD().toString();

						xAxisTitle.add(k - 1, "");

						xAxisTitle.add(k, "" + xaxistitle);

						xAxisTitle.add(k + 1, "");

						xAxisTitle.add(k + 2, "");

						k += 4;

					}

					// The label list fixes the x range, so its length must equal the number of bar
					// slots for the bars to line up under their month labels.
					CombinedData data = new CombinedData(xAxisTitle);

					data.setData(generateBarData(Arraybudgetchartdata));

					mChart.setData(data);
					mChart.invalidate();
					// The visible x range is capped so only part of the months shows at once.
					mChart.setVisibleXRange(0, getResources().getInteger(R.dimen.budgetbillingbarnumber));
					mChart.animateY(2500);
					mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					OnChartValueSelectedListener listener = new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e, int dataSetIndex,
								Highlight h) {
						}

						@Override
						public void onNothingSelected() {
						}
					};
					mChart.setOnChartValueSelectedListener(listener);
					// The legend is rebuilt after the chart; showrangelegend clears its layout
					// first, so reloading after a submit does not duplicate rows.
					showrangelegend();

				} else {
					Constant.showAlert(
							getActivity(),

							DBNew.getLabelText(
									getString(R.string.Common_Service_Unavailable),
									languageCode));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Limits how many digits may follow a decimal separator, treating '.' and ',' alike; returning
	 * null accepts the edit and returning an empty string rejects it.
	 */
	public class DecimalDigitsInputFilter implements InputFilter {
		private final int decimalDigits;

		/**
		 * Constructor.
		 * 
		 * @param decimalDigits
		 *            maximum decimal digits
		 */
		public DecimalDigitsInputFilter(int decimalDigits) {
			this.decimalDigits = decimalDigits;
		}
	
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// Finds the first separator already in the field; dotPos stays -1 when there is none,
			// and then any edit is accepted.
			int dotPos = -1;
			int len = dest.length();
			for (int i = 0; i < len; i++) {
				char c = dest.charAt(i);
				if (c == '.' || c == ',') {
					dotPos = i;
					break;
				}
			}
			if (dotPos >= 0) {
				// protects against many dots
				if (source.equals(".") || source.equals(","))
					return "";

				// Edits before the separator are accepted unchanged
				if (dend <= dotPos)
					return null;
				// len - dotPos counts the separator plus the digits after it. With two decimal
				// digits, "12.3" gives 2 and the next digit is accepted, while "12.34" gives 3 and
				// any further digit after the separator is rejected.
				if (len - dotPos > decimalDigits)
					return "";
			}
			return null;
		}

	}

	/**
	 * Background submit of the budget goal: sends the switch state and the field text with the
	 * account number and login token, then shows the server's message on success, and lets the
	 * user start a reload from that message's OK button.
	 */
	private class sendbudgetdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		private ProgressDialog progressdialog;

		String Result = "";

		@Override
		protected void onPreExecute() {
			try {

				progressdialog = ProgressDialog.show(this.applicationContext,
						null, DBNew.getLabelText(
								getString(R.string.Common_Please_Wait),
								languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				if (sw_budgetnotification.isChecked()) {
					// The flag is recomputed on every submit, so it always reflects the switch at
					// the moment of sending.
					togglevalue = 1;
				} else {
					togglevalue = 0;
				}

				String accountnumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				String Str_LoginToken = sharedpref
						.loadPreferences("logintoken");

				Result = WebServicesPost.sendBillingbudget(accountnumber,
						togglevalue, et_totalsavinggoalvalue.getText()
								.toString(), Str_LoginToken);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onPostExecute(String Result) {
			super.onPostExecute(Result);
			try {
				progressdialog.cancel();

				// The response is read as a JSON array whose first object holds Status and
				// Message; a response that does not parse ends in the empty catch below, so no
				// dialog appears after the progress dialog closes.
				JSONArray jsonarray = new JSONArray(Result);

				String Status = jsonarray.optJSONObject(0).optString("Status");
				String Message = jsonarray.optJSONObject(0).optString("Message");

				// The field is checked again when the response arrives; if it is empty then, the
				// valid-amount alert is shown regardless of the server status.
				if (!et_totalsavinggoalvalue.getText().toString()
						.equalsIgnoreCase("")) {
					// Only a Status of "1" counts as success; any other value shows the generic
					// service-unavailable alert instead of the server's message.
					if (Status.equalsIgnoreCase("1")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(DBNew.getLabelText(
								getString(R.string.Common_Message),
								languageCode));

						builder.setMessage(Message)
								.setCancelable(false)
								.setPositiveButton(
										DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												// Pressing OK reloads the data so the chart and
												// summary boxes reflect the newly saved budget,
												// provided a network connection is available.
												if (globalvariables
														.haveNetworkConnection(getActivity())) {
													loadbudgetdatatask getbudgetdatatask = new loadbudgetdatatask();

													getbudgetdatatask.applicationContext = getActivity();
													getbudgetdatatask.execute();
												} else {
													globalvariables
															.Networkalertmessage(getActivity());
												}

												dialog.cancel();

											}
										});

						AlertDialog alert = builder.create();
						alert.show();

					} else {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												getString(R.string.Common_Message),
												languageCode),
										DBNew.getLabelText(
												getString(R.string.Common_Service_Unavailable),
												languageCode),

										1, DBNew.getLabelText(
												getString(R.string.Common_OK),
												languageCode), "");

					}
				} else {
					globalvariables
							.showAlert(
									getActivity(),

									DBNew.getLabelText(
											getString(R.string.Common_Message),
											languageCode),
									DBNew.getLabelText(
											getString(R.string.Billing_Msg_Valid_Amount),
											languageCode), 1, DBNew
											.getLabelText(
													getString(R.string.Common_OK),
													languageCode), "");

				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Copies the three series colors from the singleton's config list by matching option names
	 * case-insensitively. Every entry is checked, so a later duplicate option overrides an earlier
	 * one. When the list fails validation, the fields keep their previous values, which are null
	 * on first use.
	 */
	private void setColorDataset() {
		ArrayList<ChartColorDataset> colorDataSet = commonSingleton.getArrayChartColorDataSet();
		if (commonSingleton.validateArrayList(colorDataSet)) {
			for (int i = 0; i < colorDataSet.size(); i++) {

				ChartColorDataset chartColorDataset = colorDataSet.get(i);

				if (chartColorDataset.getConfigOption().equalsIgnoreCase("MyBudget")) {
					myBudgetColor = chartColorDataset.getConfigValue();
				}

				if (chartColorDataset.getConfigOption().equalsIgnoreCase("MyUsage")) {
					myUsageColor = chartColorDataset.getConfigValue();
				}

				if (chartColorDataset.getConfigOption().equalsIgnoreCase("ZipAverage")) {
					zipAverageColor = chartColorDataset.getConfigValue();
				}

			}
		}
	}
}
