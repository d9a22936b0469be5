package com.lansaza.active.devicemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.icomon.icdevicemanager.StandInControls;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.devicemgr.data.WLWeightData;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WLDeviceMgrTest {

    private static final String MAC = "C8:47:8C:00:00:01";

    private final List<Boolean> inits = new ArrayList<>();
    private WLDeviceMgr mgr;

    @Before
    public void freshManager() throws Exception {
        // One manager per process: forget the previous test's delegates and init.
        Field instance = WLDeviceMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StandInControls.reset();
        mgr = WLDeviceMgr.shared();
        mgr.addInitDelegate(inits::add);
        mgr.initWithContext(RuntimeEnvironment.getApplication());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ICDevice device(String mac) {
        ICDevice device = new ICDevice();
        device.setMacAddr(mac);
        return device;
    }

    @Test
    public void scaleIsFoundAddedAndWeighsWithTheUsersBodyComposition() {
        mgr.initWithContext(RuntimeEnvironment.getApplication());
        idle();
        assertEquals(1, inits.size());
        assertTrue(inits.get(0));

        List<DeviceInfo> found = new ArrayList<>();
        StandInControls.showScale(MAC);
        mgr.startScan(found::add);
        idle();
        assertEquals(1, found.size());
        assertEquals(MAC, found.get(0).getMac());
        assertEquals(2, found.get(0).getDevice_type());
        assertEquals(1, found.get(0).getCommunication_type());

        List<WLConstant.WLConnectState> states = new ArrayList<>();
        mgr.addConnectStateDelegate((device, state) -> states.add(state));
        mgr.addDevice(device(found.get(0).getMac()));
        mgr.stopScan();
        idle();
        assertTrue(StandInControls.isAdded(MAC));
        assertEquals(WLConstant.WLConnectState.Connnected, states.get(0));

        User user = new User();
        user.setSex(1);
        user.setHeight(165);
        user.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        user.setTarget_weight(55);
        AccountInfo account = new AccountInfo();
        account.setBfa_type(1);
        account.setWeight_unit(2);
        mgr.updateUserInfo(user, account);
        ICUserInfo profile = StandInControls.getUserInfo();
        assertEquals(ICConstant.ICSexType.ICSexTypeFemal, profile.sex);
        assertEquals(30, profile.age);
        assertEquals(ICConstant.ICBFAType.ICBFATypeWLA02, profile.bfaType);
        assertEquals(ICConstant.ICWeightUnit.ICWeightUnitLb, profile.weightUnit);

        List<WLWeightData> readings = new ArrayList<>();
        List<String> macs = new ArrayList<>();
        mgr.addDataDelegate(new WLDMDataDelegate() {
            public void onReceiveWeightData(WLDMDevice device, WLWeightData data) {
                macs.add(device.getMac());
                readings.add(data);
            }

            public void onReceiveStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
            }

            public void onReceiveUnit(ICDevice device, ICConstant.ICWeightUnit unit) {
            }

            public void onReceiveWeightCenterData(ICDevice device, cn.icomon.icdevicemanager.model.data.ICWeightCenterData data) {
            }
        });
        StandInControls.weigh(MAC, 60, 500, 72);
        idle();
        assertEquals(4, readings.size());
        assertFalse(readings.get(2).isStabilized);
        WLWeightData result = readings.get(3);
        assertTrue(result.isStabilized);
        assertEquals(MAC, macs.get(3));
        assertEquals(60, result.weight_kg, 1e-9);
        assertEquals(72, result.hr);
        assertEquals(60 / (1.65 * 1.65), result.bmi, 1e-9);
        ICWeightData expected = new ICWeightData();
        expected.weight_kg = 60;
        expected.imp = 500;
        mgr.getIcDeviceManager().getBodyFatAlgorithmsManager().reCalcBodyFatWithWeightData(expected, profile);
        assertEquals(expected.bodyFatPercent, result.bodyFatPercent, 1e-9);
        assertTrue(result.bodyFatPercent > 0);

        List<WLConstant.WLBleState> ble = new ArrayList<>();
        mgr.addBleStateDelegate(ble::add);
        StandInControls.setBluetoothOn(false);
        idle();
        assertEquals(WLConstant.WLBleState.Off, ble.get(0));
        assertEquals(WLConstant.WLConnectState.Disconnected, states.get(states.size() - 1));
    }

    @Test
    public void storedWeighingsReachTheHistoryDelegateOnConnectAndBecomeRecords() {
        // A screen opened after the init (MainActivity after a new login) still hears that the SDK is ready.
        List<Boolean> later = new ArrayList<>();
        mgr.addInitDelegate(later::add);
        idle();
        assertEquals(1, later.size());

        List<ICWeightHistoryData> history = new ArrayList<>();
        mgr.addHistoryDelegate((device, data) -> history.add(data));
        StandInControls.storeOffline(MAC, 70.5, 480, 0, 1700000000L, 48);
        StandInControls.storeOffline(MAC, 71, 470, 0, 1700086400L);
        StandInControls.showScale(MAC);
        mgr.addDevice(device(MAC));
        idle();
        assertEquals(2, history.size());

        WeightInfo first = new WeightInfo();
        UnitUtil.initWeight(first, history.get(0));
        assertEquals(70.5, first.getWeight_kg(), 1e-9);
        assertEquals(1700000000L, first.getMeasured_time());
        assertEquals(480f, first.getAdc(), 0f);
        assertEquals(1, first.getSynchronize());
        assertEquals(48, history.get(0).getCenterData().getLeftPercent(), 1e-9);
        WeightInfo second = new WeightInfo();
        UnitUtil.initWeight(second, history.get(1));
        assertEquals(32, second.getData_id().length());
        assertFalse(second.getData_id().equals(first.getData_id()));

        mgr.removeHistoryDelegate();
        StandInControls.storeOffline(MAC, 72, 460, 0, 1700172800L);
        idle();
        assertEquals(2, history.size());
    }
}
