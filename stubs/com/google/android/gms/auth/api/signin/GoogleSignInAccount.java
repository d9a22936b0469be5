// Stand-in for Google Sign-In's GoogleSignInAccount (Google sign-in cannot run here): the one account of this device.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
