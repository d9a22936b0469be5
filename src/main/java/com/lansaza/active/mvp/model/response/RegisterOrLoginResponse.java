/*
 * Holds one server reply as plain fields: an account object, four token strings, a
 * string-to-string map and a dozen lists of users, devices, bindings, measurements and settings.
 * Each field has one getter and one setter that read or store the reference as is, with no checks,
 * defaults or derived values. No field is set at construction, so each stays null until its setter
 * runs, and callers must handle null for any part the reply left out.
 */
package com.lansaza.active.mvp.model.response;

import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.AppSetting;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.BustInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.ElectrodeInfo;
import com.lansaza.active.mvp.model.entity.GravityIno;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.UserSetting;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.HashMap;
import java.util.List;

public class RegisterOrLoginResponse {
    /**
     * The field names keep their underscore spelling, and each getter and setter name repeats it
     * after get or set, so renaming a field means renaming its pair too.
     */
    private AccountInfo account;
    /**
     * The four tokens are independent strings; nothing here checks that any of them is present or
     * relates them to one another.
     */
    private String token;
    private String refresh_token;
    private String verify_token;
    private String reset_token;
    /**
     * The lists are stored by reference, so a caller that adds to or clears a returned list
     * changes what this object holds.
     */
    private List<User> users;
    private List<DeviceInfo> devices;
    private List<BindInfo> bind_device;

    /**
     * The measurement and setting lists are separate, so nothing here links an entry to a user in
     * users.
     */
    private List<WeightInfo> weight_list;
    private List<UserSetting> users_setting;
    private List<HeightInfo> height_list;
    private List<BustInfo> rulers_list;
    /**
     * Declared as HashMap rather than Map, so the setter accepts only a HashMap or a subclass of
     * it.
     */
    private HashMap<String, String> name_maps;
    private List<AppSetting> app_set;

    private List<Balance> balance_list;
    private List<GravityIno> gravity_list;
    private List<ElectrodeInfo> impedance_list;

    /**
     * Plain getter; returns null when no reset token was set.
     */
    public String getReset_token() {
        return reset_token;
    }

    public void setReset_token(String reset_token) {
        this.reset_token = reset_token;
    }

    public List<AppSetting> getApp_set() {
        return app_set;
    }

    public void setApp_set(List<AppSetting> app_set) {
        this.app_set = app_set;
    }

    public HashMap<String, String> getName_maps() {
        return name_maps;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later edits to that map show up here.
     */
    public void setName_maps(HashMap<String, String> name_maps) {
        this.name_maps = name_maps;
    }

    public List<BustInfo> getRulers_list() {
        return rulers_list;
    }

    public void setRulers_list(List<BustInfo> rulers_list) {
        this.rulers_list = rulers_list;
    }

    public List<HeightInfo> getHeight_list() {
        return height_list;
    }

    public void setHeight_list(List<HeightInfo> height_list) {
        this.height_list = height_list;
    }

    public List<UserSetting> getUsers_setting() {
        return users_setting;
    }

    public void setUsers_setting(List<UserSetting> users_setting) {
        this.users_setting = users_setting;
    }

    public List<WeightInfo> getWeight_list() {
        return weight_list;
    }

    public void setWeight_list(List<WeightInfo> weight_list) {
        this.weight_list = weight_list;
    }

    public List<BindInfo> getBind_device() {
        return bind_device;
    }

    public void setBind_device(List<BindInfo> bind_device) {
        this.bind_device = bind_device;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    /**
     * Returns whatever string was last stored, or null if none was set.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public String getVerify_token() {
        return verify_token;
    }

    public void setVerify_token(String verify_token) {
        this.verify_token = verify_token;
    }

    public List<Balance> getBalance_list() {
        return balance_list;
    }

    public void setBalance_list(List<Balance> balance_list) {
        this.balance_list = balance_list;
    }

    public List<GravityIno> getGravity_list() {
        return gravity_list;
    }

    public void setGravity_list(List<GravityIno> gravity_list) {
        this.gravity_list = gravity_list;
    }

    public List<ElectrodeInfo> getImpedance_list() {
        return impedance_list;
    }

    /**
     * Like the other setters, passing null clears the field, and a later getter call returns null.
     */
    public void setImpedance_list(List<ElectrodeInfo> impedance_list) {
        this.impedance_list = impedance_list;
    }
}
