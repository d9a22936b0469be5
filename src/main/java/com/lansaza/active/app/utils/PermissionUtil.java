/*
 * Static checks that report, as booleans, whether the app holds given runtime permissions or
 * whether Bluetooth is switched on. Most methods branch on the SDK level. Below Android 6 (M),
 * runtime permissions are granted at install, so these checks return true. From M on they call
 * checkSelfPermission. The Bluetooth-related checks switch to the nearby-device permissions from
 * API 31. No method keeps state or requests a permission.
 */
package com.lansaza.active.app.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

public class PermissionUtil {

    public static int BlueTooth=1;
    public static int Gps=2;
    public static int Location=3;


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; true when it is granted on M and above, and always
     * true below M.
     */
    public static  boolean checkWritePermission(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            flag = (writePermission == PackageManager.PERMISSION_GRANTED) ? true : false;

        } else {
            flag=true;
        }
        return flag;
    }


    public static  boolean checkWriteReadPermission(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both booleans hold "missing" rather than "granted", so the result is true only when
            // neither read nor write is missing.
            boolean writePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;//没有写的权限
            boolean readPermission = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            flag = (!writePermission && !readPermission) ? true : false;

        } else {
            flag=true;
        }
        return flag;
    }

    /**
     * Fine and coarse location must both be granted; if either is missing, the result is false.
     */
    public static boolean checkLocationPermisson(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有定位的权限
            boolean locationPermission = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean coasePermisson= context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED;
            flag = (!locationPermission && !coasePermisson) ? true : false;

        } else {
            flag=true;
        }
        return flag;
    }

    public static boolean checkLocationPermissionWithAndroidS(Context context) {
        boolean flag=false;
        // From API 31 this returns true without querying location at all; between M and 30 it
        // behaves exactly like checkLocationPermisson.
        if (Build.VERSION.SDK_INT >= 31) {
            flag=true;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //没有定位的权限
            boolean locationPermission = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean coasePermisson= context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED;
            flag = (!locationPermission && !coasePermisson) ? true : false;

        } else {
            flag=true;
        }
        return flag;
    }



    public static boolean checkCamerPermisson(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Compared against PERMISSION_DENIED rather than GRANTED; since checkSelfPermission
            // returns only one of those two values, the effect is the same as testing for granted.
            flag = (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) ? false : true;

        } else {
            flag=true;
        }
        return flag;
    }


    /**
     * Reads the app-level notification switch and has no SDK branch, unlike the runtime-permission
     * checks above.
     */
    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean checkStorePermission(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flag = (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) ? false : true;

        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * A device without a Bluetooth adapter gets a null default adapter and so reports false.
     */
    public static boolean checkBlueIsOpen() {
        boolean flag=false;
        BluetoothAdapter bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        if(null!=bluetoothAdapter) {
            flag=bluetoothAdapter.isEnabled();
            if(flag) {
                // The second test against STATE_ON means any state other than fully on counts as
                // off.
                int state =bluetoothAdapter.getState();
                // 获取蓝牙当前状态
                flag=(state == BluetoothAdapter.STATE_ON);
            }
        }
        return flag;
    }

    public static boolean checkNearbyPermission(Context context) {
        boolean flag=false;
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from API 31, so both must be granted
        // there and the check is skipped below it.
        if (Build.VERSION.SDK_INT >= 31) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } else {
            flag=true;
        }
        return flag;
    }


    /**
     * 检测本地存储和相机权限
     */
    public static  boolean checkCameraAndReadPermission(Context context) {
        boolean flag=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Despite the Javadoc's wording, the permissions checked are WRITE_EXTERNAL_STORAGE
            // and CAMERA, and both must be granted.
            boolean writePermission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            flag = (writePermission && cameraPermission) ? true : false;

        } else {
            flag=true;
        }
        return flag;
    }

    /**
     * Picks the permission set by SDK level: nearby permissions from 31, location from M to 30,
     * and true below M. Being private and non-static, it can only be called on an instance from
     * inside this class.
     */
    private boolean checkBluetoothNecessaryPermission(Context context) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= 31) {

            flag=checkNearbyPermission(context);

        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag=checkLocationPermisson(context);
        } else{
            flag = true;
        }

        return flag;
    }


}
