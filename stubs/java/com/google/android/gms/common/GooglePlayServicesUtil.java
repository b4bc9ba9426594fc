// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil): a plain
// stand-in written for this project, not the library's code. Play services always answer "available".
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Only asked for on an error, which never happens here: a plain empty dialog. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new Dialog(activity);
    }

    /** Only asked for on an error, which never happens here. */
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return null;
    }
}
