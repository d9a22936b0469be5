/*
 * Holds one weighing's identifiers, measured values and bookkeeping flags as a plain bean that
 * Gson maps by field name and that Android can pass between components as a Parcelable. The Parcel
 * constructor and writeToParcel must stay in lockstep: each field is written and read in the same
 * order with the same typed call. The two boxed ids go through writeValue and readValue so that a
 * null survives the trip. DevicePresenter.uploadweightList sends a list of these through a default
 * Gson, and the reply to that upload is parsed into this type as well.
 */
package com.lansaza.active.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weighing of a user with its body composition (synchronize 1 = not yet uploaded; suid 0 = not yet
 * claimed). Field names are the JSON keys; choose is only the list selection and is neither sent nor stored.
 */
public class WeightInfo implements Parcelable {
    /**
     * Boxed so that "no value" can be held apart from 0; writeValue/readValue carry the null
     * across a Parcel, and a default Gson leaves a null field out of the JSON rather than sending
     * 0.
     */
    private Long id;
    /**
     * Boxed like id, so null and 0 are two distinct states here and both survive parceling
     * unchanged.
     */
    private Long suid;
    /**
     * Primitive, so when Gson builds the object through the no-arg constructor and the JSON has no
     * uid key, the field stays 0.
     */
    private long uid;
    private String data_id;
    private String device_id;
    private String balance_data_id;
    private String imp_data_id;
    private String gravity_data_id;
    /**
     * The three weight fields are independent; each setter writes only its own field, so setting
     * weight_kg leaves weight_lb and weight_g as they were.
     */
    private double weight_kg;
    private double weight_lb;
    private double weight_g;
    private double bmi;
    private double bfr;
    private double sfr;
    private double vwc;
    private double rosm;
    /**
     * From here the values are float rather than double, and the Parcel calls switch to
     * writeFloat/readFloat at the same point; changing a field's type means changing both Parcel
     * methods together.
     */
    private float rom;
    private float pp;
    private float bm;
    private float bmr;
    private float uvi;
    private float bodyage;
    private float adc;
    private int hr;
    private int electrode;
    private int bfa_type;
    private int kg_scale_division;
    private int lb_scale_division;
    /**
     * Nothing in this class changes this flag itself; callers flip it through setSynchronize.
     */
    private int synchronize;
    private int data_calc_type;
    private long type;
    private long is_deleted;
    private long measured_time;
    /**
     * The four strings may be null: writeString and readString accept and restore null.
     */
    private String key;
    private String week;
    private String month;
    private String year;
    /**
     * A default Gson skips transient fields. writeToParcel also leaves this field out, so a
     * parceled copy always arrives with choose false, whatever the sender had.
     */
    private transient boolean choose;

    /**
     * Used by Gson when it parses a reply, so primitive fields start at 0 and keep 0 for any key
     * missing from the JSON.
     */
    public WeightInfo() {
    }

