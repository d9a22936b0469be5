package com.lansaza.active.mvp.model.response;

import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.UserSetting;

import java.util.List;

/**
 * Data of the user calls: the added or modified user, the path of an uploaded file with the local
 * path it was sent from, the account's settings (getsetting), and whether Fitbit still takes the
 * stored Fitbit token (getFitbitTokenStatus).
 */
public class UserOperatingResponse {
    private User users;
    private String path;
    private String localPath;
    private List<UserSetting> users_setting;
    private boolean active;

    public User getUsers() {
        return users;
    }

    public String getPath() {
        return path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public List<UserSetting> getUsers_setting() {
        return users_setting;
    }

    public boolean isActive() {
        return active;
    }
}
