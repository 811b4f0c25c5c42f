package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Stand-in for a signed-in account: its id token, name and photo.
 */
public class GoogleSignInAccount {
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_NAME = "displayName";

    private final String idToken;
    private final String name;
    private final Uri photo;

    /**
     * Public in this stub; Play Services builds accounts only through sign-in.
     */
    public GoogleSignInAccount(String idToken, String name, Uri photo) {
        this.idToken = idToken;
        this.name = name;
        this.photo = photo;
    }

    public String getDisplayName() {
        return name;
    }

    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photo;
    }
}
