/*
 * Shows the active user's stored weight records on a month calendar, marks the days that have
 * records, and lists the records of the selected day. The same screen lets the user pick records
 * to compare two of them, or to export a set of them to a spreadsheet file and share it. initData
 * loads every record from the local database once and puts the same WeightInfo objects into
 * dataIdMap, dayWeightMap and monthWeightMap, so a choose flag set through one index shows in the
 * others and in the adapter. The choose_iv popup switches modes through onClick; row taps, the two
 * buttons and the tips icon then fill selectCompareData (plus selectMonthMap in export mode), and
 * the calendar callbacks re-sync row flags and button looks when the day or month changes. A
 * delete goes through the presenter, and its success callback removes the record from the indexes
 * and the database; onDestroy resets the UI and empties the indexes.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.ExcelUtil;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.HistoryComparisonAdapter;
import com.lansaza.active.mvp.ui.callback.IViewClickListener;
import com.lansaza.active.widget.RecycleViewDivider;
import com.lansaza.active.widget.decorator.HistroyDataDecorator;
import com.lansaza.active.widget.decorator.HistroyDataSelectorDecorator;
import com.lansaza.active.widget.decorator.TodayDataDecorator;
import com.jess.arms.di.component.AppComponent;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The calendar date and month listeners, the popup menu listener, the adapter row listener and the
 * presenter view are all this one activity, so every path reads and writes the same selection
 * fields below.
 */
