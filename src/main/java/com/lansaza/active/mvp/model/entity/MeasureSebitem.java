package com.lansaza.active.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansaza.active.mvp.ui.adapter.MeasureDetailAdapter;

/**
 * The child row of a MeasureInfo: which range bar to draw (subItemType), the value placed on it and
 * the explanation text.
 */
public class MeasureSebitem implements MultiItemEntity {
    private int subItemType;
    private double suValue;
    private String tipId;

    public int getSubItemType() {
        return subItemType;
    }

    public void setSubItemType(int subItemType) {
        this.subItemType = subItemType;
    }

    public double getSuValue() {
        return suValue;
    }

    public void setSuValue(double suValue) {
        this.suValue = suValue;
    }

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    @Override
    public int getItemType() {
        return MeasureDetailAdapter.TYPE_LEVEL_1;
    }
}
