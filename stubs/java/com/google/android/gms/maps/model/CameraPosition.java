// Stand-in for Google Play services maps (com.google.android.gms.maps.model.CameraPosition): a plain
// stand-in written for this project, not the library's code. Where the stand-in map's camera looks.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
