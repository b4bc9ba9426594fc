// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMapOptions): a plain
// stand-in written for this project, not the library's code.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private boolean zoomControlsEnabled = true;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
