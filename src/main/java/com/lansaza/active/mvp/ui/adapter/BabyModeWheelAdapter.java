/*
 * Supplies baby-mode options to a wheel widget, building each item from the item_baby_mode layout.
 * Each item's icon, tip and selected state come from the matching BabyModeInfo. The list passed in
 * is kept by reference, not copied, and supplies both the item count and the item text. Changes
 * made through refreshItem or by the caller therefore appear the next time getItem draws that
 * index.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.BabyModeInfo;
import com.lansaza.active.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class BabyModeWheelAdapter extends AbstractWheelTextAdapter {
    private List<BabyModeInfo> data;

    public BabyModeWheelAdapter(Context context, List<BabyModeInfo> data) {
        super(context, R.layout.item_baby_mode);
        this.data = data;
    }


    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The parent class provides the view, and this method then overwrites the icon, the text
        // and the selection. index must lie within the data list, or get throws.
        View view = super.getItem(index, convertView, parent);
        BabyModeInfo info = data.get(index);

        AppCompatImageView iv = (AppCompatImageView) view.findViewById(R.id.iv_baby_mode);
        iv.setImageResource(info.getDrawableId());
        AppCompatTextView tv = (AppCompatTextView) view.findViewById(R.id.tv_baby_mode);
        tv.setText(info.getTips());
        if (info.isSelected()) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }
        return view;
    }

    public void setResult(int index, float result) {

    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return data.get(index).getTips();
    }

    /**
     * Only changes the stored flag. The wheel shows the change when getItem next runs for that
     * index.
     */
    public void refreshItem(int index, boolean selected) {
        data.get(index).setSelected(selected);
    }
}
