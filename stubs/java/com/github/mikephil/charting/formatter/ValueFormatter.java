// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter): a plain stand-in written for this project, not the library's code.
// Turns a data value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
