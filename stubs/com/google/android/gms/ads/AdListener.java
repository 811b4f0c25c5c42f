package com.google.android.gms.ads;

/**
 * Stand-in for the ad listener: told when an ad has loaded, or when loading failed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
