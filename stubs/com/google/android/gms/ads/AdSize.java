package com.google.android.gms.ads;

/**
 * Stand-in for the ad sizes: g is the standard banner.
 */
public class AdSize {
    public static final AdSize g = new AdSize();
}
