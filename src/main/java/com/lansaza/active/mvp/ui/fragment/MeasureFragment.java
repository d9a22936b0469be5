/*
 * Rebuilds its screen from local storage each time the tab becomes visible, and hears scale data
 * only while visible; connection state is followed for the whole life of the view. A reading flows
 * from onReceiveWeightData into weightResultForSave, gets an owner directly or through
 * showOwnerDialog, and saveWeighing recalculates, stores, uploads and redraws it. A balance
 * reading that comes later joins the same pending weighing, and triggers another save once its
 * owner is known. Server answers return through the UserContract.View methods at the end, which
 * settle uploads or toggle the unclaimed-data icon.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SurperFragment;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBfrGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.common.health.HealthKitManager;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLConstant;
import com.lansaza.active.devicemgr.WLDMConnectStateDelegate;
import com.lansaza.active.devicemgr.WLDMDataDelegate;
import com.lansaza.active.devicemgr.WLDMDevice;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.devicemgr.data.WLWeightData;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.activity.AberrantDataActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByCmActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByInchActivity;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.HeightHorizontalActivity;
import com.lansaza.active.mvp.ui.activity.KeepBabyMeasureModeActivity;
import com.lansaza.active.mvp.ui.activity.ManualRecordActivity;
import com.lansaza.active.mvp.ui.activity.MeasureDetailActivity;
import com.lansaza.active.mvp.ui.adapter.AddUserListAdapter;
import com.lansaza.active.mvp.ui.adapter.SaveWeightUserAdapter;
import com.lansaza.active.widget.CircleImageView;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Measure tab: the active user with the latest results, the live weighing while the tab is shown, the balance,
 * the comparison with the weighing before and the user's height chart. A stable weighing belongs to the active
 * user unless it is more than 2 kg from that user's last one; then the user picks its owner or creates one.
 */
public class MeasureFragment extends SurperFragment<UserPresenter> implements UserContract.View, WLDMDataDelegate, WLDMConnectStateDelegate {

    /**
     * Shown instead of a number whenever a value is zero or has nothing to compare against;
     * showResults and showDifference both fall back to it.
     */
    private static final String DASH = "- -";

    @BindView(R.id.main_avatar)
    CircleImageView mMainAvatar;
    @BindView(R.id.main_user_name)
    AppCompatTextView mMainUserName;
    @BindView(R.id.show_pop)
    AppCompatImageView mShowPop;
    @BindView(R.id.main_clock)
    AppCompatImageView mMainClock;
    @BindView(R.id.weight_measure_result)
    AppCompatTextView mainCenterWeightResult;
    @BindView(R.id.tips_measuring)
    AppCompatTextView mTipsMeasuring;
    @BindView(R.id.main_target_weight)
    AppCompatTextView mMainTargetWeight;
    @BindView(R.id.white_ball)
    AppCompatImageView whiteBall;
    @BindView(R.id.root_bt_view_weight)
    ConstraintLayout btWeightRoot;
    @BindView(R.id.root_bt_view_bmi)
    ConstraintLayout btBmiRoot;
    @BindView(R.id.root_bt_view_bfr)
    ConstraintLayout btBfrRoot;
    @BindView(R.id.measure_weight_result)
    AppCompatTextView mBottomWeightResult;
    @BindView(R.id.measure_weight_bmi)
    AppCompatTextView mMeasureWeightBmi;
    @BindView(R.id.measure_weight_fp)
    AppCompatTextView mMeasureWeightFp;
    @BindView(R.id.measure_weight_result_status)
    AppCompatTextView mMeasureWeightResultStatus;
    @BindView(R.id.measure_weight_bmi_status)
    AppCompatTextView mMeasureWeightBmiStatus;
    @BindView(R.id.measure_weight_fp_status)
    AppCompatTextView mMeasureWeightFpStatus;
    @BindView(R.id.view1)
    ConstraintLayout view1;
    @BindView(R.id.view2)
    ConstraintLayout view2;
    @BindView(R.id.view3)
    ConstraintLayout view3;
    @BindView(R.id.view4)
    ConstraintLayout view4;
    @BindView(R.id.view5)
    LinearLayoutCompat view5;
    @BindView(R.id.measure_current_time)
    AppCompatTextView measureCurrentTime;
    @BindView(R.id.weight_value_left)
    AppCompatTextView weightValueLeft;
    @BindView(R.id.weight_value_mid)
    AppCompatTextView weightValueMid;
    @BindView(R.id.weight_value_right)
    AppCompatTextView weightValueRight;
    @BindView(R.id.iv_weight_name_left)
    AppCompatImageView ivWeightNameLeft;
    @BindView(R.id.iv_weight_name_mid)
    AppCompatImageView ivWeightNameMid;
    @BindView(R.id.iv_weight_name_right)
    AppCompatImageView ivWeightNameRight;
    @BindView(R.id.last_time_left)
    AppCompatTextView lastTimeLeft;
    @BindView(R.id.weight_name_left)
    AppCompatTextView weightNameLeft;
    @BindView(R.id.weight_name_mid)
    AppCompatTextView weightNameMid;
    @BindView(R.id.weight_name_right)
    AppCompatTextView weightNameRight;
    @BindView(R.id.more_data)
    AppCompatTextView more_data;
    @BindView(R.id.bt_view_weight)
    AppCompatTextView bt_view_weight;
    @BindView(R.id.bt_view_bmi)
    AppCompatTextView bt_view_bmi;
    @BindView(R.id.bfr_name)
    AppCompatTextView bfr_name;
    @BindView(R.id.root_bt_view_heart)
    ConstraintLayout heartRoot;
    @BindView(R.id.main_heart_icon)
    AppCompatImageView heartIcon;
    @BindView(R.id.measure_heart_result_status)
    AppCompatTextView heartStatus;
    @BindView(R.id.measure_heart_result)
    AppCompatTextView mainHeartValue;
    @BindView(R.id.heartMeasuringBg)
    AppCompatImageView heartMeasuringBg;
    @BindView(R.id.root_bt_view_heart_index)
    ConstraintLayout heartRootIndex;
    @BindView(R.id.main_heart_icon_index)
    AppCompatImageView heartIconIndex;
    @BindView(R.id.measure_heart_result_status_index)
    AppCompatTextView heartStatusIndex;
    @BindView(R.id.measure_heart_result_index)
    AppCompatTextView heartValueIndex;
    @BindView(R.id.marqueeTv)
    AppCompatTextView marqueeTv;
    @BindView(R.id.baby_height_chart)
    LineChart mLineChart;
    @BindView(R.id.left_weight_percent)
    AppCompatTextView leftWeightPercent;
    @BindView(R.id.right_weight_percent)
    AppCompatTextView rightWeightPercent;
    @BindView(R.id.left_weight)
    AppCompatTextView leftWeight;
    @BindView(R.id.right_weight)
    AppCompatTextView rightWeight;
    @BindView(R.id.root_balance)
    ConstraintLayout rootBalance;
    @BindView(R.id.baby_chart_tv)
    AppCompatTextView heightUnit;
    @BindView(R.id.center_view)
    View center_view;
    @BindView(R.id.aberrantData)
    AppCompatImageView aberrantData;

