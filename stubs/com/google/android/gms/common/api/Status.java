package com.google.android.gms.common.api;

/**
 * Stand-in for the status of a finished Play Services call.
 */
public class Status {
}
