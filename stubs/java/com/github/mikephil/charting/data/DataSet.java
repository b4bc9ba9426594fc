// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.DataSet): a plain stand-in written for this project, not the library's code.
// Holds its entries and label and the style it is given; answers counts, min/max and look-ups.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private boolean drawValues = true;
    private float valueTextSize = 17f;
    private int valueTextColor = 0xff000000;
    private ValueFormatter valueFormatter;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<T> getYVals() {
        return yVals;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    /** The lowest value this entry reaches (a candle's low). */
    protected float low(T e) {
        return e.getVal();
    }

    /** The highest value this entry reaches (a candle's high). */
    protected float high(T e) {
        return e.getVal();
    }

    @Override
    public float getYMin() {
        // An empty set gives Float.MAX_VALUE here (getYMax gives -Float.MAX_VALUE), whereas
        // MPAndroidChart's DataSet gives 0.
        float min = Float.MAX_VALUE;
        for (T e : yVals) min = Math.min(min, low(e));
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : yVals) max = Math.max(max, high(e));
        return max;
    }

    /** The first entry at that x index, or null. */
    @Override
    public T getEntryForXIndex(int xIndex) {
        // Gives null when no entry has that x index, whereas MPAndroidChart's binary search gives
        // the closest entry.
        for (T e : yVals) {
            if (e.getXIndex() == xIndex) return e;
        }
        return null;
    }

    public void setColor(int color) {
        colors = new ArrayList<Integer>();
        colors.add(color);
    }

    public void setColors(int[] colors) {
        this.colors = new ArrayList<Integer>();
        for (int c : colors) this.colors.add(c);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** The colour of the value at that position; colours repeat when there are fewer than values. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
