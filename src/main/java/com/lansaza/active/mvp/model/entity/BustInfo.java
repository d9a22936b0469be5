/*
 * Holds one tape-ruler session: eight girth values as doubles, a display precision for centimetres
 * and for inches, a measurement time and a deletion flag, keyed by data_id. Every field is a plain
 * value behind a getter and setter, with no unit conversion, so the unit of the girths is whatever
 * the producer wrote.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * The girths of one tape ruler measurement. Field names are the JSON keys.
 */
public class BustInfo {
    /**
     * The key that identifies this measurement.
     */
    private String data_id;
    /**
     * Primitive doubles, so a girth never set reads as 0.0 rather than as missing.
     */
    private double bust;
    private double waistline;
    private double hipline;
    private double neckgirth;
    /**
     * The spelling of shoudler carries into its getter and setter, so callers must use that form.
     */
    private double shoudler;
    private double upperarmgirth;
    private double thighgirth;
    private double calfgirth;
    /**
     * The decimal precision for each display unit, stored only; this class does no rounding.
     */
    private int precision_cm;
    private int precision_in;
    /**
     * A long timestamp; its unit is set by the producer, not checked here.
     */
    private long measured_time;
    /**
     * A deletion flag held as an int.
     */
    private int is_deleted;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public double getBust() {
        return bust;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public double getWaistline() {
        return waistline;
    }

    public void setWaistline(double waistline) {
        this.waistline = waistline;
    }

    public double getHipline() {
        return hipline;
    }

    public void setHipline(double hipline) {
        this.hipline = hipline;
    }

    public double getNeckgirth() {
        return neckgirth;
    }

    public void setNeckgirth(double neckgirth) {
        this.neckgirth = neckgirth;
    }

    public double getShoudler() {
        return shoudler;
    }

    public void setShoudler(double shoudler) {
        this.shoudler = shoudler;
    }

    public double getUpperarmgirth() {
        return upperarmgirth;
    }

    public void setUpperarmgirth(double upperarmgirth) {
        this.upperarmgirth = upperarmgirth;
    }

    public double getThighgirth() {
        return thighgirth;
    }

    public void setThighgirth(double thighgirth) {
        this.thighgirth = thighgirth;
    }

    public double getCalfgirth() {
        return calfgirth;
    }

    public void setCalfgirth(double calfgirth) {
        this.calfgirth = calfgirth;
    }

    public int getPrecision_cm() {
        return precision_cm;
    }

    public void setPrecision_cm(int precision_cm) {
        this.precision_cm = precision_cm;
    }

    public int getPrecision_in() {
        return precision_in;
    }

    public void setPrecision_in(int precision_in) {
        this.precision_in = precision_in;
    }

    public long getMeasured_time() {
        return measured_time;
    }

    public void setMeasured_time(long measured_time) {
        this.measured_time = measured_time;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }
}
