/*
 * Drives the usage, usage rate and compare spending screens under Robolectric after login(),
 * tapping cards and waiting until fragments found by tag are resumed before reading their charts
 * and texts. The usage cards' expected values are not fixed in the test: series() fetches the same
 * rows from the server's Usage.svc for the date the view shows, and the bar values must match
 * them. The usage field is the activity that shown() and card() search, so any test that builds a
 * new activity reassigns it. The application's USAGESCONFIG and the default account preference
 * decide which series a card loads, so they are set before the card is opened.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.solsavo.scm_leavenworth.Handler.ColorHandler;
import com.solsavo.scm_leavenworth.activity.CompareSpending_Screen;
import com.solsavo.scm_leavenworth.activity.UsageRate_Screen;
import com.solsavo.scm_leavenworth.activity.Usage_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Usage (the account's own power, water and gas usage, solar generation) and compare spending. */
public class UsageTest extends AppTest {

	/**
	 * Set by open() or reassigned after a rebuild; it must be the activity now on screen, or every
	 * later wait searches a stale fragment manager.
	 */
	private Activity usage;

	private Activity open() {
		login();
		// setup() takes the activity through create, start and resume, so its first fragment can
		// begin loading at once.
		usage = Robolectric.buildActivity(Usage_Screen.class).setup().get();
		return usage;
	}

	private Fragment shown(String tag) {
		Fragment f = usage.getFragmentManager().findFragmentByTag(tag);
		// A fragment that is in the manager but not resumed counts as absent, so waits on this
		// only pass once the fragment is actually showing.
		return f != null && f.isResumed() ? f : null;
	}

	/** Taps a card on the list and returns the usage view once its chart holds the values it loaded. */
	private View card(int id) {
		// The cards belong to the list fragment's layout, so after a back press the list must be
		// resumed again before the click can find a card.
		waitFor(() -> shown("Usage_Fragment") != null);
		usage.findViewById(id).performClick();
		// getData() stays null until the chart has been given data, so this waits for the loaded
		// values and not just for the layout.
		waitFor(() -> shown("Usage_Detail_Fragment") != null && chart(shown("Usage_Detail_Fragment").getView()) != null);
		return shown("Usage_Detail_Fragment").getView();
	}

	private static BarData chart(View v) {
		return ((BarChart) v.findViewById(R.id.usage_mpchart)).getData();
	}

	private static float value(View v, int x) {
		// Data set 0 is the first series; getEntryForXIndex(29) reads the bar under the thirtieth
		// x label.
		return chart(v).getDataSetByIndex(0).getEntryForXIndex(x).getVal();
	}

	/** The stand-in's rows of a usage series for the day the view shows. */
	private JSONArray series(String method, String account, String type, View v) throws Exception {
		// The date is copied from the screen instead of being computed, so the expected rows
		// follow whatever day the view settled on.
		String query = "AccountNumber=" + account + "&UsageType=" + type + "&Date=" + text(v, R.id.tv_usage_date);
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response body as one token.
		String body = new java.util.Scanner(new java.net.URL(server.url() + "Usage.svc/" + method + "?" + query).openStream()).useDelimiter("\\A").next();
		// The rows come as a JSON string inside "<method>Result" (e.g. GetUsageResult), so the
		// body is parsed twice: as an object, then that string as an array.
		return new JSONArray(new JSONObject(body).getString(method + "Result"));
	}

