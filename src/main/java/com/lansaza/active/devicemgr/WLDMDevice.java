package com.lansaza.active.devicemgr;

/**
 * A scale as the device manager's delegates receive it, known by its MAC address.
 */
public class WLDMDevice {

    private final String mac;

    public WLDMDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
