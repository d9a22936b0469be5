// Stand-in for Google Fit's Fitness entry point (Google Fit cannot run here).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

public class Fitness {

    /** As Fit's, it needs a signed-in account. */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        Objects.requireNonNull(account, "No signed-in Google account");
        return new HistoryClient();
    }
}
