// Stand-in for MPAndroidChart (com.github.mikephil.charting.listener.OnChartValueSelectedListener): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
