package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: a() when an ad has loaded, d() when loading failed.
 */
public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }
}
