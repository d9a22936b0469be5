/*
 * Plain holder passed over EventBus: an int eventCode saying what happened and a long value, plus
 * optional left and right WeightInfo fields that only their setters fill.
 */
package com.lansaza.active.app.base;

import com.lansaza.active.mvp.model.entity.WeightInfo;

public class MessageEvent {

    private int eventCode;
    private long value;

    private WeightInfo leftWeight;

    private WeightInfo rightWeight;

    public WeightInfo getLeftWeight() {
        return leftWeight;
    }

    public void setLeftWeight(WeightInfo leftWeight) {
        this.leftWeight = leftWeight;
    }

    public WeightInfo getRightWeight() {
        return rightWeight;
    }

    public void setRightWeight(WeightInfo rightWeight) {
        this.rightWeight = rightWeight;
    }

    public MessageEvent() {
    }

    /**
     * The error handler uses this constructor with value -1, leaving both weight fields null.
     */
    public MessageEvent(int eventCode, long value) {
        super();
        this.eventCode = eventCode;
        this.value = value;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