	@Test
	public void cardsShowTheAccountsOwnUsageForAPeriodAndDate() throws Exception {
		open();
		View power = card(R.id.cv_power);
		assertEquals("View Power Consumption", text(usage, R.id.tv_modulename));
		power.findViewById(R.id.bt_daily).performClick();
		power.findViewById(R.id.tv_usage_date).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2025, Calendar.JUNE, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both conditions are needed: 30 labels ending at the picked date show that the reload for
		// June 20 arrived, and not the series the card showed before the pick.
		waitFor(() -> chart(power).getXValCount() == 30 && chart(power).getXVals().get(29).equals("06/20/2025"));
		JSONArray days = series("GetUsage", "1000001", "D", power);
		// The double is cast to float to match the chart's entry, and 0.005 absorbs the rounding.
		assertEquals((float) days.getJSONObject(29).getDouble("TotalValue"), value(power, 29), 0.005);
		// HIGHEST is read only from the first row and must appear on the card unchanged.
		assertEquals(days.getJSONObject(0).getString("HIGHEST"), text(power, R.id.tv_highest_detail));
		usage.onBackPressed();

		View water = card(R.id.cv_water);
		assertEquals((float) series("GetWaterUsageMob", "1000001", "H", water).getJSONObject(7).getDouble("TotalValue"), value(water, 7), 0.005);
		usage.onBackPressed();
		View gas = card(R.id.cv_gas);
		assertEquals(series("GetGasUsageMob", "1000001", "H", gas).getJSONObject(0).getString("AVERAGE"), text(gas, R.id.tv_average_detail));

		// net usage, as Settings sets it, on the seed account; then the second property's own usage
		((GlobalAccess) RuntimeEnvironment.getApplication()).USAGESCONFIG = 1;
		// USAGESCONFIG was set before going back, so the power card opened next requests
		// GetNetUsageGenerationMob instead of GetUsage.
		usage.onBackPressed();
		View net = card(R.id.cv_power);
		JSONObject noon = series("GetNetUsageGenerationMob", "1000001", "H", net).getJSONObject(12);
		// The bar is usage minus generation, e.g. 1.5 used and 0.4 generated give 1.1; the wider
		// 0.01 covers two rounded values.
		assertEquals((float) (noon.getDouble("UsageValue") - noon.getDouble("GenerationValue")), value(net, 12), 0.01);
		((GlobalAccess) RuntimeEnvironment.getApplication()).USAGESCONFIG = 0;
		SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.DEFAULTACCOUNTNUMBER, "1000002");
		// The running activity has already loaded 1000001, so a fresh one is built after the
		// preference change and stored in usage for shown() and card().
		usage = Robolectric.buildActivity(Usage_Screen.class).setup().get();
		View second = card(R.id.cv_power);
		assertEquals((float) series("GetUsageGenerationMob", "1000002", "H", second).getJSONObject(7).getDouble("Unit"), value(second, 7), 0.005);
		((GlobalAccess) RuntimeEnvironment.getApplication()).USAGESCONFIG = 1; // net usage without solar: the usage, generation 0
		usage.onBackPressed();
		View secondNet = card(R.id.cv_power);
		// The same Unit value as with USAGESCONFIG 0 shows that the net setting leaves this
		// account's chart unchanged.
		assertEquals((float) series("GetUsageGenerationMob", "1000002", "H", secondNet).getJSONObject(7).getDouble("Unit"), value(secondNet, 7), 0.005);
	}

	/** Opens the solar card and waits for the first chart (ten days up to today, in dollars). */
	private View solar() {
		open();
		usage.findViewById(R.id.cv_solar).performClick();
		waitFor(() -> shown("Usage_Generation_Fragment") != null);
		View v = shown("Usage_Generation_Fragment").getView();
		// The average text gains its "$" only when the dollar data has arrived, so this marks the
		// first chart as loaded.
		waitFor(() -> text(v, R.id.tv_average_detail).startsWith("$"));
		return v;
	}

	private static CombinedChart generationChart(View v) {
		// Looks up the first child of li_chartlayout on every call, so after a redraw it returns
		// the chart that is there now.
		return (CombinedChart) ((LinearLayout) v.findViewById(R.id.li_chartlayout)).getChildAt(0);
	}

	@Test
	public void solarCardShowsTenDaysInDollarsThenKwh() throws Exception {
		View v = solar();
		assertEquals(10, generationChart(v).getData().getXValCount());
		// Skips the first two characters, the dollar sign and the one after it, before parsing.
		double dollars = Double.parseDouble(text(v, R.id.tv_average_detail).substring(2));
		v.findViewById(R.id.btn_kWh_arrow).performClick();
		// The click reloads the data, and only the new text ends with " KWh".
		waitFor(() -> text(v, R.id.tv_average_detail).endsWith(" KWh"));
		double kwh = Double.parseDouble(text(v, R.id.tv_average_detail).replace(" KWh", ""));
		// At 0.11 a kWh, 100 KWh must have shown as $11.00, within 0.02.
		assertEquals(kwh * 0.11, dollars, 0.02); // the account's solar credit rate
		// Still one bar per day after switching units.
		assertEquals(10, generationChart(v).getData().getBarData().getDataSetByIndex(0).getEntryCount());
	}

	@Test
	public void solarDateAndWeatherOverlayRedrawTheChart() throws Exception {
		View v = solar();
		v.findViewById(R.id.tv_calender_icon).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2025, Calendar.JUNE, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Ten days ending on the picked date, inclusive: 06/11 through 06/20. The leading space is
		// part of the label.
		waitFor(() -> text(v, R.id.tv_period_detail).equals(" 06/11/2025 To 06/20/2025"));

		((CompoundButton) v.findViewById(R.id.sw_weather_overlay)).performClick();
		// Read straight after the switch click, with no wait; there is one temperature point per
		// day.
		LineData temps = generationChart(v).getData().getLineData();
		assertEquals(10, temps.getDataSetByIndex(0).getEntryCount());
		assertTrue(temps.getYMax() > 50); // June highs in Leavenworth
	}

	@Test
	public void accountWithoutGasOrSolarIsToldSo() {
		login();
		// the second account (power and water only) is the chosen one
		SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.DEFAULTACCOUNTNUMBER, "1000002");
		// Built after the preference is saved, so the screen starts on 1000002.
		usage = Robolectric.buildActivity(Usage_Screen.class).setup().get();
		usage.findViewById(R.id.cv_gas).performClick();
		waitFor(() -> shownMessage().equals("No data to display."));
		// The alert is closed before going back to the list and opening the next card.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		usage.onBackPressed();
		waitFor(() -> shown("Usage_Fragment") != null);
		usage.findViewById(R.id.cv_solar).performClick();
		// A missing solar series yields a different message from a missing gas series.
		waitFor(() -> shownMessage().startsWith("Service is currently unavailable"));
	}

	/** The texts of the comparison table's rows, cells joined by "|". */
	private static java.util.List<String> rows(View detail) {
		LinearLayout table = (LinearLayout) detail.findViewById(R.id.li_compare_rows);
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) table.getChildAt(i);
			StringBuilder b = new StringBuilder();
			// No separator goes before the first cell, so a header with an empty first cell starts
			// with "|": cells "", "Me", "Utility" give "|Me|Utility".
			for (int j = 0; j < row.getChildCount(); j++) b.append(j > 0 ? "|" : "").append(((TextView) row.getChildAt(j)).getText());
			out.add(b.toString());
		}
		return out;
	}

	/** The bars of the hourly rate chart that the usage rate screen shows. */
	private static BarDataSet rateBars(Activity rate) {
		// The combined chart is the first child of li_graphlayout, and its bars are data set 0.
		CombinedChart chart = (CombinedChart) ((LinearLayout) rate.findViewById(R.id.li_graphlayout)).getChildAt(0);
		return (BarDataSet) chart.getData().getBarData().getDataSetByIndex(0);
	}

	@Test
	public void hourlyRatesAreColouredByThePlansRanges() {
		login();
		Activity rate = Robolectric.buildActivity(UsageRate_Screen.class).setup().get();
		rate.findViewById(R.id.cv_power).performClick();
		waitFor(() -> rate.findViewById(R.id.li_graphlayout) != null && ((LinearLayout) rate.findViewById(R.id.li_graphlayout)).getChildCount() > 0);
		// the chart colours come from the service
		waitFor(() -> !ColorHandler.getInstance().getArrayChartColorDataSet().isEmpty());
		rate.findViewById(R.id.bt_pm).performClick();
		// the hourly range is 0.08 to 0.16 a kWh: 3 pm (0.165) is above it, noon (0.112) in it, 11 pm (0.062) below it
		BarDataSet pm = rateBars(rate);
		// The pm bars count from noon, so 3 pm is 15 − 12 = 3 and 11 pm is index 11.
		assertEquals(Color.parseColor("#E53935"), pm.getColor(3));
		assertEquals(Color.parseColor("#FB8C00"), pm.getColor(0));
		assertEquals(Color.parseColor("#43A047"), pm.getColor(11));
	}

	@Test
	public void compareSpendingPowerAgainstLastYearThenAll() {
		login();
		Activity compare = Robolectric.buildActivity(CompareSpending_Screen.class).setup().get();
		// The fragment's view is only read once the fragment has resumed.
		waitFor(() -> compare.getFragmentManager().findFragmentByTag("Compare_Fragment") != null
				&& compare.getFragmentManager().findFragmentByTag("Compare_Fragment").isResumed());
		compare.getFragmentManager().findFragmentByTag("Compare_Fragment").getView().findViewById(R.id.cv_power).performClick();
		waitFor(() -> compare.getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment") != null
				&& compare.getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment").getView() != null
				&& rows(compare.getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment").getView()).size() > 1);
		View detail = compare.getFragmentManager().findFragmentByTag("CompareSpending_Detail_Fragment").getView();
		// Calendar.MONTH counts January as 0, so in June it is 5: rows Jan to May plus the header
		// give 6. In January, max() keeps one month row.
		int year = Calendar.getInstance().get(Calendar.YEAR), months = Math.max(Calendar.getInstance().get(Calendar.MONTH), 1);
		java.util.List<String> me = rows(detail);
		assertEquals("|Me|" + (year - 1), me.get(0)); // the first tab: this year against last year
		assertEquals(months + 1, me.size());
		assertTrue(me.get(1).startsWith("Jan " + year + "|"));
		// Compare all adds Utility and Zip columns to the same table, so the rows are read again
		// from the same view.
		detail.findViewById(R.id.tv_compareall).performClick();
		java.util.List<String> all = rows(detail);
		assertEquals("|Me|" + (year - 1) + "|Utility|Zip", all.get(0));
		// Each row of the wider table extends the row it had before, so the first month row starts
		// with the earlier text plus "|".
		assertTrue(all.get(1).startsWith(me.get(1) + "|"));
		compare.onBackPressed();
		// Going back must resume the list fragment, which shows that the detail was popped.
		waitFor(() -> compare.getFragmentManager().findFragmentByTag("Compare_Fragment").isResumed());
	}
}
