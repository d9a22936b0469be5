// Stand-in for Google Sign-In's GoogleSignInOptions (Google sign-in cannot run here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final class Builder {

        public Builder addExtension(GoogleSignInOptionsExtension extension) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
