package com.lansaza.active.app.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class GpsUtils {

    /**
     * Whether location is on (GPS or network provider).
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A BLE scan needs location on from Android 6 to 11 (API 23 to 30), as the location permission check.
     */
    public static boolean needOpenGps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 31;
    }
}
