// Stand-in for Google Sign-In's GoogleSignIn (Google sign-in cannot run here).
// A permission request is answered, on the main thread, through the activity's onActivityResult: RESULT_OK and the
// account signed in when the system property google.fit.granted is true (default), else RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class GoogleSignIn {

    static GoogleSignInAccount signedIn;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null;
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        return signedIn != null ? signedIn : new GoogleSignInAccount();
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension... extensions) {
        boolean granted = Boolean.parseBoolean(System.getProperty("google.fit.granted", "true"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (granted) {
                signedIn = account;
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