    /**
     * A Parcel carries no field names, only values in sequence, so these reads must follow
     * writeToParcel exactly: if a writeDouble were added before bmi with no matching read here,
     * bmi and every later double would take its neighbour's value.
     */
    protected WeightInfo(Parcel in) {
        // readValue with Long's class loader returns the boxed Long or null, mirroring the tagged
        // writeValue below.
        id = (Long) in.readValue(Long.class.getClassLoader());
        suid = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        data_id = in.readString();
        device_id = in.readString();
        balance_data_id = in.readString();
        imp_data_id = in.readString();
        gravity_data_id = in.readString();
        weight_kg = in.readDouble();
        weight_lb = in.readDouble();
        weight_g = in.readDouble();
        bmi = in.readDouble();
        bfr = in.readDouble();
        sfr = in.readDouble();
        vwc = in.readDouble();
        rosm = in.readDouble();
        rom = in.readFloat();
        pp = in.readFloat();
        bm = in.readFloat();
        bmr = in.readFloat();
        uvi = in.readFloat();
        bodyage = in.readFloat();
        adc = in.readFloat();
        hr = in.readInt();
        electrode = in.readInt();
        bfa_type = in.readInt();
        kg_scale_division = in.readInt();
        lb_scale_division = in.readInt();
        synchronize = in.readInt();
        data_calc_type = in.readInt();
        type = in.readLong();
        is_deleted = in.readLong();
        measured_time = in.readLong();
        key = in.readString();
        week = in.readString();
        month = in.readString();
        year = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; each one is built by the
     * protected Parcel constructor.
     */
    public static final Creator<WeightInfo> CREATOR = new Creator<WeightInfo>() {
        @Override
        public WeightInfo createFromParcel(Parcel in) {
            return new WeightInfo(in);
        }

        @Override
        public WeightInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when it
            // unparcels a typed array.
            return new WeightInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, which is what lets a null Long
        // round-trip; writeLong could not carry null.
        dest.writeValue(id);
        dest.writeValue(suid);
        dest.writeLong(uid);
        dest.writeString(data_id);
        dest.writeString(device_id);
        dest.writeString(balance_data_id);
        dest.writeString(imp_data_id);
        dest.writeString(gravity_data_id);
        dest.writeDouble(weight_kg);
        dest.writeDouble(weight_lb);
        dest.writeDouble(weight_g);
        dest.writeDouble(bmi);
        dest.writeDouble(bfr);
        dest.writeDouble(sfr);
        dest.writeDouble(vwc);
        dest.writeDouble(rosm);
        dest.writeFloat(rom);
        dest.writeFloat(pp);
        dest.writeFloat(bm);
        dest.writeFloat(bmr);
        dest.writeFloat(uvi);
        dest.writeFloat(bodyage);
        dest.writeFloat(adc);
        dest.writeInt(hr);
        dest.writeInt(electrode);
        dest.writeInt(bfa_type);
        dest.writeInt(kg_scale_division);
        dest.writeInt(lb_scale_division);
        dest.writeInt(synchronize);
        dest.writeInt(data_calc_type);
        dest.writeLong(type);
        dest.writeLong(is_deleted);
        dest.writeLong(measured_time);
        dest.writeString(key);
        dest.writeString(week);
        dest.writeString(month);
        dest.writeString(year);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSuid() {
        return suid;
    }

    public void setSuid(Long suid) {
        this.suid = suid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBalance_data_id() {
        return balance_data_id;
    }

    public void setBalance_data_id(String balance_data_id) {
        this.balance_data_id = balance_data_id;
    }

    public String getImp_data_id() {
        return imp_data_id;
    }

    public void setImp_data_id(String imp_data_id) {
        this.imp_data_id = imp_data_id;
    }

    public String getGravity_data_id() {
        return gravity_data_id;
    }

    public void setGravity_data_id(String gravity_data_id) {
        this.gravity_data_id = gravity_data_id;
    }

    public double getWeight_kg() {
        return weight_kg;
    }

    public void setWeight_kg(double weight_kg) {
        this.weight_kg = weight_kg;
    }

    public double getWeight_lb() {
        return weight_lb;
    }

    public void setWeight_lb(double weight_lb) {
        this.weight_lb = weight_lb;
    }

    public double getWeight_g() {
        return weight_g;
    }

    public void setWeight_g(double weight_g) {
        this.weight_g = weight_g;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public void setSfr(double sfr) {
        this.sfr = sfr;
    }

    public double getVwc() {
        return vwc;
    }

    public void setVwc(double vwc) {
        this.vwc = vwc;
    }

    public double getRosm() {
        return rosm;
    }

    public void setRosm(double rosm) {
        this.rosm = rosm;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    public float getBm() {
        return bm;
    }

    public void setBm(float bm) {
        this.bm = bm;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public float getBodyage() {
        return bodyage;
    }

    public void setBodyage(float bodyage) {
        this.bodyage = bodyage;
    }

    public float getAdc() {
        return adc;
    }

    public void setAdc(float adc) {
        this.adc = adc;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getElectrode() {
        return electrode;
    }

    public void setElectrode(int electrode) {
        this.electrode = electrode;
    }

    public int getBfa_type() {
        return bfa_type;
    }

    public void setBfa_type(int bfa_type) {
        this.bfa_type = bfa_type;
    }

    public int getKg_scale_division() {
        return kg_scale_division;
    }

    public void setKg_scale_division(int kg_scale_division) {
        this.kg_scale_division = kg_scale_division;
    }

    public int getLb_scale_division() {
        return lb_scale_division;
    }

    public void setLb_scale_division(int lb_scale_division) {
        this.lb_scale_division = lb_scale_division;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public int getData_calc_type() {
        return data_calc_type;
    }

    public void setData_calc_type(int data_calc_type) {
        this.data_calc_type = data_calc_type;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(long is_deleted) {
        this.is_deleted = is_deleted;
    }

    public long getMeasured_time() {
        return measured_time;
    }

    public void setMeasured_time(long measured_time) {
        this.measured_time = measured_time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Writes the same field as setChoose; either name gives the same result.
     */
    public void setIsChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields; device_id, weight_lb, key and the date strings are
        // absent, so two objects that print alike can still differ.
        return "WeightInfo{id=" + id + ", data_id=" + data_id + ", uid=" + uid + ", suid=" + suid + ", weight_kg=" + weight_kg
                + ", bmi=" + bmi + ", bfr=" + bfr + ", adc=" + adc + ", hr=" + hr + ", bfa_type=" + bfa_type
                + ", measured_time=" + measured_time + ", synchronize=" + synchronize + "}";
    }
}
