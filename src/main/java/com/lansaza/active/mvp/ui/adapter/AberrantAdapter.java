/*
 * Shows weight records as rows with a measured time and a formatted weight, in one of two modes: a
 * checkbox per row, or a confirm button per row. Selection lives on each WeightInfo's choose flag.
 * The checkbox listener updates that flag, recomputes hasChecked and notifies mlistener.
 * setAllcheck and setVisType change state and then redraw the whole list.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.callback.IViewClickListener;

import java.util.List;

public class AberrantAdapter extends BaseQuickAdapter<WeightInfo, BaseViewHolder> {
    @BindView(R.id.ckb)
    AppCompatCheckBox ckb;
    @BindView(R.id.aberrant_data_time)
    AppCompatTextView aberrantDataTime;
    @BindView(R.id.aberrant_weight)
    AppCompatTextView aberrantWeight;
    @BindView(R.id.btn_data_aberrant)
    AppCompatButton btnDataAberrant;
    @BindView(R.id.abb_ring)
    AppCompatImageView ring;
    /**
     * Unit code passed unchanged to WeightFormatUtil for every row.
     */
    private int weightUint;
    private IViewClickListener mlistener;
    /**
     * Display mode, 0 until set. 1 shows checkboxes and hides the confirm button, and any other
     * value does the reverse.
     */
    private int type;
    private int themeColor;
    /**
     * Recomputed by the checkbox listener. Callers may also set it directly.
     */
    private boolean hasChecked;

    public AberrantAdapter(List<WeightInfo> data, int weightUint, IViewClickListener mlistener) {
        super(R.layout.item_aberrant_data, data);
        this.weightUint = weightUint;
        this.mlistener = mlistener;
    }
    public void setVisType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setAllcheck(boolean ifAllChecked) {
        List<WeightInfo> list = getData();
        for (WeightInfo bean : list) {
            bean.setChoose(ifAllChecked);
        }
        notifyDataSetChanged();
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightInfo item) {
        // Rebinds the adapter's own view fields to this row, so until the next convert they point
        // at the row most recently drawn.
        ButterKnife.bind(this, helper.itemView);
        // Registers the confirm button with the adapter's child-click callback, so its taps go
        // there and not to mlistener.
        helper.addOnClickListener(R.id.btn_data_aberrant);
        if (type == 1) {
            ckb.setVisibility(View.VISIBLE);
            btnDataAberrant.setVisibility(View.GONE);
        } else {
            ckb.setVisibility(View.GONE);
            btnDataAberrant.setVisibility(View.VISIBLE);
        }
        // A recycled checkbox may still carry the previous row's listener. Clearing it first keeps
        // the setChecked below from changing that row's item or firing the callback.
        ckb.setOnCheckedChangeListener(null);
        if (item.isChoose()) {
            ckb.setChecked(true);
        } else {
            ckb.setChecked(false);
        }
        btnDataAberrant.setText(ViewUtil.getTransText("confirm", helper.itemView.getContext(), R.string.confirm));
        ckb.setOnCheckedChangeListener((compoundButton, b) -> {
            item.setChoose(b);
            List<WeightInfo> list = getData();
            // Stops at the first chosen row. For example, rows [false, true, false] set it to true
            // after checking two items.
            hasChecked = false;
            for (WeightInfo bean : list) {
                if (bean.isChoose()) {
                    hasChecked = true;
                    break;
                }
            }
            if (mlistener != null) {
                // Passes a null view and -1 as a plain signal that the selection changed.
                mlistener.onViewClickCallBack(null, -1);
            }
        });
        aberrantDataTime.setText(TimeFormatUtil.getTime(item.getMeasured_time()));
        aberrantWeight.setText(WeightFormatUtil.getDisplayStrWithBean(item, weightUint, 1, false));
    }
}
