/*
 * Base activity that walks a device-connection request through location permission, Bluetooth
 * permission, GPS being on and Bluetooth being on, prompting for the first one missing.
 * requestConnectPermissions stores the caller's name and listener, then
 * requestConnectPermissionsInside checks the state. It either starts a prompt and returns, or,
 * once everything passes, calls onGranter and clears the stored request. Each prompt's outcome
 * arrives in onRequestPermissionsResult, onActivityResult or onRestart, which re-enter the same
 * check so one step is resolved at a time. onActivityResult and onRestart only act while the
 * stored name equals this activity's simple class name.
 */
package com.lansaza.active.app.base;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lansaza.active.MainApplication;
import com.lansaza.active.app.utils.GpsUtils;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.ui.activity.GpsHelpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.yokeyword.fragmentation.SupportActivity;

public class RequestPermissionActivity extends SupportActivity {

    protected RxPermissions rxPermissions;



    private static final int REQ_CODE_BLUETOOTH = 666;//蓝牙
    /**
     * These flags mark which prompt is outstanding, so onRestart and onActivityResult know which
     * check to redo; each is reset after its result is handled.
     */
    private boolean isRequestBlueTooth = false;// 是否已经请求过蓝牙
    private boolean isRequestOpenGPS = false;  // 是否已经弹出去开启gps
    private boolean isRequestOpenLocation = false;
    private boolean isRequestBluePermission;
    /**
     * Starts true and is only ever set false, after the GPS help page has been opened once; later
     * NO_GPS_OPEN results in this instance skip the page and only mark the GPS request.
     */
    private boolean isOpenSettingPage = true;


    private static final int REQUEST_LOCATION = 888;      // 请求位置权限,为了蓝牙
    private static final int REQUEST_BLUETOOTH_CONNECT = 889;      // 请求蓝牙权限

    /**
     * Result codes of checkConnectPermission; only YOU_CAN_CONNECT lets the flow finish with
     * onGranter.
     */
    public static final int YOU_CAN_CONNECT = 200;  // 允许连接设备
    public static final int NO_LOCATION_PERMISSION = -2;  // 缺少位置权限
    public static final int NO_GPS_OPEN = -4;  // gps未开启
    public static final int NO_BLUETOOTH_OPEN = -3;  // 蓝牙未开启
    public static final int NO_BLUETOOTH_PERMISSION = -5;  // 缺少蓝牙权限

