// Stand-in for the Facebook Android SDK 4.x (com.facebook.FacebookSdk): a plain stand-in written for
// this project, not the library's code. The served SDK 4.20.0 cannot run under Robolectric (on
// initialisation it contacts graph.facebook.com and binds to Play services' advertising-id service,
// whose null binder crashes the main looper). This one only keeps the application it is initialised
// with and hands it back.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * Gives null before sdkInitialize, where the Facebook SDK throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
