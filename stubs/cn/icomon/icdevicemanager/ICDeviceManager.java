// Stand-in for the iComon scale SDK's ICDeviceManager (the vendor SDK is not served).
// There is no radio: the scales, their weighings and stored offline weighings come from StandInControls, and every
// report reaches the delegates on the main thread. A scale is connected while the manager is initialised, Bluetooth
// is on, the scale is present and it was added.
package cn.icomon.icdevicemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;
import cn.icomon.icdevicemanager.model.other.ICDeviceManagerConfig;

/**
 * Connection changes are posted as soon as set membership allows, with none of the link delay of a
 * real Bluetooth connection.
 */
public class ICDeviceManager {

    public interface ICAddDeviceCallBack {
        void onCallBack(ICDevice device, ICConstant.ICAddDeviceCallBackCode code);
    }

    public interface ICRemoveDeviceCallBack {
        void onCallBack(ICDevice device, ICConstant.ICRemoveDeviceCallBackCode code);
    }

    private static ICDeviceManager instance;

    final Handler main = new Handler(Looper.getMainLooper());
    private final ICBodyFatAlgorithmsManager algorithmsManager = new ICBodyFatAlgorithmsManager();
    private Context context;
    private ICDeviceManagerDelegate delegate;
    private ICScanDeviceDelegate scanDelegate;
    ICUserInfo userInfo;
    final Set<String> added = new LinkedHashSet<>();
    private final Set<String> connected = new LinkedHashSet<>();
    private final Set<String> present = new LinkedHashSet<>();
    private final Set<String> rulers = new LinkedHashSet<>();
    private final Map<String, List<ICWeightHistoryData>> stored = new HashMap<>();
    private boolean bleOn = true;

    public static synchronized ICDeviceManager shared() {
        if (instance == null) {
            instance = new ICDeviceManager();
            instance.reset();
        }
        return instance;
    }

    public void setDelegate(ICDeviceManagerDelegate delegate) {
        this.delegate = delegate;
    }

    public void initMgrWithConfig(ICDeviceManagerConfig config) {
        context = config.context;
        tell(d -> d.onInitFinish(true));
        tell(d -> d.onBleState(bleState()));
        refreshAll();
    }

