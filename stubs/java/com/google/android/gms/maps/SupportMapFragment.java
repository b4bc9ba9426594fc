// Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment): a plain
// stand-in written for this project, not the library's code. A support-v4 Fragment whose view is an
// empty FrameLayout; it owns one stand-in GoogleMap and hands it to getMapAsync callbacks: at once
// when the map is ready (its view is made), else later on the main looper. It draws nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMapOptions options = new GoogleMapOptions();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment f = new SupportMapFragment();
        f.options = options;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The map, made on first use. */
    public GoogleMap getMap() {
        // This is never null here; the library's getMap can return null before the map is ready.
        if (map == null) map = new GoogleMap(options);
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(getMap());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }
}
