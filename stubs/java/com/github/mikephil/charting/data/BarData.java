// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float groupSpace = 80f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, IBarDataSet set) {
        super(xVals, Collections.singletonList(set));
    }

    public BarData(List<String> xVals, List<IBarDataSet> sets) {
        super(xVals, sets);
    }

    /** Space between groups of bars, in percent of a bar's width. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
