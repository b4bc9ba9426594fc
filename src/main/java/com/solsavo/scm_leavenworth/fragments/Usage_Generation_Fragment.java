/*
 * Shows a solar-generation chart for the default account: it loads the meter list, then the flags
 * that turn the kWh and dollar units on or off, then the generation rows for a chosen date, and
 * draws them as bars with an optional temperature line. Loading runs as a chain of AsyncTasks,
 * each started from the previous task's onPostExecute: MultiMeterTask, then
 * loadhideshowservicetask, then one of the four data tasks, which ends in last10days. The unit
 * buttons, the date picker and the meter dialog restart part of this chain. The fields
 * currentstate1, selecteddate, mStrSelectedMeterNumber, generationarray and urltobitmap carry
 * state between the chain steps, and the shared progressdialog field is reused across them.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.ChartColorDataset;
import com.solsavo.scm_leavenworth.dataset.UsageMultiMeterDataset;
import com.solsavo.scm_leavenworth.dataset.generation_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DataEncryptDecrypt;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.MyValueFormatter;
import com.solsavo.scm_leavenworth.utilities.RightAxisValueFormater;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.utilities.VerticalTextView;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usage_Generation_Fragment extends Fragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * Latest rows from the generation service; a background task replaces it and last10days reads
	 * it on the main thread, so a redraw always uses the most recent completed fetch.
	 */
	ArrayList<generation_dataset> generationarray;

	private CombinedChart generation_usage_mpchart;

	TextView tv_period_detail, tv_modulename, tv_yaxistitle, tv_disclaimer;
	private TextView tv_highest_today, tv_highest_today_detail, tv_average_type, tv_average_detail;

	private ScrollView scroll;
	private LinearLayout scrollCompanion;
	SharedprefStorage sharedpref;
	public  Button btn_kWh_arrow, btn_dollar_arrow;
	LinearLayout li_chartlayout;
	LinearLayout cv_usage;
	RelativeLayout rel_summarylayout;
	RelativeLayout cv_usagestats;
	LinearLayout ll_chart_extras;
	RelativeLayout rel_generation_weather;
	ImageView arrowdown;
	ProgressDialog progressdialog;
	/**
	 * Unit switches read from the hide/show service; both start true and only an explicit IsActive
	 * "FALSE" row turns one off.
	 */
	Boolean kwh = true, dollar = true;
	/**
	 * Date sent to the service as MM/dd/yyyy; it starts as today in the America/Los_Angeles zone
	 * and is replaced by onDateSet.
	 */
	String selecteddate = "";
	/**
	 * currentstate1 is 1 for kWh and 2 for dollars and decides the unit of each redraw;
	 * currentstate2 picks between the task pairs that differ in the second service argument.
	 */
	int currentstate1 = 1, currentstate2 = 1;
	int xx, yy;
	/**
	 * Base64 PNG strings for each row's weather icon, kept at the same index as generationarray;
	 * an empty string marks a row with no icon URL.
	 */
	String[] urltobitmap;
	/**
	 * Static so the picker fragment can set it; onDateSet acts only while it is true and clears
	 * it, so each opened picker reloads at most once.
	 */
	public static boolean datesetflag = false;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	String accountnumber = "";
	String languageCode;
	String viewtype = "";
	/**
	 * Static index of the checked meter in the selection dialog; it is reset to 0 in onCreateView,
	 * which checks the first list entry, the "All" item.
	 */
	private static int position;

	SwitchButton sw_weather_overlay;
	/**
	 * Rounds chart values to two decimals; the formatted text is parsed back into floats, e.g.
	 * 3.456 becomes "3.46" and then 3.46f.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Meter filter sent with every generation request; empty when "All" is chosen.
	 */
	private String mStrSelectedMeterNumber = "";
	private Boolean isMeterAmi = false;
	/**
	 * Meter choices for the dialog; MultiMeterTask inserts the localized "All" item at index 0
	 * before the service's meters.
	 */
	private ArrayList<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<UsageMultiMeterDataset>();
	/**
	 * Display names parallel to arrListMultiMeter, rebuilt after the meter list loads.
	 */
	private String[] multiMeterName;
	/**
	 * Hex bar color from the "SolarGeneration" chart color entry; stays null until the color list
	 * is available.
	 */
	private String solarColor = null;
	private ColorHandler commonSingleton;
	public TextView tv_calender_icon;
	Button btn_weather_overlay;
	/**
	 * Taken from the last element of "MeterCheckIsAMI" in the meter response.
	 */
	Boolean isDecimal=false;

	/**
	 * Builds the view, sets the initial dollar state and starts the loading chain through
	 * callMultiMeterAsynkTask; the chart is drawn later, when the chain reaches last10days.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_generation, container, false);

		try {
			globalvariables = (GlobalAccess) getActivity().getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew=DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The color list may still be loading here, so solarColor can stay null now;
		// generateBarData calls setColorDataset again at draw time to pick up the color once it
		// has arrived.
		commonSingleton =ColorHandler.getInstance();
		if(!commonSingleton.validateArrayList(commonSingleton.getArrayChartColorDataSet()))
			commonSingleton.getChartColorAsync(getActivity(), null);
		setColorDataset();

		try {
			generation_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.generation_usage_mpchart);
			generation_usage_mpchart.setDoubleTapToZoomEnabled(false);

			tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
			tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
			tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
			tv_highest_today = (TextView) rootView.findViewById(R.id.tv_highest_today);
			tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);
			tv_average_detail = (TextView) rootView.findViewById(R.id.tv_average_detail);
			li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
			ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
			rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
			rel_generation_weather = (RelativeLayout) rootView.findViewById(R.id.rel_generation_weather);
			cv_usage = (LinearLayout) rootView.findViewById(R.id.cv_usage);
			cv_usagestats = (RelativeLayout) rootView.findViewById(R.id.cv_usagestats);
			sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);
			sw_weather_overlay.setChecked(false);
			btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
			btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
			tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
			tv_disclaimer=(TextView)rootView.findViewById(R.id.tv_disclaimer);
			tv_yaxistitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
			scrollCompanion = (LinearLayout) rootView.findViewById(R.id.scrollCompanion);
			scroll = (ScrollView) rootView.findViewById(R.id.scroll);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// disclaimer
		if (DBNew.getFeatureShowStatus("Usage.Disclaimer")){
			tv_disclaimer.setVisibility(View.VISIBLE);
		tv_disclaimer.setText(Html.fromHtml("<font color='#ff0000'>"+DBNew.getLabelText(getString(R.string.Compare_Disclaimer), languageCode)+":</font> "+DBNew.getLabelText(getString(R.string.Usage_Solar_Disclaimer), languageCode)));
	}
		else{
			tv_disclaimer.setVisibility(View.GONE);
		}
		// The screen opens in dollar mode, matching the dollar task that the hide/show task starts
		// after the meter list loads, unless the dollar unit is disabled.
		try {
			// The pair currentstate1 = 2 and currentstate2 = 1 is the state that onDateSet and the
			// unit buttons map to the dollar task.
			position = 0;
			currentstate1 = 2;
			currentstate2 = 1;
			button_dollar_selected();
			selecteddate = addDaystocurrentdate(0);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// The calendar icon and the period text both open the same picker; setting this fragment
		// as the target routes the chosen date to onDateSet below.
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				try {
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(Usage_Generation_Fragment.this, 0);
					newFragment.show(Usage_Generation_Fragment.this.getFragmentManager(), "datePicker");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tv_period_detail.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				try {
					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(Usage_Generation_Fragment.this, 0);
					newFragment.show(Usage_Generation_Fragment.this.getFragmentManager(), "datePicker");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {

			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			// Summary captions are localized labels looked up in the database by their
			// string-resource key.
			tv_average_type.setText(DBNew.getLabelText(getString(R.string.Usage_10daysAverage), languageCode));
			tv_highest_today.setText(DBNew.getLabelText(getString(R.string.Usage_Highest10Days), languageCode));
			// Starts the chain: meter list, then unit flags, then the first data load.
			callMultiMeterAsynkTask();
			// Pressing kWh reloads only when the current unit is dollars; the button highlight is
			// updated before the network check, so it changes even when offline.
			btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						if (!(currentstate1 == 1)) {
							currentstate1 = 1;
							if (currentstate2 == 1 && currentstate1 == 1) {
								button_kwh_selected();
								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadlast10dayskwhtask thisTask = new loadlast10dayskwhtask();
									thisTask.applicationContext = getActivity();
									thisTask.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							} else if (currentstate2 == 2 && currentstate1 == 1) {
								button_dollar_selected();
								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadnext10dayskwhtask thisTask = new loadnext10dayskwhtask();
									thisTask.applicationContext = getActivity();
									thisTask.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// Pressing dollars mirrors the kWh handler: it reloads only on a change of unit, using
			// the task that matches currentstate2.
			btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (!(currentstate1 == 2)) {
							currentstate1 = 2;
							if (currentstate2 == 1 && currentstate1 == 2) {
								button_dollar_selected();
								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadlast10daysdollartask thisTask = new loadlast10daysdollartask();
									thisTask.applicationContext = getActivity();
									thisTask.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}

							} else if (currentstate2 == 2 && currentstate1 == 2) {
								button_dollar_selected();

								if (globalvariables.haveNetworkConnection(getActivity())) {
									loadnext10daysdollartask thisTask = new loadnext10daysdollartask();
									thisTask.applicationContext = getActivity();
									thisTask.execute();
								} else {
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();

					}
				}
			});

			// Each branch makes the same call, so toggling the overlay redraws the already loaded
			// rows in the current unit without a new fetch.
			sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					try {
						if (isChecked) {
							if (currentstate2 == 1 && currentstate1 == 1) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 2 && currentstate1 == 2) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 2 && currentstate1 == 1) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 1 && currentstate1 == 2) {
								last10days(generationarray, currentstate1);
							}

						} else {
							if (currentstate2 == 1 && currentstate1 == 1) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 2 && currentstate1 == 2) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 2 && currentstate1 == 1) {
								last10days(generationarray, currentstate1);
							} else if (currentstate2 == 1 && currentstate1 == 2) {
								last10days(generationarray, currentstate1);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// In landscape the content is moved into the ScrollView and the chart gets a fixed
			// height; in portrait the chart fills its parent.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				li_chartlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {

				changeViewParent(scrollCompanion, scroll);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
				param.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(param);
				// Only the localized "Graph View" setting hides the extras, usage card and
				// summary; "Full View" or any other value leaves them shown.
				if (!viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_FullView), languageCode))) {
					if (viewtype.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Compare_GraphView), languageCode))) {
						ll_chart_extras.setVisibility(View.GONE);
						cv_usage.setVisibility(View.GONE);
						rel_summarylayout.setVisibility(View.GONE);
					}}

			}
			// Run on the whole view tree after the labels have been set.
			globalvariables.findAlltexts(rootView);
		}

			catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return rootView;

	}

	/**
	 * Starts MultiMeterTask when online; offline it cancels any wait dialog and shows the network
	 * alert, so the rest of the chain does not run.
	 */
	private void callMultiMeterAsynkTask() {
		try {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				MultiMeterTask meterTask = new MultiMeterTask();
				meterTask.execute();
			} else {
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single-choice list of meter names with the current position checked. Picking an item updates
	 * position, the meter filter and isMeterAmi at once, so Cancel closes the dialog with the new
	 * choice kept in those fields but starts no reload; only OK reloads.
	 */
	public void showMultiMeterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(
				DBNew.getLabelText(getString(R.string.Usage_SelectMeterNumber), languageCode))
				.setSingleChoiceItems(multiMeterName, position,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								position = item;
								mStrSelectedMeterNumber = arrListMultiMeter
										.get(item).getMeterNumber().toString();
								if (mStrSelectedMeterNumber
										.equalsIgnoreCase("All")) {
									// The literal "All" is turned into an empty filter before it
									// is sent to the service.
									mStrSelectedMeterNumber = "";
								}
								isMeterAmi = arrListMultiMeter.get(item)
										.getAmi();
							}
						}).setPositiveButton(
								DBNew.getLabelText(
										getString(R.string.Common_OK),
										languageCode),
										new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						dialog.dismiss();
						// Reloads from the unit flags onward, so the new meter filter is used for
						// the next fetch.
						callAsynkTask();
					}
				}).setNegativeButton(
						DBNew
						.getLabelText(
								getString(R.string.Common_Cancel),
								languageCode),
								new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {

					}
				});
		Dialog d = builder.create();
		d.show();
	}

	/**
	 * Fetches the unit flags, whose onPostExecute starts the matching data task; offline only the
	 * network alert is shown.
	 */
	private void callAsynkTask() {
		try {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadhideshowservicetask thisTask = new loadhideshowservicetask();
				thisTask.applicationContext = getActivity();
				thisTask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the text between the first and second slash, e.g. "a/b/c" gives "b"; a string
	 * without a slash throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubStr(String DateVal) {
		String[] parts = DateVal.split("/");
		String part2 = parts[1];
		return part2;
	}

	/**
	 * Splits a maximum into five steps and returns the step values as strings. Example: 10.0
	 * becomes 1000 hundredths with a step of 200, giving 2.0, 4.0, 6.0, 8.0 and 10.0; Asunumber 2
	 * formats them as "2.00" to "10.00", any other value gives "2.0" to "10.0". A zero maximum
	 * returns an empty list.
	 */
	public static ArrayList<String> getDoublePoints(double maxperiod1, int Asunumber) {
		ArrayList<String> mutitPointsList = new ArrayList<String>();
		if(!mutitPointsList.isEmpty()){
			mutitPointsList.clear();
		}

		DecimalFormat df = new DecimalFormat("#0.00");
		double numb = 0.00;
		double[] ptrs = new double[6];

		if (!(maxperiod1 == 0)) {
			// The work is done in hundredths so that each step can be rounded to a whole number
			// before it is divided back by 100.
			double maxperiod = Math.round(maxperiod1 * 100);
			int rem = (int) (maxperiod % 5);
			System.out.println("rem is " + rem);
			double fraction = maxperiod / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + fraction * 5);
			double number = fraction;
			int i = 0;
			// Each next point is the rounded previous point plus the step, and the loop stops once
			// it passes the maximum; the result goes into a six-slot array.
			while (compare(number, maxperiod)) {
				numb = Math.round(number);
				ptrs[i] = numb / 100;
				number = numb + fraction;
				i++;
			}
			int count = i;
			if (Asunumber == 2) {

				for (int j = 0; j < count; j++) {

					System.out.println("number " + j + " " + ptrs[j]);
					mutitPointsList.add(String.format("%.2f", ptrs[j]));
					System.out.println("format number " + j + " " + df.format(ptrs[j]));
				}
			} else {
				for (int j = 0; j < count; j++) {
					mutitPointsList.add(ptrs[j] + "");
				}
			}

		}
		return mutitPointsList;
	}

	/**
	 * Adds a number of days to the device's current time and formats the result as MM/dd/yyyy in
	 * the America/Los_Angeles zone, so near midnight the date can differ from the device's own
	 * date. An exception returns an empty string.
	 */
	public static String addDaystocurrentdate(int dayes) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = null;
		String formattedDate = "";
		try {
			cal.add(Calendar.DATE, dayes);
			Date d = cal.getTime();
			System.out.println("date in local time :" + d);

			TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
			sdf = new SimpleDateFormat("MM/dd/yyyy");
			sdf.setTimeZone(timeZone);
			formattedDate = sdf.format(d);
			System.out.println("date in PST :" + formattedDate);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;

	}

	/**
	 * Redraws the chart and the summary from rows of one unit, where dstate 1 means kWh and 2
	 * means dollars. It puts a fresh CombinedChart in place of the old one, computes the average
	 * and the highest value, decides whether the weather section is shown, builds bar data from
	 * TotalUnit and, when the overlay is on and temperatures exist, line data from
	 * High_fahrenheit.
	 */
	public void last10days(ArrayList<generation_dataset> incomedata, int dstate) {
		try {
			tv_period_detail.setText("");
			// Removing all views first keeps only one chart in the container after repeated
			// redraws.
			li_chartlayout.removeAllViews();
			final CombinedChart generation_usage_mpchart = new CombinedChart(getActivity());
			generation_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(generation_usage_mpchart);
			Double total = 0.0;
			Double highest = 0.0;
			boolean weatherflag = false;

			if (incomedata.size() > 0) {
				for (int i = 0; i < incomedata.size(); i++) {
					// Weather support is decided once per draw: a single row with a non-empty
					// temperature turns it on for the whole chart.
					if (!(incomedata.get(i).getHigh_fahrenheit().toString() == null )&& !(incomedata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))) {
						weatherflag = true;
						break;
					}
				}
				// Rows whose TotalUnit does not parse are skipped for the total and the highest
				// value but still count in the average's divisor.
				for (int i = 0; i < incomedata.size(); i++) {
					try {
						total = total + Double.parseDouble(incomedata.get(i).getTotalUnit());
						if (highest < Double.parseDouble(incomedata.get(i).getTotalUnit())) {
							highest = Double.parseDouble(incomedata.get(i).getTotalUnit());

						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// Example: a total of 25 over 10 rows gives an average of 2.5, shown as "2.5 KWh"
				// or "$ 2.5"; "##.##" drops trailing zeros.
				try {
					if (dstate == 1) {
						DecimalFormat formatter = new DecimalFormat("##.##");
						tv_average_detail.setText(formatter.format(total / incomedata.size()) + " KWh");
						tv_highest_today_detail.setText(formatter.format(highest) + " KWh");
					} else if (dstate == 2) {
						DecimalFormat formatter = new DecimalFormat("##.##");
						tv_average_detail.setText("$ " + formatter.format(total / incomedata.size()));
						tv_highest_today_detail.setText("$ " + formatter.format(highest));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Double max1 = 0.0, max2 = 0.0;
			}

			// The weather section is shown only when at least one row has a temperature.
			if (!weatherflag)
				rel_generation_weather.setVisibility(View.GONE);
			else {
				rel_generation_weather.setVisibility(View.VISIBLE);
			}

			// missing or zero temperatures get a placeholder reading
			if (sw_weather_overlay.isChecked()) {
				for (int i = 0; i < incomedata.size(); i++) {
					if (incomedata.get(i).getHigh_fahrenheit().equalsIgnoreCase(""))
						incomedata.get(i).setHigh_fahrenheit("-21*F");
					if (incomedata.get(i).getHigh_fahrenheit().equalsIgnoreCase("0"))
						incomedata.get(i).setHigh_fahrenheit("-21*F");
				}
			}

			// With no rows, only the period text is cleared, the old chart is dropped and the
			// service-unavailable alert is shown.
			if (incomedata.size() > 0) {

				tv_period_detail.setText(" " + incomedata.get(0).getODateOfReading() + " " + DBNew.getLabelText(getString(R.string.Usage_Lbl_To), languageCode) + " " + incomedata.get(incomedata.size() - 1).getODateOfReading());

				List<Float> xVals = new ArrayList<Float>();
				List<Float> yVals1 = new ArrayList<Float>();
				List<Float> yVals2 = null;

				// Empty TotalUnit values become 0 so that every row keeps its own x position.
				for (int i = 0; i < incomedata.size(); i++) {
					if (!(incomedata.get(i).getTotalUnit().equalsIgnoreCase("")))
						xVals.add(Float.parseFloat(df.format(Double.parseDouble(incomedata.get(i).getTotalUnit()))));
					else
						xVals.add(0f);
					System.out.println("solar formated values :" + xVals.get(i));
				}
				// With the overlay on, bar values are copied from xVals and temperatures are
				// parsed after cutting off the last two characters, e.g. the placeholder "-21*F"
				// becomes -21.
				if (sw_weather_overlay.isChecked() && weatherflag == true) {
					yVals2 = new ArrayList<>();

					List<String> yVals = new ArrayList<String>();
					for (int i = 0; i < incomedata.size(); i++) {
						Float val = (float) Float.parseFloat(df.format(Double.parseDouble(xVals.get(i).toString())));
						yVals1.add(val != null ? val : Float.NaN);
						if (!(incomedata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase(""))) {
							yVals.add(incomedata.get(i).getHigh_fahrenheit().toString());
							// strip the two-character unit suffix before parsing
							double temper = Double.parseDouble(incomedata.get(i).getHigh_fahrenheit().substring(0, incomedata.get(i).getHigh_fahrenheit().length() - 2));
							yVals2.add(Float.parseFloat(df.format(temper)));
						}

					}
				} else {
					for (int i = 0; i < incomedata.size(); i++) {
						Float val = (float) Float.parseFloat(df.format(xVals.get(i)));
						System.out.println("values to be set : " + val);
						yVals1.add(val != null ? val : Float.NaN);
					}

				}

				// The tallest bar sets the left axis, and the highest temperature sets the right
				// axis when the overlay is drawn.
				float max1 = Collections.max(xVals);
				float max2 = 0;
				if (sw_weather_overlay.isChecked() && yVals2 != null)
					max2 = Collections.max(yVals2);
				generation_usage_mpchart.setDrawValueAboveBar(true);
				generation_usage_mpchart.setDescription("");
				generation_usage_mpchart.setPinchZoom(false);
				generation_usage_mpchart.setDrawGridBackground(false);
				generation_usage_mpchart.getLegend().setEnabled(false);

				YAxis yAxisRight = generation_usage_mpchart.getAxisRight();
				yAxisRight.setDrawGridLines(false);
				yAxisRight.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				yAxisRight.setTextColor(getResources().getColor(R.color.usage_dark_gray));
				// The right axis starts at -20; it is shown only when the temperature line is
				// drawn and otherwise follows the bar scale.
				yAxisRight.setAxisMinValue(-20);
				if (sw_weather_overlay.isChecked() && yVals2 != null) {
					yAxisRight.setAxisMaxValue((float) (max2 * 1.1));
					yAxisRight.setEnabled(true);
				} else {
					yAxisRight.setAxisMaxValue((float) (max1 * 1.1));
					yAxisRight.setEnabled(false);
				}

				YAxis leftAxis = generation_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setValueFormatter(new RightAxisValueFormater(isDecimal));

				// The 10% headroom keeps the tallest bar below the top edge, e.g. a top value of
				// 20 gives an axis maximum of 22.
				leftAxis.setAxisMaxValue((float) (max1 * 1.1));
				leftAxis.setAxisMinValue(0);

				leftAxis.setValueFormatter(new MyValueFormatter());
				leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				leftAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				XAxis xAxis = generation_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
				xAxis.setTextColor(getResources().getColor(R.color.usage_dark_gray));

				// X labels come from DateOfReading, one for each row and in row order, which is
				// the same index the bar and line entries use.
				ArrayList<String> xAxis1 = new ArrayList<String>();
				for (int i = 0; i < incomedata.size(); i++) {
					xAxis1.add(i, incomedata.get(i).getDateOfReading() + "");
				}

				// The bar data is always set; line data is added on top only when the overlay is
				// on and temperatures were parsed, and the axis title follows dstate.
				CombinedData combinedata = new CombinedData(xAxis1);
				if (dstate == 2) {
					combinedata.setData(generateBarData(yVals1, max1, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Lbl_Gen_Dollar), languageCode));
					if (sw_weather_overlay.isChecked() && yVals2 != null) {

						combinedata.setData(generateLineData(yVals2));
					}
				} else {
					combinedata.setData(generateBarData(yVals1, max1, ""));
					tv_yaxistitle.setText(DBNew.getLabelText(getString(R.string.Usage_Lbl_Gen_Kwh), languageCode));
					if (sw_weather_overlay.isChecked() && yVals2 != null) {
						combinedata.setData(generateLineData(yVals2));
					}

				}

				generation_usage_mpchart.setData(combinedata);
				generation_usage_mpchart.invalidate();
				// Limits the visible bars to the usagebarnumber resource; scrolling shows the
				// rest.
				generation_usage_mpchart.setVisibleXRange(0f, getResources().getInteger(R.dimen.usagebarnumber));

				generation_usage_mpchart.enableScroll();
				generation_usage_mpchart.setPinchZoom(false);
				generation_usage_mpchart.setDoubleTapToZoomEnabled(false);

				generation_usage_mpchart.animateY(2500);
				generation_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// All-zero data still draws the axes but also shows the no-data alert.
				if (max1 == 0) {
					GlobalAccess.showAlert(getActivity(),
							DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
							DBNew.getLabelText(getString(R.string.Common_NoDataDisplay), languageCode), 1,
							DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
				}

			} else {
				Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
			}
			// Tapping a value draws a bar shadow at that entry's x index.
			generation_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					generation_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
				}

				@Override
				public void onNothingSelected() {

				}

			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads rows in kWh (second argument 1, third argument 0) for selecteddate and the selected
	 * meter, downloads each row's weather icon, then draws with dstate 1.
	 */
	private class loadlast10dayskwhtask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				// When a wait dialog from an earlier chain step is still showing, it is reused
				// rather than replaced, and onPostExecute cancels it. If the field is still null,
				// the isShowing call throws and the catch leaves no dialog shown.
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... param) {
			try {
				generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1, 0, selecteddate, sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

				// Icon downloads run in the same background pass, one per row with a URL, so a
				// long list of rows lengthens the wait before drawing.
				urltobitmap = new String[generationarray.size()];
				for (int i = 0; i < generationarray.size(); i++) {
					if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
						urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				// Draws even when the fetch failed, in which case generationarray keeps whatever
				// it held before.
				last10days(generationarray, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as the kWh task but with 0 as the second service argument; failures here are swallowed
	 * without a stack trace.
	 */
	private class loadnext10dayskwhtask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... param) {
			try {
				generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 0, selecteddate, sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);
				urltobitmap = new String[generationarray.size()];
				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}
					}
				}
			} catch (Exception e) {

			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}

				last10days(generationarray, 1);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Dollar variant: the third service argument is 1, and the result is drawn with dstate 2.
	 */
	private class loadlast10daysdollartask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... param) {
			try {
				// Waits one second before fetching; an interruption only prints the stack trace
				// and the fetch still runs.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1, 1, selecteddate, sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

				urltobitmap = new String[generationarray.size()];
				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}
					}
				}
			} catch (Exception e) {

			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				last10days(generationarray, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Dollar variant with 0 as the second argument; it fetches only when generationarray already
	 * holds an earlier result, otherwise it redraws whatever the field holds.
	 */
	private class loadnext10daysdollartask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(applicationContext, null,
							DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... param) {
			try {
				// Skipping the fetch when no earlier rows exist also skips the icon loop.
				if (generationarray != null) {
					generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 1, selecteddate, sharedpref.loadPreferences("logintoken"), "1", mStrSelectedMeterNumber);

					urltobitmap = new String[generationarray.size()];
					for (int i = 0; i < generationarray.size(); i++) {

						if (!(generationarray.get(i).getIcon_url().equalsIgnoreCase(""))) {
							urltobitmap[i] = BitMapToString(WebServicesPost.URLToBitmap(generationarray.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}
					}
				}
			} catch (Exception e) {

			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null) {
					progressdialog.cancel();
				}
				last10days(generationarray, 2);
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Reads which solar units are active and then starts the first data load; it always opens a
	 * new wait dialog, which the data task it starts later closes.
	 */
	private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(applicationContext, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {

			JSONArray jsobject;
			try {
				// Only rows with SubModule "Solar Usage" and Section "Configure Solar Unit" are
				// used; the Label picks the kWh or the Dollar flag, and IsActive values other than
				// TRUE or FALSE leave the flag unchanged.
				jsobject = WebServicesPost.loadhideshow("2");
				if (jsobject != null) {
					if (jsobject.length() > 0) {
						for (int x = 0; x < jsobject.length(); x++) {
							try {
								JSONObject jsonobject = jsobject.getJSONObject(x);
								if (jsonobject.getString("SubModule").equalsIgnoreCase("Solar Usage")
										&& jsonobject.getString("Section").equalsIgnoreCase("Configure Solar Unit")
										&& jsonobject.getString("Label").equalsIgnoreCase("kWh")) {
									if (jsonobject.getString("IsActive").equalsIgnoreCase("FALSE")) {
										kwh = false;
									} else if (jsonobject.getString("IsActive").equalsIgnoreCase("TRUE")) {
										kwh = true;
									}
								}
								if ((jsonobject.getString("SubModule").equalsIgnoreCase("Solar Usage"))
										&& (jsonobject.getString("Section").equalsIgnoreCase("Configure Solar Unit"))
										&& (jsonobject.getString("Label").equalsIgnoreCase("Dollar"))) {
									if (jsonobject.getString("IsActive").equalsIgnoreCase("FALSE")) {
										dollar = false;
									} else if (jsonobject.getString("IsActive").equalsIgnoreCase("TRUE")) {
										dollar = true;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			try {

				super.onPostExecute(result);
				// The first load is in dollars unless the dollar unit is disabled, in which case
				// it is in kWh.
				showAndHideBottomButton();
				// The data task's onPreExecute runs inside execute on this thread while this
				// task's dialog is still showing, so no second dialog is opened. Dollars load
				// first unless they are disabled, in which case currentstate1 switches to kWh.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					if (dollar == false) {
						currentstate1 = 1;
						loadlast10dayskwhtask thisTask = new loadlast10dayskwhtask();
						thisTask.applicationContext = getActivity();
						thisTask.execute();
					} else {
						loadlast10daysdollartask thisTask = new loadlast10daysdollartask();
						thisTask.applicationContext = getActivity();
						thisTask.execute();
					}
				} else {
					if (progressdialog != null) {
						progressdialog.cancel();
					}
					globalvariables.Networkalertmessage(getActivity());
				}
				// A disabled unit's button is removed from its parent and the other unit is
				// highlighted; with both disabled, both buttons are removed and the kWh highlight
				// is applied last.
				if (kwh == false) {
					ViewGroup parent = (ViewGroup) btn_kWh_arrow.getParent();
					parent.removeView(btn_kWh_arrow);
					button_dollar_selected();
				}
				if (dollar == false) {
					ViewGroup parent = (ViewGroup) btn_dollar_arrow.getParent();
					parent.removeView(btn_dollar_arrow);
					button_kwh_selected();
				}
			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			}
		}

	}

	// dialogue for setting date
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment {

		/**
		 * Builds the date dialog with yesterday preselected, the date range limited and the
		 * calendar view hidden; its listener is the target fragment, so that fragment must
		 * implement OnDateSetListener or the cast fails inside the try and null is returned.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DatePickerDialog dialog = null;
			try {

				final Calendar c = Calendar.getInstance();
				// Yesterday is computed as exactly 24 hours before now, not as a calendar-day
				// step.
				long yesterday = c.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
				c.setTimeInMillis(yesterday);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				// Arms the flag that lets onDateSet act for this dialog.
				datesetflag = true;

				dialog = new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getTargetFragment(), year, month, day);
				DatePicker dp = dialog.getDatePicker();

				try {
					// The minimum is a fixed calendar date with one second past midnight, and the
					// maximum is one second before now, so future days cannot be picked.
					c.set(2011, 0, 1, 0, 0, 1);
					long firstDate = c.getTimeInMillis();
					dp.setMinDate(firstDate);

					long now = System.currentTimeMillis() - 1000;
					dp.setMaxDate(now);
				} catch (Exception e) {

				}

				dp.setCalendarViewShown(false);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return dialog;

		}
	}

		/**
		 * Turns the picked date into selecteddate and reloads with the task that matches the
		 * current state pair, and only once for each opened dialog because of datesetflag.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			if (datesetflag) {
				datesetflag = false;
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
				String inputString1 = "";
				try {
					// The month is zero-based, so it is shifted by one; parsing and formatting
					// then add leading zeros, e.g. month 0 and day 7 give "1/7/Y" and then
					// "01/07/Y".
					inputString1 = (month + 1) + "/" + day + "/" + year;
					Date d1;
					d1 = sdf.parse(inputString1);
					selecteddate = sdf.format(d1);
					// The state pair picks the task: (1,1) loads kWh, while (2,1) and (1,2) load
					// dollars with the first task variant and (2,2) with the second.
					if (currentstate1 == 1 && currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY KWH");
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadlast10dayskwhtask thisTask = new loadlast10dayskwhtask();
							thisTask.applicationContext = getActivity();
							thisTask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					} else if (currentstate1 == 2 && currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY DOLLAR");
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadlast10daysdollartask thisTask = new loadlast10daysdollartask();
							thisTask.applicationContext = getActivity();
							thisTask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}

					else if (currentstate1 == 1 && currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");
						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadlast10daysdollartask thisTask = new loadlast10daysdollartask();
							thisTask.applicationContext = getActivity();
							thisTask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					} else if (currentstate1 == 2 && currentstate2 == 2) {
						System.out.println("DATA FOR daily dollar");

						if (globalvariables.haveNetworkConnection(getActivity())) {
							loadnext10daysdollartask thisTask = new loadnext10daysdollartask();
							thisTask.applicationContext = getActivity();
							thisTask.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
				}

			}
		}

	/**
	 * Encodes a bitmap as PNG bytes and then as Base64 text with line wrapping; a null bitmap or
	 * any failure returns an empty string. The quality value has no effect on PNG output.
	 */
	public String BitMapToString(Bitmap bitmap) {
		String temp = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] b = baos.toByteArray();
			temp = Base64.encodeToString(b, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	/**
	 * Converts a value in the given unit to whole pixels using the system display metrics,
	 * truncating any fraction.
	 */
	int getPixels(int unit, float dipValue) {
		return (int) TypedValue.applyDimension(unit, dipValue,
				Resources.getSystem().getDisplayMetrics());
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Builds one bar data set from the values, one entry per index. A positive value is rounded to
	 * two decimals and plotted, a value at or below zero becomes a bar of -1, and a positive value
	 * that rounds to 0.00 adds no entry. Every bar gets the solar color, and the set is tied to
	 * the left axis.
	 */
	private BarData generateBarData(List<Float> value, double max, String name) {
		// Re-reads the color list so that a color which arrived after onCreateView is used.
		setColorDataset();

		BarData d = null;
		try {
			List<Float> xVals = new ArrayList<Float>();
			for (int i = 0; i < value.size(); i++)
				if (!(value.get(i).toString().equalsIgnoreCase(""))) {
					xVals.add(value.get(i));
				}

			int[] colors = new int[value.size()];
			DecimalFormat df = new DecimalFormat("#0.00");
			generation_usage_mpchart.getLegend().setEnabled(false);
			d = new BarData();
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

			for (int index = 0; index < value.size(); index++) {
				if (value.get(index) > 0) {

					float value1 = Float.parseFloat(df.format(Double.parseDouble(value.get(index).toString())));
					System.out.println("value in bar funtion : " + value1);
					if (value1 > 0) {
						entries.add(new BarEntry(value1, index));
					}
				} else {
					entries.add(new BarEntry(-1, index));
				}
				try {
					// With solarColor null or not a valid color string, parsing throws and that
					// slot keeps 0, which is a fully transparent color.
					colors[index] = Color.parseColor(solarColor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			BarDataSet set = new BarDataSet(entries, name + name);
			set.setDrawValues(false);
			set.setColors(colors);
			set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
			// Sixty percent of each slot is left as spacing, which keeps the bars narrow.
			set.setBarSpacePercent(60f);
			set.setValueFormatter(new MyValueFormatter());
			d.addDataSet(set);
			set.setAxisDependency(YAxis.AxisDependency.LEFT);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return d;

	}

	/**
	 * Builds the temperature line on the right axis with the same rules as the bars: positive
	 * values are rounded to two decimals, and values at or below zero become -1. Value labels are
	 * drawn on the points.
	 */
	private LineData generateLineData(List<Float> usageValues) {
		List<Float> xAxis = new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00");

		LineData d = null;
		try {
			for (int i = 0; i < usageValues.size(); i++) {
				xAxis.add(usageValues.get(i));
			}
			float[] values = new float[xAxis.size()];
			for (int i = 0; i < usageValues.size(); i++) {
				Float val = (float) (xAxis.get(i));
				values[i] = (val != null ? val : Float.NaN);
			}

			generation_usage_mpchart.getLegend().setEnabled(false);
			d = new LineData();
			ArrayList<Entry> entries = new ArrayList<Entry>();

			for (int index = 0; index < values.length; index++) {
				if (values[index] > 0) {

					float value1 = Float.parseFloat(df.format(Double.parseDouble(usageValues.get(index).toString())));

					if (value1 > 0) {
						entries.add(new Entry(value1, index));
					}
				} else {
					entries.add(new Entry(-1, index));
				}
			}

			LineDataSet set = new LineDataSet(entries, "");

			set.setColor(Color.rgb(0, 0, 0));
			set.setLineWidth(1f);
			// Icons are matched by index to the rows that were fetched last, so the line points
			// and the icons line up only when every row produced a temperature.
			set.setAnnotationIcons(urltobitmap);
			set.setCircleColor(Color.rgb(100, 100, 255));
			set.setCircleSize(3f);
			set.setFillColor(Color.rgb(100, 100, 255));
			set.setDrawValues(true);
			set.setValueTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
			set.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));

			set.setAxisDependency(YAxis.AxisDependency.RIGHT);
			d.addDataSet(set);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Re-applies the orientation layout without rebuilding the view: landscape moves the content
	 * into the ScrollView and may hide the extras, portrait restores full height, shows every
	 * section again and moves the content back. Here the view type is compared with the fixed
	 * English texts.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		try {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			// The landscape height is set before the orientation check; the portrait branch then
			// overrides it with MATCH_PARENT.
			param.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
			li_chartlayout.setLayoutParams(param);
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (!viewtype.equalsIgnoreCase("Full View")) {
					if (viewtype.equalsIgnoreCase("Graph View")) {
						ll_chart_extras.setVisibility(View.GONE);
						cv_usage.setVisibility(View.GONE);
						rel_summarylayout.setVisibility(View.GONE);
					}
				}
				changeViewParent(scrollCompanion, scroll);

			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				param.height = LinearLayout.LayoutParams.MATCH_PARENT;
				li_chartlayout.setLayoutParams(param);
				ll_chart_extras.setVisibility(View.VISIBLE);
				cv_usage.setVisibility(View.VISIBLE);
				rel_summarylayout.setVisibility(View.VISIBLE);
				changeViewParent(scroll, scrollCompanion);

			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Moves the child at index 0 of the first group into the second group, hides the first group
	 * and shows the second; this requires the first group to have a child.
	 */
	private void changeViewParent(ViewGroup fromViewGroup, ViewGroup toViewGroup) {
		View view = fromViewGroup.getChildAt(0);
		fromViewGroup.removeView(view);
		fromViewGroup.setVisibility(View.GONE);
		toViewGroup.setVisibility(View.VISIBLE);
		toViewGroup.addView(view);
	}

	/**
	 * Turns the overlay switch on and redraws the current rows in the current unit; every branch
	 * does the same.
	 */
	public void voice_weather_commad_for_switchon() {
		try {
			if (currentstate2 == 1 && currentstate1 == 1) {
				sw_weather_overlay.setChecked(true);
				last10days(generationarray, currentstate1);
			} else if (currentstate2 == 2 && currentstate1 == 2) {
				sw_weather_overlay.setChecked(true);
				last10days(generationarray, currentstate1);
			} else if (currentstate2 == 2 && currentstate1 == 1) {
				sw_weather_overlay.setChecked(true);
				last10days(generationarray, currentstate1);
			} else if (currentstate2 == 1 && currentstate1 == 2) {
				sw_weather_overlay.setChecked(true);
				last10days(generationarray, currentstate1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the value of the entry whose ConfigOption is "SolarGeneration"; a later match
	 * overrides an earlier one, and an invalid list leaves solarColor unchanged.
	 */
	private void setColorDataset() {
		ArrayList<ChartColorDataset> arrayChartColorDataSet =commonSingleton.getArrayChartColorDataSet();
		if (commonSingleton.validateArrayList(arrayChartColorDataSet))
			for (int i = 0; i < arrayChartColorDataSet.size(); i++) {
				ChartColorDataset obj = arrayChartColorDataSet.get(i);
				if (obj.getConfigOption().equalsIgnoreCase("SolarGeneration")) {
					solarColor = obj.getConfigValue();
				}
			}

	}

	/**
	 * Highlights the dollar button (filled left shape, selected text color) and shows the kWh
	 * button as unselected.
	 */
	private void button_dollar_selected() {
		try {
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightblankshape);
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * The mirror of button_dollar_selected, with the filled right shape on the kWh button.
	 */
	private void button_kwh_selected() {
		try {
			btn_kWh_arrow.setBackgroundResource(R.drawable.rightfilledshape);
			btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
			btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
		} catch (Resources.NotFoundException e) {

			e.printStackTrace();
		}
	}
	/**
	 * Inclusive less-than-or-equal test, used as the loop condition in getDoublePoints.
	 */
	public static boolean compare(double doublenumber, double anotherdoublenumber) {
		return doublenumber <= anotherdoublenumber;
	}
	// call meter api

	private class MultiMeterTask extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches the meters of the default account for meter type "PV", fills the meter list and
		 * then starts callAsynkTask. The wait dialog shown here is dismissed in onPostExecute
		 * before parsing.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressdialog = ProgressDialog
						.show(getActivity(),null,
								DBNew.getLabelText(
										getString(R.string.Common_Please_Wait),
										languageCode));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";
			try {
				// A failure leaves an empty response, which is not null, so onPostExecute still
				// runs its parsing path.
				response = WebServicesPost.getMultiMeterResult(
						sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
						sharedpref.loadPreferences("logintoken"), "PV");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					progressdialog.dismiss();
					UsageMultiMeterDataset objall = new UsageMultiMeterDataset();
					objall.setMeterNumber(DBNew
							.getLabelText(
									getString(R.string.Usage_All),
									languageCode));
					objall.setAmi(false);
					objall.setStatus("0");
					objall.setMeterTye("");
					// The "All" item is always put first, so position 0 in the dialog means no
					// meter filter.
					arrListMultiMeter.add(0, objall);
					new DataEncryptDecrypt();
					// The response wraps its payload as a string under "GetMultiMeterMobResult",
					// so it is parsed twice: first the outer object, then that string as JSON.
					JSONObject jobj = new JSONObject(result);
					result = jobj.optString("GetMultiMeterMobResult");
					if (result != null) {
						try {
							System.out.println("wholeresult : " + result);
	
							System.out.println("decrypted result : " + result);
						} catch (Throwable e) {
							e.printStackTrace();
						}
	
						JSONObject jObj=new JSONObject(result);
						JSONArray jArrResult=jObj.getJSONArray("MeterDetails");
						if (jArrResult.length() > 0) {
							for (int x = 0; x < jArrResult.length(); x++) {
								JSONObject jsonobject = jArrResult
										.getJSONObject(x);

								UsageMultiMeterDataset obj = new UsageMultiMeterDataset();
								obj.setAmi(jsonobject.optBoolean("IsAMI"));
								obj.setMeterNumber(jsonobject
										.optString("MeterNumber"));
								obj.setMeterTye(jsonobject
										.optString("MeterType"));
								obj.setStatus(jsonobject.optString("Status"));
								arrListMultiMeter.add(obj);
							}
						}
						// IsDecimal is read only when MeterDetails has entries, and the last
						// element of "MeterCheckIsAMI" wins.
						JSONArray jArrResultArray=jObj.getJSONArray("MeterCheckIsAMI");
						
						if(jArrResultArray!=null)
						{
							if (jArrResult.length() > 0) {
								for (int x = 0; x < jArrResultArray.length(); x++) {
									JSONObject jsonobject = jArrResultArray
											.getJSONObject(x);									
									isDecimal=jsonobject.optBoolean("IsDecimal");
								}
							}
						}
					}
				} catch (Exception e) {
					e.getMessage();
				}
				// Runs even after a parse failure, so the dialog always has at least the "All"
				// item.
				multiMeterName = new String[arrListMultiMeter.size()];
				for (int i = 0; i < arrListMultiMeter.size(); i++) {
					multiMeterName[i] = arrListMultiMeter.get(i)
							.getMeterNumber();
				}
				// The unit-flag load is started whether or not the meter list parsed.
				callAsynkTask();
			}
		}
	}
	private void showAndHideBottomButton() {

	}
}
