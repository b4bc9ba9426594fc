// Stand-in for Google Play services maps (com.google.android.gms.maps.OnMapReadyCallback): a plain
// stand-in written for this project, not the library's code.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
