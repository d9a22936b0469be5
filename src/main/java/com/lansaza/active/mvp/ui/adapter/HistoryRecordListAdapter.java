/*
 * Binds each ChartInfo row of a history list: a title, the latest value of one measurement, a
 * compare icon and text for its change from the previous record, and a line chart of all records.
 * For each row, convert points the adapter's own view fields at that row with ButterKnife. It then
 * configures the chart in initChart, swaps in a unit-aware left-axis formatter for types 1 and 19,
 * and lets initData fill the texts and chart data by item type. The view fields, pointValues and
 * the two remembered charts are adapter state overwritten on every bind, so each helper acts only
 * on the row most recently passed to convert. The account's weight unit, the stored language and a
 * precision taken from the latest saved weight record are read once in the constructor and used
 * for every row.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.ChartInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row inflates the same layout. ChartInfo.getType() chooses which WeightInfo field a row
 * shows and plots, with cases for types 1, 2, 3, 5, 6, 7, 9, 10, 11, 12 and 19 in initData.
 * getTimePickType() chooses how its x labels read.
 */
public class HistoryRecordListAdapter extends BaseQuickAdapter<ChartInfo, BaseViewHolder> {

    @BindView(R.id.line_chart)
    LineChart mLineChart;
    /**
     * Set to the layout position of each row as it is bound; initData receives the position as its
     * own parameter instead of reading this field.
     */
    private int currentPos = -1;
    /**
     * Holds the chart of the most recent type-1 row so its left-axis formatter can be replaced
     * after initChart has installed the default one.
     */
    private LineChart weightChart;
    /**
     * Same role as weightChart, for the most recent type-19 row.
     */
    private LineChart mucleChart;
    /**
     * Must be non-null: the constructor dereferences it at once, and initData reads its weight
     * unit on every bind.
     */
    private AccountInfo accountInfo;
    /**
     * Unit, language and precision are read once here, so a later change to any of them shows only
     * in a newly built adapter. If no weight record is stored for the account's uid and active
     * suid, pointByScale keeps its default of 0. Unit 0 takes the kilogram scale division, and any
     * other unit takes the pound one.
     */
    public HistoryRecordListAdapter(List<ChartInfo> data, AccountInfo accountInfo) {
        super(R.layout.item_history_record_list, data);
        this.accountInfo=accountInfo;
        weightUnit=accountInfo.getWeight_unit();
        this.language = SPUtils.getInstance().getString("language");
        latestWeight = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        if (latestWeight!=null){
            if (accountInfo.getWeight_unit()==0){
                pointByScale= WeightFormatUtil.getPointByScale(latestWeight.getKg_scale_division());
            }else {
                pointByScale=WeightFormatUtil.getPointByScale(latestWeight.getLb_scale_division());
            }
        }
    }
    /**
     * These four fields are rebound per row together with mLineChart, so they too belong to the
     * row currently in convert.
     */
    @BindView(R.id.history_item_name)
    AppCompatTextView historyItemName;
    @BindView(R.id.history_item_value)
    AppCompatTextView historyItemValue;
    @BindView(R.id.iv_data_compare_result)
    AppCompatImageView ivCompareResult;
    @BindView(R.id.history_item_value_compare_last)
    AppCompatTextView historyItemValueCompareLast;
    @BindView(R.id.history_item_time)
    AppCompatTextView historyItemTime;
    /**
     * Copied from accountInfo at construction; read by the two axis formatters and by the range
     * lookups for types 1, 9 and 19.
     */
    private int weightUnit;
    /**
     * Stored "language" preference, passed to the week and month label formatters.
     */
    private String language;
    private WeightInfo latestWeight;
    /**
     * Decimal precision derived from the latest record's scale division, used when formatting type
     * 1, 9 and 19 values.
     */
    private int pointByScale;