public class HistoryComparisonActivity extends SuperActivity<UserPresenter> implements UserContract.View, OnDateSelectedListener, View.OnClickListener, OnMonthChangedListener, IViewClickListener {
    @BindView(R.id.calendar_date)
    AppCompatTextView calendarDate;
    @BindView(R.id.CalendarView)
    MaterialCalendarView CalendarView;
    @BindView(R.id.calendar_previous)
    AppCompatImageView previous;
    @BindView(R.id.calendar_next)
    AppCompatImageView calendarNext;
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.comparison_data_tips)
    AppCompatImageView comparisonDataTips;
    @BindView(R.id.rcy_comparison)
    RecyclerView rcyComparison;
    @BindView(R.id.comparison_data_one)
    AppCompatButton comparisonDataOne;
    @BindView(R.id.comparison_data_two)
    AppCompatButton comparisonDataTwo;
    @BindView(R.id.choose_iv)
    AppCompatImageView chooseIv;
    @BindView(R.id.choose)
    AppCompatTextView choose;
    /**
     * Accent color parsed once in initData and used for the arrows, the month title, the calendar
     * selection and the lit state of the action buttons.
     */
    private int color;
    private HashMap<String, List<WeightInfo>> hashMap;
    /**
     * The CalendarDay last handled by onDateSelected, compared by reference so the same instance
     * arriving again does no work.
     */
    private CalendarDay preSelectedDay;
    private HistoryComparisonAdapter comparisonAdapter;
    /**
     * Decorator that highlights the selected day; onDateSelected moves its date and then
     * invalidates the calendar's decorators.
     */
    private HistroyDataSelectorDecorator selectorDecorator;
    /**
     * Decorator that marks the days with records in the shown month; markCalendar creates it on
     * its first call and only swaps its dates after that.
     */
    private HistroyDataDecorator histroyDataDecorator;
    private TodayDataDecorator mTodayDataDecorator;
    /**
     * Every record of the active user as loaded in initData; clearStatus empties it.
     */
    private List<WeightInfo> allWeight;
    /**
     * Records grouped by day key in "dd/MM/yyyy" form from getDayKeyForSave; getDayKey builds the
     * same form from a CalendarDay, so calendar taps land on these lists.
     */
    private HashMap<String, ArrayList<WeightInfo>> dayWeightMap;
    private MaterialDialog mDialog;
    /**
     * Records grouped by each record's getMonth() value; lookups use getMonthKey, so they only
     * find a list when getMonth() has the same "MM/yyyy" form.
     */
    private HashMap<String, ArrayList<WeightInfo>> monthWeightMap;
    /**
     * Day key of the day whose list is shown. It starts as an empty string, so the contains()
     * checks have a string to test before initData sets it.
     */
    private String currentClickDay = "";
    /**
     * Month key of the month shown in the calendar, set by initData and onMonthChanged; the export
     * month button and isAllMonthSelect read it.
     */
    private String currentClickMonth;
    /**
     * Adapter positions behind the left and right compare slots, written by fillCompareDate; -1
     * marks an empty slot.
     */
    private int leftPostion = -1;
    private int rightPostion = -1;
    private String leftWtDataId;
    private String rightWtDataId;
    private WeightInfo leftWeightInfo;
    private WeightInfo rightWeightInfo;
    private User mUser;
    private AccountInfo accountInfo;
    private PopupWindow mPopupWindow;
    /**
     * The account's active_suid, copied in initData once the account has been loaded.
     */
    private long activity_id;
    private AppCompatTextView menuCompare, menuExport;
    private View lineCompare;
    /**
     * Export selection grouped by month key. Each value is its own list, so removing a record from
     * it leaves the matching monthWeightMap list untouched.
     */
    private HashMap<String, ArrayList<WeightInfo>> selectMonthMap;
    /**
     * Every loaded record by data id; its size is the total that isAllSelect measures the
     * selection against.
     */
    private HashMap<String, WeightInfo> dataIdMap;
    /**
     * Selected records by data id, used by both modes: compare mode adds no third entry, while
     * export mode takes any number, up to every record.
     */
    private HashMap<String, WeightInfo> selectCompareData;
    /**
     * True in export mode. Compare mode and the normal list both leave it false; they are told
     * apart by whether chooseIv is visible.
     */
    private boolean isExportMode;
    /**
     * Position and record of the row last tapped; the delete callback overwrites them with the
     * deleted record.
     */
    private int currentPostion;
    private WeightInfo currentItem;
    /** The record whose delete request was last sent; the delete response acts on it. */
    private WeightInfo deleteItem;

    /**
     * Builds the injection component with this activity as the UserModule view, which provides the
     * presenter that the btnDelete path calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_history_comparison;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        // Parsed once here; every later tint reuses this int rather than parsing again.
        color = Color.parseColor("#009ADE");
        comparisonAdapter=new HistoryComparisonAdapter(new ArrayList<>());
        comparisonAdapter.setmListener(this);
        rcyComparison.setLayoutManager(new LinearLayoutManager(this));
        rcyComparison.setAdapter(comparisonAdapter);
        // Puts a 10dp gap, converted to pixels, between list rows.
        RecycleViewDivider divide=new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), Color.parseColor("#f4f4f4"));
        rcyComparison.addItemDecoration(divide);
        selectMonthMap = new HashMap<>();
        dataIdMap = new HashMap<>();
        selectCompareData = new HashMap<>();
        previous.setColorFilter(color);
        calendarNext.setColorFilter(color);
        calendarDate.setTextColor(color);
        // Starts in the normal mode: the menu icon shows, while the cancel text and the three
        // action views stay hidden until a popup item is picked.
        choose.setVisibility(View.GONE);
        chooseIv.setVisibility(View.VISIBLE);
        comparisonDataOne.setVisibility(View.GONE);
        comparisonDataTwo.setVisibility(View.GONE);
        comparisonDataTips.setVisibility(View.GONE);
        comparisonDataOne.setBackgroundColor(color);
        comparisonDataTwo.setBackgroundColor(color);
        comparisonDataOne.setHint(ViewUtil.getTransText("comparison_data_one",this,R.string.comparison_data_one));
        comparisonDataTwo.setHint(ViewUtil.getTransText("comparison_data_one",this,R.string.comparison_data_one));

        comparisonDataOne.setTextColor(color);
        comparisonDataTwo.setTextColor(color);
        // Tile height is given in dp; the calendar scales it itself.
        CalendarView.setTileHeightDp(30);
        accountInfo = AccountHelper.loadAccount();
        comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
        comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
        CalendarView.setSelectionColor(color);
        // With no saved account, or no user for its uid and active suid, it posts
        // REFRESH_TOKEN_FAIL with -1 and returns before the calendar, the indexes and the list are
        // set up.
        if (null == accountInfo) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        } else {
            mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
            if(mUser==null){
                EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
                return;
            }
            // Loads every record of this uid and suid once; later day and month changes read only
            // the maps built in this loop.
            allWeight = GreenDaoManager.loadAllWeight(mUser.getUid(), mUser.getSuid());
            dayWeightMap = new HashMap<>();
            monthWeightMap = new HashMap<>();
            if (null != allWeight && allWeight.size() > 0) {
                for (WeightInfo weightInfo : allWeight) {
                    // measured_time is in seconds, so getDayKeyForSave multiplies by 1000 before
                    // formatting the day key.
                    String day = getDayKeyForSave(weightInfo.getMeasured_time());
                    // Records without a month key get one from TimeFormatUtil.AddAvgKey before
                    // grouping, so monthWeightMap always groups by a filled getMonth().
                    if (null == weightInfo.getMonth() || weightInfo.getMonth().isEmpty()) {
                        TimeFormatUtil.AddAvgKey(weightInfo);
                    }
                    // The same WeightInfo object goes into dataIdMap, monthWeightMap and
                    // dayWeightMap, which is what lets one setChoose call show in every index.
                    dataIdMap.put(weightInfo.getData_id(), weightInfo);
                    // The first record for a month opens a new list under that key; later records
                    // for the month are appended to it.
                    if (monthWeightMap.containsKey(weightInfo.getMonth())) {
                        ArrayList<WeightInfo> infoList = monthWeightMap.get(weightInfo.getMonth());
                        if (null != infoList) {
                            infoList.add(weightInfo);
                        }
                    } else {
                        ArrayList<WeightInfo> info = new ArrayList<>();
                        info.add(weightInfo);
                        monthWeightMap.put(weightInfo.getMonth(), info);
                    }
                    // Day grouping works the same way as the month grouping just above, keyed by
                    // the dd/MM/yyyy string.
                    if (dayWeightMap.containsKey(day)) {
                        ArrayList<WeightInfo> infoList = dayWeightMap.get(day);
                        if (null != infoList) {
                            infoList.add(weightInfo);
                        }
                    } else {
                        ArrayList<WeightInfo> info = new ArrayList<>();
                        info.add(weightInfo);
                        dayWeightMap.put(day, info);
                    }
                }
            }
        }
        activity_id = accountInfo.getActive_suid();
        // The calendar's own title bar is hidden; calendarDate and the two arrow views above it
        // stand in for it.
        CalendarView.setTopbarVisible(false);
        CalendarView.setOnDateChangedListener(this);
        CalendarView.setOnMonthChangedListener(this);
        CalendarDay current = CalendarDay.today();
        hashMap = new HashMap<>(16);
        // The maximum date is the last day of the current month, so paging forward stops at this
        // month; in a 30-day month getActualMaximum gives 30.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int maximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        CalendarView.state().edit()
                .setMaximumDate(CalendarDay.from(current.getYear(), current.getMonth(), maximum))
                .commit();
        // Marks the days with records in the current month before any decorator is attached.
        String monthKey = getMonthKey(current);
        currentClickMonth = monthKey;
        ArrayList<WeightInfo> infoList = monthWeightMap.get(monthKey);
        if (null == infoList) {
            infoList = new ArrayList<>();
        }
        // This first call creates histroyDataDecorator, which must happen before addDecorators
        // below, or a null decorator would be added.
        markCalendar(infoList);
        // Shows today's records, or an empty list when today has none.
        String dayKey = getDayKey(current);
        currentClickDay = dayKey;
        ArrayList<WeightInfo> dayList = dayWeightMap.get(dayKey);
        if (null == dayList) {
            dayList = new ArrayList<>();
        }
        fillList(dayList);
        // The selector starts on today, matching the selected date set just below.
        selectorDecorator = new HistroyDataSelectorDecorator();
        selectorDecorator.setDate(current);
        CalendarView.addDecorators(histroyDataDecorator, selectorDecorator);
        CalendarView.setSelectedDate(CalendarDay.today());
        // Days show as a plain number.
        CalendarView.setDayFormatter(calendarDay -> String.valueOf(calendarDay.getDay()));
    }

    /**
     * Turns a record's seconds timestamp into "dd/MM/yyyy"; for the 5th day of the 3rd month it
     * gives "05/03/" then the year, the same form getDayKey builds for that calendar day.
     */
    private String getDayKeyForSave(long measuredTime) {
        return TimeUtils.millis2String(measuredTime * 1000, new SimpleDateFormat("dd/MM/yyyy", Locale.KOREAN));
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The UserContract.View callbacks below this point that the screen does not act on are left
     * empty.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse responseBean) {

    }

    @Override
    public void uploadPhotoFailure() {

    }

    /**
     * Handles a tap on a calendar day: it moves the highlight, updates the month title, shows that
     * day's records and, in export mode, repaints the buttons.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        // Only selection events are handled; a deselect does nothing.
        if (selected) {

            if (preSelectedDay == date) {
                return;
            }
            preSelectedDay = date;
            selectorDecorator.setDate(date);
            CalendarView.invalidateDecorators();
            // The deprecated Date constructor wants years since 1900 and a 0-based month, while
            // CalendarDay months here are 1-based, hence the -1900 and -1; dividing by 1000 gives
            // the seconds that TimeFormatUtil takes.
            calendarDate.setText(TimeFormatUtil.getYearMonth(new Date(date.getYear() - 1900, date.getMonth() - 1, date.getDay()).getTime() / 1000));
            String dayKey = getDayKey(date);
            currentClickDay = dayKey;
            ArrayList<WeightInfo> dayList = dayWeightMap.get(dayKey);
            if (null == dayList) {
                dayList = new ArrayList<>();
            }
            // Row flags are synced to selectCompareData only when something is selected; with an
            // empty selection the flags stay as the last reset left them.
            if(selectCompareData.size()>0){
                for (WeightInfo info : dayList) {
                    if(selectCompareData.containsKey(info.getData_id())){
                        info.setChoose(true);
                    }else {
                        info.setChoose(false);
                    }
                }
            }
            fillList(dayList);
            // In export mode the month button lights only when every record of the shown month is
            // selected, and the all-data button only when every record is selected.
            if (isExportMode) {
                if (isAllMonthSelect()) {
                    comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                    comparisonDataOne.setTextColor(Color.WHITE);
                } else {
                    comparisonDataOne.setBackgroundResource(R.drawable.bg_data_compare);
                    comparisonDataOne.setTextColor(Color.GRAY);
                }

                if (isAllSelect()) {
                    comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                    comparisonDataTwo.setTextColor(Color.WHITE);
                } else {
                    comparisonDataTwo.setBackgroundResource(R.drawable.bg_data_compare);
                    comparisonDataTwo.setTextColor(Color.GRAY);
                }
                // values().size() counts month keys, so a key kept with an emptied list still
                // lights the export icon.
                if (selectMonthMap != null && selectMonthMap.values().size() > 0) {
                    comparisonDataTips.setImageResource(R.drawable.icon_data_export_select);
                    comparisonDataTips.setColorFilter(color);
                } else {
                    comparisonDataTips.setImageResource(R.drawable.icon_data_export);
                    comparisonDataTips.setColorFilter(Color.LTGRAY);
                }
            }
        }
    }

    /**
     * Sets the whole window's alpha; showPop passes 0.5 to dim the screen behind the menu, and the
     * popup's dismiss listener passes 1 to restore it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the compare and export menu under the given anchor and wires both items to onClick.
     */
    private void showPop(View view) {
        bgAlpha(0.5f);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_data_share_or_export, null);
        menuExport = contentView.findViewById(R.id.export);
        menuCompare = contentView.findViewById(R.id.compare);
        lineCompare = contentView.findViewById(R.id.lineCompare);
        menuCompare.setText(ViewUtil.getTransText("comparison",this,R.string.comparison));
        menuExport.setText(ViewUtil.getTransText("export_key",this,R.string.export_key));
        menuExport.setOnClickListener(this);
        menuCompare.setOnClickListener(this);
        // The PopupWindow is created only on the first call and reused afterwards, together with
        // its dismiss listener that undims the window.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(contentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setOnDismissListener(() -> bgAlpha(1f));
        }
        // The menu drops down from the anchor, shifted up by 50 pixels.
        mPopupWindow.showAsDropDown(view, 0, -50);
    }

    @OnClick({R.id.calendar_previous, R.id.calendar_next, R.id.back, R.id.choose_iv, R.id.choose, R.id.comparison_data_one, R.id.comparison_data_two, R.id.comparison_data_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Paging the calendar fires onMonthChanged, which updates the title, the marks and the
            // list.
            case R.id.calendar_previous:
                CalendarView.goToPrevious();
                break;
            case R.id.calendar_next:
                CalendarView.goToNext();
                break;
            case R.id.back:
                finish();
                break;
            // Cancel leaves either mode: it clears the choose flags in the adapter and in both
            // indexes and empties selectMonthMap. selectCompareData stays as it is here; choose_iv
            // empties it before the next mode starts.
            case R.id.choose: {
                isExportMode = false;
                comparisonAdapter.setChooseMode(false);
                comparisonDataOne.setText("");
                comparisonDataTwo.setText("");
                leftWtDataId = "";
                rightWtDataId = "";
                chooseIv.setVisibility(View.VISIBLE);
                choose.setVisibility(View.GONE);
                comparisonDataOne.setVisibility(View.GONE);
                comparisonDataTwo.setVisibility(View.GONE);
                comparisonDataTips.setVisibility(View.GONE);
                List<WeightInfo> data = comparisonAdapter.getData();
                for (WeightInfo weightInfo : data) {
                    weightInfo.setChoose(false);
                }
                for (String key : dayWeightMap.keySet()) {
                    ArrayList<WeightInfo> infoList = dayWeightMap.get(key);
                    if (null != infoList && infoList.size() > 0) {
                        for (WeightInfo info : infoList) {
                            info.setChoose(false);
                        }
                    }
                }
                for (String key : monthWeightMap.keySet()) {
                    ArrayList<WeightInfo> infoList = monthWeightMap.get(key);
                    if (null != infoList && infoList.size() > 0) {
                        for (WeightInfo info : infoList) {
                            info.setChoose(false);
                        }
                    }
                }
                selectMonthMap.clear();
                comparisonAdapter.setNewData(data);
                leftPostion = -1;
                rightPostion = -1;
                break;
            }
            // Both selections are emptied before the menu opens, so compare and export each start
            // with nothing chosen.
            case R.id.choose_iv:
                selectMonthMap.clear();
                selectCompareData.clear();
                showPop(chooseIv);
                break;
            // Export "current month" button: it adds every record of the shown month to the
            // selection.
            case R.id.comparison_data_one:
                if (isExportMode) {
                    ArrayList<WeightInfo> selectedMonthList = selectMonthMap.get(currentClickMonth);
                    ArrayList<WeightInfo> monthList = monthWeightMap.get(currentClickMonth);
                    if (null != monthList && monthList.size() > 0) {
                        // When the month is already fully selected, it only repaints the button
                        // and returns.
                        if (isAllMonthSelect()) {
                            comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                            comparisonDataOne.setTextColor(Color.WHITE);
                            return;
                        }
                        Log.v("选中钱数量", selectCompareData.values().size() + "  ");
                        // A copy goes into selectMonthMap, so later deselects remove from the copy
                        // and not from monthWeightMap's list.
                        ArrayList<WeightInfo> copiedMonthList = new ArrayList<>();
                        copiedMonthList.addAll(monthList);
                        selectMonthMap.put(currentClickMonth, copiedMonthList);
                        // Records go in keyed by data id, so records already selected are
                        // overwritten rather than added twice.
                        for (WeightInfo info : monthList) {
                            selectCompareData.put(info.getData_id(), info);
                        }
                        Log.v("选中后", selectCompareData.values().size() + "  ");
                        // A day key such as "05/03/yyyy" contains the month key "03/yyyy", so the
                        // shown rows are re-flagged only when the shown day lies in the shown
                        // month; other days of the month get their flags when onDateSelected syncs
                        // them.
                        if (currentClickDay.contains(currentClickMonth)) {
                            ArrayList<WeightInfo> dayList = dayWeightMap.get(currentClickDay);
                            if (null != dayList) {
                                for (WeightInfo info : dayList) {
                                    info.setChoose(true);
                                }
                                comparisonAdapter.setNewData(dayList);
                            }
                        }
                        if (isAllSelect()) {
                            comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                            comparisonDataTwo.setTextColor(Color.WHITE);
                        }
                        comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                        comparisonDataOne.setTextColor(Color.WHITE);
                    }
                }
                break;
            // Export "all data" button: it rebuilds both selections from dataIdMap and
            // monthWeightMap, one fresh list per month.
            case R.id.comparison_data_two:
                if (isExportMode) {
                    if (isAllSelect()) {
                        return;
                    }
                    selectCompareData.clear();
                    selectMonthMap.clear();
                    Set<Map.Entry<String, WeightInfo>> entries = dataIdMap.entrySet();
                    for (Map.Entry<String, WeightInfo> entry : entries) {
                        selectCompareData.put(entry.getKey(), entry.getValue());
                    }
                    for (Map.Entry<String, ArrayList<WeightInfo>> entry : monthWeightMap.entrySet()) {
                        ArrayList<WeightInfo> tempList = new ArrayList<>();
                        tempList.addAll(entry.getValue());
                        selectMonthMap.put(entry.getKey(), tempList);
                    }
                    if (currentClickDay.contains(currentClickMonth)) {
                        ArrayList<WeightInfo> dayList = dayWeightMap.get(currentClickDay);
                        if (null != dayList) {
                            for (WeightInfo info : dayList) {
                                info.setChoose(true);
                            }
                            comparisonAdapter.setNewData(dayList);
                        }
                    }
                    comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                    comparisonDataOne.setTextColor(Color.WHITE);
                    comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                    comparisonDataTwo.setTextColor(Color.WHITE);
                    comparisonDataTips.setImageResource(R.drawable.icon_data_export_select);
                    comparisonDataTips.setColorFilter(color);
                }
                break;
            // The tips icon runs the action: export needs at least one selected record, compare
            // needs two, and with fewer than two in compare mode it shows a notice dialog instead.
            case R.id.comparison_data_tips:
                if (isExportMode) {
                    if (selectCompareData.values().size() <= 0) {
                        return;
                    }
                    exportData();
                } else if (selectCompareData.values().size() < 2) {
                    mDialog = new MaterialDialog.Builder(this)
                            .title(ViewUtil.getTransText("tips",this,R.string.tips))
                            .titleGravity(GravityEnum.CENTER)
                            .content(ViewUtil.getTransText("warn_need_more_data_to_compare",this,R.string.warn_need_more_data_to_compare))
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText(ViewUtil.getTransText("confirm",this,R.string.confirm))
                            .onPositive((dialog, which) -> mDialog.dismiss())
                            .show();
                } else {
                    Intent intent = new Intent(this, ShareOrCompareMeasureDataActivity.class);
                    Collection<WeightInfo> values = selectCompareData.values();
                    List<WeightInfo> list = new ArrayList<>();
                    list.addAll(values);
                    // Sorting by measured_time puts the earlier record in "weight" and the later
                    // one in "weight2".
                    Collections.sort(list, (info1, info2) -> (int) (info1.getMeasured_time() - info2.getMeasured_time()));
                    intent.putExtra("weight", list.get(0));
                    intent.putExtra("weight2", list.get(1));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sorts the selection by measured_time, writes it through ExcelUtil under a name built from
     * "ActiveEra-" and the user's nickname with the account's weight unit, then offers the file
     * through a share chooser.
     */
    private void exportData() {
        Collection<WeightInfo> values = selectCompareData.values();
        List<WeightInfo> list = new ArrayList<>();
        list.addAll(values);
        Collections.sort(list, (o1, o2) -> (int) (o1.getMeasured_time() - o2.getMeasured_time()));
        // A failed write is only logged; the share step still runs on whatever path CsvPath holds.
        try {
            ExcelUtil.writeExcel(this, list, "ActiveEra-" + mUser.getNickname(), mUser, accountInfo.getWeight_unit());
        } catch (Exception e) {
            Log.v("导出错误", e.getMessage());
            Log.v("导出错误", e.getLocalizedMessage());
        }
        // The file to share is read from the CsvPath preference; an empty path or a missing file
        // means no chooser opens.
        String csvPath = SPUtils.getInstance().getString("CsvPath", "");
        Log.v("scv路径", csvPath);
        if (!csvPath.isEmpty()) {
            File file = new File(csvPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/vnd.ms-excel");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "com.lansaza.active.cameraalbum.fileprovider", new File(csvPath));
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, ViewUtil.getTransText("share",this,R.string.share)));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    /**
     * When request code 996 comes back with the first permission granted, the export runs; a
     * denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 996) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "onActivityResult");
    }

    /**
     * Handles paging to another month: it updates the title and button states, shows the
     * remembered day's list if it lies in this month, and re-marks the calendar.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Same seconds conversion as in onDateSelected, built from the first visible day of the
        // new month.
        calendarDate.setText(TimeFormatUtil.getYearMonth(new Date(date.getYear() - 1900, date.getMonth() - 1, date.getDay()).getTime() / 1000));
        String monthKey = getMonthKey(date);
        currentClickMonth = monthKey;
        Log.v(TAG, "onMonthChanged" + monthKey);
        ArrayList<WeightInfo> infoList = monthWeightMap.get(monthKey);
        if (null == infoList) {
            infoList = new ArrayList<>();
        }
        // Export mode recomputes the two buttons against the new currentClickMonth, since
        // isAllMonthSelect reads that field.
        if (isExportMode) {
            if (isAllMonthSelect()) {
                comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                comparisonDataOne.setTextColor(Color.WHITE);
            } else {
                comparisonDataOne.setBackgroundResource(R.drawable.bg_data_compare);
                comparisonDataOne.setTextColor(Color.GRAY);
            }
            if (isAllSelect()) {
                comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                comparisonDataTwo.setTextColor(Color.WHITE);
            } else {
                comparisonDataTwo.setBackgroundResource(R.drawable.bg_data_compare);
                comparisonDataTwo.setTextColor(Color.GRAY);
            }
            if (selectMonthMap.values().size() > 0) {
                comparisonDataTips.setImageResource(R.drawable.icon_data_export_select);
                comparisonDataTips.setColorFilter(color);
            } else {
                comparisonDataTips.setImageResource(R.drawable.icon_data_export);
                comparisonDataTips.setColorFilter(Color.LTGRAY);
            }
        } else {
            // Compare mode lights the tips icon only when two records are picked.
            if (selectCompareData.values().size() > 1) {
                comparisonDataTips.setImageResource(R.drawable.icon_data_compare_select);
                comparisonDataTips.setColorFilter(color);
            } else {
                comparisonDataTips.setImageResource(R.drawable.icon_data_compare);
                comparisonDataTips.setColorFilter(Color.LTGRAY);
            }

        }
        // substring(3) drops the "dd/" part, so "05/03/yyyy" becomes "03/yyyy"; currentClickDay
        // contains that only when the last tapped day is in the month now shown.
        String selectDayKey = getDayKey(date);
        try {
            selectDayKey = selectDayKey.substring(3);
        } catch (Exception e) {
        }
        // currentClickDay is not changed by paging, so paging back to that month shows its records
        // again with flags synced to selectCompareData; any other month shows an empty list.
        if (currentClickDay.contains(selectDayKey)) {
            ArrayList<WeightInfo> dayList = dayWeightMap.get(currentClickDay);
            if (null == dayList) {
                dayList = new ArrayList<>();
            } else {
                for (WeightInfo info : dayList) {
                    if(selectCompareData.containsKey(info.getData_id())){
                        info.setChoose(true);
                    }else {
                        info.setChoose(false);
                    }
                }
            }
            comparisonAdapter.setNewData(dayList);
        } else {
            comparisonAdapter.setNewData(new ArrayList<>());
        }
        // markCalendar only swaps the decorator's dates; the invalidate call makes the calendar
        // redraw them.
        markCalendar(infoList);
        widget.invalidateDecorators();
    }

    /**
     * Converts each record's seconds timestamp to a local date and hands the list to the history
     * decorator; Calendar.MONTH is 0-based, so +1 gives the 1-based month CalendarDay uses here.
     * An empty list clears the marks.
     */
    private void markCalendar(ArrayList<WeightInfo> infoList) {
        ArrayList<CalendarDay> dates = new ArrayList<>();
        for (WeightInfo weightInfo : infoList) {
            long measuredTime = weightInfo.getMeasured_time() * 1000l;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(measuredTime);
            dates.add(CalendarDay.from(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH)));
        }
        if (null == histroyDataDecorator) {
            histroyDataDecorator = new HistroyDataDecorator(this, R.drawable.circle_has_history_data, dates);
        }
        histroyDataDecorator.setDates(dates);
    }

    /**
     * Replaces the whole adapter list with the given day list.
     */
    private void fillList(ArrayList<WeightInfo> signInList) {
        comparisonAdapter.setNewData(signInList);
    }

    /**
     * Runs after the delete requested from btnDelete succeeds. It removes deleteItem from the
     * adapter, dataIdMap, the selections, its month list and calendar marks, and the local database.
     * Any exception is swallowed, so a failure part way leaves the earlier removals in place.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse responseBean, int type) {
        try {
            currentItem = deleteItem;
            // The position is looked up again from deleteItem instead of reusing the tapped
            // position, since the shown list can change while the request is pending.
            currentPostion = comparisonAdapter.getData().indexOf(deleteItem);
            comparisonAdapter.remove(currentPostion);
            dataIdMap.remove(currentItem.getData_id());
            selectCompareData.remove(currentItem.getData_id());
            // The record leaves the export month selection by data id, the same match
            // removeEleFromMap uses everywhere.
            removeEleFromMap(selectMonthMap, currentItem.getMonth(), currentItem);
            ArrayList<WeightInfo> info = monthWeightMap.get(currentItem.getMonth());
            if (null != info) {
                info.remove(currentItem);
                markCalendar(info);
                CalendarView.invalidateDecorators();
            }
            // The database row is deleted by its local id, not by data_id.
            GreenDaoManager.delWeightData(currentItem.getId());
        } catch (Exception e) {

        }
    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int type) {
    }

    @Override
    public void onViewClickCallBack(View view, int postion) {
        // currentPostion and currentItem hold the row last tapped; a delete keeps its record in
        // deleteItem for the response.
        currentPostion = postion;
        currentItem = comparisonAdapter.getItem(postion);
        switch (view.getId()) {
            case R.id.root:
                // A visible chooseIv means neither mode is active; then a tap opens the detail
                // screen with the record and FROM_HISTORY, but only when
                // ViewUtil.isFastDoubleClick returns true.
                if (chooseIv.getVisibility() == View.VISIBLE) {
                    if (ViewUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(this, MeasureDetailActivity.class);
                        intent.putExtra("weight", currentItem);
                        intent.putExtra("type", AppConstant.FROM_HISTORY);
                        ActivityUtils.startActivity(intent);
                    }
                } else {
                    // In either mode the tap first flips the flag on the shared record, and the
                    // branches below then bring the selection maps in line with it.
                    currentItem.setIsChoose(!currentItem.isChoose());
                    // Export mode adds or removes the record from both selections and repaints the
                    // two buttons and the export icon.
                    if (isExportMode) {
                        String month = currentItem.getMonth();
                        currentItem.getYear();
                        if (currentItem.isChoose()) {
                            selectCompareData.put(currentItem.getData_id(), currentItem);
                            addEleToMap(selectMonthMap, month, currentItem);
                        } else {
                            selectCompareData.remove(currentItem.getData_id());
                            removeEleFromMap(selectMonthMap, month, currentItem);
                        }
                        if (isAllMonthSelect()) {
                            comparisonDataOne.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                            comparisonDataOne.setTextColor(Color.WHITE);
                        } else {
                            comparisonDataOne.setBackgroundResource(R.drawable.bg_data_compare);
                            comparisonDataOne.setTextColor(Color.LTGRAY);
                        }
                        if (isAllSelect()) {
                            comparisonDataTwo.setBackground(ViewUtil.getShape(color, SizeUtils.dp2px(5)));
                            comparisonDataTwo.setTextColor(Color.WHITE);
                        } else {
                            comparisonDataTwo.setBackgroundResource(R.drawable.bg_data_compare);
                            comparisonDataTwo.setTextColor(Color.LTGRAY);
                        }
                        if (selectCompareData.values().size() > 0) {
                            comparisonDataTips.setImageResource(R.drawable.icon_data_export_select);
                            comparisonDataTips.setColorFilter(color);
                        } else {
                            comparisonDataTips.setImageResource(R.drawable.icon_data_export);
                            comparisonDataTips.setColorFilter(Color.LTGRAY);
                        }
                        // Redraws only the tapped row so it shows its new flag.
                        comparisonAdapter.notifyItemChanged(postion);
                    } else {
                        // Compare mode holds at most two entries. A third pick has its flag reset
                        // and returns before it is added to selectCompareData.
                        if (currentItem.isChoose() && selectCompareData.values().size() >= 2) {
                            currentItem.setIsChoose(false);
                            return;
                        }
                        if (currentItem.isChoose()) {
                            selectCompareData.put(currentItem.getData_id(), currentItem);
                        } else {
                            selectCompareData.remove(currentItem.getData_id());
                        }
                        // Writes each selected entry to standard output.
                        for (String key : selectCompareData.keySet()) {
                            System.out.println("key= " + key + " and value= " + selectCompareData.get(key));
                        }
                        Collection<WeightInfo> values = selectCompareData.values();
                        List<WeightInfo> list = new ArrayList<>();
                        list.addAll(values);
                        comparisonDataOne.setTextColor(color);
                        comparisonDataTwo.setTextColor(color);
                        // List.sort exists only from API 24, so there the left slot shows the
                        // earlier of the two dates; below that the order is whatever the HashMap
                        // yields.
                        if (list.size() > 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                list.sort((o1, o2) -> (int) (o1.getMeasured_time() - o2.getMeasured_time()));
                            }
                            comparisonDataOne.setText(TimeFormatUtil.getYearMonthDay(list.get(0).getMeasured_time()));
                            comparisonDataTwo.setText(TimeFormatUtil.getYearMonthDay(list.get(1).getMeasured_time()));
                        } else if (selectCompareData.size() == 1) {
                            comparisonDataOne.setText(TimeFormatUtil.getYearMonthDay(list.get(0).getMeasured_time()));
                            comparisonDataTwo.setText("");
                        } else {
                            comparisonDataOne.setText("");
                            comparisonDataTwo.setText("");
                        }
                        // The compare icon lights only once two records are picked.
                        if (list.size() > 1) {
                            comparisonDataTips.setImageResource(R.drawable.icon_data_compare_select);
                            comparisonDataTips.setColorFilter(color);
                        } else {
                            comparisonDataTips.setImageResource(R.drawable.icon_data_compare);
                            comparisonDataTips.setColorFilter(Color.LTGRAY);
                        }
                        comparisonAdapter.notifyItemChanged(postion);
                    }
                }
                break;
            // A null row item only refreshes the list; otherwise the record is kept in deleteItem
            // and the presenter is asked to delete it by suid, data id and measured time.
            case R.id.btnDelete:
                if (currentItem == null) {
                    comparisonAdapter.notifyDataSetChanged();
                } else {
                    deleteItem = currentItem;
                    mPresenter.delWeightData(accountInfo.getActive_suid(), currentItem.getData_id(), currentItem.getMeasured_time());
                }
                break;
        }
    }

    /**
     * Fills or clears a compare slot: with tip true the record goes into the left slot when its
     * text is blank, otherwise into the right slot. With tip false the left slot clears when its
     * position matches, else the right one; so if the left slot shows a date, a second record with
     * tip true lands in the right slot.
     */
    private void fillCompareDate(boolean tip, WeightInfo weightInfo, int postion) {
        if (tip) {
            if (StringUtils.isTrimEmpty(comparisonDataOne.getText().toString())) {
                leftPostion = postion;
                leftWeightInfo = weightInfo;
                leftWtDataId = weightInfo.getData_id();
                comparisonDataOne.setText(TimeFormatUtil.getYearMonthDay(weightInfo.getMeasured_time()));
            } else {
                rightWeightInfo = weightInfo;
                rightPostion = postion;
                rightWtDataId = weightInfo.getData_id();
                comparisonDataTwo.setText(TimeFormatUtil.getYearMonthDay(weightInfo.getMeasured_time()));
            }
        } else {
            if (leftPostion == postion) {
                leftPostion = -1;
                leftWtDataId = "";
                leftWeightInfo = null;
                comparisonDataOne.setText("");
            } else {
                rightPostion = -1;
                rightWeightInfo = null;
                rightWtDataId = "";
                comparisonDataTwo.setText("");
            }
        }
    }

    /**
     * clearStatus runs before super.onDestroy, while the bound views and the adapter are still in
     * place.
     */
    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        clearStatus();
        leftPostion = -1;
        rightPostion = -1;
        leftWtDataId = "";
        rightWtDataId = "";
        hashMap = null;
        super.onDestroy();
    }

    /**
     * Handles the two popup menu items, each of which switches the screen into a selection mode
     * and dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        // Export mode labels the buttons "current month" and "all data", greys all three action
        // views until something is selected, and clears the flags on the shown rows.
        if (v.getId() == R.id.export) {
            isExportMode = true;
            choose.setText(ViewUtil.getTransText("cancel",this,R.string.cancel));
            choose.setVisibility(View.VISIBLE);
            chooseIv.setVisibility(View.GONE);
            comparisonDataOne.setVisibility(View.VISIBLE);
            comparisonDataTwo.setVisibility(View.VISIBLE);
            comparisonDataTips.setVisibility(View.VISIBLE);
            comparisonDataOne.setBackgroundResource(R.drawable.bg_data_compare);
            comparisonDataTwo.setBackgroundResource(R.drawable.bg_data_compare);
            comparisonDataTips.setImageResource(R.drawable.icon_data_export);
            comparisonDataTips.setColorFilter(Color.LTGRAY);
            comparisonDataOne.setTextColor(Color.LTGRAY);
            comparisonDataTwo.setTextColor(Color.LTGRAY);
            comparisonDataOne.setText(ViewUtil.getTransText("current_monthData_key",this,R.string.current_monthData_key));
            comparisonDataTwo.setText(ViewUtil.getTransText("allData_key",this,R.string.allData_key));
            comparisonAdapter.setChooseMode(true);
            List<WeightInfo> data = comparisonAdapter.getData();
            for (WeightInfo weightInfo : data) {
                weightInfo.setChoose(false);
            }
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.compare) {
            isExportMode = false;
            choose.setText(ViewUtil.getTransText("cancel",this,R.string.cancel));
            choose.setVisibility(View.VISIBLE);
            chooseIv.setVisibility(View.GONE);
            comparisonDataOne.setText("");
            comparisonDataTwo.setText("");
            comparisonDataOne.setVisibility(View.VISIBLE);
            comparisonDataTwo.setVisibility(View.VISIBLE);
            comparisonDataTips.setVisibility(View.VISIBLE);
            comparisonDataOne.setBackgroundResource(R.drawable.bg_data_compare_select);
            comparisonDataTwo.setBackgroundResource(R.drawable.bg_data_compare_select);
            comparisonDataTips.setImageResource(R.drawable.icon_data_compare);
            comparisonDataTips.setColorFilter(Color.LTGRAY);
            List<WeightInfo> data = comparisonAdapter.getData();
            for (WeightInfo weightInfo : data) {
                weightInfo.setChoose(false);
            }
            comparisonAdapter.setChooseMode(true);
            mPopupWindow.dismiss();
        }
    }

    /**
     * Appends to the list under the key; a missing or empty list is replaced by a new list holding
     * only this record.
     */
    private void addEleToMap(HashMap<String, ArrayList<WeightInfo>> dataMap, String key, WeightInfo weightInfo) {
        ArrayList<WeightInfo> infoList = dataMap.get(key);
        if (null != infoList && infoList.size() > 0) {
            infoList.add(weightInfo);
        } else {
            infoList = new ArrayList<>();
            infoList.add(weightInfo);
            dataMap.put(key, infoList);
        }
    }

    /**
     * Removes the first entry whose data id matches; ArrayList.remove(Object) then matches by
     * equals. The break right after the removal stops the loop before the changed list is iterated
     * again, which would throw ConcurrentModificationException. A missing key does nothing.
     */
    private void removeEleFromMap(HashMap<String, ArrayList<WeightInfo>> dataMap, String key, WeightInfo ele) {
        if (dataMap.containsKey(key)) {
            ArrayList<WeightInfo> dataList = dataMap.get(key);
            if (null != dataList) {
                for (WeightInfo info : dataList) {
                    if (ele.getData_id().equals(info.getData_id())) {
                        dataList.remove(ele);
                        break;
                    }
                }
                Log.v("删除后", dataList.size() + "  ");
            }
        }
    }

    /**
     * True only when the shown month's selected list and its full list are both non-empty and the
     * same size, for example 4 selected of 4; an empty or missing list gives false.
     */
    private boolean isAllMonthSelect() {
        ArrayList<WeightInfo> selectedMonth = selectMonthMap.get(currentClickMonth);
        ArrayList<WeightInfo> monthList = monthWeightMap.get(currentClickMonth);
        if (null != selectedMonth && selectedMonth.size() > 0 && null != monthList && monthList.size() > 0) {
            Log.v("选中数量", selectedMonth.size() + "  ");
            Log.v("原始数量", monthList.size() + "  ");
            if (selectedMonth.size() == monthList.size()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when both maps are non-empty and selectCompareData has as many entries as
     * dataIdMap, for example 12 of 12 records.
     */
    private boolean isAllSelect() {
        if (null != selectCompareData && selectCompareData.size() > 0 && null != dataIdMap && dataIdMap.size() > 0) {
            Log.v("选中总量", selectCompareData.size() + "  ");
            Log.v("总量", dataIdMap.size() + "  ");
            if (selectCompareData.values().size() == dataIdMap.values().size()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Zero-pads months below 10: month 3 gives "03/" then the year, month 11 gives "11/" then the
     * year.
     */
    private String getMonthKey(CalendarDay current) {
        int year = current.getYear();
        int month = current.getMonth();
        String gorrdMonth = String.valueOf(month).concat("/").concat(String.valueOf(year));
        if (month < 10) {
            gorrdMonth = "0".concat(String.valueOf(month)).concat("/").concat(String.valueOf(year));
        }
        return gorrdMonth;
    }

    /**
     * Builds "dd/MM/yyyy" with zero padding: day 5 of month 11 gives "05/11/" then the year, and
     * day 12 of month 3 gives "12/03/" then the year.
     */
    private String getDayKey(CalendarDay date) {
        String monthStr = String.valueOf(date.getMonth());
        if (date.getMonth() < 10) {
            monthStr = "0" + date.getMonth();
        }
        String dayKey;
        if (date.getDay() < 10) {
            dayKey = "0" + date.getDay() + "/" + monthStr + "/" + date.getYear();
        } else {
            dayKey = date.getDay() + "/" + monthStr + "/" + date.getYear();
        }
        return dayKey;
    }


    /**
     * Resets the UI to the normal mode, clears every choose flag, then empties all indexes and
     * drops the adapter. If initData returned early the maps are null; the resulting exception is
     * caught and logged, and the steps after it are skipped.
     */
    private void clearStatus() {
        try {
            isExportMode = false;
            comparisonAdapter.setChooseMode(false);
            comparisonDataOne.setText("");
            comparisonDataTwo.setText("");
            leftWtDataId = "";
            rightWtDataId = "";
            chooseIv.setVisibility(View.VISIBLE);
            choose.setVisibility(View.GONE);
            comparisonDataOne.setVisibility(View.GONE);
            comparisonDataTwo.setVisibility(View.GONE);
            comparisonDataTips.setVisibility(View.GONE);
            List<WeightInfo> data = comparisonAdapter.getData();
            for (WeightInfo weightInfo : data) {
                weightInfo.setChoose(false);
            }
            // Flags are cleared through the indexes before they are emptied, because the same
            // record objects are referenced from each of them.
            Set<String> keys = dayWeightMap.keySet();
            for (String key : keys) {
                ArrayList<WeightInfo> infoList = dayWeightMap.get(key);
                if (null != infoList && infoList.size() > 0) {
                    for (WeightInfo info : infoList) {
                        info.setChoose(false);
                    }
                }
            }
            Set<String> keys2 = monthWeightMap.keySet();
            for (String key : keys2) {
                ArrayList<WeightInfo> infoList = monthWeightMap.get(key);
                if (null != infoList && infoList.size() > 0) {
                    for (WeightInfo info : infoList) {
                        info.setChoose(false);
                    }
                }
            }
            comparisonAdapter.setNewData(data);
            leftPostion = -1;
            rightPostion = -1;
            dayWeightMap.clear();
            monthWeightMap.clear();
            selectMonthMap.clear();
            allWeight.clear();
            // From here on comparisonAdapter is null, so nothing in this instance may use it after
            // onDestroy.
            comparisonAdapter=null;
        }catch (Exception e){
            Log.v(TAG, "onDestroy "+e.toString());
        }
    }
}
