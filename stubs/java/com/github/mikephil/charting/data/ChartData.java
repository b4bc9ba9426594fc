// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): a plain stand-in written for this project, not the library's code.
// The x labels and the data sets of a chart; answers counts and min/max over all its sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    private List<String> xVals;
    private final List<T> dataSets = new ArrayList<T>();

    public ChartData() {
        this(new ArrayList<String>());
    }

    public ChartData(List<String> xVals) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    /**
     * Unlike the library, which throws IllegalArgumentException when a set has more entries than
     * there are x labels, this adds the sets unchecked.
     */
    public ChartData(List<String> xVals, List<T> sets) {
        this(xVals);
        if (sets != null) dataSets.addAll(sets);
    }

    public List<String> getXVals() {
        return xVals;
    }

    void setXVals(List<String> xVals) {
        this.xVals = xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public T getDataSetByIndex(int index) {
        return getDataSets().get(index);
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : getDataSets()) n += set.getEntryCount();
        return n;
    }

    /**
     * When no set holds entries this returns Float.MAX_VALUE and getYMax returns -Float.MAX_VALUE,
     * where the library gives 0 for both.
     */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max;
    }

    /** The entry at that x index in that data set, or null. */
    public Entry getEntryForHighlight(int dataSetIndex, int xIndex) {
        if (dataSetIndex < 0 || dataSetIndex >= getDataSetCount()) return null;
        return getDataSetByIndex(dataSetIndex).getEntryForXIndex(xIndex);
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets()) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) set.setValueTextColor(color);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : getDataSets()) set.setValueFormatter(formatter);
    }
}