    /**
     * Reloaded from storage by refreshView on every redraw; the chart formatter, the unit handling
     * and the weighing code read it afterwards, so they rely on refreshView having run.
     */
    private AccountInfo accountInfo;
    /**
     * The active user as loaded by refreshView; onReceiveWeightData checks new weighings against
     * this user's stored history.
     */
    private User mUser;
    /**
     * Weight unit code copied from the account in refreshView and used for every weight text,
     * including the live reading on the dial.
     */
    private int unit;
    /**
     * The newest stored weighing of the active user, opened by the detail report.
     */
    private WeightInfo latest;
    /**
     * The last stable weighing, until it is saved for its owner (and later joined by its balance).
     */
    private WeightInfo weightResultForSave;
    /**
     * Kept so that onDestroyView can dismiss it, and so that the user list's click handler can
     * close it.
     */
    private MaterialDialog ownerDialog;
    /**
     * Non-null exactly while the ball is spinning; startRotate and stopRotate rely on this to
     * avoid stacking animators.
     */
    private ObjectAnimator rotate;
    /**
     * Set by connection callbacks and set true whenever weight data arrives; showConnection turns
     * it into the marquee text.
     */
    private boolean connected;
    /**
     * Set while baby mode weighs; the baby screen's event 65 clears it.
     */
    private boolean goingBaby;

    /**
     * The arguments bundle stays empty; nothing in this class reads it back.
     */
    public static MeasureFragment newInstance() {
        Bundle args = new Bundle();
        MeasureFragment fragment = new MeasureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with this fragment as the UserContract view and injects mPresenter,
        // whose answers come back through the server methods at the end of the class.
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_measure, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setTexts also writes the connection text, which starts as not connected.
        setTexts();
        heartMeasuringBg.setVisibility(View.GONE);
        mLineChart.getDescription().setEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        // The formatter reads accountInfo each time the axis is drawn, so it follows ruler unit
        // changes made after initData: 0 prints whole centimetres, any other value goes through
        // CalcUtil.getInchStr.
        mLineChart.getAxisLeft().setValueFormatter((value, axis) ->
                accountInfo.getRuler_unit() == 0 ? String.valueOf((int) value) : CalcUtil.getInchStr((int) value));
        mLineChart.setOnClickListener(v -> ActivityUtils.startActivity(HeightHorizontalActivity.class));
        // This listener lives until onDestroyView, unlike the data listener, which is only
        // registered while the tab is visible.
        WLDeviceMgr.shared().addConnectStateDelegate(this);
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Redraws before registering for data, so accountInfo, mUser and unit are loaded when the
        // first reading arrives.
        refreshView();
        WLDeviceMgr.shared().addDataDelegate(this);
        // The unclaimed-weighings icon is refreshed on every return to the tab.
        getAberrantData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Readings that arrive while another tab is shown are not handled here; the spinner is
        // stopped because no stable reading could stop it now.
        WLDeviceMgr.shared().removeDataDelegate(this);
        stopRotate();
    }

