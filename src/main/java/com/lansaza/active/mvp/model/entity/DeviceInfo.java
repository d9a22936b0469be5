/*
 * Holds one device entry: backend id, MAC address, name, device and link types, and a signal
 * strength. The class is a plain bean with paired getters and setters.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * A device model from the backend, or a scale found by a scan. Field names are the JSON keys.
 */
public class DeviceInfo {
    /**
     * Null until assigned, for example on a device seen only by a scan.
     */
    private String device_id;
    private String mac;
    private String name;
    /**
     * device_type and communication_type are codes stored as ints.
     */
    private int device_type;
    private int communication_type;
    /**
     * Received signal strength: an int that is usually negative for Bluetooth readings.
     */
    private int rssi;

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

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getCommunication_type() {
        return communication_type;
    }

    public void setCommunication_type(int communication_type) {
        this.communication_type = communication_type;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
