/*
 * Holds one device bound to the account: its backend id, MAC address, factory and user-given
 * names, timestamps, device and link types, and a deletion flag. keyId is the only boxed id, so it
 * can be null; every other field is a plain value behind a getter and setter.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * A device bound to the account (type 4 = tape ruler); keyId is the local key. Field names are the JSON keys.
 */
public class BindInfo {
    /**
     * A boxed Long, so it stays null until a value is assigned.
     */
    private Long keyId;
    private String device_id;
    private String mac;
    private String name;
    private String remark_name;
    /**
     * Both timestamps are kept as unparsed strings.
     */
    private String created_at;
    private String updated_at;
    /**
     * A device-type code stored as an int; callers compare it against their own constants.
     */
    private int type;
    /**
     * A link-type code, named in camelCase while the other multi-word fields use underscores.
     */
    private int communicationType;
    /**
     * A deletion flag held as an int rather than a boolean.
     */
    private int is_deleted;

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(int communicationType) {
        this.communicationType = communicationType;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }
}
