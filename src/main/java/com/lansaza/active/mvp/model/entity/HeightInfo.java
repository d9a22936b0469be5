/*
 * Holds one height record: its ids, source device, the height in three forms (float centimetres,
 * long, int inches), a measurement time, month and year grouping strings, and a deletion flag. The
 * three height fields are set independently, so nothing here keeps them consistent.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * A height record of a user (height is cm x 100, measured_time in seconds). Field names are the JSON keys.
 */
public class HeightInfo {
    /**
     * data_id identifies the record; uid and suid tie it to the account and the sub-user.
     */
    private String data_id;
    private long uid;
    private long suid;
    private String device_id;
    /**
     * Three separate representations of one height: float centimetres, a long scaled value and
     * whole inches. Updating one does not update the others.
     */
    private float height_cm;
    private long height;
    private int height_inch;
    /**
     * A long timestamp; this class does not check its unit.
     */
    private long measured_time;
    /**
     * month and yearKey are grouping strings kept beside the timestamp and are not derived from it
     * here.
     */
    private String month;
    private String yearKey;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSuid() {
        return suid;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public float getHeight_cm() {
        return height_cm;
    }

    public void setHeight_cm(float height_cm) {
        this.height_cm = height_cm;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public int getHeight_inch() {
        return height_inch;
    }

    public void setHeight_inch(int height_inch) {
        this.height_inch = height_inch;
    }

    public long getMeasured_time() {
        return measured_time;
    }

    public void setMeasured_time(long measured_time) {
        this.measured_time = measured_time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYearKey() {
        return yearKey;
    }

    public void setYearKey(String yearKey) {
        this.yearKey = yearKey;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }
}
