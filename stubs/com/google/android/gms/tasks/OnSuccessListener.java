// Stand-in for Google Play services' OnSuccessListener (sign-in and Fit cannot run here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
