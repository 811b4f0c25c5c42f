package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash-report kit: no report service is reached here, so once started,
 * logException logs the exception under the tag CrashReport.
 */
public class Crashlytics {
    public static boolean started;

    public static void logException(Throwable throwable) {
        if (started) {
            Log.e("CrashReport", "Reported exception", throwable);
        }
    }
}
