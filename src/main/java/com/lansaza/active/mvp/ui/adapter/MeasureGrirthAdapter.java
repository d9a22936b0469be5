/*
 * Supplies a wheel picker with body-girth entries. The base text adapter inflates grith_wheel_item
 * and fills its label from getItemText, and getItem then sets the entry's background image and
 * selected state. refreshItem and setResult change only the shared model list, so the wheel shows
 * a new choice only when it next asks for that item.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.MeasueBoundariesInfo;
import com.lansaza.active.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class MeasureGrirthAdapter extends AbstractWheelTextAdapter {

    private List<MeasueBoundariesInfo> data;

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View item = super.getItem(index, convertView, parent);
        MeasueBoundariesInfo measueBoundariesInfo = data.get(index);
        AppCompatImageView imageView = (AppCompatImageView) item.findViewById(R.id.iv);
        imageView.setImageResource(measueBoundariesInfo.getBackgroupId());
        // The selected state is set both ways on every call, because convertView may be a reused
        // item still carrying another entry's state.
        if (measueBoundariesInfo.isChoose()){
            imageView.setSelected(true);
        }else {
            imageView.setSelected(false);
        }
        return item;
    }


    public MeasureGrirthAdapter(Context context, List<MeasueBoundariesInfo> data) {
        super(context, R.layout.grith_wheel_item);
        this.data = data;
    }


    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return data.get(index).getName();
    }

    public void refreshItem(int index, boolean select){
        MeasueBoundariesInfo measueBoundariesInfo = data.get(index);
        measueBoundariesInfo.setChoose(select);
    }

    /**
     * Stores the measured value on the entry in the shared list; nothing here redraws the wheel.
     */
    public void setResult(int index, float result){
        MeasueBoundariesInfo measueBoundariesInfo = data.get(index);
        measueBoundariesInfo.setResult(result);
    }
}
