// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): a plain stand-in written for this
// project, not the library's code. A kit handed to Fabric.with; it reports nothing anywhere.
package com.crashlytics.android;

/**
 * This stub is empty; the library's Crashlytics is a Fabric kit that reports crashes.
 */
public class Crashlytics {
}
