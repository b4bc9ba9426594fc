// Part of the stand-in for Google Play services maps (com.google.android.gms.maps.model): a plain
// stand-in written for this project, not the library's code. The stroke and fill that CircleOptions
// and PolygonOptions share; each setter returns the options it was called on.
package com.google.android.gms.maps.model;

abstract class ShapeOptions<T extends ShapeOptions<T>> {
    private float strokeWidth = 10f;
    private int strokeColor = 0xff000000;
    private int fillColor;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T strokeWidth(float width) {
        this.strokeWidth = width;
        return self();
    }

    public T strokeColor(int color) {
        this.strokeColor = color;
        return self();
    }

    public T fillColor(int color) {
        this.fillColor = color;
        return self();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
