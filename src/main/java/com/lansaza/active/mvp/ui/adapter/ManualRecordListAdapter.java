/*
 * Shows one row per body measurement, with a name, an icon, the current value as text and a
 * RulerView scale. A ruleUnit of 0 selects centimetres and any other value selects inches. Each
 * item's result is stored in hundredths of a centimetre. Binding converts it for display and
 * scrolls the ruler to it; the ruler's callbacks update the text while it scrolls and write the
 * converted value back into the item when scrolling ends.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.MeasueBoundariesInfo;
import com.lansaza.active.widget.RulerView;

import java.math.BigDecimal;
import java.util.List;

public class ManualRecordListAdapter extends BaseQuickAdapter<MeasueBoundariesInfo, BaseViewHolder> {

    /**
     * Fixed at construction: 0 means centimetres, anything else means inches.
     */
    private int ruleUnit;

    public ManualRecordListAdapter(List<MeasueBoundariesInfo> data, int ruleUnit) {
        super(R.layout.item_manual__list, data);
        this.ruleUnit = ruleUnit;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeasueBoundariesInfo item) {
        // Taps on the measure icon go to the adapter's child click listener.
        helper.addOnClickListener(R.id.measure_icon);
        helper.setText(R.id.ruler_data_part, item.getName());
        AppCompatTextView ruleDataPart = helper.itemView.findViewById(R.id.ruler_data_part);
        AppCompatTextView ruleDataResult = helper.itemView.findViewById(R.id.ruler_data_result);
        RulerView rulerView = helper.itemView.findViewById(R.id.rulerView);

        // The icon is drawn above the name text, taken from the item's drawable resource id.
        ruleDataPart.setCompoundDrawablesWithIntrinsicBounds(null, helper.itemView.getContext().getDrawable(item.getBackgroupId()), null, null);
        double result;
        if (ruleUnit == 0) {
            // For example, a stored 17000 becomes 170.0 cm, rounded half up to one decimal.
            result = new BigDecimal(item.getResult() / 100f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            ruleDataResult.setText(String.valueOf(result).concat(" ").concat("cm"));
        } else {
            // Inches keep two decimals: 17000 gives 170 × 0.3937008 = 66.929…, shown as 66.93
            // inch.
            result = new BigDecimal(item.getResult() / 100f * 0.3937008).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            ruleDataResult.setText(String.valueOf(result).concat(" ").concat("inch"));
        }
        // The ruler starts at the rounded display value, in the chosen unit.
        rulerView.computeScrollTo((float) result);
        rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {

            @Override
            public void onEndResult(String result) {
                if (ruleUnit == 0) {
                    // Converts back to hundredths of a centimetre: "170.5" cm gives 17050, and an
                    // inch string is multiplied by 254, so "66.93" gives about 17000.2.
                    // Float.parseFloat throws on text that is not a number.
                    item.setResult(Float.parseFloat(result) * 100f);
                } else {
                    item.setResult((float) (Float.parseFloat(result) * 25.4 * 10.0));
                }
            }

            @Override
            public void onScrollResult(String result) {
                // The result view is found by the row's position at scroll time, and this is
                // skipped while the adapter has no RecyclerView attached.
                if (getRecyclerView() != null) {
                    AppCompatTextView viewByPosition = (AppCompatTextView) getViewByPosition(helper.getLayoutPosition(), R.id.ruler_data_result);
                    if (ruleUnit == 0) {
                        viewByPosition.setText(result.concat(" cm"));
                    } else {
                        viewByPosition.setText(result.concat(" inch"));
                    }
                }
            }
        });
    }
}
