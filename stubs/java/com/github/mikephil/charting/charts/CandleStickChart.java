// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.CandleStickChart): a plain stand-in written for this project, not the library's code.
// A plain view keeping its candle data and settings; see Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;

public class CandleStickChart extends Chart<CandleData> {
    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
