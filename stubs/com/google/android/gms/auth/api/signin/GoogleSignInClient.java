// Stand-in for Google Sign-In's GoogleSignInClient (Google sign-in cannot run here).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /** Signs the account out and drops its grants. */
    public Task<Void> revokeAccess() {
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }
}
