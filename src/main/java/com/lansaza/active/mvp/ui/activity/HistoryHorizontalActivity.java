/*
 * Shows a landscape line chart of one body metric from the account's stored weight records, either
 * as recent measurements or as week, month or year averages. On start it loads the account, all
 * stored records and the newest record, and groups the records into week, month and year maps. It
 * then configures the chart and adds four tabs. Each tab choice goes through switchTab, which
 * either loads recent records into mData or averages each group for the chart's metric into
 * avgList, sorts those by time and appends them to mData. fillData then turns mData into chart
 * entries whose x value is the list index, and the x-axis label formatter reads mData and the time
 * pick type, so both must describe the same series at every redraw.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.ChartInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.widget.MyMarkerView;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HistoryHorizontalActivity extends SuperActivity {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.item_name)
    AppCompatTextView itemName;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.teb)
    TabLayout teb;
    @BindView(R.id.scroll_tips)
    AppCompatTextView scroll_tips;
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Chart entries built by the latest fillData call, one for each element of mData, with x equal
     * to that element's index.
     */
    private ArrayList<Entry> pointValues;
    private AccountInfo accountInfo;
    private ChartInfo mCharInfo;
    private WeightInfo latestWeight;
    /**
     * Series currently drawn; fillData and the x-axis label formatter both index into it, so its
     * order is the chart's left-to-right order.
     */
    private List<WeightInfo> mData;
    /**
     * Decimal places hint passed to the marker for weight-based metrics, taken from the newest
     * record's kg or lb scale division; it stays 0 when there is no newest record.
     */
    private int pointByScale;
    /**
     * Records grouped by week key; the month and year maps below are keyed the same way by month
     * and year keys, and each record sits in one list of each map.
     */
    private HashMap<String, List<WeightInfo>> weekWeightList;
    private HashMap<String, List<WeightInfo>> monthWeightList;
    private HashMap<String, List<WeightInfo>> yearWeightList;
    /**
     * All stored records for the account, loaded once in initData; tab changes only regroup or
     * average them and never reload them.
     */
    private List<WeightInfo> totalWeightList;
    /**
     * Per-period averages for the selected tab, rebuilt on each week, month or year switch and
     * then appended to mData.
     */
    private List<WeightInfo> avgList;
    /**
     * Language setting read from SPUtils, handed to TimeFormatUtil when formatting week and month
     * labels.
     */
    private String language;

    /**
     * Loads the account and records, derives pointByScale, groups the records, sets up the chart
     * and tabs, then draws the initial tab. Without an account it posts REFRESH_TOKEN_FAIL and
     * returns before touching any view, so the chart and tabs are left unset.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        this.language = SPUtils.getInstance().getString("language");
        // The launching intent must carry a ChartInfo under "chart", because its name, metric type
        // and time pick type are read below with no null check.
        mCharInfo = getIntent().getParcelableExtra("chart");
        totalWeightList = GreenDaoManager.loadAllWeight(accountInfo.getUid(), accountInfo.getActive_suid());
        latestWeight = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        if (latestWeight != null) {
            // Weight unit 0 means kilograms, as in fillData, so the kg scale division is used; any
            // other unit uses the lb one.
            if (accountInfo.getWeight_unit() == 0) {
                pointByScale = WeightFormatUtil.getPointByScale(latestWeight.getKg_scale_division());
            } else {
                pointByScale = WeightFormatUtil.getPointByScale(latestWeight.getLb_scale_division());
            }
        }
        itemName.setText(mCharInfo.getName());
        // Grouping reads totalWeightList, so it has to run after the load above.
        gatherData();
        // mData and avgList must exist before switchTab runs, because refreshAvgData clears
        // avgList and appends it into mData.
        mData = new ArrayList<>();
        avgList = new ArrayList<>();
        scroll_tips.setText(ViewUtil.getTransText("tips_scroll_chart", this, R.string.tips_scroll_chart));
        initChart();
        // Each tab is added already selected when its position equals the chart's time pick type,
        // so positions 0 to 3 mean recent, week, month and year.
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("recently", this, R.string.recently)), mCharInfo.getTimePickType() == 0);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("week", this, R.string.week)), mCharInfo.getTimePickType() == 1);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("month", this, R.string.month)), mCharInfo.getTimePickType() == 2);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("year", this, R.string.year)), mCharInfo.getTimePickType() == 3);
        // The listener is attached only after the tabs are added, so selecting the initial tab
        // fires nothing and the first series must be drawn by this direct call.
        switchTab(mCharInfo.getTimePickType());
        teb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Fills the three group maps from totalWeightList; a null list leaves all three empty, so the
     * averaged tabs then show no data. Records with no year key are passed to
     * TimeFormatUtil.AddAvgKey before their keys are read.
     */
    private void gatherData() {
        weekWeightList = new HashMap<>(16);
        monthWeightList = new HashMap<>(16);
        yearWeightList = new HashMap<>(16);
        if (totalWeightList != null) {
            for (WeightInfo totalWeight : totalWeightList) {
                if (StringUtils.isEmpty(totalWeight.getYear())) {
                    TimeFormatUtil.AddAvgKey(totalWeight);
                }
                // Look up, then create or append, keeps insertion order inside each group, so the
                // first record of a group is the first one met in totalWeightList, and buildData
                // uses its measured time for the whole group.
                List<WeightInfo> weekGroupData = weekWeightList.get(totalWeight.getWeek());
                List<WeightInfo> monthGroupData = monthWeightList.get(totalWeight.getMonth());
                List<WeightInfo> yearGroupData = yearWeightList.get(totalWeight.getYear());
                if (weekGroupData == null) {
                    weekGroupData = new ArrayList<>();
                    weekGroupData.add(totalWeight);
                    weekWeightList.put(totalWeight.getWeek(), weekGroupData);
                } else {
                    weekGroupData.add(totalWeight);
                }
                if (monthGroupData == null) {
                    monthGroupData = new ArrayList<>();
                    monthGroupData.add(totalWeight);
                    monthWeightList.put(totalWeight.getMonth(), monthGroupData);
                } else {
                    monthGroupData.add(totalWeight);
                }
                if (yearGroupData == null) {
                    yearGroupData = new ArrayList<>();
                    yearGroupData.add(totalWeight);
                    yearWeightList.put(totalWeight.getYear(), yearGroupData);
                } else {
                    yearGroupData.add(totalWeight);
                }
            }
        }
    }

    // 顶部导航切换
    private void switchTab(int position) {
        // Clearing empties whatever list object mData currently holds, including the list last
        // returned by loadCurrentData; the averaged tabs then refill that same object.
        if (mData != null && mData.size() > 0) {
            mData.clear();
        }
        switch (position) {
            case 0:
                // The time pick type is stored before fillData because fillData's axis padding and
                // the x-axis label formatter both read it to decide how to treat mData.
                mCharInfo.setTimePickType(0);
                // GreenDaoManager.loadCurrentData is asked for 7 records of the chart's metric
                // type; the result replaces mData and is reversed before drawing.
                mData = GreenDaoManager.loadCurrentData(accountInfo.getUid(), accountInfo.getActive_suid(), mCharInfo.getType(), 7);
                Collections.reverse(mData);
                fillData();
                break;
            case 1: // 按周
                mCharInfo.setTimePickType(1);
                refreshAvgData(1);
                break;
            case 2:
                // 按月
                mCharInfo.setTimePickType(2);
                refreshAvgData(2);
                break;
            case 3:
                // 按年
                mCharInfo.setTimePickType(3);
                refreshAvgData(3);
                break;
            // Positions outside 0 to 3 leave mData cleared without redrawing the chart.
            default:
                break;
        }
    }

    /**
     * Averages into avgList: type 1 uses the week groups, 2 the month groups and any other value
     * the year groups. The averages are ordered by time because HashMap iteration order is
     * arbitrary, then appended to the cleared mData and drawn.
     */
    private void refreshAvgData(long type) {
        if (avgList != null && avgList.size() > 0) {
            avgList.clear();
        }
        if (type == 1) {
            buildData(weekWeightList);
        } else if (type == 2) {
            buildData(monthWeightList);
        } else {
            buildData(yearWeightList);
        }
        sortListByKey(avgList);
        mData.addAll(avgList);
        fillData();
    }

    /**
     * Sorts ascending by measured time, which for an average is the time of the first record of
     * its group.
     */
    private void sortListByKey(List<WeightInfo> avgList) {
        if (null != avgList && avgList.size() > 0) {
            Collections.sort(avgList, (o1, o2) ->
                    Long.compare(o1.getMeasured_time(), o2.getMeasured_time())
            );
        }
    }

    /**
     * For each group, sums every metric over its records and counts how many records carry a
     * positive value, then passes the sum and count for the chart's metric type to addAvgList.
     * Metric types with no case here add nothing, so the averaged tabs stay empty for them.
     */
    private void buildData(HashMap<String, List<WeightInfo>> weightList) {
        Iterator<Map.Entry<String, List<WeightInfo>>> weightEnum = weightList.entrySet().iterator();
        while (weightEnum.hasNext()) {
            int weightCount;
            int bmiCount;
            int bfrCount;
            int vwcCount;
            int rosmCount;
            int bmrCount;
            int romCount;
            int uviCount;
            int bmCount;
            int ppCount;
            int bodygCount;
            Map.Entry<String, List<WeightInfo>> stringListEntry = weightEnum.next();
            String entryKey = stringListEntry.getKey();
            List<WeightInfo> entryValue = stringListEntry.getValue();
            // Every count starts at the group size, and sumCount then drops one for each record
            // whose value is not positive. The weight count is never reduced, so all records count
            // toward the weight average.
            weightCount = bmiCount = bfrCount = vwcCount = rosmCount = bmrCount = romCount = uviCount = bmCount = ppCount = bodygCount = entryValue.size();
            double weightKgSum = 0;
            double bmiSum = 0;
            double bfrSum = 0;
            double vwcSum = 0;
            double rosmSum = 0;
            double bmrSum = 0;
            double romSum = 0;
            double uviSum = 0;
            double bmSum = 0;
            double ppSum = 0;
            double bodySum = 0;
            for (WeightInfo entryWeightInfo : entryValue) {
                weightKgSum += entryWeightInfo.getWeight_kg();
                bmiSum += entryWeightInfo.getBmi();
                bfrSum += entryWeightInfo.getBfr();
                vwcSum += entryWeightInfo.getVwc();
                rosmSum += entryWeightInfo.getRosm();
                bmrSum += entryWeightInfo.getBmr();
                // rom is summed after scaling by weight_kg / 100, so its average is rom times body
                // weight rather than the raw stored value; rom 40 with weight_kg 70 adds 28.
                romSum += entryWeightInfo.getRom() * entryWeightInfo.getWeight_kg() / 100f;
                uviSum += entryWeightInfo.getUvi();
                bmSum += entryWeightInfo.getBm();
                ppSum += entryWeightInfo.getPp();
                bodySum += entryWeightInfo.getBodyage();
                // A count drops when the record's own value is not positive, so BMI values 20, 0
                // and 22 give sum 42 over count 2, an average of 21 rather than 14.
                bmiCount = sumCount(bmiSum, entryWeightInfo.getBmi(), bmiCount);
                bfrCount = sumCount(bfrSum, entryWeightInfo.getBfr(), bfrCount);
                vwcCount = sumCount(vwcSum, entryWeightInfo.getVwc(), vwcCount);
                rosmCount = sumCount(rosmSum, entryWeightInfo.getRosm(), rosmCount);
                bmrCount = sumCount(bmrSum, entryWeightInfo.getBmr(), bmrCount);
                // The rom count is decided by the raw stored rom, not by the scaled amount added
                // to romSum.
                romCount = sumCount(romSum, entryWeightInfo.getRom(), romCount);
                uviCount = sumCount(uviSum, entryWeightInfo.getUvi(), uviCount);
                bmCount = sumCount(bmSum, entryWeightInfo.getBm(), bmCount);
                ppCount = sumCount(ppSum, entryWeightInfo.getPp(), ppCount);
                bodygCount = sumCount(bodySum, entryWeightInfo.getBodyage(), bodygCount);
            }
            // No group is empty, since each list is created holding its first record, so get(0)
            // exists; its time stands for the whole group when averages are sorted.
            long measuredTime = entryValue.get(0).getMeasured_time();
            switch (mCharInfo.getType()) {
                case 1:
                    addAvgList(weightCount, weightKgSum, avgList, entryKey, measuredTime, 1);
                    break;
                case 2:
                    addAvgList(bmiCount, bmiSum, avgList, entryKey, measuredTime, 2);
                    break;
                case 3:
                    addAvgList(bfrCount, bfrSum, avgList, entryKey, measuredTime, 3);
                    break;
                case 6:
                    addAvgList(vwcCount, vwcSum, avgList, entryKey, measuredTime, 6);
                    break;
                case 7:
                    addAvgList(rosmCount, rosmSum, avgList, entryKey, measuredTime, 7);
                    break;
                case 11:
                    addAvgList(bmrCount, bmrSum, avgList, entryKey, measuredTime, 11);
                    break;
                case 19:
                    addAvgList(romCount, romSum, avgList, entryKey, measuredTime, 19);
                    break;
                case 5:
                    addAvgList(uviCount, uviSum, avgList, entryKey, measuredTime, 5);
                    break;
                case 9:
                    addAvgList(bmCount, bmSum, avgList, entryKey, measuredTime, 9);
                    break;
                case 10:
                    addAvgList(ppCount, ppSum, avgList, entryKey, measuredTime, 10);
                    break;
                case 12:
                    addAvgList(bodygCount, bodySum, avgList, entryKey, measuredTime, 12);
                    break;
                default:
            }
        }
    }

    /**
     * Appends one averaged WeightInfo for a period key, with only the chosen metric set to sum /
     * count. A count of 0 (no positive readings) adds no point for that period. The float metrics
     * are narrowed from the double average.
     */
    public void addAvgList(int count, double data, List<WeightInfo> avgList, String s, long measuredTime, int type) {
        if (count > 0) {
            WeightInfo weightData = new WeightInfo();
            weightData.setKey(s);
            weightData.setMeasured_time(measuredTime);
            switch (type) {
                case 1:
                    weightData.setWeight_kg(data / count);
                    // Weight averages are kept in kg and converted at 2.2046226 lb per kg, so an
                    // average of 60.7 kg gives about 133.82 lb.
                    weightData.setWeight_lb(weightData.getWeight_kg() * 2.2046226);
                    // Copies the newest record's scale divisions, so latestWeight must be non-null
                    // whenever weight averages are built.
                    weightData.setKg_scale_division(latestWeight.getKg_scale_division());
                    weightData.setLb_scale_division(latestWeight.getLb_scale_division());
                    break;
                case 2:
                    weightData.setBmi(data / count);
                    break;
                case 3:
                    weightData.setBfr(data / count);
                    break;
                case 6:
                    weightData.setVwc(data / count);
                    break;
                case 7:
                    weightData.setRosm(data / count);
                    break;
                case 11:
                    weightData.setBmr((float) (data / count));
                    break;
                case 19:
                    weightData.setRom((float) (data / count));
                    break;
                case 5:
                    weightData.setUvi((float) (data / count));
                    break;
                case 9:
                    weightData.setBm((float) (data / count));
                    break;
                case 10:
                    weightData.setPp((float) (data / count));
                    break;
                case 12:
                    weightData.setBodyage((float) (data / count));
                    break;
                default:
            }
            avgList.add(weightData);
        }
    }

    @Override
    protected void onResume() {

        // The request is skipped when landscape is already the requested orientation, and it is
        // made before super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Configures the chart once: touch and drag on, horizontal pinch scaling off, right axis
     * hidden, and label formatters that read mData and mCharInfo at draw time, so they follow
     * whatever series fillData last drew.
     */
    private void initChart() {
        mLineChart.setNoDataText(ViewUtil.getTransText("no_data", this, R.string.no_data));
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderWidth(1);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleX(1.f);
        mLineChart.setScaleY(1.f);
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.setHighlightPerDragEnabled(true);
        mLineChart.setPinchZoom(true);
        mLineChart.animateXY(1000, 1000);

        mLineChart.getXAxis().setDrawGridLines(false); // 不显示网格线
        mLineChart.getXAxis().setDrawLabels(true); // 显示x轴上的数值
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); // 显示在下面
        mLineChart.getXAxis().setTextSize(6f);
        mLineChart.getXAxis().setGranularity(1f);
        mLineChart.getXAxis().setValueFormatter((value, axis) -> {
            // Entry x values are list indexes, so the label value is turned back into an index;
            // values past the end of mData get an empty label.
            int index = Math.abs((int) value);
            if (null != mData && index < mData.size()) {
                long type = mCharInfo.getTimePickType();
                WeightInfo dataElement = mData.get(index);
                if (type == 1) {
                    // week
                    String[] keys = dataElement.getKey().split("/");
                    return TimeFormatUtil.displayWeekKey(TimeFormatUtil.getStartDayOfWeekNo(Integer.parseInt(keys[0]), Integer.parseInt(keys[1])), TimeFormatUtil.getEndDayOfWeekNo(Integer.parseInt(keys[0]), Integer.parseInt(keys[1])), language);
                } else if (type == 2) {
                    // month
                    String key = dataElement.getKey();
                    return TimeFormatUtil.displayMonthKeyByCountry(language, key);
                } else if (type == 3) {
                    // year
                    return dataElement.getKey();
                } else {
                    // The recent view labels each point by the month and day of its own measured
                    // time.
                    return TimeFormatUtil.getTimeMonthDay(dataElement.getMeasured_time());
                }
            }
            return "";
        });
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setDrawGridLines(false); // 不显示网格线
        mLineChart.getAxisRight().setDrawGridLines(false); // 不显示网格线
        mLineChart.setScaleXEnabled(false);

        mLineChart.getAxisLeft().setValueFormatter((value, axis) -> {
            // For metric type 4 with weight unit 3, the value is shown as two CalcUtil-derived
            // integers joined by a colon; other values are truncated, so 150.7 shows as 150.
            if (mCharInfo.getType() == 4 && accountInfo.getWeight_unit() == 3) {
                int stGetSt1 = CalcUtil.lbToGetSt1(value);
                int stGetLb = (int) CalcUtil.lbToGetStLb(value);
                return String.valueOf(stGetSt1).concat(":").concat(String.valueOf(stGetLb));
            } else {
                return String.valueOf((int) value);
            }
        });
        mLineChart.getAxisLeft().setEnabled(true);
        // At most five values get drawn labels and five x labels are requested, with four
        // left-axis labels that are not forced to that exact count.
        mLineChart.setMaxVisibleValueCount(5);
        mLineChart.getXAxis().setLabelCount(5);
        mLineChart.getAxisLeft().setLabelCount(4, false);
        mLineChart.getAxisLeft().setTextSize(6f);

        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Tapping a point animates the view over 500 ms to center on it, measured against
                // the left axis.
                mLineChart.centerViewToAnimated(e.getX(), e.getY(), YAxis.AxisDependency.LEFT, 500L);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }


    /**
     * Turns mData into entries for the chart's metric, sets the marker and y range, then redraws;
     * each entry's x is its index in mData, which the label formatter relies on. The zoom is reset
     * first so a new series does not open at the previous tab's zoom.
     */
    private void fillData() {
        mLineChart.fitScreen();
        // Weekly series get 0.1 of padding at both ends of the x axis; other views start and end
        // exactly at the first and last point.
        if (mCharInfo.getTimePickType() == 1) {
            mLineChart.getXAxis().setSpaceMax(0.1f);
            mLineChart.getXAxis().setSpaceMin(0.1f);
        } else {
            mLineChart.getXAxis().setSpaceMax(0f);
            mLineChart.getXAxis().setSpaceMin(0f);
        }
        mLineChart.zoomToCenter(0f, 0f);
        pointValues = new ArrayList<>();
        switch (mCharInfo.getType()) {
            case 1:
                setMarkView(this, accountInfo.getWeight_unit(), accountInfo.getWeight_unit(), pointByScale);
                for (int i = 0; i < mData.size(); i++) {
                    // Weight unit 0 draws kg and any other unit draws the stored lb value; the
                    // range call gets the same unit so the points and the axis agree.
                    if (accountInfo.getWeight_unit() == 0) {
                        pointValues.add(new Entry(i, (float) mData.get(i).getWeight_kg()));
                    } else {
                        pointValues.add(new Entry(i, (float) mData.get(i).getWeight_lb()));
                    }
                }
                double[] weightMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 1, accountInfo.getWeight_unit());
                CalcUtil.setRange(weightMaxAndMin[1], weightMaxAndMin[0], mLineChart);
                break;
            case 2:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    // Most metrics go through CalcUtil.formatDouble1 before being drawn, while
                    // rosm below is drawn as stored.
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getBmi())));
                }
                double[] bmiMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 2, -1);
                CalcUtil.setRange(bmiMaxAndMin[1], bmiMaxAndMin[0], mLineChart);
                break;
            case 3:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getBfr())));
                }
                double[] bfrMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 3, -1);
                CalcUtil.setRange(bfrMaxAndMin[1], bfrMaxAndMin[0], mLineChart);
                break;
            case 6:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getVwc())));
                }
                double[] vwcMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 6, -1);
                CalcUtil.setRange(vwcMaxAndMin[1], vwcMaxAndMin[0], mLineChart);
                break;
            case 7:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) mData.get(i).getRosm()));
                }
                double[] rosmMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 7, -1);
                CalcUtil.setRange(rosmMaxAndMin[1], rosmMaxAndMin[0], mLineChart);
                break;
            case 11:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getBmr())));
                }
                double[] bmrMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 11, -1);
                CalcUtil.setRange(bmrMaxAndMin[1], bmrMaxAndMin[0], mLineChart);
                break;
            case 19:
                // rom and bm are drawn as stored for unit 0 and multiplied by 2.2046226 otherwise;
                // their range is computed without a unit (-1), so both range values are scaled by
                // the same factor to match the points.
                setMarkView(this, accountInfo.getWeight_unit(), -1, pointByScale);
                for (int i = 0; i < mData.size(); i++) {
                    if (accountInfo.getWeight_unit() == 0) {
                        pointValues.add(new Entry(i, mData.get(i).getRom()));
                    } else {
                        pointValues.add(new Entry(i, (float) (mData.get(i).getRom() * 2.2046226)));
                    }
                }
                double[] romMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 19, -1);
                if (accountInfo.getWeight_unit() != 0) {
                    romMaxAndMin[0] *= 2.2046226;
                    romMaxAndMin[1] *= 2.2046226;
                }
                CalcUtil.setRange(romMaxAndMin[1], romMaxAndMin[0], mLineChart);
                break;
            case 5:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getUvi())));
                }
                double[] uviMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 5, -1);
                CalcUtil.setRange(uviMaxAndMin[1], uviMaxAndMin[0], mLineChart);
                break;
            case 9:
                setMarkView(this, accountInfo.getWeight_unit(), -1, pointByScale);
                for (int i = 0; i < mData.size(); i++) {
                    if (accountInfo.getWeight_unit() == 0) {
                        pointValues.add(new Entry(i, mData.get(i).getBm()));
                    } else {
                        pointValues.add(new Entry(i, (float) (mData.get(i).getBm() * 2.2046226)));
                    }
                }
                double[] bmMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 9, -1);
                if (accountInfo.getWeight_unit() != 0) {
                    bmMaxAndMin[0] *= 2.2046226;
                    bmMaxAndMin[1] *= 2.2046226;
                }
                CalcUtil.setRange(bmMaxAndMin[1], bmMaxAndMin[0], mLineChart);
                break;
            case 10:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    pointValues.add(new Entry(i, (float) CalcUtil.formatDouble1(mData.get(i).getPp())));
                }
                double[] ppMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 10, -1);
                CalcUtil.setRange(ppMaxAndMin[1], ppMaxAndMin[0], mLineChart);
                break;
            case 12:
                setMarkView(this, -1, -1, 1);
                for (int i = 0; i < mData.size(); i++) {
                    // Body age is cast to int after formatting, so 35.6 is drawn as 35.
                    pointValues.add(new Entry(i, (int) CalcUtil.formatDouble1(mData.get(i).getBodyage())));
                }
                double[] bodyageMaxAndMin = CalcUtil.getMaxAndMinValue(mData, 12, -1);
                CalcUtil.setRange(bodyageMaxAndMin[1], bodyageMaxAndMin[0], mLineChart);
                break;
            // Metric types with no case leave pointValues empty, so no data is set on the chart.
            default:
                break;
        }
        // One line data set with no label, drawn filled, with small circles and no value text.
        LineDataSet dataSet = new LineDataSet(pointValues, null);
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(2f);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getResources().getColor(R.color.light_e5f3f2));
        dataSet.setHighLightColor(Color.parseColor("#d4d4d4"));
        dataSet.setDrawValues(false);
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(dataSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(lineDataSets);
        // Data is set only when there is at least one point; otherwise only the no-data text is
        // set.
        if (pointValues.size() > 0) {
            // set data
            mLineChart.setData(data);
        } else {
            mLineChart.setNoDataText(ViewUtil.getTransText("no_data", this, R.string.no_data));
        }
        // On API 18 and above the fill uses the fade_green drawable; below that, the plain fill
        // color set earlier is set again.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(getResources().getColor(R.color.light_e5f3f2));
        }
        mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        // Shows at most five x units at once, so longer series scroll horizontally by drag.
        mLineChart.setVisibleXRangeMaximum(5);
        mLineChart.invalidate();
    }

    /**
     * Installs a fresh MyMarkerView for each series. Unitless metrics are called with -1 as the
     * unit and 1 as pointByScale, and weight-based ones with the account unit and the
     * scale-derived pointByScale.
     */
    private void setMarkView(final Context context, int weightUnit, int weightUnit1, int pointByScale) {
        // The marker is given the unit and the pointByScale argument.
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view, weightUnit, -1, pointByScale);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Uses reflection on every declared field of the InputMethodManager and sets to null each
     * field holding a View whose context is the given one, so the manager no longer references
     * views of that context. Each field has its own try, so a failure on one field skips only that
     * field, while a failure getting the service ends the method.
     */
    public void fixInputMethod(Context view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) view.getSystemService(INPUT_METHOD_SERVICE);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        if (imm == null) {
            return;
        }

        final Field[] declaredFields = imm.getClass().getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            try {
                Field field = declaredFields[i];
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                final Object obj = field.get(imm);
                if (obj != null && obj instanceof View) {
                    final View v = (View) obj;
                    // This is a reference comparison, so only views whose context is exactly the
                    // given object are cleared.
                    if (v.getContext() == view) {
                        field.set(imm, null);// 置空，破坏掉path to gc节点
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
    }

    @Override
    protected void onDestroy() {

        MoveViewJob.getInstance(null, 0f, 0f, null, null);
        // The chart field is dropped here, and input-method references to this activity's views
        // are cleared before super.onDestroy runs.
        mLineChart = null;
        fixInputMethod(this);
        super.onDestroy();
    }

    /**
     * Returns count unchanged for a positive value and count minus one otherwise. Applied once per
     * record, it yields the number of records with a positive value: a group of 4 with one zero
     * and one negative gives 2.
     */
    private int sumCount(double count1, double count2, int count) {
        if (count2 > 0) {
            return count;
        } else {
            return count - 1;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_history_horizontail;
    }
}
