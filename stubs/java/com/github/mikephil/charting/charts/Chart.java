// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart and its bar/line base): a plain stand-in written for this project, not the library's code.
// A plain view (a FrameLayout) that draws no chart: it keeps the data, axes, legend and settings it
// is given and hands them back. selectValue stands for the user's tap on a value and calls the
// value-selected listener. Animations finish at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends FrameLayout {
    private T data;
    private String description = "Description";
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoom = true;
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = 0xfff0f0f0;
    private boolean drawBorders;
    private int borderColor = 0xff000000;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMin = Float.NaN;
    private float visibleXRangeMax = Float.NaN;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        // A null argument clears the data here, whereas MPAndroidChart logs an error and keeps the
        // old data.
        this.data = data;
        highlighted = null;
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Marks these values as selected (null: none), without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** A tap on the value at xIndex in that data set; a tap where there is none selects nothing. */
    public void selectValue(int dataSetIndex, int xIndex) {
        Entry e = data == null ? null : data.getEntryForHighlight(dataSetIndex, xIndex);
        if (e == null) {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
            return;
        }
        Highlight h = new Highlight(xIndex, dataSetIndex);
        highlighted = new Highlight[] {h};
        if (selectionListener != null) selectionListener.onValueSelected(e, dataSetIndex, h);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
    }

    public void animateY(int durationMillis) {
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public int getGridBackgroundColor() {
        return gridBackgroundColor;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public int getMaxVisibleValueCount() {
        return maxVisibleValueCount;
    }

    /** How many x values may be seen at once, at least min and at most max. */
    public void setVisibleXRange(float min, float max) {
        visibleXRangeMin = min;
        visibleXRangeMax = max;
    }

    public float getVisibleXRangeMin() {
        return visibleXRangeMin;
    }

    public float getVisibleXRangeMax() {
        return visibleXRangeMax;
    }
}
