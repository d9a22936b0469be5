/*
 * One shared instance registers itself as the SDK's manager and scan delegate, so every SDK
 * callback lands here and is passed on to the delegates that screens have registered. Init,
 * BLE-state, connection and data delegates are kept in lists, each added once; history and scan
 * each have a single slot, which the latest caller replaces. initWithContext must run before the
 * SDK reports anything; after it, devices are added and updateUserInfo supplies the profile for
 * body composition. States are mapped to the app's two-value enums, weighings are copied into
 * WLWeightData, and scan results become DeviceInfo records.
 */
package com.lansaza.active.devicemgr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.ICDeviceManagerDelegate;
import cn.icomon.icdevicemanager.ICScanDeviceDelegate;
import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;
import cn.icomon.icdevicemanager.model.other.ICDeviceManagerConfig;

import com.lansaza.active.devicemgr.data.WLDMHistoryDelegate;
import com.lansaza.active.devicemgr.data.WLWeightData;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The app's single entry to the scale SDK: it initialises the SDK once, hands it the devices and the user's profile,
 * and passes what the SDK reports on to the registered delegates, in the app's own types.
 */
public class WLDeviceMgr implements ICDeviceManagerDelegate, ICScanDeviceDelegate {

    /**
     * Built lazily by shared(); it sets itself as the SDK's delegate, so one instance serves the
     * whole app.
     */
    private static WLDeviceMgr instance;

    /**
     * Each callback loops over a copy of its list, so a delegate may remove itself, or add
     * another, while it is being called without breaking the loop.
     */
    private final List<WLDMInitDelegate> initDelegates = new ArrayList<>();
    private final List<WLDMBleStateDelegate> bleStateDelegates = new ArrayList<>();
    private final List<WLDMConnectStateDelegate> connectStateDelegates = new ArrayList<>();
    private final List<WLDMDataDelegate> dataDelegates = new ArrayList<>();
    private WLDMHistoryDelegate historyDelegate;
    private WLScanDelegate scanDelegate;
    private List<ICUserInfo> mSdkCacheList;
    /**
     * Set on the first initWithContext and never reset, so later calls do not start init again,
     * whatever its result was.
     */
    private boolean isInitStarted;
    /**
     * Set by onInitFinish; addInitDelegate reads it to replay a successful init to delegates added
     * late.
     */
    private boolean isInitSucces;

    public static synchronized WLDeviceMgr shared() {
        if (instance == null) {
            instance = new WLDeviceMgr();
        }
        return instance;
    }

    /** Initialises the SDK on the first call; later calls leave it as it is. */
    public void initWithContext(Context context) {
        if (isInitStarted) {
            return;
        }
        isInitStarted = true;
        ICDeviceManagerConfig config = new ICDeviceManagerConfig();
        config.context = context;
        // The delegate is set before init starts, so onInitFinish and every later report reach
        // this instance.
        ICDeviceManager.shared().setDelegate(this);
        ICDeviceManager.shared().initMgrWithConfig(config);
    }

    public ICDeviceManager getIcDeviceManager() {
        return ICDeviceManager.shared();
    }

