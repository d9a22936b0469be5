/*
 * Receives the scale's history weighings in the SDK's own types; only one is registered at a time.
 */
package com.lansaza.active.devicemgr.data;

import cn.icomon.icdevicemanager.model.data.ICWeightHistoryData;
import cn.icomon.icdevicemanager.model.device.ICDevice;

public interface WLDMHistoryDelegate {

    void onRecHistoryData(ICDevice device, ICWeightHistoryData data);
}
