/*
 * Receives live weighing data from WLDeviceMgr: a full weighing as the app's own copy, plus
 * measuring steps, unit changes and weight-centre readings in the SDK's types.
 */
package com.lansaza.active.devicemgr;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.lansaza.active.devicemgr.data.WLWeightData;

public interface WLDMDataDelegate {

    void onReceiveWeightData(WLDMDevice device, WLWeightData data);

    void onReceiveStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data);

    void onReceiveUnit(ICDevice device, ICConstant.ICWeightUnit unit);

    void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data);
}
