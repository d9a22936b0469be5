// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): the app only constructs it; permissions are requested through ActivityCompat.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

public class RxPermissions {
    public RxPermissions(FragmentActivity activity) {
    }
}
