// Stand-in for the iComon scale SDK's scan delegate (the vendor SDK is not served).
package cn.icomon.icdevicemanager;

import cn.icomon.icdevicemanager.model.device.ICScanDeviceInfo;

public interface ICScanDeviceDelegate {

    void onScanResult(ICScanDeviceInfo deviceInfo);
}
