// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderApi):
// a plain stand-in written for this project, not the library's code. Location updates come from the
// platform LocationManager's enabled providers (not the passive one); the last known fix, if any, is
// handed over first. Like the library, it refuses a client that is not connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> active =
            new HashMap<LocationListener, android.location.LocationListener>();

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager lm = manager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        active.put(listener, forward);
        Location last = null;
        for (String provider : lm.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            // Only the interval is passed on; unlike the library, priority and fastest interval
            // are ignored.
            lm.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
            if (last == null) last = lm.getLastKnownLocation(provider);
        }
        if (last != null) listener.onLocationChanged(last);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager lm = manager(client);
        android.location.LocationListener forward = active.remove(listener);
        if (forward != null) lm.removeUpdates(forward);
    }
}
