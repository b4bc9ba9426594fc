/*
 * Formats numbers for chart axis labels and entry values, adding a K suffix for thousands. Both
 * methods follow the same rules, and the constructor flag decides whether mid-range values keep
 * two decimals.
 */
package com.solsavo.scm_leavenworth.utilities;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class RightAxisValueFormater implements YAxisValueFormatter, ValueFormatter {

    private DecimalFormat mFormat;
    /**
     * This flag is boxed: a null passed to the constructor makes every value below 1000 format to
     * an empty string, because the unboxing exception is caught.
     */
    Boolean isDecimal = false;
    public RightAxisValueFormater(Boolean isDecimal) {
        mFormat = new DecimalFormat("#0.00");
        this.isDecimal = isDecimal;
    }

    @Override
    public String getFormattedValue(float v, YAxis yAxis) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Only values of 1000 or more are scaled, so 2500 gives "2.50K". Negative values fall
            // into the next branch because they are at most 10, so -2000 gives "-2000.00".
            if (v >= 1000) {
                stringBuffer.append("" + mFormat.format(v / 1000) + "K");
            }
            else if(isDecimal || v<=10){
                // Zero is shown as "0" rather than "0.00"; with the flag off, 7.5 gives "7.50"
                // while 42.6 is rounded to "43".
                if (v==0){
                    stringBuffer.append("" + (int)Math.round(v));
                }else {
                    stringBuffer.append("" + mFormat.format(v));
                }
            }
            else {
                stringBuffer.append("" + (int)Math.round(v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (value >= 1000) {

                stringBuffer.append("" + mFormat.format(value / 1000) + "K");
            }
            else if(isDecimal ||  value<=10){
                if (value==0){
                    stringBuffer.append("" + (int)Math.round(value));
                }else {
                    stringBuffer.append("" + mFormat.format(value));
                }
            }
            else {
                stringBuffer.append("" + (int)Math.round(value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }
}
