// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineData): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super();
    }
}
