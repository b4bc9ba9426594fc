/*
 * Formats a float as text with two decimal places and at least one integer digit, for the older
 * value-formatter interface of the charting library.
 */
package com.solsavo.scm_leavenworth.utilities;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter2 implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter2() {
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float value) {
        StringBuffer buffer = new StringBuffer();
        // For example, 7 becomes "7.00" and 0.456 becomes "0.46".
        buffer.append("" + mFormat.format(value));
        return  buffer.toString();
    }
}
