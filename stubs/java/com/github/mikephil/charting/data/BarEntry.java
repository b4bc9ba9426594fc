// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry): a plain stand-in written for this project, not the library's code.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
