/*
 * Stand-in for Crashlytics (not served by the registry; the crash-report service is not rebuilt
 * here): a plain stand-in. logException writes the exception to the device log, and only once
 * Fabric has been started with Crashlytics (the user allowed crash reports); nothing is sent.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        if (Fabric.isStarted(Crashlytics.class)) {
            // This only logs the exception. The real Crashlytics records it as a non-fatal report
            // for upload.
            Log.e(TAG, "Logged exception", throwable);
        }
    }
}
