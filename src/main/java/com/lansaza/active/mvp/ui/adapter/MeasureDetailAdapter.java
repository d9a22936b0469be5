/*
 * Binds an expandable list of body-measurement rows: parent rows show a name, value, icon and
 * arrow, and tapping one expands its child row, which draws a segmented range bar with threshold
 * labels, status labels and an animated marker. Parents arrive as MeasureInfo and children as
 * MeasureSebitem, and the child's sub-item type chooses which thresholds are fetched from
 * CalcUtil, WeightFormatUtil or NewHealthRange and how many bar segments show. The user, weight
 * record and account passed to the constructor feed every row, and the tap handler collapses the
 * previously opened parent before expanding another. The label and status view fields are looked
 * up again on each child bind and then read by setBarStatus, so setBarStatus must run after those
 * lookups within the same bind. The marker offset comes from ViewUtil.adapterBallScrollX, and
 * moveTheBall animates it.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.MeasureInfo;
import com.lansaza.active.mvp.model.entity.MeasureSebitem;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Items must implement MultiItemEntity with item type TYPE_LEVEL_0 or TYPE_LEVEL_1, and convert
 * casts them to MeasureInfo or MeasureSebitem by that type. An item of another class that reports
 * one of those types would fail the cast.
 */
public class MeasureDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type values compared with the holder's view type in convert. The constructor registers
     * each one with its parent or child layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Replaced in the constructor by UnitUtil.getPoint for the weight record and the account's
     * unit, so 2 only holds before that call.
     */
    private int ponit = 2;
    /**
     * Adapter position of the parent row last expanded by a tap, or -1 when none is. The click
     * handler reads it to collapse that row before opening another.
     */
    private int preExpanPos = -1;
    private User user;
    private WeightInfo weightInfo;
    /**
     * Weight unit code read once from the account and passed to the WeightFormatUtil and CalcUtil
     * display helpers, so weight-based threshold labels appear in the chosen unit.
     */
    private int unit;

    /**
     * Views of the child row being bound. Every child bind in convert assigns them again and
     * setBarStatus reads them, so they always refer to the most recently bound child row.
     */
    private AppCompatTextView thin, normal, over, max;
    private AppCompatTextView status_1, status_2, status_3, status_4, status_5;
    /**
     * Marker size in pixels, converted from 15dp at construction, e.g. 45px at density 3.0. It
     * goes to adapterBallScrollX, and the viewScrollTo helpers subtract it so the marker is offset
     * by its own width.
     */
    private int ballWith;
    private AccountInfo accountInfo;
    /**
     * Suffix appended to weight labels, derived from the account unit at construction.
     */
    private String unitStr;

    /**
     * Layouts are registered per item type before any row binds. The unit and its suffix are read
     * here only once, while bfa_type is read from accountInfo again on every bind.
     */
    public MeasureDetailAdapter(List<MultiItemEntity> data, User user, WeightInfo weightInfo, AccountInfo accountInfo) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_meadure_detail_parent);
        addItemType(TYPE_LEVEL_1, R.layout.item_meadure_detail_child);
        this.user = user;
        this.weightInfo = weightInfo;
        unit = accountInfo.getWeight_unit();
        ballWith = SizeUtils.dp2px(15);
        this.accountInfo = accountInfo;
        unitStr = WeightFormatUtil.getUnitStr(unit);
        this.ponit = UnitUtil.getPoint(weightInfo, accountInfo.getWeight_unit());
    }

    /**
     * The base adapter calls this for each row that comes into view, and it branches on the
     * holder's view type. Parent rows get text, icon, arrow and a click listener, and child rows
     * rebuild the range bar for their sub-item type. Holders are recycled between rows, so
     * anything one bind changes must be set again by the next.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                MeasureInfo measureinfo = (MeasureInfo) item;
                // The arrow points up when the item is marked expanded and down otherwise.
                helper.setText(R.id.measure_detail_item_name, measureinfo.getName())
                        .setText(R.id.measure_detail_item_value, measureinfo.getValue())
                        .setImageResource(R.id.measure_detail_item_icon, measureinfo.getIconId())
                        .setImageResource(R.id.measure_detail_arrow_status, measureinfo.isExpanded() ? R.drawable.arrow_up : R.drawable.arrow_down);
                // Rows flagged isNoExp hide the arrow; setGone with false sets it GONE. Other rows
                // make it visible again, because a recycled holder may still have it hidden from
                // an earlier row.
                if (measureinfo.isNoExp()) {
                    helper.setGone(R.id.measure_detail_arrow_status,false);
                } else {
                    helper.setVisible(R.id.measure_detail_arrow_status, true);
                }
                // A new listener is installed on every bind, replacing the one from the holder's
                // previous row, so the closure always captures the current measureinfo.
                helper.itemView.setOnClickListener(view -> {
                    // Taps do nothing for rows flagged isNoExp or whose value text contains a
                    // hyphen. The position is read at click time, so it reflects rows inserted or
                    // removed since binding.
                    if (!measureinfo.isNoExp() && !measureinfo.getValue().contains("-")) {
                        int pos = helper.getLayoutPosition();
                        // Tapping the open row collapses it and clears the record of an expanded
                        // parent.
                        if (measureinfo.isExpanded()) {
                            collapse(pos);
                            preExpanPos = -1;
                        } else {
                            // Another parent is open, so it is collapsed first and at most one
                            // child shows. If the tapped row lies below it, the tapped row's
                            // position drops by one because the child row above it was removed;
                            // the single decrement presumes that parent had one child. Example:
                            // parent 2 is open with its child at 3, and the user taps the parent
                            // at 5. After the collapse that parent sits at 4, which is then
                            // expanded and stored.
                            if (preExpanPos != -1) {
                                collapse(preExpanPos);
                                if (pos > preExpanPos) {
                                    pos--;
                                }
                            }
                            expand(pos);
                            preExpanPos = pos;
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // The child row looks up every range-bar view again and stores it in the shared
                // fields before any setBarStatus call reads them.
                MeasureSebitem subItem = (MeasureSebitem) item;
                helper.setText(R.id.standard_tips, subItem.getTipId());
                AppCompatImageView iv_point = helper.itemView.findViewById(R.id.point);
                thin = helper.itemView.findViewById(R.id.weight_thin); //偏瘦
                normal = helper.itemView.findViewById(R.id.weight_normal);//健康
                over = helper.itemView.findViewById(R.id.weight_overweight);//超高
                max = helper.itemView.findViewById(R.id.weight_max);//肥胖

                status_1 = helper.itemView.findViewById(R.id.status_1);
                status_2 = helper.itemView.findViewById(R.id.status_2);
                status_3 = helper.itemView.findViewById(R.id.status_3);
                status_4 = helper.itemView.findViewById(R.id.status_4);
                status_5 = helper.itemView.findViewById(R.id.status_5);
                View bar_1 = helper.itemView.findViewById(R.id.bar_1);
                View bar_2 = helper.itemView.findViewById(R.id.bar_2);
                View bar_3 = helper.itemView.findViewById(R.id.bar_3);
                View bar_4 = helper.itemView.findViewById(R.id.bar_4);
                View bar_5 = helper.itemView.findViewById(R.id.bar_5);
                // Bars in left-to-right order; setBarStatus shows the first i + 1 of them.
                ArrayList<View> list = new ArrayList<>();
                list.add(bar_1);
                list.add(bar_2);
                list.add(bar_3);
                list.add(bar_4);
                list.add(bar_5);

                ConstraintLayout ll_point = helper.itemView.findViewById(R.id.top_root);
                LinearLayout ll5_3part = helper.itemView.findViewById(R.id.ll5_3part);
                LinearLayout ll_3part = helper.itemView.findViewById(R.id.ll_3part);
                // Sub-item type 20 hides the marker row (top_root). All other types show it again,
                // since a recycled holder may have hidden it.
                if (subItem.getSubItemType() == 20) {
                    ll_point.setVisibility(View.GONE);
                }else {
                    ll_point.setVisibility(View.VISIBLE);
                }
                // Type 4 uses the five-segment label row and bar_5, and every other type uses the
                // three-part label row. setBarStatus later sets every bar's visibility again, so
                // bar_5 ends up in whatever state it gives.
                if (subItem.getSubItemType() == 4) {
                    ll5_3part.setVisibility(View.VISIBLE);
                    ll_3part.setVisibility(View.GONE);
                    bar_5.setVisibility(View.VISIBLE);
                } else {
                    bar_5.setVisibility(View.GONE);
                    ll5_3part.setVisibility(View.GONE);
                    ll_3part.setVisibility(View.VISIBLE);
                }
                // Marker placement treats the bar as 90% of the screen width, e.g. 972px on a
                // 1080px-wide screen. That width and ballWith go to ViewUtil.adapterBallScrollX,
                // whose result becomes the marker's translationX.
                double screenWidth = ScreenUtils.getScreenWidth() * 0.9;
                // Each case fills the threshold labels (thin, normal, over, max) and the status
                // labels, picks the segment count through setBarStatus, and places the marker for
                // the record's value against the same thresholds. setBarStatus can override
                // visibility set before it, while settings made after it stand. A type with no
                // case keeps the views as the holder's previous row left them, apart from the
                // visibility set above.
                switch (subItem.getSubItemType()) {
                    case 1: //标准体重
                        // Case 1 shows four bars and three thresholds derived from the user's
                        // height. Only the labels are converted to the account unit with its
                        // suffix; the marker compares weight_kg with the unconverted array.
                        setBarStatus(3, list);
                        double[] weightvale = WeightFormatUtil.getHealthWeight(user.getHeight());
                        thin.setText(WeightFormatUtil.getDisplayStrWithValue(weightvale[0], 1, unit, false).concat(unitStr));
                        normal.setText(WeightFormatUtil.getDisplayStrWithValue(weightvale[1], 1, unit, false).concat(unitStr));
                        over.setText(WeightFormatUtil.getDisplayStrWithValue(weightvale[2], 1, unit, false).concat(unitStr));
                        status_1.setText(ViewUtil.getTransText("thin",helper.itemView.getContext(), R.string.thin));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("overweight",helper.itemView.getContext(), R.string.overweight));
                        status_4.setText(ViewUtil.getTransText("obesity",helper.itemView.getContext(), R.string.obesity));
                        moveTheBall((float) ViewUtil.adapterBallScrollX(weightInfo.getWeight_kg(), 1, weightvale, screenWidth, ballWith), iv_point);
                        break;
                    case 2: //bmi
                        // BMI thresholds come from a fixed standard that does not depend on the
                        // user, and they appear as plain numbers without a unit.
                        setBarStatus(3, list);
                        double[] bmi = CalcUtil.getBmiStandardValue();
                        thin.setText(String.valueOf(bmi[0]));
                        normal.setText(String.valueOf(bmi[1]));
                        over.setText(String.valueOf(bmi[2]));
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_4.setText(ViewUtil.getTransText("high",helper.itemView.getContext(), R.string.high));
                        moveTheBall((float) ViewUtil.adapterBallScrollX(weightInfo.getBmi(), 1, bmi, screenWidth, ballWith), iv_point);
                        break;
                    case 3: //脂肪
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_4.setText(ViewUtil.getTransText("high",helper.itemView.getContext(), R.string.high));
                        // With bfa_type 0, geBfrStandard is asked for two bounds and three bars
                        // show; with any other value it is asked for three bounds and four bars
                        // show. In both branches the same array places the marker for the record's
                        // bfr.
                        if (accountInfo.getBfa_type() == 0) {
                            setBarStatus(2, list);
                            double[] bfrdata = CalcUtil.geBfrStandard(0, user.getSex(), CalcAge.getAge(user.getBirthday()));
                            thin.setText(String.valueOf(bfrdata[0]).concat("%"));
                            normal.setText(String.valueOf(bfrdata[1]).concat("%"));
                            double v = ViewUtil.adapterBallScrollX(weightInfo.getBfr(), 1, bfrdata, screenWidth, ballWith);
                            moveTheBall((float) v, iv_point);
                        } else {
                            setBarStatus(3, list);
                            double[] bfrdata = CalcUtil.geBfrStandard(1, user.getSex(), CalcAge.getAge(user.getBirthday()));
                            thin.setText(String.valueOf(bfrdata[0]).concat("%"));
                            normal.setText(String.valueOf(bfrdata[1]).concat("%"));
                            over.setText(String.valueOf(bfrdata[2]).concat("%"));
                            double v = ViewUtil.adapterBallScrollX(weightInfo.getBfr(), 1, bfrdata, screenWidth, ballWith);
                            moveTheBall((float) v, iv_point);
                        }
                        break;
                    case 4: //心率
                        // Case 4 uses the five-segment layout: five status strings and four bounds
                        // from NewHealthRange, written into the weight5_* labels rather than thin,
                        // normal, over or max. String concatenation turns each bound into text, so
                        // a bound of 60.0 shows as "60.0".
                        String[] hearDisplayStr = NewHealthRange.getHearDisplayStr(helper.itemView.getContext());
                        double[] hearStandardValue = NewHealthRange.getHearStandardValue();
                        status_1.setText(hearDisplayStr[0]);
                        status_2.setText(hearDisplayStr[1]);
                        status_3.setText(hearDisplayStr[2]);
                        status_4.setText(hearDisplayStr[3]);
                        status_5.setText(hearDisplayStr[4]);
                        AppCompatTextView weight5_thin = helper.itemView.findViewById(R.id.weight5_thin);
                        AppCompatTextView weight5_normal = helper.itemView.findViewById(R.id.weight5_normal);
                        AppCompatTextView weight5_overweight = helper.itemView.findViewById(R.id.weight5_overweight);
                        AppCompatTextView weight5_max = helper.itemView.findViewById(R.id.weight5_max);
                        weight5_thin.setText("" + hearStandardValue[0]);
                        weight5_normal.setText("" + hearStandardValue[1]);
                        weight5_overweight.setText("" + hearStandardValue[2]);
                        weight5_max.setText("" + hearStandardValue[3]);
                        // setBarStatus(4) shows all five bars and status labels. It also sets
                        // visibility on thin, normal, over and max, which sit in the three-part
                        // row hidden above for this type.
                        setBarStatus(4, list);
                        double hr = ViewUtil.adapterBallScrollX(weightInfo.getHr(), 1, hearStandardValue, screenWidth, ballWith);
                        moveTheBall((float) hr, iv_point);
                        break;
                    // Case 5 shows three bars but only two numbers, which come from geUviStandard
                    // for the account's bfa_type. over is left blank, and the marker uses the
                    // record's uvi.
                    case 5:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        status_1.setText(ViewUtil.getTransText("normal",helper.itemView.getContext(), R.string.normal));
                        status_2.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setText(ViewUtil.getTransText("high",helper.itemView.getContext(), R.string.high));
                        status_3.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        status_4.setVisibility(View.GONE);
                        over.setText("");
                        setBarStatus(2, list);
                        double[] uvWeight = CalcUtil.geUviStandard(accountInfo.getBfa_type());
                        thin.setText(String.valueOf(uvWeight[0]));
                        normal.setText(String.valueOf(uvWeight[1]));
                        double uvi = ViewUtil.adapterBallScrollX(weightInfo.getUvi(), 1, uvWeight, screenWidth, ballWith);
                        moveTheBall((float) uvi, iv_point);
                        break;
                    // Case 6 uses the same three-bar, two-number layout, with percentage bounds
                    // from geVwcStandard chosen by bfa_type and sex, compared directly with the
                    // record's vwc percentage.
                    case 6:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        over.setText("");
                        thin.setVisibility(View.VISIBLE);
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        double[] vwc = CalcUtil.geVwcStandard(accountInfo.getBfa_type(), user.getSex());
                        thin.setText(String.valueOf(vwc[0]).concat("%"));
                        normal.setText(String.valueOf(vwc[1]).concat("%"));
                        double vwcValue = ViewUtil.adapterBallScrollX(weightInfo.getVwc(), 1, vwc, screenWidth, ballWith);
                        moveTheBall((float) vwcValue, iv_point);
                        break;
                    // Case 7 follows the same pattern with getRosmStandard and the record's rosm.
                    case 7: //骨骼肌
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        double[] samStandardValue = CalcUtil.getRosmStandard(accountInfo.getBfa_type(), user.getSex());
                        thin.setText(String.valueOf(samStandardValue[0]).concat("%"));
                        normal.setText(String.valueOf(samStandardValue[1]).concat("%"));
                        over.setText("");
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        double rosd = ViewUtil.adapterBallScrollX(weightInfo.getRosm(), 1, samStandardValue, screenWidth, ballWith);
                        moveTheBall((float) rosd, iv_point);
                        break;
                    case 9:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);

                        status_1.setText(ViewUtil.getTransText("insufficient",helper.itemView.getContext(), R.string.insufficient));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("excellent",helper.itemView.getContext(), R.string.excellent));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        over.setText("");
                        // The bounds depend on bfa_type, the record's weight in kg and the user's
                        // sex. With bfa_type 0 only the first bound shows, placed in over and
                        // centred by setBarStatus(1), and the status labels are reset to the low
                        // and standard keys, replacing the ones set just above. Otherwise two
                        // bounds fill thin and normal across three bars. These labels pass 2 to
                        // getDisplayStrWithValue, where case 1 passes 1.
                        double[] bonemassDisplay = CalcUtil.getBonemassDisplay(accountInfo.getBfa_type(), weightInfo.getWeight_kg(), user.getSex());
                        if (accountInfo.getBfa_type() == 0) {
                            status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                            status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                            status_3.setVisibility(View.GONE);
                            thin.setVisibility(View.GONE);
                            over.setText(WeightFormatUtil.getDisplayStrWithValue(bonemassDisplay[0], 2, unit, false).concat(unitStr));
                            setBarStatus(1, list);
                        } else {
                            setBarStatus(2, list);
                            thin.setText(WeightFormatUtil.getDisplayStrWithValue(bonemassDisplay[0], 2, unit, false).concat(unitStr));
                            normal.setText(WeightFormatUtil.getDisplayStrWithValue(bonemassDisplay[1], 2, unit, false).concat(unitStr));
                        }
                        double bm = ViewUtil.adapterBallScrollX(weightInfo.getBm(), 1, bonemassDisplay, screenWidth, ballWith);
                        moveTheBall((float) bm, iv_point);
                        break;
                    // Case 10 is the percentage form of protein-type bounds from getPpStandard,
                    // compared directly with the record's pp; case 16 shows the same bounds as
                    // masses.
                    case 10:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        double[] ppStandard = CalcUtil.getPpStandard(accountInfo.getBfa_type(), user.getSex());
                        thin.setText(String.valueOf(ppStandard[0]).concat("%"));
                        normal.setText(String.valueOf(ppStandard[1]).concat("%"));
                        over.setText("");
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        double pp = ViewUtil.adapterBallScrollX(weightInfo.getPp(), 1, ppStandard, screenWidth, ballWith);
                        moveTheBall((float) pp, iv_point);
                        break;
                    case 11: //基础代谢
                        thin.setVisibility(View.GONE);
                        max.setVisibility(View.GONE);
                        normal.setVisibility(View.GONE);
                        // A single reference value, the BMR computed from weight, age and sex, is
                        // shown centred in over with a kcal suffix across two bars. The marker
                        // places the record's stored bmr against that one-element array, so the
                        // measured value is positioned relative to the computed one.
                        int bmr = CalcUtil.getBmr(weightInfo.getWeight_kg(), CalcAge.getAge(user.getBirthday()), user.getSex());
                        over.setText(String.valueOf(bmr).concat(" kcal"));
                        over.setGravity(Gravity.CENTER);
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("excellent",helper.itemView.getContext(), R.string.excellent));
                        status_3.setVisibility(View.GONE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(1, list);
                        double[] bmrvalue = new double[]{bmr};
                        double bmrData = ViewUtil.adapterBallScrollX(weightInfo.getBmr(), 1, bmrvalue, screenWidth, ballWith);
                        moveTheBall((float) bmrData, iv_point);
                        break;
                    case 12: //身体年龄
                        thin.setVisibility(View.GONE);
                        max.setVisibility(View.GONE);
                        normal.setVisibility(View.GONE);
                        // Case 12 works like case 11, but the reference is the user's age from the
                        // birthday, against which the marker places the record's bodyage. thin and
                        // normal are cleared as well as hidden.
                        int age = CalcAge.getAge(user.getBirthday());
                        thin.setText("");
                        normal.setText("");
                        over.setText(String.valueOf(age));
                        over.setGravity(Gravity.CENTER);

                        status_1.setText(ViewUtil.getTransText("excellent",helper.itemView.getContext(), R.string.excellent));
                        status_2.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.GONE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(1, list);
                        double[] ageData = new double[]{age};
                        double a = ViewUtil.adapterBallScrollX(weightInfo.getBodyage(), 1, ageData, screenWidth, ballWith);
                        moveTheBall((float) a, iv_point);
                        break;
                    case 13: //脂肪量
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        // Order matters here. With bfa_type 0, over is hidden after
                        // setBarStatus(2) has made it visible, leaving two numbers over three
                        // bars; any other value gives four bars with over shown.
                        if (accountInfo.getBfa_type() == 0) {
                            setBarStatus(2, list);
                            over.setVisibility(View.GONE); //隐藏超高
                        } else {
                            setBarStatus(3, list); //超高，肥胖
                            over.setVisibility(View.VISIBLE);
                        }
                        //体脂量 = 体重 x 体脂率 / 100
                        double fatweight = CalcUtil.get2pointWeightValue(weightInfo.getWeight_kg() * weightInfo.getBfr() / 100, 0);
                        // Percentage bounds are divided by 100 and turned into masses of this
                        // record by getNormalValue, so the marker compares mass with mass. The
                        // labels come from getNormalDisplayStr in the account unit. Here bfa_type
                        // is passed straight to geBfrStandard, whereas case 3 passes 0 or 1.
                        double[] bfr = CalcUtil.geBfrStandard(accountInfo.getBfa_type(), user.getSex(), CalcAge.getAge(user.getBirthday()));
                        double bfrthin = CalcUtil.getNormalValue(weightInfo, bfr[0] / 100, 0);
                        double bfrnormal = CalcUtil.getNormalValue(weightInfo, bfr[1] / 100, 0);
                        double bfrover = CalcUtil.getNormalValue(weightInfo, bfr[2] / 100, 0);
                        thin.setText(CalcUtil.getNormalDisplayStr(weightInfo, bfr[0] / 100, unit, 1));
                        normal.setText(CalcUtil.getNormalDisplayStr(weightInfo, bfr[1] / 100, unit, 1));
                        over.setText(CalcUtil.getNormalDisplayStr(weightInfo, bfr[2] / 100, unit, 1));
                        // This overwrites the over_high text set above, so status_3 shows the high
                        // text.
                        status_3.setText(ViewUtil.getTransText("high",helper.itemView.getContext(), R.string.high));
                        double v = ViewUtil.adapterBallScrollX(fatweight, 1, new double[]{bfrthin, bfrnormal, bfrover}, screenWidth, ballWith);
                        moveTheBall((float) v, iv_point);
                        break;
                    case 14: //水含量
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        over.setText("");
                        thin.setVisibility(View.VISIBLE);
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        // Water bounds are percentages of the record's weight, turned into masses
                        // by get2pointPecentValue, and the labels show them in the account unit.
                        double[] vwcStandard = CalcUtil.geVwcStandard(accountInfo.getBfa_type(), user.getSex());
                        double vwcThin = CalcUtil.get2pointPecentValue(weightInfo.getWeight_kg(), vwcStandard[0] / 100, 0);
                        double vwcNormal = CalcUtil.get2pointPecentValue(weightInfo.getWeight_kg(), vwcStandard[1] / 100, 0);
                        thin.setText(CalcUtil.getNormalDisplayStr(weightInfo, vwcStandard[0] / 100, unit, 1));
                        normal.setText(CalcUtil.getNormalDisplayStr(weightInfo, vwcStandard[1] / 100, unit, 1));
                        //体重*水含量/100
                        double vwcReal = CalcUtil.get2pointWeightValue(weightInfo.getWeight_kg() * weightInfo.getVwc() / 100, 0);
                        double vwcData = ViewUtil.adapterBallScrollX(vwcReal, 1, new double[]{vwcThin, vwcNormal}, screenWidth, ballWith);
                        moveTheBall((float) vwcData, iv_point);
                        break;
                    case 15:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        over.setText("");
                        thin.setVisibility(View.VISIBLE);
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        // Case 15 uses two percentage bounds from getSfrStandard, chosen by
                        // bfa_type and sex, compared directly with the record's sfr.
                        double[] sfrStandard = CalcUtil.getSfrStandard(accountInfo.getBfa_type(), user.getSex());
                        thin.setText(String.valueOf(sfrStandard[0]).concat("%"));
                        normal.setText(String.valueOf(sfrStandard[1]).concat("%"));
                        double sfr = ViewUtil.adapterBallScrollX(weightInfo.getSfr(), 1, sfrStandard, screenWidth, ballWith);
                        moveTheBall((float) sfr, iv_point);
                        break;
                    case 16:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        // Case 16 is the mass form of case 10: get2pointPecentValue turns the pp
                        // bounds into masses. The marker value weight_kg × pp / 100 is computed
                        // inline without get2pointWeightValue, e.g. 70 kg at 18 gives 12.6.
                        double[] pp1Standard = CalcUtil.getPpStandard(accountInfo.getBfa_type(), user.getSex());
                        double pp1Thin = CalcUtil.get2pointPecentValue(weightInfo.getWeight_kg(), pp1Standard[0] / 100, 0);
                        double pp1Normal = CalcUtil.get2pointPecentValue(weightInfo.getWeight_kg(), pp1Standard[1] / 100, 0);
                        thin.setText(CalcUtil.getNormalDisplayStr(weightInfo, pp1Standard[0] / 100, unit, 1));
                        normal.setText(CalcUtil.getNormalDisplayStr(weightInfo, pp1Standard[1] / 100, unit, 1));
                        over.setText("");
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("standard",helper.itemView.getContext(), R.string.standard));
                        status_3.setText(ViewUtil.getTransText("over_high",helper.itemView.getContext(), R.string.over_high));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        double ppStatusData = ViewUtil.adapterBallScrollX(weightInfo.getWeight_kg() * weightInfo.getPp() / 100, 1, new double[]{pp1Thin, pp1Normal}, screenWidth, ballWith);
                        moveTheBall((float) ppStatusData, iv_point);

                        break;
                    case 19:
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);

                        double jichuleft;
                        double jichuright;
                        // Bounds are fixed fractions of the record's weight, chosen by
                        // user.getSex() == 0 versus any other value. getNormalValue turns them
                        // into masses for the marker and getNormalDisplayStr into labels. Unlike
                        // every other case, the marker value comes from the sub-item's getSuValue
                        // rather than from weightInfo.
                        if (user.getSex() == 0) {
                            jichuleft = CalcUtil.getNormalValue(weightInfo, 0.6, 0);
                            jichuright = CalcUtil.getNormalValue(weightInfo, 0.74, 0);
                            thin.setText(CalcUtil.getNormalDisplayStr(weightInfo, 0.6, unit, 1));
                            normal.setText(CalcUtil.getNormalDisplayStr(weightInfo, 0.74, unit, 1));
                        } else {
                            jichuleft = CalcUtil.getNormalValue(weightInfo, 0.56, 0);
                            jichuright = CalcUtil.getNormalValue(weightInfo, 0.7, 0);
                            thin.setText(CalcUtil.getNormalDisplayStr(weightInfo, 0.56, unit, 1));
                            normal.setText(CalcUtil.getNormalDisplayStr(weightInfo, 0.7, unit, 1));
                        }
                        over.setText("");
                        status_1.setText(ViewUtil.getTransText("low",helper.itemView.getContext(), R.string.low));
                        status_2.setText(ViewUtil.getTransText("normal",helper.itemView.getContext(), R.string.normal));
                        status_3.setText(ViewUtil.getTransText("excellent",helper.itemView.getContext(), R.string.excellent));
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        setBarStatus(2, list);
                        double[] bmrvalue2 = new double[]{jichuleft, jichuright};
                        double jichuvalue = ViewUtil.adapterBallScrollX(CalcUtil.get2pointWeightValue(subItem.getSuValue(), 0), 1, bmrvalue2, screenWidth, ballWith);
                        moveTheBall((float) jichuvalue, iv_point);
                        break;
                    case 21: //心脏健康
                        String[] hearStatusDisplayStr = NewHealthRange.getHearStatusDisplayStr(helper.itemView.getContext());
                        double[] hearStatusValue = NewHealthRange.getHearStatusValue();
                        double hearvalue = NewHealthRange.getHeartHealthValue(weightInfo.getHr(), user.getHeight(), weightInfo.getWeight_kg());
                        status_1.setText(hearStatusDisplayStr[0]);
                        status_2.setText(hearStatusDisplayStr[1]);
                        status_3.setText(hearStatusDisplayStr[2]);
                        status_3.setVisibility(View.VISIBLE);
                        status_4.setVisibility(View.GONE);
                        normal.setVisibility(View.VISIBLE);
                        thin.setVisibility(View.VISIBLE);
                        over.setVisibility(View.VISIBLE);
                        max.setVisibility(View.GONE);
                        over.setText("");
                        thin.setText(hearStatusValue[0] + "L/Min/M" + "\u00B2");
                        normal.setText(hearStatusValue[1] + "L/Min/M" + "\u00B2");
                        setBarStatus(2, list);
                        double hearst = ViewUtil.adapterBallScrollX(hearvalue, 1, hearStatusValue, screenWidth, ballWith);
                        moveTheBall((float) hearst, iv_point);
                        break;
                    default:
                        break;
                }

        }
    }

    /**
     * Maps a value onto five equal fifths of viewWith using four ascending bounds. Each interval
     * between bounds fills 20% of the width, values below part1 scale up from 0, and values above
     * part4 continue at the last interval's rate until they are one interval past it, after which
     * they sit at full width. Unlike the other helpers, ballWith is subtracted only when the
     * offset exceeds it. Example: width 1000, bounds 50/60/70/80 and value 65 give 400 + 0.5 × 200
     * = 500, then 500 − ballWith, which is clamped to 0..viewWith and animated over 500 ms.
     */
    private void viewScrollToWith5Part(View view, double viewWith, double realValue, double part1, double part2, double part3, double part4) {
        double about = -1d;
        if (realValue >= part4) {
            if (realValue - part4 >= part4 - part3) {
                about = viewWith;
            } else {
                about = viewWith * 0.8 + (realValue - part4) / (part4 - part3) * viewWith * 0.2;
            }
        } else {
            if (realValue >= part3) {
                about = viewWith * 0.6 + (realValue - part3) / (part4 - part3) * viewWith * 0.2;
            } else if (realValue >= part2) {
                about = viewWith * 0.4 + (realValue - part2) / (part3 - part2) * viewWith * 0.2;
            } else if (realValue >= part1) {
                about = viewWith * 0.2 + (realValue - part1) / (part2 - part1) * viewWith * 0.2;
            } else {
                about = viewWith * 0.2 * realValue / part1;
            }
        }
        if (about > ballWith) {
            about = about - ballWith;
        }
        if (about < 0) {
            about = 0;
        }
        about = about > viewWith ? viewWith : about;
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX",
                (float) about);
        moveIn.setDuration(500);
        moveIn.start();
    }


    /**
     * Quarters with three ascending bounds: each bound opens a 25% segment, values below part1
     * scale linearly from 0, and values above part3 run at the last interval's rate until they
     * reach full width one interval past it. ballWith is always subtracted, and the result is
     * clamped to 0..viewWith. Example: width 800, bounds 10/20/30 and value 25 give 400 + 0.5 ×
     * 200 = 500, minus ballWith.
     */
    private void viewScrollToWith4Part(AppCompatImageView view, double viewWith, double realValue, double part1, double part2, double part3) {
        double about = -1;
        if (realValue >= part3) {
            if (realValue - part3 >= part3 - part2) {
                about = viewWith;
            } else {
                about = viewWith * 0.75 + (realValue - part3) / (part3 - part2) * viewWith * 0.25;
            }
        } else {
            if (realValue >= part2) {
                about = viewWith * 0.5 + (realValue - part2) / (part3 - part2) * viewWith * 0.25;
            } else if (realValue >= part1) {
                about = viewWith * 0.25 + (realValue - part1) / (part2 - part1) * viewWith * 0.25;
            } else {
                about = viewWith * 0.25 * realValue / part1;
            }
        }
        about = about - ballWith;
        if (about < 0) {
            about = 0;
        }
        about = about > viewWith ? viewWith : about;
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX",
                (float) about);
        moveIn.setDuration(500);
        moveIn.start();
    }


    /**
     * Thirds with two bounds. The middle segment uses 0.33 of the width while the top one starts
     * at 0.66666666, so a value just under part2 lands near 0.66 of the width. Example: width 300,
     * bounds 18.5/24 and value 21.25 give 99 + 0.5 × 99 = 148.5, and with ballWith 45 the result
     * is 103.5.
     */
    private void viewScrollToWith3Part(AppCompatImageView view, double viewWith, double realValue, double part1, double part2) {
        double about = -1d;
        if (realValue >= part2) {
            if (realValue - part2 >= part2 - part1) {
                about = viewWith;
            } else {
                about = viewWith * 0.66666666 + (realValue - part2) / (part2 - part1) * viewWith * 0.333333333;
            }
        } else {
            if (realValue >= part1) {
                about = viewWith * 0.33 + (realValue - part1) / (part2 - part1) * viewWith * 0.33;
            } else {
                about = viewWith * 0.333 * realValue / part1;
            }
        }
        about = about - ballWith;
        if (about < 0) {
            about = 0;
        }
        about = about > viewWith ? viewWith : about;
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX",
                (float) about);
        moveIn.setDuration(500);
        moveIn.start();
    }


    /**
     * Halves around one bound: below it the offset grows linearly from 0 to half the width, and
     * above it the offset adds (excess / part) × 2 × half the width, which reaches full width at
     * 1.5 × part. From 3 × part on, the first branch returns full width, and the clamp caps
     * everything in between. Example: part 10, width 200 and value 12 give 100 + 0.2 × 2 × 100 =
     * 140, minus ballWith.
     */
    private void viewScrollToWith2Part(AppCompatImageView view, double viewWith, double realValue, double part) {
        double about = -1d;
        if (realValue >= part) {
            if (realValue - part >= part * 2) {
                about = viewWith;
            } else {
                about = viewWith * 0.5 + (realValue - part) / part * 2 * viewWith * 0.5;
            }
        } else {
            about = viewWith * 0.5 * realValue / part;
        }
        about = about - ballWith;
        if (about < 0) {
            about = 0;
        }
        about = about > viewWith ? viewWith : about;
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX",
                (float) about);
        moveIn.setDuration(500);
        moveIn.start();
    }


    /**
     * Centres on a reference age: an exact match lands at viewWith / 2.05, e.g. 97.6 for width
     * 200, just left of the middle. Values above the age scale the excess by 1.5 relative to the
     * age and reach full width when the excess is two thirds of it, with the clamp holding larger
     * values at viewWith. Values below divide by age + 5, e.g. width 200, age 30 and value 20 give
     * 100 × 20 / 35 ≈ 57.1, minus ballWith and floored at 0.
     */
    private void viewScrollToWithAge(AppCompatImageView view, double viewWith, double realValue, double age) {
        double about = -1;
        if (realValue == age) {
            about = viewWith / 2.05;
        } else if (realValue > age) {
            if (realValue - age >= age * 1.5) {
                about = viewWith;
            } else {
                about = viewWith * 0.5 + (realValue - age) / age * 1.5 * viewWith * 0.5;
            }
        } else {
            about = viewWith * 0.5 * realValue / (age + 5);
        }
        about = about - ballWith;
        if (about < 0) {
            about = 0;
        }
        about = about > viewWith ? viewWith : about;
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, "translationX",
                (float) about);
        moveIn.setDuration(500);
        moveIn.start();
    }


    /**
     * Shows the bars whose index is at most i, i.e. i + 1 bars: 1 gives two, 2 gives three, 3
     * gives four and 4 gives all five. It then sets label visibility and alignment for that layout
     * through the shared fields, which must already refer to the current child row. Any other
     * value of i changes only the bars.
     */
    private void setBarStatus(int i, ArrayList<View> list) {
        for (int index = 0; index < list.size(); index++) {
            if (index <= i) {
                list.get(index).setVisibility(View.VISIBLE);
            } else {
                list.get(index).setVisibility(View.GONE);
            }
        }

        // Four segments: thin, normal and over stay right-aligned between segments, max is shown
        // with its text cleared for the calling case to fill, and four status labels show.
        if (i == 3) {
            thin.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
            over.setVisibility(View.VISIBLE);
            max.setVisibility(View.VISIBLE);
            status_1.setVisibility(View.VISIBLE);
            status_2.setVisibility(View.VISIBLE);
            status_3.setVisibility(View.VISIBLE);
            status_4.setVisibility(View.VISIBLE);
            status_5.setVisibility(View.GONE);
            normal.setGravity(Gravity.END);
            over.setGravity(Gravity.END);
            thin.setGravity(Gravity.END);
            max.setText("");
            over.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (i == 2) {
            thin.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
            over.setVisibility(View.VISIBLE);
            over.setText("");
            max.setVisibility(View.GONE);
            status_1.setVisibility(View.VISIBLE);
            status_2.setVisibility(View.VISIBLE);
            status_3.setVisibility(View.VISIBLE);
            status_4.setVisibility(View.GONE);
            status_5.setVisibility(View.GONE);
            over.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (i == 1) {
            thin.setVisibility(View.GONE);
            normal.setVisibility(View.GONE);
            over.setVisibility(View.VISIBLE);
            max.setVisibility(View.GONE);
            status_1.setVisibility(View.VISIBLE);
            status_2.setVisibility(View.VISIBLE);
            status_3.setVisibility(View.GONE);
            status_4.setVisibility(View.GONE);
            status_5.setVisibility(View.GONE);
            over.setGravity(Gravity.CENTER);
        } else if (i == 4) {
            thin.setVisibility(View.VISIBLE);
            normal.setVisibility(View.VISIBLE);
            over.setVisibility(View.VISIBLE);
            max.setVisibility(View.VISIBLE);
            status_1.setVisibility(View.VISIBLE);
            status_2.setVisibility(View.VISIBLE);
            status_3.setVisibility(View.VISIBLE);
            status_4.setVisibility(View.VISIBLE);
            status_5.setVisibility(View.VISIBLE);
            normal.setGravity(Gravity.END);
            over.setGravity(Gravity.END);
            thin.setGravity(Gravity.END);
            over.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }


    /**
     * Animates the view to an absolute translationX over 500 ms. Given a single value,
     * ObjectAnimator starts from the view's current translation, so a recycled row's marker slides
     * from where the previous binding left it rather than from 0.
     */
    private void moveTheBall(float movewidth, View position) {
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(position, "translationX",
                movewidth);
        moveIn.setDuration(500);
        moveIn.start();
    }

}
