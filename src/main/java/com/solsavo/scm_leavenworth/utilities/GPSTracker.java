/*
 * Registers itself with the LocationManager for updates from whichever of the network and GPS
 * providers are enabled when it is built, and keeps the latest Location it has seen. The
 * constructor seeds that fix from each provider's last known location, and later fixes replace it
 * in onLocationChanged. Latitude and longitude read as 0 until a fix exists, and stopUsingGPS ends
 * the updates.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * The device location from the GPS or network provider. canGetLocation tells whether either
 * provider is on; the latitude and longitude are the last fix (0 until one is known).
 */
public class GPSTracker implements LocationListener {

    /**
     * Passed to requestLocationUpdates as the minimum time between updates (60000 ms), and with
     * the next constant as the minimum movement (10 m) before a new fix is delivered.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Tracking starts here, so a new instance already listens for updates and holds any last
        // known fix.
        getLocation();
    }

    private void getLocation() {
        try {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Computed from the providers' state at this moment only; the provider callbacks below
            // leave it unchanged.
            canGetLocation = gpsEnabled || networkEnabled;
            if (networkEnabled) {
                track(LocationManager.NETWORK_PROVIDER);
            }
            // GPS is tracked after network, so when both providers have a last known fix, the GPS
            // fix is the one kept.
            if (gpsEnabled) {
                track(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void track(String provider) {
        // Updates are delivered on the main looper, so onLocationChanged runs on the UI thread
        // whichever thread built the tracker.
        locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            location = last;
        }
    }

    /** Stops listening for location updates. */
    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** Offers to open the location settings when location is off. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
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
}
