// Stand-in for Google Play services location (com.google.android.gms.location.LocationServices): a
// plain stand-in written for this project, not the library's code.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
