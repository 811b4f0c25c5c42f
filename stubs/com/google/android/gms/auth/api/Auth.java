package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play Services' sign-in entry points: GOOGLE_SIGN_IN_API names the sign-in API,
 * GoogleSignInApi signs in and out.
 * No account service is reached here: the sign-in intent carries a stand-in account, named by
 * the system property googleAccount, and whoever answers it hands it back in the result.
 */
public class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

        /** The intent that asks for an account. */
        public Intent getSignInIntent(GoogleApiClient client) {
            String name = System.getProperty("googleAccount", "Stand-in Player");
            return new Intent(ACTION_SIGN_IN)
                    .putExtra(GoogleSignInAccount.EXTRA_NAME, name)
                    .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "id-token:" + name);
        }

        /** Signs out; the answer comes at once. */
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status());
        }

        /** A successful result when the intent carries an account. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(GoogleSignInAccount.EXTRA_ID_TOKEN)) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(
                    data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN),
                    data.getStringExtra(GoogleSignInAccount.EXTRA_NAME),
                    null));
        }
    }
}