    /**
     * Order matters here. The bind must come first so every later call writes to this row's views.
     * initChart must run before the type-1/19 formatter override, because it installs a plain
     * integer left-axis formatter that would otherwise replace the unit-aware one.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChartInfo item) {

        ButterKnife.bind(this, helper.itemView);
        // Clicks on the R.id.liberty child view are reported through the adapter's item-child
        // click listener rather than handled here.
        helper.addOnClickListener(R.id.liberty);
        historyItemName.setText(item.getName());
        mLineChart.setNoDataText(ViewUtil.getTransText("no_data", helper.itemView.getContext(), R.string.no_data));
        initChart(item);
        currentPos = helper.getLayoutPosition();
        if (item.getType() == 1) {
            // Both this lookup and ButterKnife resolve R.id.line_chart in the same item view; the
            // chart is kept in its own field so the formatter setup below can reach it.
            weightChart = helper.itemView.findViewById(R.id.line_chart);
            initWeightChartAxLeftFormat();
        } else if (item.getType() == 19) {
            mucleChart = helper.itemView.findViewById(R.id.line_chart);
            initMucleChartAxLeftFormat();
        }
        initData(helper.itemView.getContext(), item, helper.getLayoutPosition());
    }

    /**
     * Replaces the left-axis labels of the latest type-1 chart according to weightUnit. For unit 3
     * the axis value goes through two CalcUtil helpers, and the whole-number results are joined as
     * "a:b". For every other unit the value is truncated to an integer, so 72.8 shows as "72". A
     * null field, before any type-1 row has been bound, leaves the axis untouched.
     */
    private void initWeightChartAxLeftFormat() {
        if (weightChart != null) {
            weightChart.getAxisLeft().setValueFormatter((value, axis) -> {
                String rs = "";
                if (weightUnit == 3) {
                    int st = CalcUtil.lbToGetSt1(value);
                    int lb = (int) CalcUtil.lbToGetStLb(value);

                    rs = String.valueOf(st) + ":" + String.valueOf(lb);

                } else if (weightUnit == 2) {
                    // Unit 2 returns at once with the same truncated integer as the default
                    // branch.
                    rs = String.valueOf((int) value);
                    return rs;

                } else {
                    rs = String.valueOf((int) value);
                }
                return rs;
            });
        }
    }

    /**
     * Same labelling rules as initWeightChartAxLeftFormat, applied to the chart of the latest
     * type-19 row.
     */
    private void initMucleChartAxLeftFormat() {
        if (mucleChart != null) {
            mucleChart.getAxisLeft().setValueFormatter((value, axis) -> {
                String rs = "";
                if (weightUnit == 3) {
                    int st = CalcUtil.lbToGetSt1(value);
                    int lb = (int) CalcUtil.lbToGetStLb(value);

                    rs = String.valueOf(st) + ":" + String.valueOf(lb);

                } else if (weightUnit == 2) {
                    rs = String.valueOf((int) value);
                    return rs;

                } else {
                    rs = String.valueOf((int) value);
                }
                return rs;
            });
        }
    }

    // 初始化折线图
    private void initChart(ChartInfo charninfo) {
        // Chart styling and behaviour are set again on every bind, since a recycled row's chart
        // still carries the settings of whatever item it showed before.
        mLineChart.setNoDataTextColor(Color.parseColor("#009ADE"));
        mLineChart.getDescription().setEnabled(false);

        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);

        mLineChart.setBorderWidth((float) 2);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        // These are the Android View scale properties reset to identity, separate from the chart's
        // data zoom that initData applies.
        mLineChart.setScaleX((float) 1);
        mLineChart.setScaleY((float) 1);
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.setHighlightPerDragEnabled(true);
        mLineChart.setPinchZoom(true);

