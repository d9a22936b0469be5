// Stand-in for Google Play services' OnFailureListener (sign-in and Fit cannot run here).
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
