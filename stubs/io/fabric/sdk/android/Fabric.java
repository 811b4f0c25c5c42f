package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the crash reporter's start-up: with(context, kits) starts the kits, so that they
 * report from then on.
 */
public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
        Crashlytics.started = kits.length > 0;
    }
}
