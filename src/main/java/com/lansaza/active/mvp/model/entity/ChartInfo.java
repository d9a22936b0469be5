/*
 * Bundles one chart's title, metric code, time-range code and list of WeightInfo records so they
 * can be passed between Android components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: name, type, timePickType, list.
 */
package com.lansaza.active.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One chart tile: the metric (type), its name, the time tab (timePickType) and the weighings it draws.
 */
public class ChartInfo implements Parcelable {
    private String name;
    private int type;
    private int timePickType;
    private List<WeightInfo> list;

    public ChartInfo() {
    }

    /**
     * Reads in the same order writeToParcel wrote: string, int, int, then the typed list. Any
     * reordering shifts every later field.
     */
    protected ChartInfo(Parcel in) {
        name = in.readString();
        type = in.readInt();
        timePickType = in.readInt();
        // Requires WeightInfo to expose a Parcelable CREATOR. A list written as null comes back
        // null, not empty.
        list = in.createTypedArrayList(WeightInfo.CREATOR);
    }

    public static final Creator<ChartInfo> CREATOR = new Creator<ChartInfo>() {
        @Override
        public ChartInfo createFromParcel(Parcel in) {
            return new ChartInfo(in);
        }

        @Override
        public ChartInfo[] newArray(int size) {
            return new ChartInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(timePickType);
        // writeTypedList marks a null list with a length of -1, which createTypedArrayList reads
        // back as null.
        dest.writeTypedList(list);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimePickType() {
        return timePickType;
    }

    public void setTimePickType(int timePickType) {
        this.timePickType = timePickType;
    }

    public List<WeightInfo> getList() {
        return list;
    }

    public void setList(List<WeightInfo> list) {
        this.list = list;
    }
}
