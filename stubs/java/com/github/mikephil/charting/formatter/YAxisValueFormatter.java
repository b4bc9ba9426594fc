// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.YAxisValueFormatter): a plain stand-in written for this project, not the library's code.
// Turns a Y-axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
