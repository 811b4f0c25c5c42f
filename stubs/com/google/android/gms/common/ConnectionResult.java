package com.google.android.gms.common;

/**
 * Stand-in for why a connection to Play Services failed.
 */
public class ConnectionResult {
}