    public void updateUserInfo(ICUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void scanDevice(ICScanDeviceDelegate delegate) {
        scanDelegate = delegate;
        for (String mac : present) {
            reportScan(mac);
        }
    }

    public void stopScan() {
        scanDelegate = null;
    }

    public void addDevice(ICDevice device, ICAddDeviceCallBack callBack) {
        boolean isNew = added.add(device.getMacAddr());
        if (callBack != null) {
            main.post(() -> callBack.onCallBack(device, isNew ? ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeSuccess
                    : ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeFailedAndExist));
        }
        refresh(device.getMacAddr());
    }

    public void addDevices(List<ICDevice> devices, ICAddDeviceCallBack callBack) {
        for (ICDevice device : devices) {
            addDevice(device, callBack);
        }
    }

    public void removeDevice(ICDevice device, ICRemoveDeviceCallBack callBack) {
        boolean removed = added.remove(device.getMacAddr());
        if (callBack != null) {
            main.post(() -> callBack.onCallBack(device, removed ? ICConstant.ICRemoveDeviceCallBackCode.ICRemoveDeviceCallBackCodeSuccess
                    : ICConstant.ICRemoveDeviceCallBackCode.ICRemoveDeviceCallBackCodeFailedAndNotExist));
        }
        refresh(device.getMacAddr());
    }

    public void removeDevices(List<ICDevice> devices, ICRemoveDeviceCallBack callBack) {
        for (ICDevice device : devices) {
            removeDevice(device, callBack);
        }
    }

    /** A folder under the app's files dir, made on first use. */
    public String getLogPath() {
        File dir = new File(context.getFilesDir(), "icomon_log");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public ICBodyFatAlgorithmsManager getBodyFatAlgorithmsManager() {
        return algorithmsManager;
    }

    // ---- driven by StandInControls, on the main thread ----

    void reset() {
        present.clear();
        rulers.clear();
        for (String mac : System.getProperty("icomon.scales", "").split(",")) {
            if (!mac.trim().isEmpty()) {
                present.add(mac.trim());
            }
        }
        stored.clear();
        added.clear();
        connected.clear();
        userInfo = null;
        scanDelegate = null;
        bleOn = true;
    }

    void setBleOn(boolean on) {
        bleOn = on;
        if (context != null) {
            tell(d -> d.onBleState(bleState()));
        }
        refreshAll();
    }

    void showScale(String mac) {
        if (present.add(mac)) {
            reportScan(mac);
        }
        refresh(mac);
    }

    void showRuler(String mac) {
        rulers.add(mac);
        showScale(mac);
    }

    void hideScale(String mac) {
        present.remove(mac);
        refresh(mac);
    }

    void weigh(String mac, double kg, double imp, int hr, double leftPercent) {
        showScale(mac);
        long now = System.currentTimeMillis() / 1000;
        if (!connected.contains(mac)) {
            store(mac, kg, imp, hr, now, leftPercent);
            return;
        }
        ICDevice device = device(mac);
        // Live readings are a fixed series of 40, 80 and 100 % of the final weight, so 70 kg gives
        // 28, 56 and 70 kg, where the real SDK relays what the scale measures.
        for (double share : new double[]{0.4, 0.8, 1.0}) {
            ICWeightData live = fill(new ICWeightData(), kg * share, 0, 0);
            live.time = now;
            tell(d -> d.onReceiveMeasureStepData(device, ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData, live));
            tell(d -> d.onReceiveWeightData(device, live));
        }
        ICWeightData result = fill(new ICWeightData(), kg, imp, hr);
        result.isStabilized = true;
        result.time = now;
        if (userInfo != null) {
            algorithmsManager.reCalcBodyFatWithWeightData(result, userInfo);
        }
        tell(d -> d.onReceiveWeightData(device, result));
        if (leftPercent > 0) {
            ICWeightCenterData center = center(kg, leftPercent);
            tell(d -> d.onReceiveWeightCenterData(device, center));
        }
    }

    void store(String mac, double kg, double imp, int hr, long timeSeconds, double leftPercent) {
        ICWeightHistoryData data = fill(new ICWeightHistoryData(), kg, imp, hr);
        data.isStabilized = true;
        data.time = timeSeconds;
        if (leftPercent > 0) {
            data.centerData = center(kg, leftPercent);
        }
        List<ICWeightHistoryData> list = stored.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            stored.put(mac, list);
        }
        list.add(data);
        if (connected.contains(mac)) {
            sendStored(mac);
        }
    }

    void changeUnit(String mac, ICConstant.ICWeightUnit unit) {
        if (connected.contains(mac)) {
            ICDevice device = device(mac);
            tell(d -> d.onReceiveWeightUnitChanged(device, unit));
        }
    }

    private void refreshAll() {
        for (String mac : new ArrayList<>(added)) {
            refresh(mac);
        }
        for (String mac : new ArrayList<>(connected)) {
            refresh(mac);
        }
    }

    private void refresh(String mac) {
        boolean on = context != null && bleOn && added.contains(mac) && present.contains(mac);
        if (on == connected.contains(mac)) {
            return;
        }
        ICDevice device = device(mac);
        if (on) {
            connected.add(mac);
            tell(d -> d.onDeviceConnectionChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected));
            sendStored(mac);
        } else {
            connected.remove(mac);
            tell(d -> d.onDeviceConnectionChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected));
        }
    }

    private void sendStored(String mac) {
        List<ICWeightHistoryData> list = stored.remove(mac);
        if (list != null) {
            ICDevice device = device(mac);
            for (ICWeightHistoryData data : list) {
                tell(d -> d.onReceiveWeightHistoryData(device, data));
            }
        }
    }

    private void reportScan(String mac) {
        boolean ruler = rulers.contains(mac);
        // The name and the signal strength of -60 are fixed here, where a real scan reports each
        // device's own advertised name and measured RSSI.
        ICScanDeviceInfo info = new ICScanDeviceInfo(ruler ? "Tape" : "Scale", mac, -60,
                ruler ? ICConstant.ICDeviceType.ICDeviceTypeRuler : ICConstant.ICDeviceType.ICDeviceTypeFatScale,
                ICConstant.ICDeviceCommunicationType.ICDeviceCommunicationTypeConnect);
        main.post(() -> {
            if (scanDelegate != null) {
                scanDelegate.onScanResult(info);
            }
        });
    }

    private <T extends ICWeightData> T fill(T data, double kg, double imp, int hr) {
        data.weight_kg = kg;
        data.weight_lb = kg * 2.2046226;
        data.weight_g = kg * 1000;
        // Scale divisions of 1 and four electrodes are fixed values here, where the real SDK takes
        // them from the scale's data.
        data.kg_scale_division = 1;
        data.lb_scale_division = 1;
        data.imp = imp;
        data.hr = hr;
        data.electrode = 4;
        if (userInfo != null) {
            data.bfa_type = userInfo.bfaType;
        }
        return data;
    }

    private ICWeightCenterData center(double kg, double leftPercent) {
        ICWeightCenterData center = new ICWeightCenterData();
        center.kg_scale_division = 1;
        center.lb_scale_division = 1;
        center.leftPercent = leftPercent;
        center.rightPercent = 100 - leftPercent;
        center.left_weight_kg = kg * leftPercent / 100;
        center.right_weight_kg = kg - center.left_weight_kg;
        center.left_weight_lb = center.left_weight_kg * 2.2046226;
        center.right_weight_lb = center.right_weight_kg * 2.2046226;
        center.left_weight_g = center.left_weight_kg * 1000;
        center.right_weight_g = center.right_weight_kg * 1000;
        return center;
    }

    private ICConstant.ICBleState bleState() {
        return bleOn ? ICConstant.ICBleState.ICBleStatePoweredOn : ICConstant.ICBleState.ICBleStatePoweredOff;
    }

    private static ICDevice device(String mac) {
        ICDevice device = new ICDevice();
        device.setMacAddr(mac);
        return device;
    }

    private void tell(Consumer<ICDeviceManagerDelegate> report) {
        main.post(() -> {
            if (delegate != null) {
                report.accept(delegate);
            }
        });
    }
}
