// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolygonOptions): a plain
// stand-in written for this project, not the library's code.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends ShapeOptions<PolygonOptions> {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private final List<List<LatLng>> holes = new ArrayList<List<LatLng>>();

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> hole) {
        List<LatLng> h = new ArrayList<LatLng>();
        for (LatLng p : hole) h.add(p);
        holes.add(h);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }
}
