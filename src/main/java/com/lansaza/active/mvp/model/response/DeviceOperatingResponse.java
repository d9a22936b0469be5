package com.lansaza.active.mvp.model.response;

import com.lansaza.active.mvp.model.entity.DeviceInfo;

import java.util.HashMap;

/**
 * Data of the device calls: the device just bound, the server texts of getConfigs, and the
 * Instagram token exchange's user_id and access_token.
 */
public class DeviceOperatingResponse {
    private DeviceInfo devices;
    private HashMap<String, String> name_maps;
    private String user_id;
    private String access_token;

    public DeviceInfo getDevices() {
        return devices;
    }

    public HashMap<String, String> getName_maps() {
        return name_maps;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }
}