        // Replays the one-second entry animation on both axes each time the row is bound.
        mLineChart.animateXY(1000, 1000);
        mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        // Only week (1) and month (2) pick types set the side padding of the x axis; for other
        // pick types a recycled chart keeps whatever padding an earlier bind gave it.
        if (charninfo.getTimePickType() == 1) {
            mLineChart.getXAxis().setSpaceMax((float) 0.25);
            mLineChart.getXAxis().setSpaceMin((float) 0.25);

        } else if (charninfo.getTimePickType() == 2) {
            mLineChart.getXAxis().setSpaceMax((float) 0.03);
            mLineChart.getXAxis().setSpaceMin((float) 0.03);
        }
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getXAxis().setDrawLabels(true);
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Entries sit at x = record index, so each label reads the record at that index from this
        // item's own list, captured by the lambda. Pick type 1 labels a week span from the
        // measured time, and 2 a month key formatted for the stored language. Type 3 shows the
        // record's key as is, and any other type a month-day from the measured time.
        mLineChart.getXAxis().setValueFormatter((value, axis) -> {
            // The cast truncates toward zero before abs, so x = 2.0 gives index 2 and x = -0.4
            // gives 0; an index past the end of the list, or a null list, yields an empty label.
            int index = Math.abs((int) value);
            String result = "";
            if (charninfo.getList() != null && index < charninfo.getList().size()) {
                long pickType = charninfo.getTimePickType();
                WeightInfo weightInfo = charninfo.getList().get(index);
                if (pickType == 1) {
                    //周
                    result = TimeFormatUtil.getStartWeekAndend(weightInfo.getMeasured_time(), language);

                } else if (pickType == 2) {
                    //月
                    String key = weightInfo.getKey();
                    result = TimeFormatUtil.displayMonthKeyByCountry(language, key);
                } else if (pickType == 3) {
                    //年
                    result = weightInfo.getKey();

                } else {
                    //日
                    result = TimeFormatUtil.getTimeMonthDay(weightInfo.getMeasured_time());
                }
            }
            return result;
        });

        // Only the left axis is shown; the right one is disabled outright.
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setDrawGridLines(false);
        mLineChart.getAxisRight().setDrawGridLines(false);
        // Combined with x = record index, this keeps labels at whole indexes, each matching one
        // record.
        mLineChart.getXAxis().setGranularity(1f); // only intervals of 1