    private OnRequestConnectPermissionListener onRequestConnectPermissionListener;
    /**
     * Name of the activity that started the request. isRequestActivity compares it with
     * getClass().getSimpleName(), so callers must pass that simple name for the follow-up handlers
     * to act.
     */
    private String strRequestActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
    }

    /**
     * 权限获取依次判断是否有 权限-》gps开启-》蓝牙开启，如弹窗提示
     */
    public void requestConnectPermissions(String requestActivityName, OnRequestConnectPermissionListener onRequestConnectPermissionListener) {
        this.strRequestActivityName = requestActivityName;
        this.onRequestConnectPermissionListener = onRequestConnectPermissionListener;
        requestConnectPermissionsInside();
    }

    private void requestConnectPermissionsInside() {

        int state = checkConnectPermission();
        if (state == NO_LOCATION_PERMISSION) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        if (state == NO_BLUETOOTH_PERMISSION) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, REQUEST_BLUETOOTH_CONNECT);
            return;
        }
        // The SDK is initialised once both permissions are held, even if GPS or Bluetooth is still
        // off, and again on each re-entry that gets this far.
        initSdk();
        if (state == NO_GPS_OPEN) {
            //这里弹出提示去开启gps
            if (isOpenSettingPage) {
                openLocationPermissionOrOpen(true);
            }
            // Set even when the page is not shown, so the next onRestart rechecks GPS and either
            // continues or ends the request.
            isRequestOpenGPS = true;
            return;
        }
        if (state == NO_BLUETOOTH_OPEN) {
            //这里弹窗提示去开启蓝牙
            openBluetooth();
            return;
        }
        // 权限，蓝牙等均正常，回调成功
        if (onRequestConnectPermissionListener != null) {
            // Reached only when checkConnectPermission returned YOU_CAN_CONNECT.
            onRequestConnectPermissionListener.onGranter();
        }
        // 清除请求信息
        clearRequest();
    }

    public void initSdk() {
        WLDeviceMgr.shared().initWithContext(MainApplication.getContext());
    }

    /**
     * 首先判断有没位置权限
     * 如果有再判断有没蓝牙权限
     * 如果有再判断是否开启着gps
     * 如果有再判断蓝牙是否开启
     */
    public int checkConnectPermission() {
        //位置权限
        if (!checkLocationPermission()) {
            return NO_LOCATION_PERMISSION;
        }
        //蓝牙权限
        if (!checkBluePermission()) {
            return NO_BLUETOOTH_PERMISSION;
        }
        //gps
        if (!checkOpenGps()) {
            return NO_GPS_OPEN;
        }
        // 蓝牙
        if (!isBleEnabled()) {
            return NO_BLUETOOTH_OPEN;
        }
        return YOU_CAN_CONNECT;
    }


    /**
     * 检查gps
     */
    private boolean checkOpenGps() {
        // True when GpsUtils says GPS need not be on, or when it already is.
        if (!GpsUtils.needOpenGps() || GpsUtils.isOPen(RequestPermissionActivity.this)) {
            return true;// 不需要开启
        }
        return false;
    }

    /**
     * 检测位置权限
     */
    private boolean checkLocationPermission() {
        // For example, on API 31 and above this returns true without checking, so location is
        // never requested there and checkBluePermission does the asking. On API 23 to 30, both
        // fine and coarse location must be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= 31) {//在android6.0以下 和 android12以上不需要处理
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkBluePermission() {

        if (Build.VERSION.SDK_INT < 31) {//在android12以下不需要处理
            return true;
        }
        // Both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;

    }


    /**
     * 打开蓝牙
     */
    private void openBluetooth() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQ_CODE_BLUETOOTH);
        // The result comes back in onActivityResult under REQ_CODE_BLUETOOTH, and this flag lets
        // that handler tell this request apart.
        isRequestBlueTooth = true;
    }


    protected boolean isBleEnabled() {
        final BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager.getAdapter();
        // A device without a Bluetooth adapter counts as Bluetooth off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 打开位置权限
     * 进入设置界面
     */
    private void openLocationPermissionOrOpen(boolean isGps) {
        // With isGps false, the same help page is opened after a location denial; the caller then
        // sets isRequestOpenLocation so onRestart rechecks on return.
        Intent intent = new Intent(this, GpsHelpActivity.class);
        intent.putExtra("isGps", isGps);
        ActivityUtils.startActivity(intent);
        if (isGps) {
            isOpenSettingPage = false;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // Ignored unless this activity started the current request; after clearRequest the name is
        // null, so nothing is rechecked.
        if (!isRequestActivity()) {
            return;
        }
        // Each outstanding flag is checked on return from the page it opened. Success re-enters
        // the flow, and failure drops the listener without calling onDeny.
        if (isRequestOpenGPS) {
            if (checkOpenGps()) {
                // gps开启成功,继续
                requestConnectPermissionsInside();
            } else {
                clearRequest(); // 退出
            }
            isRequestOpenGPS = false;
        }
        if (isRequestOpenLocation) {
            //从设置页返回后检查位置权限
            if (checkLocationPermission()) {
                // 位置权限已授予,继续
                requestConnectPermissionsInside();
            } else {
                //请求失败，退出
                clearRequest(); // 退出
            }
            isRequestOpenLocation = false;
        }
        if (isRequestBluePermission) {
            //返回后检查蓝牙权限
            if (checkBluePermission()) {
                // 蓝牙权限已授予,继续
                requestConnectPermissionsInside();
            } else {
                clearRequest(); // 退出
            }
            isRequestBluePermission = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (!isRequestActivity()) {
            return;
        }

        // Continues only for the Bluetooth enable request when the user accepted and this activity
        // opened it; any other result, including other request codes, ends the request.
        if (requestCode == REQ_CODE_BLUETOOTH && resultCode == RESULT_OK && isRequestBlueTooth) {
            requestConnectPermissionsInside();  //继续
        } else {
            // 请求失败，清除请求信息
            clearRequest();
        }
        isRequestBlueTooth = false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other result handlers, this one does not check isRequestActivity. Only
        // grantResults[0] is tested, which is fine location or BLUETOOTH_CONNECT given the order
        // the permissions were requested in.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestConnectPermissionsInside();  // 获取到权限，继续
            } else {
                // A location denial opens the help page rather than failing at once; the outcome
                // is decided in onRestart.
                openLocationPermissionOrOpen(false);
                isRequestOpenLocation = true;
            }
        } else if (requestCode == REQUEST_BLUETOOTH_CONNECT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestConnectPermissionsInside();  // 获取到权限，继续
            } else {
                // 请求失败回调
                if (onRequestConnectPermissionListener != null) {
                    // Only this denial reports back through onDeny; the stored request is left in
                    // place.
                    onRequestConnectPermissionListener.onDeny(NO_BLUETOOTH_PERMISSION);
                }
            }
        }
    }

    /**
     * 清除请求连接权限的临时数据
     */
    private void clearRequest() {
        // After this, the listener receives nothing further and isRequestActivity returns false
        // until requestConnectPermissions is called again.
        onRequestConnectPermissionListener = null;
        strRequestActivityName = null;
    }

    private boolean isRequestActivity() {
        return !TextUtils.isEmpty(strRequestActivityName) && strRequestActivityName.equals(getClass().getSimpleName());
    }

    /**
     * 可以初始化sdk，判断是否有位置权限，蓝牙权限
     */
    public boolean isCanInitSdk(int state) {
        // For example, NO_GPS_OPEN (-4) or NO_BLUETOOTH_OPEN (-3) return true, matching
        // requestConnectPermissionsInside, which calls initSdk before the GPS and Bluetooth
        // checks.
        if (state == NO_LOCATION_PERMISSION || state == NO_BLUETOOTH_PERMISSION) {
            return false;
        }
        return true;
    }


    /**
     * Callback for requestConnectPermissions: onGranter runs when every check passes, and onDeny
     * receives a state code when Bluetooth permission is refused.
     */
    public interface OnRequestConnectPermissionListener {
        void onGranter();

        void onDeny(int state);
    }


}
