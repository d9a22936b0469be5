/*
 * Shows the signed-in user's body-measurement history as eleven charts, one per metric, in a
 * RecyclerView under a four-tab bar. initData and onSupportVisible load the account and all weight
 * records, and gatherData buckets those records by week, month and year key. The selected tab
 * picks the data: the first tab takes each metric's records straight from GreenDaoManager, while
 * the other three average each bucket through buildData and addAvgList. Both paths fill the
 * per-metric list fields, which setAdapter wraps into ChartInfo items for a new
 * HistoryRecordListAdapter. A missing account stops loading early and posts REFRESH_TOKEN_FAIL on
 * EventBus.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SurperFragment;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.ChartInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.activity.BoundariseConnectListActivity;
import com.lansaza.active.mvp.ui.activity.HistoryComparisonActivity;
import com.lansaza.active.mvp.ui.activity.HistoryHorizontalActivity;
import com.lansaza.active.mvp.ui.adapter.HistoryRecordListAdapter;
import com.lansaza.active.widget.MyMarkerView;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UserContract.View so UserPresenter can be injected, but the charts are built only
 * from local GreenDao data; of the view callbacks, only the loading ones do anything here.
 */
public class ChartFragment extends SurperFragment<UserPresenter> implements UserContract.View, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.btn_check_history_record)
    AppCompatButton btnCheck;
    @BindView(R.id.rcy_history_record)
    RecyclerView historyRecord;

    /**
     * Replaced on every setAdapter call, so onItemChildClick always reads items from the adapter
     * currently attached to the RecyclerView.
     */
    private HistoryRecordListAdapter mAdapter;
    /**
     * One list object for the fragment's life; setAdapter clears it and refills it with the eleven
     * chart entries.
     */
    private List<ChartInfo> mData;
    /**
     * Per-metric point lists. The first tab replaces them with loader results, while the averaged
     * tabs clear them in place and append one point per bucket. totalWeightList holds every record
     * and feeds gatherData.
     */
    private List<WeightInfo> totalWeightList, weightInfos, bmiInfos, bfrInfos, vwcInfos, rosmInfo, bmrInfos,mucleMassInfos, uviInfo, bmInfos, ppInfos, ageInfos;
    /**
     * Latest record, used only to copy scale divisions onto averaged weight points.
     */
    private WeightInfo latelyWight;
    private AccountInfo accountInfo;
    /**
     * Mirrors the selected tab: 0 recent, 1 week, 2 month, 3 year. It is stamped on each ChartInfo
     * in setAdapter.
     */
    public int timePickType;
    @BindView(R.id.teb)
    public TabLayout teb;
    private boolean isFirstShow;
    /**
     * Buckets keyed by each record's week, month and year key strings, rebuilt by gatherData.
     */
    private HashMap<String, List<WeightInfo>> weekWeightList, monthWeightList, yearWeightList;
    /**
     * Only unitStr[0] is read, as the unit label for weight, muscle mass and bm, so the array must
     * have at least one element.
     */
    private String[] unitStr;
    private boolean isShow;
    private MyMarkerView mv;


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with a UserModule bound to this view and injects the
        // presenter.
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);

    }


    public static ChartFragment newInstance() {
        Bundle args = new Bundle();
        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }


    /**
     * Replaces all three maps on every call, so calling it again from onSupportVisible after
     * initData never counts a record twice. Example: records dated in the same week but different
     * months give one week bucket of two and two month buckets of one.
     */
    private void gatherData() {
        weekWeightList = new HashMap<>(16);
        monthWeightList = new HashMap<>(16);
        yearWeightList = new HashMap<>(16);
        if (null != totalWeightList) {
            for (WeightInfo data : totalWeightList) {
                // A record lacking any of the three keys goes through TimeFormatUtil.AddAvgKey
                // before its keys are read for bucketing.
                if (StringUtils.isEmpty(data.getYear()) || StringUtils.isEmpty(data.getMonth()) || StringUtils.isEmpty(data.getWeek())) {
                    TimeFormatUtil.AddAvgKey(data);
                }
                List weekDataList = weekWeightList.get(data.getWeek());
                List monthDataList = monthWeightList.get(data.getMonth());
                List yearDataList = yearWeightList.get(data.getYear());
                // The first record of a key creates its bucket and later ones append to it. Each
                // record therefore lands once in every map, and no bucket is empty, which
                // buildData's list.get(0) relies on.
                if (null == weekDataList) {
                    List weightInfos = new ArrayList();
                    weightInfos.add(data);
                    weekWeightList.put(data.getWeek(), weightInfos);
                } else {
                    weekDataList.add(data);
                }
                if (null == monthDataList) {
                    List weightInfos = new ArrayList();
                    weightInfos.add(data);
                    monthWeightList.put(data.getMonth(), weightInfos);
                } else {
                    monthDataList.add(data);
                }
                if (null == yearDataList) {
                    List weightInfos = new ArrayList();
                    weightInfos.add(data);
                    yearWeightList.put(data.getYear(), weightInfos);
                } else {
                    yearDataList.add(data);
                }
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        // Without an account there is no uid to query by, so the fragment only posts the failure
        // event and builds neither tabs nor adapter.
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        unitStr = AccountHelper.getUnitStr(accountInfo);
        totalWeightList = GreenDaoManager.loadAllWeight(accountInfo.getUid(), accountInfo.getActive_suid());
        latelyWight = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        mData = new ArrayList<>();
//        初始化数据，分组
        gatherData();
        // Zero matches the first tab, which is added below as the selected one.
        timePickType = 0;
        btnCheck.setText(ViewUtil.getTransText("history_record", getContext(), R.string.history_record));
        // The first tab is selected before the listener is attached, so no selection callback
        // fires; the refreshData call at the end draws this tab instead.
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("recently", getContext(), R.string.recently)), true);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("week", getContext(), R.string.week)));
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("month", getContext(), R.string.month)));
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("year", getContext(), R.string.year)));
        teb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before switchTab so that setAdapter stamps the new range on every
                // ChartInfo.
                timePickType = tab.getPosition();
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Created on the still-empty mData; setAdapter, reached through refreshData, swaps in a
        // filled adapter.
        mAdapter = new HistoryRecordListAdapter(mData, accountInfo);
        historyRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        RecycleViewDivider linearDecoration = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(5), getResources().getColor(R.color.gray_f4f4f4));
        historyRecord.addItemDecoration(linearDecoration);
        historyRecord.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        refreshData();
    }

    /**
     * Calling select() on the tab that is already selected reaches only the empty onTabReselected,
     * so calling this from onTabSelected does not loop. Positions outside 0 to 3, such as -1 with
     * no tab selected, refresh nothing.
     */
    private void switchTab(int position) {
        TabLayout.Tab tab = teb.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        switch (position) {
            case 0:
                refreshData();
                break;
            case 1:
                refreshAvgData(1L);
                break;
            case 2:
                refreshAvgData(2L);
                break;
            case 3:
                refreshAvgData(3L);
                break;
        }
    }

    /**
     * Draws the first tab. Each metric list is emptied, replaced by the loader's result, and
     * reversed; a null result becomes an empty list, so setAdapter is handed a list.
     */
    private void refreshData() {
        mData.clear();
        if (weightInfos != null && weightInfos.size() > 0) {
            weightInfos.clear();
        }
        weightInfos = GreenDaoManager.loadWeightData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (weightInfos != null) {
            Collections.reverse(weightInfos);
        } else {
            weightInfos = new ArrayList<>();
        }
        if (bmiInfos != null && bmiInfos.size() > 0) {
            bmiInfos.clear();
        }
        bmiInfos = GreenDaoManager.loadBmiData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (bmiInfos != null) {
            Collections.reverse(bmiInfos);
        } else {
            bmiInfos = new ArrayList<>();
        }
        if (bfrInfos != null && bfrInfos.size() > 0) {
            bfrInfos.clear();
        }
        bfrInfos = GreenDaoManager.loadBfrData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (bfrInfos != null) {
            Collections.reverse(bfrInfos);
        } else {
            bfrInfos = new ArrayList<>();
        }
        if (vwcInfos != null && vwcInfos.size() > 0) {
            vwcInfos.clear();
        }
        vwcInfos = GreenDaoManager.loadVwcData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (vwcInfos != null) {
            Collections.reverse(vwcInfos);
        } else {
            vwcInfos = new ArrayList<>();
        }
        if (rosmInfo != null && rosmInfo.size() > 0) {
            rosmInfo.clear();
        }
        rosmInfo = GreenDaoManager.loadRosm(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (rosmInfo != null) {
            Collections.reverse(rosmInfo);
        } else {
            rosmInfo = new ArrayList<>();
        }
        if (bmrInfos != null && bmrInfos.size() > 0) {
            bmrInfos.clear();
        }
        bmrInfos = GreenDaoManager.loadBmr(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (bmrInfos != null) {
            Collections.reverse(bmrInfos);
        } else {
            bmrInfos = new ArrayList<>();
        }
        mucleMassInfos = GreenDaoManager.loadMucleMass(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        Collections.reverse(mucleMassInfos);
        if (uviInfo != null && uviInfo.size() > 0) {
            uviInfo.clear();
        }
        uviInfo = GreenDaoManager.loadUvi(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (uviInfo != null) {
            Collections.reverse(uviInfo);
        } else {
            uviInfo = new ArrayList<>();
        }
        if (bmInfos != null && bmInfos.size() > 0) {
            bmInfos.clear();
        }
        bmInfos = GreenDaoManager.loadBmData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (bmInfos != null) {
            Collections.reverse(bmInfos);
        } else {
            bmInfos = new ArrayList<>();
        }
        if (ppInfos != null && ppInfos.size() > 0) {
            ppInfos.clear();
        }
        ppInfos = GreenDaoManager.loadPpData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (ppInfos != null) {
            Collections.reverse(ppInfos);
        } else {
            ppInfos = new ArrayList<>();
        }
        if (ageInfos != null && ageInfos.size() > 0) {
            ageInfos.clear();
        }
        ageInfos = GreenDaoManager.loadAgeData(accountInfo.getUid(), accountInfo.getActive_suid(), 7);
        if (ageInfos != null) {
            Collections.reverse(ageInfos);
        } else {
            ageInfos = new ArrayList<>();
        }

        setAdapter();
    }

    /**
     * buildData appends to the existing metric lists, so refreshData must already have created
     * them, as initData does. timepick 1 picks week buckets, 2 month buckets and any other value
     * year buckets.
     */
    private void refreshAvgData(long timepick) {
        clearList();
        if (timepick == 1L) {
            buildData(weekWeightList);
        } else if (timepick == 2L) {
            buildData(monthWeightList);
        } else {
            buildData(yearWeightList);
        }
        // buildData walks a HashMap, whose entry order is unspecified, so the points must be
        // ordered afterwards before charting.
        sortListByKey(weightInfos);
        sortListByKey(bmiInfos);
        sortListByKey(bfrInfos);
        sortListByKey(vwcInfos);
        sortListByKey(rosmInfo);
        sortListByKey(bmrInfos);
        sortListByKey(mucleMassInfos);
        sortListByKey(uviInfo);
        sortListByKey(bmInfos);
        sortListByKey(ppInfos);
        sortListByKey(ageInfos);
        setAdapter();
    }

    private void sortListByKey(List<WeightInfo> weightInfos) {
        if (weightInfos !=null && weightInfos.size() > 0){
            // Compares two points by the difference of their measured_time values, cast to int.
            Collections.sort(weightInfos, (o1, o2) -> (int) (o1.getMeasured_time() - o2.getMeasured_time()));
        }
    }

    /**
     * For each bucket, sums every metric. Each count starts at the bucket size and drops by one
     * for each non-positive value, while the weight count never drops. Example: bfr values 20, 0
     * and 22 give sum 42 and count 2, so the bucket's point is 21.
     */
    private void buildData(HashMap<String, List<WeightInfo>> weightList) {
        for (Map.Entry<String, List<WeightInfo>> entry : weightList.entrySet()) {
            String key = entry.getKey();
            List<WeightInfo> list = entry.getValue();
            int weightCount = list.size();
            double weight_kg = 0;
            int bmiCount = list.size();
            double bmi = 0;
            int bfrCount = list.size();
            double bfr = 0;
            int vwcCount = list.size();
            double vwc = 0;
            int rosmCount = list.size();
            double rosm = 0;
            int bmrCount = list.size();
            double bmr = 0;
            int mucleMassCount = list.size();
            double mucleMass = 0;
            int uviCount = list.size();
            double uvi = 0;
            int bmCount = list.size();
            double bm = 0;
            int ppCount = list.size();
            double pp = 0;
            int ageCount = list.size();
            double age = 0;
            for (WeightInfo weightInfo : list) {
                weight_kg += weightInfo.getWeight_kg();
                bmi += weightInfo.getBmi();
                bfr += weightInfo.getBfr();
                vwc += weightInfo.getVwc();
                rosm += weightInfo.getRosm();
                bmr += weightInfo.getBmr();
                // Muscle mass is derived per record as rom percent of weight_kg. For example, rom
                // 40 at 70 kg adds 28.
                mucleMass += weightInfo.getRom() * weightInfo.getWeight_kg() / 100;
                uvi += weightInfo.getUvi();
                bm += weightInfo.getBm();
                pp += weightInfo.getPp();
                age += weightInfo.getBodyage();
                bmiCount = sumCount(bmi, weightInfo.getBmi(), bmiCount);
                bfrCount = sumCount(bfr, weightInfo.getBfr(), bfrCount);
                vwcCount = sumCount(vwc, weightInfo.getVwc(), vwcCount);
                rosmCount = sumCount(rosm, weightInfo.getRosm(), rosmCount);
                bmrCount = sumCount(bmr, weightInfo.getBmr(), bmrCount);
                // The count is tested on rom alone, so a record with a positive rom counts even
                // when its weight is zero.
                mucleMassCount = sumCount(mucleMass, weightInfo.getRom(), mucleMassCount);
                uviCount = sumCount(uvi, weightInfo.getUvi(), uviCount);
                bmCount = sumCount(bm, weightInfo.getBm(), bmCount);
                ppCount = sumCount(pp, weightInfo.getPp(), ppCount);
                ageCount = sumCount(age, weightInfo.getBodyage(), ageCount);
            }
            // A bucket's point takes the measured_time of its first record, which follows the
            // order of totalWeightList.
            long time = list.get(0).getMeasured_time();
            // The last argument is the chart type code, and each one matches the ChartInfo type
            // that setAdapter gives the same list.
            addAvgList(weightCount, weight_kg, weightInfos, key, time, 1);
            addAvgList(bmiCount, bmi, bmiInfos, key, time, 2);
            addAvgList(bfrCount, bfr, bfrInfos, key, time, 3);
            addAvgList(vwcCount, vwc, vwcInfos, key, time, 6);
            addAvgList(rosmCount, rosm, rosmInfo, key, time, 7);
            addAvgList(bmrCount, bmr, bmrInfos, key, time, 11);
            addAvgList(mucleMassCount, mucleMass, mucleMassInfos, key, time, 19);
            addAvgList(uviCount, uvi, uviInfo, key, time, 5);
            addAvgList(bmCount, bm, bmInfos, key, time, 9);
            addAvgList(ppCount, pp, ppInfos, key, time, 10);
            addAvgList(ageCount, age, ageInfos, key, time, 12);
        }
    }

    /**
     * Adds a point only when count is above zero, so a metric with no positive value in a bucket
     * gets no point for that bucket. The new WeightInfo carries only the key, the time and the one
     * metric field chosen by type.
     */
    public void addAvgList(int count, double sum, List<WeightInfo> avgList, String key, long measured_time, int type) {
        if (count > 0) {
            WeightInfo d = new WeightInfo();
            d.setKey(key);
            d.setMeasured_time(measured_time);
            switch (type) {
                case 1:
                    // Example: an average of 70 kg stores 70000 g and about 154.32 lb.
                    d.setWeight_kg(sum / count);
                    d.setWeight_g(d.getWeight_kg() * 1000);
                    d.setWeight_lb(d.getWeight_kg() * 2.2046226);
                    // Divisions come from the latest record, or 0 when there is none.
                    if (latelyWight != null) {
                        d.setKg_scale_division(latelyWight.getKg_scale_division());
                        d.setLb_scale_division(latelyWight.getLb_scale_division());
                    } else {
                        d.setKg_scale_division(0);
                        d.setLb_scale_division(0);
                    }
                    break;
                case 2:
                    d.setBmi(sum / count);
                    break;
                case 3:
                    d.setBfr(sum / count);
                    break;
                case 11:
                    d.setBmr((float) (sum / count));
                    break;
                case 12:
                    d.setBodyage((float) (sum / count));
                    break;
                case 10:
                    d.setPp((float) (sum / count));
                    break;
                case 9:
                    d.setBm((float) (sum / count));
                    break;
                case 5:
                    d.setUvi((float) (sum / count));
                    break;
                case 7:
                    d.setRosm(sum / count);
                    break;
                case 19:
                    // The average muscle mass goes into the rom field, which is what the type 19
                    // chart is given.
                    d.setRom((float) (sum / count));
                    break;
                case 6:
                    d.setVwc(sum / count);
                    break;
            }
            avgList.add(d);
        }
    }

    /**
     * Builds the eleven chart entries in a fixed display order, each with its type code, the
     * current timePickType, a translated title with its unit, and its metric list.
     */
    private void setAdapter() {
        if (mData != null) {
            mData.clear();
        }
        ChartInfo weight = new ChartInfo();
        weight.setType(1);
        weight.setTimePickType(timePickType);
        weight.setName(ViewUtil.getTransText("weight", getContext(), R.string.weight).concat("(").concat(unitStr[0]).concat(")"));
        weight.setList(weightInfos);
        ChartInfo bmi = new ChartInfo();
        bmi.setTimePickType(timePickType);
        bmi.setType(2);
        bmi.setName(ViewUtil.getTransText("bmi", getContext(), R.string.bmi));
        bmi.setList(bmiInfos);
        ChartInfo bfr = new ChartInfo();
        bfr.setType(3);
        bfr.setTimePickType(timePickType);
        bfr.setName(ViewUtil.getTransText("bfr", getContext(), R.string.bfr).concat("(%)"));
        bfr.setList(bfrInfos);
        ChartInfo waterContent = new ChartInfo();
        waterContent.setTimePickType(timePickType);
        waterContent.setType(6);
        waterContent.setName(ViewUtil.getTransText("vwc", getContext(), R.string.vwc).concat("(%)"));
        waterContent.setList(vwcInfos);
        ChartInfo subcutaneousFat = new ChartInfo();
        subcutaneousFat.setType(7);
        subcutaneousFat.setTimePickType(timePickType);
        subcutaneousFat.setName(ViewUtil.getTransText("bsr", getContext(), R.string.bsr).concat("(%)"));
        subcutaneousFat.setList(rosmInfo);
        ChartInfo bmr = new ChartInfo();
        bmr.setTimePickType(timePickType);
        bmr.setType(11);
        bmr.setName(ViewUtil.getTransText("bmr", getContext(), R.string.bmr).concat("(kcal)"));
        bmr.setList(bmrInfos);
        ChartInfo muscleMass = new ChartInfo();
        muscleMass.setTimePickType(timePickType);
        muscleMass.setType(19);
        muscleMass.setName(ViewUtil.getTransText("rom_mass", getContext(), R.string.rom_mass).concat("(").concat(unitStr[0]).concat(")"));
        muscleMass.setList(mucleMassInfos);
        ChartInfo uvi = new ChartInfo();
        uvi.setTimePickType(timePickType);
        uvi.setType(5);
        uvi.setName(ViewUtil.getTransText("uvi", getContext(), R.string.uvi));
        uvi.setList(uviInfo);
        ChartInfo bodyMass = new ChartInfo();
        bodyMass.setType(9);
        bodyMass.setTimePickType(timePickType);
        bodyMass.setName(ViewUtil.getTransText("bm", getContext(), R.string.bm).concat("(").concat(unitStr[0]).concat(")"));
        bodyMass.setList(bmInfos);
        ChartInfo focusMass = new ChartInfo();
        focusMass.setTimePickType(timePickType);
        focusMass.setType(10);
        focusMass.setName(ViewUtil.getTransText("pp_mass", getContext(), R.string.pp_mass).concat("(%)"));
        focusMass.setList(ppInfos);
        ChartInfo bodyage = new ChartInfo();
        bodyage.setType(12);
        bodyage.setTimePickType(timePickType);
        bodyage.setName(ViewUtil.getTransText("bodyAge", getContext(), R.string.bodyAge));
        bodyage.setList(ageInfos);
        mData.add(weight);
        mData.add(bmi);
        mData.add(bfr);
        mData.add(waterContent);
        mData.add(subcutaneousFat);
        mData.add(bmr);
        mData.add(muscleMass);
        mData.add(uvi);
        mData.add(bodyMass);
        mData.add(focusMass);
        mData.add(bodyage);
        // A new adapter is built on every refresh, so the child-click listener has to be attached
        // again each time.
        mAdapter = new HistoryRecordListAdapter(mData, accountInfo);
        historyRecord.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Reloads the account and all records each time the fragment becomes visible, so records added
     * while it was hidden are grouped and drawn for the selected tab.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Empties the old list before the reload replaces the reference.
        if (totalWeightList != null) {
            totalWeightList.clear();
        }
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        totalWeightList = GreenDaoManager.loadAllWeight(accountInfo.getUid(), accountInfo.getActive_suid());
        unitStr = AccountHelper.getUnitStr(accountInfo);
        gatherData();
        switchTab(teb.getSelectedTabPosition());
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @OnClick({R.id.btn_girth, R.id.btn_check_history_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_girth:
                // The screen is launched only when ViewUtil.isFastDoubleClick returns true; the
                // same gate guards each click handler here.
                if (ViewUtil.isFastDoubleClick()) {
                    // Passes the uid stored in SPUtils under "uid" as the extra of the same name.
                    ActivityUtils.startActivity(new Intent(getContext(), BoundariseConnectListActivity.class).putExtra("uid", SPUtils.getInstance().getLong("uid")));
                }
                break;
            case R.id.btn_check_history_record:
                if (ViewUtil.isFastDoubleClick()) {
                    ActivityUtils.startActivity(HistoryComparisonActivity.class);
                }
                break;
        }
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int requestType) {

    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void uploadPhotoFailure() {
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse data) {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo response, int requestType) {

    }

    /**
     * Opens the landscape history screen for the tapped chart. The current tab position overwrites
     * the item's timePickType, so the new screen gets the range now shown.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.liberty:
                if (ViewUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), HistoryHorizontalActivity.class);
                    ChartInfo chartInfo = mAdapter.getItem(position);
                    chartInfo.setTimePickType(teb.getSelectedTabPosition());
                    intent.putExtra("chart", chartInfo);
                    ActivityUtils.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
        super.onDestroyView();
    }

    /**
     * Empties the lists in place and leaves null lists null, so buildData can append to the same
     * list objects.
     */
    private void clearList() {
        if (weightInfos != null && weightInfos.size() > 0) {
            weightInfos.clear();
        }
        if (null != bmiInfos && bmiInfos.size() > 0) {
            bmiInfos.clear();
        }
        if (null != bfrInfos && bfrInfos.size() > 0) {
            bfrInfos.clear();
        }
        if (null != vwcInfos && vwcInfos.size() > 0) {
            vwcInfos.clear();
        }
        if (null != rosmInfo && rosmInfo.size() > 0) {
            rosmInfo.clear();
        }
        if (null != bmrInfos && bmrInfos.size() > 0) {
            bmrInfos.clear();
        }
        if (null != mucleMassInfos && mucleMassInfos.size() > 0) {
            mucleMassInfos.clear();
        }
        if (null != uviInfo && uviInfo.size() > 0) {
            uviInfo.clear();
        }
        if (null != bmInfos && bmInfos.size() > 0) {
            bmInfos.clear();
        }
        if (null != ppInfos && ppInfos.size() > 0) {
            ppInfos.clear();
        }
        if (null != ageInfos && ageInfos.size() > 0) {
            ageInfos.clear();
        }
    }

    /**
     * Rebuilds the tabs with translated titles and reselects the previous position. The selection
     * listener is still attached, so selecting the restored tab runs onTabSelected and switchTab,
     * and the charts are rebuilt with retranslated titles.
     */
    public void refreshLanguage() {
        int lastSelected = teb.getSelectedTabPosition();
        teb.removeAllTabs();
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("recently", getContext(), R.string.recently)), lastSelected == 0);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("week", getContext(), R.string.week)), lastSelected == 1);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("month", getContext(), R.string.month)), lastSelected == 2);
        teb.addTab(teb.newTab().setText(ViewUtil.getTransText("year", getContext(), R.string.year)), lastSelected == 3);
    }

    // Values that are not positive are left out of the average
    private int sumCount(double all, double now, int count) {
        // NaN also fails now > 0 and is left out. For example, a bucket of 3 with one zero body
        // age averages over 2.
        if (!(now > 0)) {
            count--;
        }
        return count;
    }

}
