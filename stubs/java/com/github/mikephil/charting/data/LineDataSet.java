// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): a plain stand-in written for this project, not the library's code.
// setAnnotationIcons keeps the per-point icon strings (Base64 images) the callers hand it.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private int circleColor = 0xff8ceaff;
    private float circleSize = 8f;
    private int fillColor = 0xff8ceaff;
    private float lineWidth = 1f;
    private String[] annotationIcons;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setLineWidth(float width) {
        // Stored as given, whereas MPAndroidChart clamps it to 0.2 to 10 and converts dp to
        // pixels.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setAnnotationIcons(String[] icons) {
        annotationIcons = icons;
    }

    public String[] getAnnotationIcons() {
        return annotationIcons;
    }
}
