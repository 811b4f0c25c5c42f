package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Services' connection-failure helper: nothing here can resolve a failure,
 * so it shows the message and answers false.
 */
public class BaseGameUtils {
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        return false;
    }
}
