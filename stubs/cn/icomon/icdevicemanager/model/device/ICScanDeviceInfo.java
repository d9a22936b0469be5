// Stand-in for the iComon scale SDK's ICScanDeviceInfo (the vendor SDK is not served): one scale found by a scan.
package cn.icomon.icdevicemanager.model.device;

import cn.icomon.icdevicemanager.model.other.ICConstant;

public class ICScanDeviceInfo {

    private final String name;
    private final String macAddr;
    private final int rssi;
    private final ICConstant.ICDeviceType type;
    private final ICConstant.ICDeviceCommunicationType communicationType;

    public ICScanDeviceInfo(String name, String macAddr, int rssi, ICConstant.ICDeviceType type,
                            ICConstant.ICDeviceCommunicationType communicationType) {
        this.name = name;
        this.macAddr = macAddr;
        this.rssi = rssi;
        this.type = type;
        this.communicationType = communicationType;
    }

    public String getName() {
        return name;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public int getRssi() {
        return rssi;
    }

    public ICConstant.ICDeviceType getType() {
        return type;
    }

    public ICConstant.ICDeviceCommunicationType getCommunicationType() {
        return communicationType;
    }
}
