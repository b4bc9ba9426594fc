// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleData): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData(List<String> xVals, CandleDataSet set) {
        super(xVals, Collections.singletonList(set));
    }
}
