package com.lansaza.active.mvp.model.entity;

/**
 * An entry of users_setting in the login response, e.g. cls_name "FitbitSetting".
 */
public class UserSetting {
    private String cls_name;
    private String content;

    public String getCls_name() {
        return cls_name;
    }

    public String getContent() {
        return content;
    }
}
