// Stand-in for the iComon scale SDK's ICDevice (the vendor SDK is not served): a scale known by its MAC address.
package cn.icomon.icdevicemanager.model.device;

public class ICDevice {

    public String macAddr;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
