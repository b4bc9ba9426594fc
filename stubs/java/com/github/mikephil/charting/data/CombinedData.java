// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CombinedData): a plain stand-in written for this project, not the library's code.
// Bar and line data drawn against the same x labels; its data sets are the bar sets, then the line
// sets, and the parts it is given take its x labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet> {
    private BarData barData;
    private LineData lineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(BarData data) {
        barData = data;
        if (data != null) data.setXVals(getXVals());
    }

    public void setData(LineData data) {
        lineData = data;
        if (data != null) data.setXVals(getXVals());
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    @Override
    public List<IDataSet> getDataSets() {
        List<IDataSet> all = new ArrayList<IDataSet>();
        if (barData != null) all.addAll(barData.getDataSets());
        if (lineData != null) all.addAll(lineData.getDataSets());
        return all;
    }

    @Override
    public void addDataSet(IDataSet set) {
        // Throws here, whereas MPAndroidChart's CombinedData accepts the set like any ChartData.
        throw new UnsupportedOperationException("give CombinedData its parts with setData");
    }
}
