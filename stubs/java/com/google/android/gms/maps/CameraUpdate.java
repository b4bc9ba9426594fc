// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate): a plain stand-in
// written for this project, not the library's code. A camera move: a target with a zoom, or a box
// to fit (the stand-in looks at the box's centre and keeps the zoom).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
