/*
 * Shows baby-mode options as rows of an icon and a tip, with divider lines drawn only around the
 * selected option. convert rebinds the adapter's fields to the row and copies the item's tip,
 * drawable and selected flag into the views. It then shows or hides the lines. The adapter reports
 * Integer.MAX_VALUE as its item count, whatever the size of the data list.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.BabyModeInfo;

import java.util.List;

public class BabyModeAdapter extends BaseQuickAdapter<BabyModeInfo, BaseViewHolder> {

    @BindView(R.id.iv_baby_mode)
    AppCompatImageView ivBabyMode;
    @BindView(R.id.tv_baby_mode)
    AppCompatTextView tvBabyMode;
    @BindView(R.id.root)
    LinearLayoutCompat root;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.bt_line)
    View btLine;

    public BabyModeAdapter(List<BabyModeInfo> data) {
        super(R.layout.item_baby_mode, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyModeInfo item) {
        ButterKnife.bind(this,helper.itemView);
        tvBabyMode.setText(item.getTips());
        ivBabyMode.setImageResource(item.getDrawableId());
        ivBabyMode.setSelected(item.isSelected());

        // Reads back the flag just copied from item.isSelected(), so both lines are VISIBLE for
        // the selected item and GONE for all others.
        if (ivBabyMode.isSelected()) {
            topLine.setVisibility(View.VISIBLE);
            btLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
            btLine.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
