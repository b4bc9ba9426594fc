// Stand-in for Google Play services maps (com.google.android.gms.maps.model.CircleOptions): a plain
// stand-in written for this project, not the library's code.
package com.google.android.gms.maps.model;

public final class CircleOptions extends ShapeOptions<CircleOptions> {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
