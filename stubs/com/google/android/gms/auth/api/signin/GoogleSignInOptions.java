package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in options: d is the default; the Builder asks for the e-mail (b()) and
 * an id token for a server (a(id)), and d() builds.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions(false, null);

    final boolean email;
    final String serverClientId;

    GoogleSignInOptions(boolean email, String serverClientId) {
        this.email = email;
        this.serverClientId = serverClientId;
    }

    public static class Builder {
        private boolean email;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            serverClientId = options.serverClientId;
        }

        public Builder b() {
            email = true;
            return this;
        }

        public Builder a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(email, serverClientId);
        }
    }
}