    @Override
    public void onDestroyView() {
        // Both listeners are removed from the shared device manager, which would otherwise keep
        // calling into a fragment whose views are gone.
        WLDeviceMgr.shared().removeConnectStateDelegate(this);
        WLDeviceMgr.shared().removeDataDelegate(this);
        stopRotate();
        // Dismissed so that the dialog does not stay attached after the view is destroyed.
        if (ownerDialog != null) {
            ownerDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Each label goes through ViewUtil.getTransText with a key and a string resource, so
     * refreshLanguage can run this again after a language change.
     */
    private void setTexts() {
        String weight = ViewUtil.getTransText("weight", getContext(), R.string.weight);
        String bmi = ViewUtil.getTransText("bmi", getContext(), R.string.bmi);
        String bfr = ViewUtil.getTransText("bfr", getContext(), R.string.bfr);
        bt_view_weight.setText(weight);
        weightNameLeft.setText(weight);
        bt_view_bmi.setText(bmi);
        weightNameMid.setText(bmi);
        bfr_name.setText(bfr);
        weightNameRight.setText(bfr);
        more_data.setText(ViewUtil.getTransText("title_measure_detail", getContext(), R.string.title_measure_detail));
        // The marquee text depends on the language too, so it is rewritten along with the labels.
        showConnection();
    }

    private void showConnection() {
        marqueeTv.setText(connected ? ViewUtil.getTransText("connected", getContext(), R.string.connected)
                : ViewUtil.getTransText("no_connect", getContext(), R.string.no_connect));
    }

    /**
     * Labels come first, then the data texts, since these are also built from translated strings
     * such as the target weight and the status grades.
     */
    public void refreshLanguage() {
        setTexts();
        refreshView();
    }

    /**
     * MainActivity stored the scale's offline weighings; the active user's latest one may have changed.
     */
    public void reDrawView(User user) {
        // Called from outside the fragment's lifecycle, so it redraws only while the view exists.
        if (getView() != null) {
            refreshView();
        }
    }

    public void setGoingBaby(boolean goingBaby) {
        // While true, onReceiveWeightData and onReceiveWeightCenterData return at once.
        this.goingBaby = goingBaby;
    }

    /**
     * Asks the server for unclaimed weighings; the answer shows or hides the aberrantData icon.
     */
    public void getAberrantData() {
        // mPresenter is injected in setupFragmentComponent; the null check covers a call made
        // before that.
        if (mPresenter != null) {
            mPresenter.getAberrantData();
        }
    }

    /**
     * Loads the active user and shows them, their newest weighing compared with the one before, and their heights.
     * Without an account or user, event 63 logs out.
     */
    private void refreshView() {
        // Account and user are read again each time, so changes made on other screens show up when
        // the tab becomes visible.
        accountInfo = AccountHelper.loadAccount();
        // mUser is assigned inside the condition, so it only changes when an account exists.
        if (accountInfo == null || (mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid())) == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        unit = accountInfo.getWeight_unit();
        ViewUtil.fillUserNameAndAvatar(mMainUserName, mMainAvatar, mUser, getContext());
        mMainTargetWeight.setText(ViewUtil.getTransText("target_weight", getContext(), R.string.target_weight)
                .concat(" ").concat(CalcUtil.getWeightValueDisplay(mUser.getTarget_weight(), unit, 1)));
        // At most two weighings come back, newest first: index 0 is shown and index 1 serves as
        // the comparison.
        List<WeightInfo> lately = GreenDaoManager.loadCompareWeightData(accountInfo.getUid(), mUser.getSuid(), 2);
        latest = lately.isEmpty() ? null : lately.get(0);
        // With no weighing, a blank WeightInfo still runs through showResults, so old values are
        // replaced; with a single weighing, the comparison gets null.
        showResults(latest == null ? new WeightInfo() : latest, lately.size() > 1 ? lately.get(1) : null);
        drawHeightChart();
    }

    private void showResults(WeightInfo info, WeightInfo previous) {
        Context context = getContext();
        // Every metric is gated on its value being above zero, so a blank or partial weighing
        // shows DASH and an empty status instead of zero.
        boolean hasWeight = info.getWeight_kg() > 0;
        // The dial always shows the formatted weight, even for a blank weighing, unlike the bottom
        // row.
        mainCenterWeightResult.setText(UnitUtil.getDisplayStr(info, unit, 1, false));
        mBottomWeightResult.setText(hasWeight ? UnitUtil.getDisplayStr(info, unit, 1, false) : DASH);
        // The weight status is graded from the user's height and this weight, not from the stored
        // BMI.
        mMeasureWeightResultStatus.setText(hasWeight ? CalcWeight.getHealthStrRescourId(context, mUser.getHeight(), info.getWeight_kg()) : "");
        boolean hasBmi = info.getBmi() > 0;
        mMeasureWeightBmi.setText(hasBmi ? String.valueOf(DecimalUtil.formatDouble1(info.getBmi())) : DASH);
        mMeasureWeightBmiStatus.setText(hasBmi ? CalcUtil.getBmiStandardResourceId(context, info.getBmi()) : "");
        boolean hasBfr = info.getBfr() > 0;
        mMeasureWeightFp.setText(hasBfr ? CalcUtil.getOnePointPercentValue(info.getBfr()) : DASH);
        // The body-fat grade depends on the account's body-fat algorithm type, the user's sex and
        // their age from the birthday, as well as on the value.
        mMeasureWeightFpStatus.setText(hasBfr ? CalcBfrGrade.getBfrGradeString(context, accountInfo.getBfa_type(), mUser.getSex(),
                CalcAge.getAge(mUser.getBirthday()), info.getBfr()) : "");

        boolean hasHr = info.getHr() > 0;
        // Both heart panels are hidden when the weighing has no heart rate, so their old texts are
        // never seen.
        heartRoot.setVisibility(hasHr ? View.VISIBLE : View.GONE);
        heartRootIndex.setVisibility(hasHr ? View.VISIBLE : View.GONE);
        if (hasHr) {
            mainHeartValue.setText(info.getHr() + "bpm");
            heartStatus.setText(grade(info.getHr(), NewHealthRange.getHearStandardValue(), NewHealthRange.getHearDisplayStr(context)));
            // The index combines heart rate, the user's height and this weighing's weight, and is
            // then graded against its own limits.
            double index = NewHealthRange.getHeartHealthValue(info.getHr(), mUser.getHeight(), info.getWeight_kg());
            heartValueIndex.setText(index + "L/Min/M²");
            heartStatusIndex.setText(grade(index, NewHealthRange.getHearStatusValue(), NewHealthRange.getHearStatusDisplayStr(context)));
        }

        // view3 opens the detail report, so it is hidden when there is no weight to report.
        view3.setVisibility(hasWeight ? View.VISIBLE : View.GONE);
        measureCurrentTime.setText(TimeFormatUtil.getTime(info.getMeasured_time()));
        // A comparison needs a current weight and a previous weight both above zero; otherwise all
        // three comparison cells show DASH.
        boolean hasPrevious = hasWeight && previous != null && previous.getWeight_kg() > 0;
        lastTimeLeft.setText(hasPrevious ? ViewUtil.getTransText("compare_last_time", context, R.string.compare_last_time)
                .concat(" ").concat(TimeFormatUtil.getTime(previous.getMeasured_time())) : DASH);
        weightValueLeft.setText(hasPrevious ? WeightFormatUtil.getCompareResultStr(info, previous, unit, 1, false) : DASH);
        // Hidden first so that an arrow from an earlier redraw does not stay visible.
        ivWeightNameLeft.setVisibility(View.INVISIBLE);
        if (hasPrevious) {
            // The arrow comes from the signed difference; e.g. 70.4 kg now and 71.0 kg before
            // passes -0.6.
            ViewUtil.setCompareIvStatus(info.getWeight_kg() - previous.getWeight_kg(), ivWeightNameLeft);
        }
        // Passing 0 as the earlier value when there is no comparison makes showDifference print
        // DASH.
        showDifference(info.getBmi(), hasPrevious ? previous.getBmi() : 0, weightValueMid, ivWeightNameMid, false);
        showDifference(info.getBfr(), hasPrevious ? previous.getBfr() : 0, weightValueRight, ivWeightNameRight, true);

        // A balance is shown only when the weighing holds a balance id and that record is found
        // locally.
        Balance balance = StringUtils.isEmpty(info.getBalance_data_id()) ? null : GreenDaoManager.getBalanceByDataId(info.getBalance_data_id());
        view4.setVisibility(balance != null ? View.VISIBLE : View.GONE);
        if (balance != null) {
            leftWeight.setText(CalcUtil.getWeightValueDisplay(balance.getLeft_weight_kg(), unit, 1));
            rightWeight.setText(CalcUtil.getWeightValueDisplay(balance.getRight_weight_kg(), unit, 1));
            leftWeightPercent.setText(ViewUtil.getTransText("balance_left", context, R.string.balance_left)
                    .concat(" ").concat(CalcUtil.getOnePointPercentValue(balance.getLeft_percent())));
            rightWeightPercent.setText(ViewUtil.getTransText("balance_right", context, R.string.balance_right)
                    .concat(" ").concat(CalcUtil.getOnePointPercentValue(balance.getRight_percent())));
        }
    }

    private void showDifference(double now, double before, AppCompatTextView valueTv, AppCompatImageView arrow, boolean percent) {
        // Both values must be above zero; e.g. a BMI of 22.4 now and 23.1 before prints 0.7 and
        // passes -0.7 to the arrow, while an earlier value of 0 prints DASH.
        boolean has = now > 0 && before > 0;
        arrow.setVisibility(View.INVISIBLE);
        if (!has) {
            valueTv.setText(DASH);
            return;
        }
        // The text shows the size of the change only; its sign goes to the arrow.
        double diff = Math.abs(now - before);
        // Body fat is written as a percentage, BMI as a plain number with one decimal.
        valueTv.setText(percent ? CalcUtil.getOnePointPercentValue(diff) : String.valueOf(DecimalUtil.formatDouble1(diff)));
        ViewUtil.setCompareIvStatus(now - before, arrow);
    }

    /**
     * The name of the band the value falls in: limits ascending, one more name than limits.
     */
    private static String grade(double value, double[] limits, String[] names) {
        // Walks the ascending limits while the value is not below them; e.g. limits {60, 100} and
        // value 72 stop at i = 1 and return names[1], and any value of 100 or more returns
        // names[2].
        int i = 0;
        while (i < limits.length && value >= limits[i]) {
            i++;
        }
        // i can reach limits.length, so names must hold one entry more than limits.
        return names[i];
    }

    private void drawHeightChart() {
        String height = ViewUtil.getTransText("your_height", getContext(), R.string.your_height);
        // Ruler unit 0 labels the chart in centimetres, any other value in inches.
        heightUnit.setText(height.concat(accountInfo.getRuler_unit() == 0 ? "(cm)" : "(inch)"));
        List<HeightInfo> heights = GreenDaoManager.loadHeightData(accountInfo.getUid(), mUser.getSuid());
        // Cleared first, so a user without heights does not keep the previous user's line.
        mLineChart.clear();
        if (heights.isEmpty()) {
            mLineChart.setNoDataText(ViewUtil.getTransText("no_data", getContext(), R.string.no_data));
            return;
        }
        List<Entry> entries = new ArrayList<>();
        float max = 0;
        // min starts at Float.MAX_VALUE so the first height replaces it; max starts at 0, which
        // any positive height exceeds.
        float min = Float.MAX_VALUE;
        for (int i = 0; i < heights.size(); i++) {
            float cm = heights.get(i).getHeight_cm();
            // X is the position in the loaded list, so points are evenly spaced whatever their
            // dates. Y stays in centimetres; only the axis formatter decides how the labels are
            // written.
            entries.add(new Entry(i, cm));
            max = Math.max(max, cm);
            min = Math.min(min, cm);
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
        dataSet.setDrawValues(false);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        mLineChart.setData(new LineData(dataSets));
        // The axis range is fitted to the smallest and largest heights found above.
        CalcUtil.setRange(max, min, mLineChart);
        mLineChart.invalidate();
    }

    @OnClick({R.id.main_avatar, R.id.show_pop, R.id.view3, R.id.view4, R.id.aberrantData, R.id.baby_chart_add_height})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_avatar:
                showUserSheet();
                break;
            case R.id.show_pop:
                showMenu();
                break;
            case R.id.view3:
            case R.id.view4:
                // The result card and the balance card both open the newest stored weighing; with
                // none stored, the tap does nothing.
                if (latest != null) {
                    Intent intent = new Intent(getActivity(), MeasureDetailActivity.class);
                    intent.putExtra("weight", latest);
                    startActivity(intent);
                }
                break;
            case R.id.aberrantData:
                ActivityUtils.startActivity(AberrantDataActivity.class);
                break;
            case R.id.baby_chart_add_height:
                // Ruler unit 1 opens the inch entry screen, any other value the centimetre one.
                ActivityUtils.startActivity(accountInfo.getRuler_unit() == 1 ? AddHeightByInchActivity.class : AddHeightByCmActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The account's users in a strip, the active one first: a tap makes that user active; add_user adds one.
     */
    private void showUserSheet() {
        BottomSheetDialog sheet = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_user_list, null);
        RecyclerView rcyUserList = view.findViewById(R.id.rcy_user_list);
        rcyUserList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The same list feeds the adapter and gives the user count for the 24-user check.
        List<User> users = usersActiveFirst();
        AddUserListAdapter adapter = new AddUserListAdapter(users);
        adapter.setOnItemClickListener((a, v, position) -> {
            sheet.dismiss();
            User user = adapter.getItem(position);
            // The chosen user becomes active in storage and is passed with the account to the
            // device manager; then the screen redraws for them.
            accountInfo.setActive_suid(user.getSuid());
            GreenDaoManager.saveOrUpdateAccount(accountInfo);
            WLDeviceMgr.shared().updateUserInfo(user, accountInfo);
            refreshView();
        });
        rcyUserList.setAdapter(adapter);
        view.findViewById(R.id.add_user).setOnClickListener(v -> {
            sheet.dismiss();
            addUser(users.size());
        });
        sheet.setContentView(view);
        sheet.show();
    }

    private void showMenu() {
        PopupMenu menu = new PopupMenu(getActivity(), mShowPop);
        // Item ids 0, 1 and 2 are matched in the listener below, where any id other than 0 or 1
        // opens manual recording.
        menu.getMenu().add(0, 0, 0, ViewUtil.getTransText("add_member", getContext(), R.string.add_member));
        menu.getMenu().add(0, 1, 1, ViewUtil.getTransText("title_keep_baby_mode", getContext(), R.string.title_keep_baby_mode));
        menu.getMenu().add(0, 2, 2, ViewUtil.getTransText("manual_recording", getContext(), R.string.manual_recording));
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                addUser(GreenDaoManager.loadAccountUserList(accountInfo.getUid()).size());
            } else if (item.getItemId() == 1) {
                // Set before the baby screen opens, so readings taken there are not also handled
                // by this fragment.
                goingBaby = true;
                ActivityUtils.startActivity(KeepBabyMeasureModeActivity.class);
            } else {
                ActivityUtils.startActivity(ManualRecordActivity.class);
            }
            return true;
        });
        menu.show();
    }

