// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Circle): a plain stand-in
// written for this project, not the library's code. A circle kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public int getFillColor() {
        return options.getFillColor();
    }
}
