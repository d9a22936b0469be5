/*
 * Shows measurement parts as icon-and-name cells, with chosen ones drawn as selected. The first
 * two and last two positions are hidden but keep their space, so real content sits only in the
 * middle positions, and the list passed in must include those end items. Icon taps go to the child
 * click listener.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.MeasueBoundariesInfo;

import java.util.List;

public class MeasueBoundariesListAdapter extends BaseQuickAdapter<MeasueBoundariesInfo, BaseViewHolder> {

    /**
     * The same list reference that is handed to the base class.
     */
    private List<MeasueBoundariesInfo> data;

    public MeasueBoundariesListAdapter(List<MeasueBoundariesInfo> data) {
        super(R.layout.item_measue_oundaries_list, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasueBoundariesInfo item) {
        ButterKnife.bind(this, helper.itemView);
        int layoutPosition = helper.getLayoutPosition();
        // With 7 items, positions 0, 1, 5 and 6 are hidden and 2 to 4 are shown; with 4 or fewer
        // items every row is hidden. Visibility is set in both branches because rows are reused.
        if (layoutPosition == 0 || layoutPosition == 1 || layoutPosition == getItemCount() - 1 || layoutPosition == getItemCount() - 2) {
            helper.itemView.setVisibility(View.INVISIBLE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.measure_icon);
        measure_name.setText(item.getName());
        measure_icon.setImageResource(item.getBackgroupId());
        // The selected state follows the item's choose flag.
        measure_icon.setSelected(item.isChoose());
    }

    @BindView(R.id.measure_icon)
    AppCompatImageView measure_icon;
    @BindView(R.id.measure_name)
    AppCompatTextView measure_name;
}
