package com.lansaza.active.mvp.model.entity;

/**
 * The Fitbit token that GsonUtil.jsonToFitBean reads, e.g. from the FitbitSetting content of getsetting.
 */
public class UserAccess {
    private String access_token;
    private String refresh_token;
    private String user_id;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