        // Horizontal zoom gestures are off, so the x scale is set only by the zoom call in
        // initData, while dragging still pans across the records.
        mLineChart.setScaleXEnabled(false);
        // Default integer labels; convert replaces this formatter afterwards for types 1 and 19.
        mLineChart.getAxisLeft().setValueFormatter((value, axis) -> String.valueOf((int) value));

    }

    /**
     * Builds a new marker on each bind and attaches it to the current row's chart. Every call
     * passes -1 as tartgetWeightUnit. The type argument is the account's weight unit for types 1,
     * 9 and 19 and -1 otherwise; scaleDivision is pointByScale only for type 1.
     */
    private void setMarkView(Context context, int type, int tartgetWeightUnit, int scaleDivision) {

        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view, type, tartgetWeightUnit, scaleDivision);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);
    }

    /**
     * Entries for the row being bound; initData replaces the list on every call, so it never
     * carries points from another row.
     */
    private ArrayList<Entry> pointValues;

    /**
     * Fills the row's value text, compare icon and text, y range and chart data from the item's
     * records, with one switch case per measurement type. In each case the last record gives the
     * headline value and the last two give the change. The compare icon is selected when the
     * change is zero or upward, and also when fewer than two records exist, where the compare text
     * becomes "-". A type with no case sets no marker, text or range, so its text views keep their
     * earlier content and the chart ends up cleared.
     */
    private void initData(Context context, ChartInfo charninfo, int currentPos) {

        //设置Y轴
        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setEnabled(true);
        // About four y-axis labels, without forcing an exact count.
        axisLeft.setLabelCount(4, false);

        pointValues = new ArrayList<Entry>();
        // Keeps y-axis label steps at least one unit apart.
        mLineChart.getAxisLeft().setGranularity(1f);
        List<WeightInfo> listWeight = charninfo.getList();

        if (listWeight != null) {
            // The chart is zoomed from its unzoomed view so that about six records fill the
            // width. For example, 12 records give a factor of 2.0, and 3 records give 0.5. A null
            // list clears the chart instead.
            float xRange = (float) listWeight.size() / 6;
            // fitScreen comes first because zoom multiplies the chart's current scale; without the
            // reset a recycled chart would compound the zoom of every earlier bind.
            mLineChart.fitScreen();
            mLineChart.zoom(xRange, 1, 0, 0);
        } else {
            // After this clear, each case below sets its texts and then returns on a null list
            // before any data set is built.
            mLineChart.clear();
        }

        switch (charninfo.getType()) {
            case 1:
                // Type 1 plots the weight itself; the marker gets the account's unit and the
                // precision from the latest stored record.
                setMarkView(context, accountInfo.getWeight_unit(), -1, pointByScale);
                if (listWeight != null && listWeight.size() > 0) {
                    //取结果
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    historyItemValue.setText(UnitUtil.getDisplayStr(lastWeightItem, accountInfo.getWeight_unit(),1,true));

                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        if (accountInfo.getWeight_unit() == 0) {
                            // Unit 0 plots kilograms; every other unit plots pounds, which the
                            // type-1 axis formatter further splits for unit 3.
                            pointValues.add(new Entry(i, (float) listWeight.get(i).getWeight_kg()));

                        } else {
                            pointValues.add(new Entry(i, (float) listWeight.get(i).getWeight_lb()));
                        }
                    }
                } else {
                    // An empty list shows a formatted zero in the account's unit.
                    historyItemValue.setText(CalcUtil.get2pointWeightStrValue(0, accountInfo.getWeight_unit()));
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    // The direction is taken from the kilogram difference whatever the display
                    // unit, which has the same sign as the pound difference; for example, 70.0 kg
                    // then 70.2 kg gives +0.2 and a selected icon.
                    double compareResultDouble = lastWeightItem.getWeight_kg() - secondLastWeightItem.getWeight_kg();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }

                    // The change text is built by UnitUtil in the account's unit from the last two
                    // records.
                    String resultStr = UnitUtil.getCompareResultStr(lastWeightItem, secondLastWeightItem, accountInfo.getWeight_unit(),1,true);
                    historyItemValueCompareLast.setText(resultStr);
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }

                // Reached only after the texts are set; a null list stops here, leaving the chart
                // cleared.
                if (listWeight == null) {
                    return;
                }
                // The y range is looked up over the whole list for type 1 in weightUnit.
                double[] maxAndMinValues = CalcUtil.getMaxAndMinValue(listWeight, 1, weightUnit);
                // A single plotted point gets a fixed band of 5 on each side, so a lone 70 gives a
                // range of 65 to 75. Here index 0 receives the lower bound and index 1 the upper.
                if (pointValues.size() == 1) {
                    maxAndMinValues[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValues[1] = pointValues.get(0).getY() + 5f;
                }
                // Index 1 goes in as the first argument and index 0 as the second, the same in
                // every case of this switch.
                CalcUtil.setRange(maxAndMinValues[1], maxAndMinValues[0], mLineChart);
                break;
            case 2:
                // Type 2 reads getBmi(); its marker gets -1 as type and 1 as scale division, as do
                // types 3, 5, 6, 7, 10, 11 and 12.
                setMarkView(context, -1, -1, 1);
                if (listWeight != null && listWeight.size() > 0) {

                    //取结果
                    historyItemValue.setText(String.valueOf(DecimalUtil.formatDouble1(listWeight.get(listWeight.size() - 1).getBmi())));

                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        double value = CalcUtil.formatDouble1(listWeight.get(i).getBmi());
                        // Each point is the getBmi() value cut to one decimal through CalcUtil.
                        pointValues.add(new Entry(i, (float) value));
                    }
                } else {
                    // An empty list shows a zero formatted by DecimalUtil.
                    historyItemValue.setText(String.valueOf(DecimalUtil.formatDouble1(0.0)));
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo weightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondWeightItem = listWeight.get(listWeight.size() - 2);
                    double compareResultDouble = weightItem.getBmi() - secondWeightItem.getBmi();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    // Only the magnitude is shown and the icon carries the direction: 22.7 then
                    // 22.4 gives -0.3, an unselected icon and the text "0.3".
                    double formatDouble1 = CalcUtil.formatDouble1(Math.abs(compareResultDouble));
                    historyItemValueCompareLast.setText(String.valueOf(formatDouble1));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");

                }
                if (listWeight == null) {
                    return;
                }
                // The type-2 range lookup takes no unit, so -1 is passed.
                double[] maxAndMinValue = CalcUtil.getMaxAndMinValue(listWeight, 2, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue[1], maxAndMinValue[0], mLineChart);
                break;
            case 3:
                //取结果
                setMarkView(context, -1, -1, 1);
                // Type 3 reads getBfr(); the headline, the points and the change all go through
                // the one-decimal helpers, and the change text is the absolute difference.
                if (listWeight != null && listWeight.size() > 0) {

                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(listWeight.get(listWeight.size() - 1).getBfr()));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        double value = CalcUtil.formatDouble1(listWeight.get(i).getBfr());
                        pointValues.add(new Entry(i, (float) value));
                    }
                } else {
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(0));
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo weightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondWeightItem = listWeight.get(listWeight.size() - 2);
                    double compareResultDouble = weightItem.getBfr() - secondWeightItem.getBfr();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    String resultStr = CalcUtil.getOnePointPercentValue(Math.abs(compareResultDouble));
                    historyItemValueCompareLast.setText(resultStr);
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue1 = CalcUtil.getMaxAndMinValue(listWeight, 3, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue1[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue1[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue1[1], maxAndMinValue1[0], mLineChart);

                break;
            case 5:
                //取结果
                setMarkView(context, -1, -1, 1);
                if (listWeight != null && listWeight.size() > 0) {
                    // The headline shows the absolute value of the last getUvi(), while the
                    // plotted points keep their sign.
                    float uvi = listWeight.get(listWeight.size() - 1).getUvi();
                    uvi = Math.abs(uvi);
                    historyItemValue.setText(String.valueOf(DecimalUtil.formatDouble1(uvi)));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        float uvi1 = listWeight.get(i).getUvi();
                        pointValues.add(new Entry(i, uvi1));
                    }
                } else {
                    // With no records the headline shows "- -" instead of a zero.
                    historyItemValue.setText("- -");
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo weightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondWeightItem = listWeight.get(listWeight.size() - 2);
                    double uviCompareResultDouble = weightItem.getUvi() - secondWeightItem.getUvi();
                    if (uviCompareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    // Unlike types 2, 3, 6, 7 and 10, the difference reaches DecimalUtil with its
                    // sign kept, so a drop is formatted as a negative number.
                    double formatDouble1 = DecimalUtil.formatDouble1(uviCompareResultDouble);
                    historyItemValueCompareLast.setText(String.valueOf(formatDouble1));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue2 = CalcUtil.getMaxAndMinValue(listWeight, 5, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue2[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue2[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue2[1], maxAndMinValue2[0], mLineChart);

                break;
            case 6:
                //取结果
                setMarkView(context, -1, -1, 1);
                // Type 6 reads getVwc() and shows percentages through
                // CalcUtil.getOnePointPercentValue; the change text is the absolute difference.
                if (listWeight != null && listWeight.size() > 0) {
                    //取结果
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(listWeight.get(listWeight.size() - 1).getVwc()));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        double value = CalcUtil.formatDouble1(listWeight.get(i).getVwc());
                        pointValues.add(new Entry(i, (float) value));
                    }
                } else {
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(0));
                }
                if (listWeight != null && listWeight.size() > 1) {

                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    double compareResultDouble = lastWeightItem.getVwc() - secondLastWeightItem.getVwc();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    historyItemValueCompareLast.setText(CalcUtil.getOnePointPercentValue(Math.abs(compareResultDouble)));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue6 = CalcUtil.getMaxAndMinValue(listWeight, 6, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue6[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue6[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue6[1], maxAndMinValue6[0], mLineChart);
                break;
            case 7:
                //取结果
                setMarkView(context, -1, -1, 1);
                // Type 7 reads getRosm(); its points are cut to one decimal by DecimalUtil here
                // rather than CalcUtil.
                if (listWeight != null && listWeight.size() > 0) {

                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(listWeight.get(listWeight.size() - 1).getRosm()));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        double value = DecimalUtil.formatDouble1(listWeight.get(i).getRosm());
                        pointValues.add(new Entry(i, (float) value));
                    }
                } else {
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(0));
                }
                if (listWeight != null && listWeight.size() > 1) {

                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    double compareResultDouble = lastWeightItem.getRosm() - secondLastWeightItem.getRosm();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    historyItemValueCompareLast.setText(CalcUtil.getOnePointPercentValue(Math.abs(compareResultDouble)));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue7 = CalcUtil.getMaxAndMinValue(listWeight, 7, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue7[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue7[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue7[1], maxAndMinValue7[0], mLineChart);
                break;
            case 9:
                // Type 9 reads getBm(); the marker gets the account's unit but a scale division of
                // 1, while the headline and change texts use pointByScale.
                setMarkView(context, accountInfo.getWeight_unit(), -1, 1);
                if (listWeight != null && listWeight.size() > 0) {
                    //取结果
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    historyItemValue.setText(CalcUtil.getWeightValueDisplay(lastWeightItem.getBm(), accountInfo.getWeight_unit(),pointByScale));

                    // For unit 0 the kilogram value is plotted as is; any other unit multiplies it
                    // by 2.2046226, so 30 kg plots as about 66.14.
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        if (accountInfo.getWeight_unit() == 0) {
                            pointValues.add(new Entry(i, listWeight.get(i).getBm()));

                        } else {
                            // kg -> lb
                            pointValues.add(new Entry(i, (float) (listWeight.get(i).getBm() * 2.2046226)));

                        }
                    }
                } else {
                    historyItemValue.setText(CalcUtil.get2pointWeightStrValue(0, accountInfo.getWeight_unit()));
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    // The difference is taken in kilograms, and its absolute value is then
                    // formatted for the account's unit.
                    double compareResultDouble = lastWeightItem.getBm() - secondLastWeightItem.getBm();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    String resultStr = CalcUtil.getWeightValueDisplay(Math.abs(compareResultDouble), accountInfo.getWeight_unit(),pointByScale);
                    historyItemValueCompareLast.setText(resultStr);
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                // The range lookup uses the weightUnit field with type 9.
                double[] maxAndMinValues1 = CalcUtil.getMaxAndMinValue(listWeight, 9, weightUnit);
                if (pointValues.size() == 1) {
                    maxAndMinValues1[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValues1[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValues1[1], maxAndMinValues1[0], mLineChart);
                break;
            case 10:
                setMarkView(context, -1, -1, 1);
                //取结果
                if (listWeight != null && listWeight.size() > 0) {

                    // Type 10 reads getPp() as a one-decimal percentage; the change text is the
                    // absolute difference.
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(listWeight.get(listWeight.size() - 1).getPp()));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        double value = CalcUtil.formatDouble1(listWeight.get(i).getPp());
                        pointValues.add(new Entry(i, (float) value));
                    }
                } else {
                    historyItemValue.setText(CalcUtil.getOnePointPercentValue(0));
                }
                if (listWeight != null && listWeight.size() > 1) {

                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    double compareResultDouble = lastWeightItem.getPp() - secondLastWeightItem.getPp();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    historyItemValueCompareLast.setText(CalcUtil.getOnePointPercentValue(Math.abs(compareResultDouble)));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");

                }

                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue10 = CalcUtil.getMaxAndMinValue(listWeight, 10, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue10[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue10[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue10[1], maxAndMinValue10[0], mLineChart);
                break;
            case 11:
                // Type 11 reads getBmr(). The headline and the points are rounded to whole
                // numbers, so 1523.6 shows as "1524kcal".
                setMarkView(context, -1, -1, 1);
                if (listWeight != null && listWeight.size() > 0) {

                    //取结果
                    int bmr = Math.round(listWeight.get(listWeight.size() - 1).getBmr());
                    historyItemValue.setText(bmr + "kcal");
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        int bmr1 = Math.round(listWeight.get(i).getBmr());
                        pointValues.add(new Entry(i, (float) bmr1));
                    }
                } else {
                    historyItemValue.setText("0 kcal");
                }

                if (listWeight != null && listWeight.size() > 1) {

                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    // The change uses the unrounded values, so 1500.4 then 1523.6 gives 23.2
                    // rather than the 24 between the rounded headlines; it keeps its sign.
                    double compareResultDouble = lastWeightItem.getBmr() - secondLastWeightItem.getBmr();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    double formatDouble1 = DecimalUtil.formatDouble1(compareResultDouble);
                    historyItemValueCompareLast.setText(String.valueOf(formatDouble1));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue11 = CalcUtil.getMaxAndMinValue(listWeight, 11, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue11[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue11[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue11[1], maxAndMinValue11[0], mLineChart);
                break;
            case 12:
                // Type 12 reads getBodyage(); the headline and the points are rounded to whole
                // numbers, and an empty list shows "- -".
                setMarkView(context, -1, -1, 1);
                if (listWeight != null && listWeight.size() > 0) {

                    //取结果
                    int bodyage = Math.round(listWeight.get(listWeight.size() - 1).getBodyage());
                    historyItemValue.setText(String.valueOf(bodyage));
                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        int bodyage1 = Math.round(listWeight.get(i).getBodyage());
                        pointValues.add(new Entry(i, (float) bodyage1));

                    }
                } else {
                    historyItemValue.setText("- -");
                }
                if (listWeight != null && listWeight.size() > 1) {

                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    // As with type 11, the change comes from the unrounded values and keeps its
                    // sign.
                    double compareResultDouble = lastWeightItem.getBodyage() - secondLastWeightItem.getBodyage();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    double formatDouble1 = DecimalUtil.formatDouble1(compareResultDouble);
                    historyItemValueCompareLast.setText(String.valueOf(formatDouble1));
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");

                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValue12 = CalcUtil.getMaxAndMinValue(listWeight, 12, -1);
                if (pointValues.size() == 1) {
                    maxAndMinValue12[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValue12[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValue12[1], maxAndMinValue12[0], mLineChart);
                break;
            case 19:
                // Type 19 reads getRom() with the same unit handling as type 9; its left axis uses
                // the formatter set by initMucleChartAxLeftFormat.
                setMarkView(context, accountInfo.getWeight_unit(), -1, 1);
                if (listWeight != null && listWeight.size() > 0) {
                    //取结果
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    historyItemValue.setText(CalcUtil.getWeightValueDisplay(lastWeightItem.getRom(), accountInfo.getWeight_unit(),pointByScale));

                    for (int i = 0; i < listWeight.size(); i++) {
                        // Entry是两个float值。第一个是x,第二个是y。
                        if (accountInfo.getWeight_unit() == 0) {
                            // Kilograms are cut to one decimal; other units convert to pounds with
                            // 2.2046226 first and are then cut, so 30 kg plots as 66.1.
                            pointValues.add(new Entry(i, (float) DecimalUtil.formatDouble1(listWeight.get(i).getRom())));

                        } else {
                            // kg -> lb
                            pointValues.add(new Entry(i, (float) DecimalUtil.formatDouble1(listWeight.get(i).getRom() * 2.2046226)));

                        }
                    }
                } else {
                    historyItemValue.setText(CalcUtil.get2pointWeightStrValue(0, accountInfo.getWeight_unit()));
                }
                if (listWeight != null && listWeight.size() > 1) {
                    WeightInfo lastWeightItem = listWeight.get(listWeight.size() - 1);
                    WeightInfo secondLastWeightItem = listWeight.get(listWeight.size() - 2);
                    // Kilogram difference; its absolute value is formatted for the account's unit
                    // with pointByScale.
                    double compareResultDouble = lastWeightItem.getRom() - secondLastWeightItem.getRom();
                    if (compareResultDouble >= 0) {
                        //up
                        ivCompareResult.setSelected(true);
                    } else {
                        //down
                        ivCompareResult.setSelected(false);
                    }
                    String resultStr = CalcUtil.getWeightValueDisplay(Math.abs(compareResultDouble), accountInfo.getWeight_unit(),pointByScale);
                    historyItemValueCompareLast.setText(resultStr);
                } else {
                    ivCompareResult.setSelected(true);
                    historyItemValueCompareLast.setText("-");
                }
                if (listWeight == null) {
                    return;
                }
                double[] maxAndMinValues19 = CalcUtil.getMaxAndMinValue(listWeight, 19, weightUnit);
                if (pointValues.size() == 1) {
                    maxAndMinValues19[0] = pointValues.get(0).getY() - 5f;
                    maxAndMinValues19[1] = pointValues.get(0).getY() + 5f;
                }
                CalcUtil.setRange(maxAndMinValues19[1], maxAndMinValues19[0], mLineChart);
                break;
        }

        //创建数据集
        LineDataSet lineDataSet = new LineDataSet(pointValues, "");
        // 用y轴的集合来设置参数
        lineDataSet.setColor(context.getResources().getColor(R.color.colorPrimary));// 显示颜色
        lineDataSet.setCircleColor(context.getResources().getColor(R.color.colorPrimary));// 圆形的颜色
        lineDataSet.setLineWidth(1);// 设置线宽
        lineDataSet.setCircleRadius(3f);// 设置焦点圆心的大小
        lineDataSet.setDrawCircles(true);// 显示焦点圆形

        // The area under the line is filled; the fill drawable or colour below depends on the SDK
        // level.
        lineDataSet.setDrawFilled(true);

        lineDataSet.setHighLightColor(Color.parseColor("#d4d4d4")); // 设置点击交点后显示高亮线的颜色
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_green));
        } else {
            lineDataSet.setFillColor(context.getResources().getColor(R.color.light_e5f3f2));
        }
        // No value text is drawn at the points; values are left to the marker set by setMarkView,
        // which the chart draws for a highlighted point.
        lineDataSet.setDrawValues(false);
        // set data
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        // An empty entry list is left out, so the LineData built below then has no data sets.
        if (pointValues.size() > 0) {
            lineDataSets.add(lineDataSet);
        }
        LineData lineData = new LineData(lineDataSets);

        //描绘
        if (pointValues.size() > 0) {
            // Reached with points only for a handled type and a non-empty list; an empty list or
            // an unhandled type clears the chart and shows the no-data text.
            mLineChart.setData(lineData);
        } else {
            mLineChart.clear();
            mLineChart.setNoDataText(ViewUtil.getTransText("no_data", context, R.string.no_data));
        }

        // With x = record index, an x span of 5 shows six records, which matches the size/6 zoom
        // factor set earlier.
        mLineChart.setVisibleXRangeMaximum(5); // at most 5 values visible at once on the x-axis
        mLineChart.moveViewToX(5f); // set the left edge of the chart to x-position 5
    }
}
