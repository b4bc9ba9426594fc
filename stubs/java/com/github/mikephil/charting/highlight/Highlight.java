// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): a plain stand-in written for this project, not the library's code.
// Which value is selected: its x index and data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
