// Stand-in for Google Sign-In's GoogleSignInOptionsExtension (Google sign-in cannot run here).
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