    /** A delegate added after the SDK finished its init (a screen opened later) is told so at once. */
    public void addInitDelegate(WLDMInitDelegate delegate) {
        // The contains check keeps one registration per delegate, so it is called once per event
        // however often it is added.
        if (!initDelegates.contains(delegate)) {
            initDelegates.add(delegate);
        }
        if (isInitSucces) {
            // The replay is posted to the main thread rather than called inside add. By the time
            // it runs, the delegate may have been removed, hence the second contains check. Only
            // success is replayed.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (initDelegates.contains(delegate)) {
                    delegate.onDMInit(true);
                }
            });
        }
    }

    public void removeInitDelegate(WLDMInitDelegate delegate) {
        initDelegates.remove(delegate);
    }

    public void addBleStateDelegate(WLDMBleStateDelegate delegate) {
        if (!bleStateDelegates.contains(delegate)) {
            bleStateDelegates.add(delegate);
        }
    }

    public void removeBleStateDelegate(WLDMBleStateDelegate delegate) {
        bleStateDelegates.remove(delegate);
    }

    public void addConnectStateDelegate(WLDMConnectStateDelegate delegate) {
        if (!connectStateDelegates.contains(delegate)) {
            connectStateDelegates.add(delegate);
        }
    }

    public void removeConnectStateDelegate(WLDMConnectStateDelegate delegate) {
        connectStateDelegates.remove(delegate);
    }

    public void addDataDelegate(WLDMDataDelegate delegate) {
        if (!dataDelegates.contains(delegate)) {
            dataDelegates.add(delegate);
        }
    }

    public void removeDataDelegate(WLDMDataDelegate delegate) {
        dataDelegates.remove(delegate);
    }

    /**
     * One history delegate at a time: adding replaces any earlier one, and remove clears whatever
     * was set.
     */
    public void addHistoryDelegate(WLDMHistoryDelegate delegate) {
        historyDelegate = delegate;
    }

    public void removeHistoryDelegate() {
        historyDelegate = null;
    }

    public void startScan(WLScanDelegate delegate) {
        // Replaces any previous scan delegate, so results go only to the latest caller.
        scanDelegate = delegate;
        ICDeviceManager.shared().scanDevice(this);
    }

    public void stopScan() {
        // Cleared before stopping, so results the SDK still delivers are dropped by onScanResult.
        scanDelegate = null;
        ICDeviceManager.shared().stopScan();
    }

    public void addDevice(ICDevice device) {
        // The SDK's result code is only logged; callers get no success or failure back.
        ICDeviceManager.shared().addDevice(device, (dev, code) -> Timber.i("addDevice %s %s", dev.getMacAddr(), code));
    }

    public void addDevices(List<ICDevice> devices) {
        ICDeviceManager.shared().addDevices(devices, (dev, code) -> Timber.i("addDevice %s %s", dev.getMacAddr(), code));
    }

    public void removeDevice(ICDevice device) {
        ICDeviceManager.shared().removeDevice(device, (dev, code) -> Timber.i("removeDevice %s %s", dev.getMacAddr(), code));
    }

    public void removeDevices(List<ICDevice> devices) {
        ICDeviceManager.shared().removeDevices(devices, (dev, code) -> Timber.i("removeDevice %s %s", dev.getMacAddr(), code));
    }

    /**
     * Gives the SDK the profile that body composition is computed for: sex and people type 0 are male and normal,
     * bfa_type picks the algorithm, weight units 0 kg, 1 jin, 2 lb, 3 st, ruler unit 1 inch.
     */
    public void updateUserInfo(User user, AccountInfo accountInfo) {
        ICUserInfo userInfo = new ICUserInfo();
        // Any sex other than 0 maps to female, and any people type other than 0 maps to sportsman.
        userInfo.sex = user.getSex() == 0 ? ICConstant.ICSexType.ICSexTypeMale : ICConstant.ICSexType.ICSexTypeFemal;
        userInfo.peopleType = user.getPeople_type() == 0 ? ICConstant.ICPeopleType.ICPeopleTypeNormal : ICConstant.ICPeopleType.ICPeopleTypeSportman;
        userInfo.height = user.getHeight();
        userInfo.age = CalcAge.getAge(user.getBirthday());
        // The SDK's weight field gets the user's target weight, not a measured one.
        userInfo.weight = user.getTarget_weight();
        userInfo.bfaType = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());
        // Ruler unit 1 is inch and every other value is cm; the kitchen unit is always grams.
        userInfo.rulerUnit = accountInfo.getRuler_unit() == 1 ? ICConstant.ICRulerUnit.ICRulerUnitInch : ICConstant.ICRulerUnit.ICRulerUnitCM;
        userInfo.kitchenUnit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
        // Example: weight_unit 2 gives pounds, while 0 and any unlisted value such as 5 give
        // kilograms.
        switch (accountInfo.getWeight_unit()) {
            case 1:
                userInfo.weightUnit = ICConstant.ICWeightUnit.ICWeightUnitJin;
                break;
            case 2:
                userInfo.weightUnit = ICConstant.ICWeightUnit.ICWeightUnitLb;
                break;
            case 3:
                userInfo.weightUnit = ICConstant.ICWeightUnit.ICWeightUnitSt;
                break;
            default:
                userInfo.weightUnit = ICConstant.ICWeightUnit.ICWeightUnitKg;
                break;
        }
        Timber.i("updateUserInfo %s", userInfo);
        ICDeviceManager.shared().updateUserInfo(userInfo);
        // Kept as an immutable one-element list holding just this profile.
        mSdkCacheList = Collections.singletonList(userInfo);
    }

    /** The profiles last given to the SDK; null forgets them (after a user was deleted). */
    public void setmSdkCacheList(List<ICUserInfo> list) {
        mSdkCacheList = list;
    }

    // ---- what the SDK reports ----

    @Override
    public void onInitFinish(boolean success) {
        // Stored before the loop, so a delegate added during the callbacks already sees the
        // result.
        isInitSucces = success;
        for (WLDMInitDelegate delegate : new ArrayList<>(initDelegates)) {
            delegate.onDMInit(success);
        }
    }

    @Override
    public void onBleState(ICConstant.ICBleState state) {
        // Every state other than powered on is reported as Off.
        WLConstant.WLBleState bleState = state == ICConstant.ICBleState.ICBleStatePoweredOn ? WLConstant.WLBleState.On : WLConstant.WLBleState.Off;
        for (WLDMBleStateDelegate delegate : new ArrayList<>(bleStateDelegates)) {
            delegate.onDMBleState(bleState);
        }
    }

    @Override
    public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state) {
        // Every state other than connected is reported as Disconnected.
        WLConstant.WLConnectState connectState = state == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected
                ? WLConstant.WLConnectState.Connnected : WLConstant.WLConnectState.Disconnected;
        for (WLDMConnectStateDelegate delegate : new ArrayList<>(connectStateDelegates)) {
            // A new WLDMDevice carrying only the MAC is made for each delegate.
            delegate.onDMConnectState(new WLDMDevice(device.getMacAddr()), connectState);
        }
    }

    @Override
    public void onReceiveWeightData(ICDevice device, ICWeightData data) {
        for (WLDMDataDelegate delegate : new ArrayList<>(dataDelegates)) {
            // Each delegate gets its own WLWeightData copy of the SDK's public fields, so changing
            // its copy does not change what the next delegate sees.
            delegate.onReceiveWeightData(new WLDMDevice(device.getMacAddr()), new WLWeightData(data));
        }
    }

    @Override
    public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
        for (WLDMDataDelegate delegate : new ArrayList<>(dataDelegates)) {
            // Steps, unit changes and centre data pass through unconverted, in the SDK's types.
            delegate.onReceiveStepData(device, step, data);
        }
    }

    @Override
    public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {
        for (WLDMDataDelegate delegate : new ArrayList<>(dataDelegates)) {
            delegate.onReceiveUnit(device, unit);
        }
    }

    @Override
    public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {
        for (WLDMDataDelegate delegate : new ArrayList<>(dataDelegates)) {
            delegate.onReceiveWeightCenterData(device, data);
        }
    }

    @Override
    public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data) {
        // With no history delegate registered, the history record is dropped.
        if (historyDelegate != null) {
            historyDelegate.onRecHistoryData(device, data);
        }
    }

    @Override
    public void onScanResult(ICScanDeviceInfo info) {
        // Results that arrive with no scan delegate set are ignored.
        if (scanDelegate == null) {
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(info.getName());
        deviceInfo.setMac(info.getMacAddr());
        deviceInfo.setRssi(info.getRssi());
        // Type and communication type are stored as enum ordinals, so their numbers follow the
        // declaration order of the SDK's enums.
        deviceInfo.setDevice_type(info.getType().ordinal());
        deviceInfo.setCommunication_type(info.getCommunicationType().ordinal());
        scanDelegate.onScanResult(deviceInfo);
    }
}
