/*
 * Formats chart numbers with two decimal places for the charting library, acting both as the
 * per-entry value formatter and as the Y-axis label formatter.
 */
package com.solsavo.scm_leavenworth.utilities;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("#0.00");
    }

    // Chart values are shown as absolute values; axis values are shown in thousands
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The sign is dropped, so an entry of -12.3 is labelled "12.30".
        return mFormat.format(Math.abs(value));
    }

    @Override
    public String getFormattedValue(float v, YAxis yAxis) {
        // The sign is kept here: an axis value of 2500 becomes "2.50" and -500 becomes "-0.50".
        return new StringBuffer().append("" + mFormat.format(v / 1000)).toString();
    }
}
