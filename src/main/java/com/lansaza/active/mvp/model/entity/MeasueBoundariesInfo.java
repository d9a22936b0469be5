/*
 * Describes one girth step for the tape ruler. The name and picture are fixed at construction,
 * while the measured result and the selection flag change later.
 */
package com.lansaza.active.mvp.model.entity;

/**
 * A girth to measure with the tape ruler: its name, background picture and result.
 */
public class MeasueBoundariesInfo {
    /**
     * name and backgroupId have no setters. The no-argument constructor leaves them null and 0.
     */
    private CharSequence name;
    private int backgroupId;
    /**
     * Starts at 0.0f until setResult records a measurement.
     */
    private float result;
    private boolean choose;

    public MeasueBoundariesInfo() {
    }

    public MeasueBoundariesInfo(CharSequence name, int backgroupId) {
        this.name = name;
        this.backgroupId = backgroupId;
    }

    public CharSequence getName() {
        return name;
    }

    public int getBackgroupId() {
        return backgroupId;
    }

    public float getResult() {
        return result;
    }

    public void setResult(float result) {
        this.result = result;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
