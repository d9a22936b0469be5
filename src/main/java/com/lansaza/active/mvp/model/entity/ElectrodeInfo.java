/*
 * Holds one weighing's five impedance readings, keyed by data_id and tied to a sub-user by suid.
 * The class is a plain bean with paired getters and setters.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * The impedances of a weighing, linked by data_id to WeightInfo.imp_data_id. Field names are the JSON keys.
 */
public class ElectrodeInfo {
    private String data_id;
    private long suid;
    /**
     * imp through imp5 are independent doubles. This class computes nothing from them, and an
     * unfilled reading is 0.0.
     */
    private double imp;
    private double imp2;
    private double imp3;
    private double imp4;
    private double imp5;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public long getSuid() {
        return suid;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public double getImp() {
        return imp;
    }

    public void setImp(double imp) {
        this.imp = imp;
    }

    public double getImp2() {
        return imp2;
    }

    public void setImp2(double imp2) {
        this.imp2 = imp2;
    }

    public double getImp3() {
        return imp3;
    }

    public void setImp3(double imp3) {
        this.imp3 = imp3;
    }

    public double getImp4() {
        return imp4;
    }

    public void setImp4(double imp4) {
        this.imp4 = imp4;
    }

    public double getImp5() {
        return imp5;
    }

    public void setImp5(double imp5) {
        this.imp5 = imp5;
    }
}
