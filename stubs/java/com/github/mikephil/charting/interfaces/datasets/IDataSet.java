// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IDataSet): a plain stand-in written for this project, not the library's code.
// What chart data asks of each of its data sets.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet {
    String getLabel();

    int getEntryCount();

    float getYMin();

    float getYMax();

    Entry getEntryForXIndex(int xIndex);

    YAxis.AxisDependency getAxisDependency();

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    void setValueFormatter(ValueFormatter formatter);
}