    private void addUser(int userCount) {
        // At 24 users or more, only a toast appears and no screen opens.
        if (userCount >= 24) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_24_users_tips", getContext(), R.string.warn_24_users_tips));
            return;
        }
        Intent intent = new Intent(getActivity(), FillUserInfoActivity.class);
        // This type tells FillUserInfoActivity the user is added from the main screen, as opposed
        // to From_Measure in showOwnerDialog.
        intent.putExtra("type", AppConstant.ADD_USER_FROM_MAIN);
        startActivity(intent);
    }

    private List<User> usersActiveFirst() {
        List<User> users = GreenDaoManager.loadAccountUserList(accountInfo.getUid());
        // Moves the active user to the front and keeps the others in order; e.g. [A, B, C] with C
        // active becomes [C, A, B], and if no user matches, the order is unchanged.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getSuid() == accountInfo.getActive_suid()) {
                users.add(0, users.remove(i));
                break;
            }
        }
        return users;
    }

    // ---------------------------------------- the scale ----------------------------------------

    @Override
    public void onReceiveWeightData(WLDMDevice device, WLWeightData data) {
        // Ignored while baby mode weighs, and for readings of zero or below.
        if (goingBaby || data.weight_kg <= 0) {
            return;
        }
        // Any incoming reading shows the scale is connected, even before a connection callback has
        // arrived.
        connected = true;
        showConnection();
        WeightInfo w = new WeightInfo();
        w.setWeight_kg(data.weight_kg);
        w.setWeight_lb(data.weight_lb);
        w.setWeight_g(data.weight_g);
        w.setKg_scale_division(data.kg_scale_division);
        w.setLb_scale_division(data.lb_scale_division);
        // Readings appear on the dial as they arrive, before they settle.
        mainCenterWeightResult.setText(UnitUtil.getDisplayStr(w, unit, 1, false));
        // Unstable readings end here: only the dial, the waiting tip and the spinner change, and
        // nothing is stored.
        if (!data.isStabilized) {
            mTipsMeasuring.setText(ViewUtil.getTransText("tips_wait_data_stabilized", getContext(), R.string.tips_wait_data_stabilized));
            heartMeasuringBg.setVisibility(View.VISIBLE);
            startRotate();
            return;
        }
        stopRotate();
        heartMeasuringBg.setVisibility(View.GONE);
        mTipsMeasuring.setText(ViewUtil.getTransText("measure_stable_tip", getContext(), R.string.measure_stable_tip));
        Log.i(TAG, "stable weighing " + data.weight_kg + "kg impedance:" + data.imp + " hr:" + data.hr + " mac:" + device.getMac());
        // From here the reading becomes a full WeightInfo with uid, device, heart rate, impedance
        // and algorithm fields; suid stays unset until an owner is chosen.
        w.setUid(accountInfo.getUid());
        BindInfo bindInfo = GreenDaoManager.loadBindInfoByMac(device.getMac());
        // Without a stored bind for this MAC, a fixed device id is written.
        w.setDevice_id(bindInfo != null ? bindInfo.getDevice_id() : "123");
        w.setHr(data.hr);
        w.setElectrode(data.electrode);
        w.setAdc((float) data.imp);
        w.setBfa_type(data.bfa_type.getValue());
        w.setData_calc_type(data.data_calc_type);
        w.setMeasured_time(data.time);
        w.setIs_deleted(0L);
        // Hashing a random UUID gives each weighing its own data id, by which balances and upload
        // answers find it later.
        w.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
        // Kept until saved, so the owner dialog and a later balance reading can both reach it.
        weightResultForSave = w;
        // The new weighing is checked against the active user's latest stored weighing; when that
        // check fails, the user picks an owner.
        if (UnitUtil.showUserListDialog(GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), mUser.getSuid()), w)) {
            showOwnerDialog();
        } else {
            saveWeighing(mUser);
        }
    }

    /**
     * Body composition is recalculated for the owner; the weighing (with its balance) is stored unsynchronized and
     * uploaded, and onUploadWeightSuccess marks it synchronized. The main user's weighing goes to Google Fit and
     * Fitbit once, not again when its balance joins it.
     */
    private void saveWeighing(User owner) {
        WeightInfo w = weightResultForSave;
        // A null suid means the weighing has never been saved; a second save, after the balance
        // arrives, finds the owner already set.
        boolean first = w.getSuid() == null;
        w.setSuid(owner.getSuid());
        // Body composition is recomputed from the owner's profile with the device manager's
        // body-fat algorithms, so a different owner gets different BMI and fat values.
        WeightFormatUtil.reCalWeightData(w, accountInfo, owner, WLDeviceMgr.shared().getIcDeviceManager().getBodyFatAlgorithmsManager());
        CalcUtil.setParamsByBirthday(owner.getBirthday(), w);
        // The balance, if any, is moved to the same owner before the weighing is stored, keeping
        // the pair under one user.
        Balance balance = StringUtils.isEmpty(w.getBalance_data_id()) ? null : GreenDaoManager.getBalanceByDataId(w.getBalance_data_id());
        if (balance != null) {
            balance.setSuid(owner.getSuid());
            GreenDaoManager.saveOrUpdateBalance(balance);
        }
        GreenDaoManager.saveOrUpdateWeightInfo(w);
        // The weighing is sent with its balance; onUploadWeightSuccess later checks whether the
        // balance changed in the meantime.
        mPresenter.uploadweightdata(w, balance);
        // Only the account's main user is synced to health services, and only on the first save.
        if (first && owner.getSuid().equals(accountInfo.getMsuid())) {
            syncToHealth(w);
        }
        // The redraw loads the active user's newest weighings, which include this one only when
        // that user owns it.
        refreshView();
    }

    /**
     * As a claimed weighing on AberrantDataActivity: Google Fit gets the weight; Fitbit, for a bound account with a
     * stored token, the weight (two decimals) and the fat (one decimal) when above 0.
     */
    private void syncToHealth(WeightInfo w) {
        // Google Fit always gets the weight and heart rate at the measured time.
        HealthKitManager.shared().insertDataByGoogleFit(getActivity(), w.getMeasured_time(), (float) w.getWeight_kg(), w.getHr());
        // The date and time-of-day strings are built once and shared by both Fitbit calls.
        String date = TimeFormatUtil.getYearMonthDayForSave(w.getMeasured_time());
        String timeOfDay = TimeFormatUtil.getTimeHourMinSecond(w.getMeasured_time());
        // Fitbit is called only when the account is marked bound and a FitBitToken string is
        // stored in preferences.
        if (accountInfo.isFitbitBound() && !StringUtils.isTrimEmpty(SPUtils.getInstance().getString("FitBitToken"))) {
            mPresenter.logWeight(DecimalUtil.formatDouble2(w.getWeight_kg()), DecimalUtil.formatDouble2(w.getBfr()), date, timeOfDay, SPUtils.getInstance().getString("token"));
            if (w.getBfr() > 0) {
                mPresenter.logFitbitFat(DecimalUtil.formatDouble1(w.getBfr()), date, timeOfDay);
            }
        }
    }

    /**
     * The account's users (latest weight each), the active one first: a tap gives them the weighing; "create user"
     * makes a new user who gets it (FillUserInfoActivity, From_Measure).
     */
    private void showOwnerDialog() {
        // Same order as the user sheet, so the active user is offered first.
        List<User> users = usersActiveFirst();
        SaveWeightUserAdapter adapter = new SaveWeightUserAdapter(users);
        // autoDismiss(false) keeps the dialog open when the positive button refuses a 25th user,
        // so each button has to dismiss it itself.
        ownerDialog = new MaterialDialog.Builder(getActivity())
                .title(UnitUtil.getDisplayStr(weightResultForSave, unit, 1, false))
                .content(ViewUtil.getTransText("share_dialog_content_tips", getContext(), R.string.share_dialog_content_tips))
                .positiveText(ViewUtil.getTransText("create_user", getContext(), R.string.create_user))
                .negativeText(ViewUtil.getTransText("cancel", getContext(), R.string.cancel))
                .adapter(adapter, new LinearLayoutManager(getActivity()))
                .autoDismiss(false)
                .onNegative((dialog, which) -> dialog.dismiss())
                .onPositive((dialog, which) -> {
                    // Same 24-user limit as addUser, counted from the users listed in the dialog.
                    if (users.size() >= 24) {
                        ToastUtils.showShort(ViewUtil.getTransText("warn_24_users_tips", getContext(), R.string.warn_24_users_tips));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), FillUserInfoActivity.class);
                    intent.putExtra("type", AppConstant.From_Measure);
                    // The pending weighing travels with the intent to the new-user screen.
                    intent.putExtra("weight", weightResultForSave);
                    dialog.dismiss();
                    startActivity(intent);
                })
                .show();
        // A tap on a user closes the dialog and saves the weighing for them. Cancel saves nothing:
        // the weighing stays pending without an owner, and a later balance reading only attaches
        // to it.
        adapter.setOnItemClickListener((a, v, position) -> {
            ownerDialog.dismiss();
            saveWeighing(adapter.getItem(position));
        });
    }

    private void startRotate() {
        // Returns when already spinning, so a run of unstable readings does not create new
        // animators.
        if (rotate != null) {
            return;
        }
        // the ball turns around the dial's centre
        whiteBall.setPivotX(whiteBall.getWidth() / 2f);
        whiteBall.setPivotY(center_view.getY() + center_view.getHeight() / 2f);
        rotate = ObjectAnimator.ofFloat(whiteBall, "rotation", 0f, 360f);
        // One full turn every 2000 ms, at an even speed and without end, until stopRotate.
        rotate.setDuration(2000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.start();
    }

    private void stopRotate() {
        if (rotate != null) {
            // end() jumps the animation to its end value, and the field is cleared so that the
            // next startRotate builds a new animator.
            rotate.end();
            rotate = null;
        }
    }

    @Override
    public void onReceiveStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
    }

    /**
     * The scale's new unit becomes the account's, as in baby mode.
     */
    @Override
    public void onReceiveUnit(ICDevice device, ICConstant.ICWeightUnit weightUnit) {
        // Units map as jin to 1, lb to 2, st to 3 and anything else to 0, the same codes that unit
        // holds.
        if (weightUnit == ICConstant.ICWeightUnit.ICWeightUnitJin) {
            accountInfo.setWeight_unit(1);
        } else if (weightUnit == ICConstant.ICWeightUnit.ICWeightUnitSt) {
            accountInfo.setWeight_unit(3);
        } else if (weightUnit == ICConstant.ICWeightUnit.ICWeightUnitLb) {
            accountInfo.setWeight_unit(2);
        } else {
            accountInfo.setWeight_unit(0);
        }
        // The unit is stored locally and sent to the server with the unchanged ruler and kitchen
        // units; then the screen redraws with it.
        GreenDaoManager.saveOrUpdateAccount(accountInfo);
        mPresenter.setUnit(accountInfo.getWeight_unit(), accountInfo.getRuler_unit(), accountInfo.getKitchen_unit());
        refreshView();
    }

    /**
     * The left/right balance follows the stable weighing; it joins that weighing (again uploaded if already saved).
     */
    @Override
    public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {
        // A balance reading is dropped during baby mode or when no stable weighing has arrived
        // yet.
        if (goingBaby || weightResultForSave == null) {
            return;
        }
        Balance balance = new Balance();
        // The balance is saved at once under its own data id, which is then written into the
        // pending weighing.
        UnitUtil.initBalance(balance, data);
        GreenDaoManager.saveOrUpdateBalance(balance);
        weightResultForSave.setBalance_data_id(balance.getData_id());
        // If the weighing already has an owner, it is saved and uploaded again to carry the link;
        // if not, the link waits for the owner picked in the dialog.
        if (weightResultForSave.getSuid() != null) {
            saveWeighing(GreenDaoManager.loadUser(accountInfo.getUid(), weightResultForSave.getSuid()));
        }
    }

    @Override
    public void onDMConnectState(WLDMDevice device, WLConstant.WLConnectState state) {
        // Every state other than Connnected counts as not connected.
        connected = state == WLConstant.WLConnectState.Connnected;
        showConnection();
    }

    // ---------------------------------------- the server ----------------------------------------

    /**
     * A balance that joined the weighing while it was on its way is sent again with it, after this answer, so the
     * server keeps the link.
     */
    @Override
    public void onUploadWeightSuccess(WeightInfo info, int requestType) {
        // The stored copy is read again because a balance may have joined after this upload
        // started.
        WeightInfo saved = GreenDaoManager.loadWeightByDataId(info.getData_id());
        // A different balance id means the server got the weighing without its newest balance, so
        // it is uploaded again and is not settled yet.
        if (saved != null && !StringUtils.equals(saved.getBalance_data_id(), info.getBalance_data_id())) {
            mPresenter.uploadweightdata(saved, GreenDaoManager.getBalanceByDataId(saved.getBalance_data_id()));
        } else if (saved != null) {
            saved.setSynchronize(0);
            GreenDaoManager.UpdateWeightInfo(saved);
        }
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {
        // The icon shows when the server lists weighings, or when loadWeightDataNotCalm still
        // finds local ones for this account.
        boolean has = (response.getWeight_list() != null && !response.getWeight_list().isEmpty())
                || !GreenDaoManager.loadWeightDataNotCalm(accountInfo.getUid()).isEmpty();
        aberrantData.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int type) {
    }

    @Override
    public void uploadPhotoFailure() {
    }

    @Override
    public void showMessage(String message) {
    }
}
