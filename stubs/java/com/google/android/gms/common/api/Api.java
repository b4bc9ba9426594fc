// Stand-in for Google Play services (com.google.android.gms.common.api.Api): a plain stand-in written
// for this project, not the library's code. Names an API a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
