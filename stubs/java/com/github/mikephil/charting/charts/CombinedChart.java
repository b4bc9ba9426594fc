// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.CombinedChart): a plain stand-in written for this project, not the library's code.
// A plain view keeping its bar-and-line data and settings; see Chart. setDrawBarShadow(true, x)
// shades only the bar at x index x; enableScroll lets the user scroll it sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart<CombinedData> {
    private boolean drawBarShadow;
    private int barShadowXIndex = -1;
    private boolean drawValueAboveBar = true;
    private boolean scrollEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        setDrawBarShadow(enabled, -1);
    }

    public void setDrawBarShadow(boolean enabled, int xIndex) {
        drawBarShadow = enabled;
        barShadowXIndex = xIndex;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** The x index whose bar is shaded, or -1 for all bars. */
    public int getBarShadowXIndex() {
        return barShadowXIndex;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public void enableScroll() {
        scrollEnabled = true;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }
}
