package com.a.a;

import android.util.Log;

/**
 * Stand-in for the crash-report kit under the name the game calls: no report service is reached
 * here, so once started, a(Throwable) logs the exception under the tag CrashReport.
 */
public class a {
    public static boolean started;

    public static void a(Throwable throwable) {
        if (started) {
            Log.e("CrashReport", "Reported exception", throwable);
        }
    }
}
