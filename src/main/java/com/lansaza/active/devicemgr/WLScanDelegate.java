/*
 * Receives each scan result as a DeviceInfo while a scan runs.
 */
package com.lansaza.active.devicemgr;

import com.lansaza.active.mvp.model.entity.DeviceInfo;

public interface WLScanDelegate {

    void onScanResult(DeviceInfo deviceInfo);
}
