/*
 * Serves as the parent row of an expandable list built on BaseRecyclerViewAdapterHelper. Its
 * children are MeasureSebitem rows held by AbstractExpandableItem, and it reports itself as level
 * 0 so the adapter picks the parent layout.
 */
package com.lansaza.active.mvp.model.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansaza.active.mvp.ui.adapter.MeasureDetailAdapter;

/**
 * A parent row of the measurement detail list: name, value and icon; noExp rows never expand.
 */
public class MeasureInfo extends AbstractExpandableItem<MeasureSebitem> implements MultiItemEntity {
    private String name;
    private String value;
    private int iconId;
    /**
     * When true, the row is meant to stay collapsed even if it has children.
     */
    private boolean noExp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isNoExp() {
        return noExp;
    }

    public void setNoExp(boolean noExp) {
        this.noExp = noExp;
    }

    /**
     * Returns TYPE_LEVEL_0 from MeasureDetailAdapter, which tells the adapter which view type to
     * inflate.
     */
    @Override
    public int getItemType() {
        return MeasureDetailAdapter.TYPE_LEVEL_0;
    }

    /**
     * Level 0 marks this as the parent in the expansion tree; its children sit one level below.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
