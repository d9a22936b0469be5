// Controls of the scale SDK stand-in (there is no radio here): scales appear, weighings, stored offline weighings.
// Scales named by the system property icomon.scales=MAC[,MAC] are present from the start. Each call takes effect on
// the main thread, and what the scale reports reaches ICDeviceManager's delegates there (idle the main looper in tests).
package cn.icomon.icdevicemanager;

import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

public final class StandInControls {

    private StandInControls() {
    }

    /** The scale advertises: scanning finds it, and it connects once it was added. */
    public static void showScale(String mac) {
        run(m -> m.showScale(mac));
    }

    /** A tape ruler advertises: scanning finds it as a device of type ruler. */
    public static void showRuler(String mac) {
        run(m -> m.showRuler(mac));
    }

    /** The scale goes out of reach (disconnects). */
    public static void hideScale(String mac) {
        run(m -> m.hideScale(mac));
    }

    /**
     * Someone steps on the scale. Connected: live unstable readings (measure steps and weight data), then the
     * stabilized weighing with body composition for the last ICUserInfo given. Not connected: the scale keeps it offline.
     */
    public static void weigh(String mac, double kg, double impedance, int heartRate) {
        weigh(mac, kg, impedance, heartRate, 0);
    }

    /** As weigh, with the left foot's share of the weight in percent (reported as ICWeightCenterData). */
    public static void weigh(String mac, double kg, double impedance, int heartRate, double leftPercent) {
        run(m -> m.weigh(mac, kg, impedance, heartRate, leftPercent));
    }

    /** A weighing the scale stored offline; it is reported as history data when the scale is (or next gets) connected. */
    public static void storeOffline(String mac, double kg, double impedance, int heartRate, long timeSeconds) {
        storeOffline(mac, kg, impedance, heartRate, timeSeconds, 0);
    }

    public static void storeOffline(String mac, double kg, double impedance, int heartRate, long timeSeconds,
                                    double leftPercent) {
        run(m -> m.store(mac, kg, impedance, heartRate, timeSeconds, leftPercent));
    }

    /** The unit is switched on a connected scale. */
    public static void changeUnit(String mac, ICConstant.ICWeightUnit unit) {
        run(m -> m.changeUnit(mac, unit));
    }

    public static void setBluetoothOn(boolean on) {
        run(m -> m.setBleOn(on));
    }

    /** Forgets scales, weighings, added devices and the user; Bluetooth on; re-reads icomon.scales. */
    public static void reset() {
        run(ICDeviceManager::reset);
    }

    public static boolean isAdded(String mac) {
        return ICDeviceManager.shared().added.contains(mac);
    }

    /** The last ICUserInfo given to ICDeviceManager.updateUserInfo, or null. */
    public static ICUserInfo getUserInfo() {
        return ICDeviceManager.shared().userInfo;
    }

    private static void run(java.util.function.Consumer<ICDeviceManager> action) {
        ICDeviceManager manager = ICDeviceManager.shared();
        manager.main.post(() -> action.accept(manager));
    }
}
