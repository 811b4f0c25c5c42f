package com.google.android.gms.ads;

/**
 * Stand-in for the ad sizes: SMART_BANNER is the screen-wide banner.
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
