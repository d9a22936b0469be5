// Stand-in for the iComon scale SDK's manager delegate (the vendor SDK is not served): what the scales report.
package cn.icomon.icdevicemanager;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * Declares fewer callbacks than the SDK delegate, which also reports ruler and kitchen-scale
 * readings.
 */
public interface ICDeviceManagerDelegate {

    void onInitFinish(boolean success);

    void onBleState(ICConstant.ICBleState state);

    void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state);

    void onReceiveWeightData(ICDevice device, ICWeightData data);

    void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data);

    void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit);

    void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data);

    void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data);
}
