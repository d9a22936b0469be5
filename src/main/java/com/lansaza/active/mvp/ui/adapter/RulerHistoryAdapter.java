/*
 * Shows saved girth measurements, one BustInfo per row. Each row holds eight girths as
 * unit-converted text without a unit suffix, a body image chosen by sex, a waist-to-hip ratio, the
 * unit label and the measurement time. The view fields are not per row: convert rebinds them
 * through ButterKnife to the row being bound, so they point at that row's views only during that
 * call. unit can change through setUnit, while sex is fixed at construction.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.mvp.model.entity.BustInfo;

import java.util.List;

public class RulerHistoryAdapter extends BaseQuickAdapter<BustInfo, BaseViewHolder> {
    /**
     * Filled by RulerHistoryAdapter_ViewBinding each time convert binds a row.
     */
    @BindView(R.id.ruler_unit)
    AppCompatTextView tvUnit;
    @BindView(R.id.time)
    AppCompatTextView time;
    @BindView(R.id.body)
    AppCompatImageView body;
    @BindView(R.id.whr)
    AppCompatTextView whr;
    @BindView(R.id.tv_neck)
    AppCompatTextView tvNeck;
    @BindView(R.id.tv_shoulder)
    AppCompatTextView tvShoulder;
    @BindView(R.id.tv_chest)
    AppCompatTextView tvChest;
    @BindView(R.id.tv_arm)
    AppCompatTextView tvArm;
    @BindView(R.id.tv_waist)
    AppCompatTextView tvWaist;
    @BindView(R.id.tv_hip)
    AppCompatTextView tvHip;
    @BindView(R.id.tv_thigh)
    AppCompatTextView tvThigh;
    @BindView(R.id.tv_leg)
    AppCompatTextView tvLeg;
    @BindView(R.id.btnDelete)
    AppCompatButton btnDelete;
    /**
     * 0 selects centimetres; any other value is treated as inches.
     */
    private int unit;
    /**
     * 0 selects the male body image; any other value selects the female one.
     */
    private int sex;

    public RulerHistoryAdapter(List<BustInfo> data, int unit, int sex) {
        super(R.layout.item_ruler_history, data);
        this.unit = unit;
        this.sex = sex;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * Only rows bound after the change use the new unit; rows already on screen change only when
     * they are bound again.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, BustInfo item) {
        // This must run before any field is touched, since the fields otherwise still hold the
        // previous row's views, or null before the first row.
        ButterKnife.bind(this, helper.itemView);
        helper.addOnClickListener(R.id.btnDelete);
        // Each girth is formatted with the record's own centimetre and inch precision, so records
        // with different precision can show different decimal places.
        tvNeck.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getNeckgirth(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvShoulder.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getShoudler(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvArm.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getUpperarmgirth(), unit ,item.getPrecision_cm(),item.getPrecision_in()));
        tvChest.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getBust(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvWaist.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getWaistline(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvHip.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getHipline(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvThigh.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getThighgirth(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        tvLeg.setText(CalcUtil.getRulerDisplayStrWithoutUnit(item.getCalfgirth(), unit,item.getPrecision_cm(),item.getPrecision_in()));
        if (sex == 0) {
            body.setImageResource(R.drawable.body_male);
        } else {
            body.setImageResource(R.drawable.body_female);
        }
        // A zero or negative waist or hip shows a placeholder instead of a ratio, which also keeps
        // the hip divisor away from zero.
        if (item.getHipline() > 0 && item.getWaistline() > 0) {
            double whrValue;
            // Both sides are scaled by 1/100 and passed through formatDouble1 before dividing, and
            // the ratio is formatted again. For example, waist 7500 and hip 9500 give 75.0 / 95.0
            // ≈ 0.789 before the outer formatting. The inch branch applies the centimetre-to-inch
            // factor 0.3937008 to both sides and uses formatDouble2, so it differs only in
            // formatting.
            if (unit == 0) {
                whrValue = DecimalUtil.formatDouble1(
                        DecimalUtil.formatDouble1(item.getWaistline() / 100.00) /
                                DecimalUtil.formatDouble1(item.getHipline() / 100.00));
                tvUnit.setText("cm");
            } else {
                whrValue = DecimalUtil.formatDouble2(
                        DecimalUtil.formatDouble2(item.getWaistline() / 100.00 * 0.3937008) /
                                DecimalUtil.formatDouble2(item.getHipline() / 100.00 * 0.3937008));
                tvUnit.setText("inch");
            }
            whr.setText("WHR: " + String.valueOf(whrValue));
        } else {
            whr.setText("WHR: " + "- -");
        }

        // The unit label is set again outside the WHR branch so it appears even when no ratio is
        // shown.
        if (unit == 0) {
            tvUnit.setText("cm");
        } else {
            tvUnit.setText("inch");
        }
        // measured_time is in seconds. The long literal makes the millisecond product a long, so
        // current epoch values do not overflow int.
        time.setText(TimeUtils.millis2String(item.getMeasured_time() * 1000L));
    }


}
