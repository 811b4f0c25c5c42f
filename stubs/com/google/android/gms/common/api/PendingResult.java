package com.google.android.gms.common.api;

/**
 * Stand-in for a Play Services result; here every result is already there, so the callback
 * gets it at once.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
