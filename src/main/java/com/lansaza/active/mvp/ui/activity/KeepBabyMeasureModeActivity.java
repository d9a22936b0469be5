/*
 * Guides a two-step weighing to get a baby's weight. The adult first stands on the scale alone,
 * then stands on it again holding the baby, and the difference between the two stable readings is
 * taken as the baby's weight. Readings arrive through two delegate callbacks, onReceiveWeightData
 * and onReceiveStepData. Both advance the shared step counter, fill wt, wt1 and wt2, and build
 * weightResultForSave. The result is stored and uploaded at once, unless it differs by more than 2
 * kg from the user's latest record; in that case a dialog opens 3 s later so the user can pick a
 * member or create one. initData must run first, because it sets accountInfo, user, the adapters
 * and the scroller that the callbacks use.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;

import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcBmiGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDMDataDelegate;
import com.lansaza.active.devicemgr.WLDMDevice;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.devicemgr.data.WLWeightData;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BabyModeInfo;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.BabyModeAdapter;
import com.lansaza.active.mvp.ui.adapter.BabyModeWheelAdapter;
import com.lansaza.active.mvp.ui.adapter.SaveWeightUserAdapter;
import com.lansaza.active.widget.NoScrollRecycleView;
import com.lansaza.active.widget.RcyLine;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Registered with the shared WLDeviceMgr as a data delegate in initData and removed in onDestroy;
 * it is also the MVP view whose injected presenter uploads results and unit changes.
 */
public class KeepBabyMeasureModeActivity extends SuperActivity<UserPresenter> implements UserContract.View, WLDMDataDelegate {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_weight)
    AppCompatTextView tvWeight;
    @BindView(R.id.weight_tips)
    AppCompatTextView weightTips;
    @BindView(R.id.tool_right_tv)
    TextView toolRightTv;
    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;
    @BindView(R.id.rcy)
    NoScrollRecycleView rcy;
    /**
     * wt holds the latest live reading for display, wt1 the stable adult-only reading and wt2 the
     * stable adult-plus-baby reading; wt1 and wt2 together produce compareResultStr.
     */
    private WeightInfo wt, wt1, wt2;
    /**
     * first_data and second_data are used only by the WLWeightData path, while firstWt and
     * sencondWt serve the same purpose on the ICDevice step-data path.
     */
    WLWeightData first_data;
    WLWeightData second_data;
    private double firstWt;
    private double sencondWt;
    private double babyWeight;//孩子的体重
    private double babyWeightLb;//孩子的体重 lb
    private List<User> shareUserList;
    /**
     * Built when step 1 completes; the automatic save, the dialog's user click, the create-user
     * intent and onUploadWeightSuccess all work on this same object.
     */
    private WeightInfo weightResultForSave;
    private SaveWeightUserAdapter saveWeightUserAdapter;//分享体重用的
    private MaterialDialog shareDialog; //分享体重用的
    private AccountInfo accountInfo;
    private User user;
    /**
     * Number of decimals used by updateWeight; it starts at 2 and is replaced from the latest
     * stored record in initData and from the live reading when a result is built.
     */
    private int point = 2;
    private boolean isNeedShowComparView;
    private String compareResultStr;
    private String unitStr;
    private boolean setUnit;
    private RingtoneManager ringtoneManager;
    /**
     * True from initData until onDestroy; onReceiveWeightData drops readings while it is false.
     */
    private boolean isShow;
    /**
     * Set only by the WLWeightData path when a result is built; the dialog click uses its MAC for
     * the bind lookup before falling back to mac.
     */
    private WLDMDevice device;//当前的设备
    private BabyModeWheelAdapter wheelAdapte;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter, with UserModule bound to this activity as the view.
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_keep_baby_mode;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");

        // Created before registering as a delegate, because every weight callback writes into
        // these holders.
        wt = new WeightInfo();
        wt1 = new WeightInfo();
        wt2 = new WeightInfo();

        ringtoneManager = new RingtoneManager(this);
        // Registration happens before the account checks below, so the unconditional
        // removeDataDelegate in onDestroy always matches it.
        WLDeviceMgr.shared().addDataDelegate(this);
        toolbarTitle.setText(ViewUtil.getTransText("title_keep_baby_mode", this, R.string.title_keep_baby_mode));
        isShow = true;

        StatuBarUtil.setStatuBarColor(this, R.color.white);
        accountInfo = AccountHelper.loadAccount();
        // With no stored account, a token-failure event is posted and setup stops; user, the
        // adapters and the scroller then stay unset.
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // Reuses the decimal precision of the active sub-user's most recent record, so the zero
        // shown below matches earlier readings.
        WeightInfo weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        if (weightInfo != null) {
            point = UnitUtil.getPoint(weightInfo, accountInfo.getWeight_unit());
        }
        unitStr = WeightFormatUtil.getUnitStr(accountInfo.getWeight_unit());
        user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        // Pushes the current user and account to the device manager before any measurement
        // arrives.
        WLDeviceMgr.shared().updateUserInfo(user, accountInfo);

        // Shows zero in the account's unit, formatted with point decimals and followed by unitStr.
        updateWeight(0);
        shareUserList = GreenDaoManager.loadAccountUserList(accountInfo.getUid());
        // With more than one member, the active user is moved to the front, so it is listed first
        // in the share dialog.
        if (shareUserList.size() > 1) {
            turnToFirst(user.getSuid());
        }
        weightTips.setText(ViewUtil.getTransText("adult_weight", this, R.string.adult_weight));

        saveWeightUserAdapter = new SaveWeightUserAdapter(shareUserList);
        // Reassigns the pending result to the member tapped in the dialog: BMI is recomputed from
        // that member's height, and suid and birthday-based params are replaced, before storing
        // and uploading. The user field is also switched to that member.
        saveWeightUserAdapter.setOnItemClickListener((adapter, view, position) -> {
                    user = saveWeightUserAdapter.getItem(position);
                    currentPos = position;
                    int height = user.getHeight();
                    weightResultForSave.setBmi(CalcBmiGrade.getBmi(height, weightResultForSave.getWeight_kg()));
                    weightResultForSave.setSuid(user.getSuid());
                    CalcUtil.setParamsByBirthday(user.getBirthday(), weightResultForSave);
                    BindInfo bindInfo = null;
                    // The device id comes from the bind info of the scale that produced the
                    // reading: device on the WLWeightData path, mac on the step-data path, with a
                    // fixed fallback id when neither yields bind info.
                    if (device != null) {
                        bindInfo = GreenDaoManager.loadBindInfoByMac(device.getMac());
                    } else if (mac != null) {
                        bindInfo = GreenDaoManager.loadBindInfoByMac(mac);
                    }
                    if (bindInfo != null) {
                        weightResultForSave.setDevice_id(bindInfo.getDevice_id());
                    } else {
                        weightResultForSave.setDevice_id("123");
                    }

                    // The row id is copied back only when it is non-negative, so
                    // onUploadWeightSuccess can update the same row.
                    long id = GreenDaoManager.insertWeightData(weightResultForSave);
                    if (id >= 0) {
                        weightResultForSave.setId(id);
                    }
                    shareDialog.dismiss();
                    // Upload follows the local insert; on success, onUploadWeightSuccess clears
                    // the synchronize flag and updates the row.
                    mPresenter.uploadweightdata(weightResultForSave, null);
                }
        );

        // The three guide rows, in order: index 0 for the adult alone, 1 for the adult with the
        // baby, 2 for the result. setTargetPosition relies on exactly these three indices.
        list = new ArrayList<>();
        BabyModeInfo babyModeInfo1 = new BabyModeInfo();
        babyModeInfo1.setSelected(true);
        babyModeInfo1.setDrawableId(R.drawable.selector_baby_measure_step1);
        babyModeInfo1.setTips(ViewUtil.getTransText("body_measure_mode_tips1", this, R.string.body_measure_mode_tips1));
        BabyModeInfo babyModeInfo2 = new BabyModeInfo();
        babyModeInfo2.setDrawableId(R.drawable.selector_baby_measure_step2);
        babyModeInfo2.setTips(ViewUtil.getTransText("body_measure_mode_tips3", this, R.string.body_measure_mode_tips3));
        BabyModeInfo babyModeInfo3 = new BabyModeInfo();
        babyModeInfo3.setDrawableId(R.drawable.selector_baby_measure_step3);
        babyModeInfo3.setTips(ViewUtil.getTransText("body_measure_mode_tips2", this, R.string.body_measure_mode_tips2));
        list.add(babyModeInfo1);
        list.add(babyModeInfo2);
        list.add(babyModeInfo3);
        modeAdapter = new BabyModeAdapter(list);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 15 dp white gap between guide rows.
        RecycleViewDivider decoration = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(15f), getResources().getColor(R.color.white));
        rcy.addItemDecoration(decoration);

        rcy.setAdapter(modeAdapter);

        // Snaps the target row to the top of the list; the speed is 3 ms per dp, so on a density-3
        // screen each pixel takes 1 ms.
        mScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 3f / displayMetrics.density;
            }
        };
        // Highlights the first step at start.
        setTargetPosition(0);
    }

    /**
     * Linear search by suid, then moves the match to index 0 and keeps the others in order, so [A,
     * B, C] with C's suid becomes [C, A, B]. The suid must be in the list, since remove(-1) throws
     * IndexOutOfBoundsException.
     */
    private void turnToFirst(long suid) {
        int index = -1;
        for (int i = 0; i < shareUserList.size(); i++) {
            User user = shareUserList.get(i);
            if (user.getSuid() == suid) {
                index = i;
                break;
            }
        }
        User remove = shareUserList.remove(index);
        shareUserList.add(0, remove);

    }

    @Override
    protected void onDestroy() {
        // Cleared first so readings arriving during teardown are dropped; the pending compare
        // dialog is then cancelled so it cannot open after destroy.
        isShow = false;
        // Notifies EventBus subscribers that the baby mode screen is closing.
        EventBus.getDefault().post(new MessageEvent(AppConstant.BabyModeDestroy, -1L));
        mHandler.removeCallbacks(showCompareDialog);
        WLDeviceMgr.shared().removeDataDelegate(this);
        // Dismissing before destroy avoids leaking the dialog's window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
        super.onDestroy();
    }

    /**
     * Formats kilograms in the account's unit with point decimals; initData only calls it with 0.
     */
    private void updateWeight(double weightKg) {
        String weightStr = WeightFormatUtil.getDisplayStrWithValue(weightKg, point, accountInfo.getWeight_unit(), false);
        tvWeight.setText(weightStr.concat(unitStr));
    }

    /**
     * Ignores readings once the result is done (step 3), after onDestroy, or when they are not
     * positive. Every other reading refreshes the live display, and only stable readings advance
     * the steps.
     */
    @Override
    public void onReceiveWeightData(WLDMDevice device, WLWeightData first_data) {
        if (step == 3 || isShow == false) {
            return;
        }
        if (first_data.weight_kg <= 0) {
            return;
        }
        wt.setWeight_g(first_data.weight_g);
        wt.setWeight_kg(first_data.weight_kg);
        wt.setWeight_lb(first_data.weight_lb);
        wt.setKg_scale_division(first_data.kg_scale_division);
        wt.setLb_scale_division(first_data.lb_scale_division);
        tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));

        if (first_data.isStabilized) {
            // Stable readings are debounced to one per 3 s: with one accepted at 10.0 s, another
            // at 12.5 s is ignored and one at 13.1 s is accepted. lastMeasureTime starts at 0, so
            // the first stable reading always passes.
            if (System.currentTimeMillis() - lastMeasureTime < 3000) {
                return;
            }
            lastMeasureTime = System.currentTimeMillis();
            if (step == 0) {
                Log.i(TAG, first_data.isStabilized + " step=0 " + first_data.weight_kg);
                weightTips.setText(ViewUtil.getTransText("adult_weight", this, R.string.adult_weight));
                tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));

                // Keeps the adult-only frame as the baseline and moves to step 1, waiting for the
                // adult holding the baby.
                this.first_data = first_data;
                step = 1;
                setTargetPosition(1);
                wt1.setWeight_g(first_data.weight_g);
                wt1.setWeight_kg(first_data.weight_kg);
                wt1.setWeight_lb(first_data.weight_lb);
                wt1.setKg_scale_division(first_data.kg_scale_division);
                wt1.setLb_scale_division(first_data.lb_scale_division);
                weightTips.setText(ViewUtil.getTransText("adult_baby_weight", this, R.string.adult_baby_weight));
            } else if (step == 1) {
                Log.i(TAG, first_data.isStabilized + " step=1 " + first_data.weight_kg);
                tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));
                wt2.setWeight_g(first_data.weight_g);
                wt2.setWeight_kg(first_data.weight_kg);
                wt2.setWeight_lb(first_data.weight_lb);
                wt2.setKg_scale_division(first_data.kg_scale_division);
                wt2.setLb_scale_division(first_data.lb_scale_division);

                second_data = first_data;
                // Baby weight is the absolute difference of the two stable readings, so 70.0 kg
                // then 78.5 kg gives 8.5 kg, and the reverse order gives the same. Pounds are
                // subtracted from the scale's own lb fields rather than converted.
                babyWeight = Math.abs(first_data.weight_kg - this.first_data.weight_kg);
                babyWeightLb = Math.abs(second_data.weight_lb - this.first_data.weight_lb);
                // A zero difference, such as the same weight twice, sends the flow back to step 0
                // to start over.
                if (babyWeight > 0) {
                    weightTips.setText(ViewUtil.getTransText("baby_weight", this, R.string.baby_weight));
                    setTargetPosition(2);
                    // Step 3 blocks every further reading in this callback, so one result is built
                    // per screen.
                    step = 3;
                    playSounds();
                    // Precision for the result follows the live reading's scale division.
                    point = UnitUtil.getPoint(wt, accountInfo.getWeight_unit());

                    compareResultStr = UnitUtil.getCompareResultStr(wt1, wt2, accountInfo.getWeight_unit(), 1, true);
                    tvWeight.setText(compareResultStr);

                    // A fresh object per result; device_id stays unset when the scale has no bind
                    // info.
                    weightResultForSave = new WeightInfo();
                    BindInfo bindInfo = GreenDaoManager.loadBindInfoByMac(device.getMac());
                    if (bindInfo != null) {
                        weightResultForSave.setDevice_id(bindInfo.getDevice_id());
                    }
                    // Grams are derived from the kilogram difference, so 8.5 kg gives 8500 g.
                    weightResultForSave.setWeight_g(babyWeight * 1000);
                    weightResultForSave.setElectrode(4);

                    weightResultForSave.setWeight_kg(babyWeight);
                    weightResultForSave.setWeight_lb(babyWeightLb);
                    weightResultForSave.setKg_scale_division(first_data.kg_scale_division);
                    weightResultForSave.setLb_scale_division(first_data.lb_scale_division);

                    CalcUtil.setParamsByBirthday(user.getBirthday(), weightResultForSave);

                    weightResultForSave.setMeasured_time(first_data.time);
                    weightResultForSave.setUid(SPUtils.getInstance().getLong("uid"));
                    weightResultForSave.setSuid(user.getSuid());
                    // 1 marks the record as not yet uploaded; onUploadWeightSuccess sets it to 0.
                    weightResultForSave.setSynchronize(1);
                    TimeFormatUtil.AddAvgKey(weightResultForSave);
                    // Gives each record a unique id: the MD5 of a random UUID.
                    weightResultForSave.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));

                    Animation animWeight = AnimationUtils.loadAnimation(this, R.anim.anim_textview);
                    tvWeight.startAnimation(animWeight);
                    // Remembered so a later dialog click can look up bind info for this scale.
                    this.device = device;

                    // Compares against the user's latest stored weight before this result is
                    // inserted. With a previous 8.0 kg, a new 10.5 kg (diff 2.5) defers to the
                    // dialog after 3 s, while 9.5 kg (diff 1.5) saves at once. No previous record,
                    // or a zero one, also saves at once.
                    WeightInfo weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), user.getSuid());
                    if (weightInfo != null && weightInfo.getWeight_kg() > 0) {
                        double diff = Math.abs(weightResultForSave.getWeight_kg() - weightInfo.getWeight_kg());
                        if (diff > 2f) {
                            mHandler.postDelayed(showCompareDialog, 3000);
                        } else {
                            long id = GreenDaoManager.insertWeightData(weightResultForSave);
                            if (id >= 0) {
                                weightResultForSave.setId(id);
                            }
                            currentPos = 0;
                            mPresenter.uploadweightdata(weightResultForSave, null);
                        }
                    } else {
                        long id = GreenDaoManager.insertWeightData(weightResultForSave);
                        if (id >= 0) {
                            weightResultForSave.setId(id);
                        }
                        currentPos = 0;
                        mPresenter.uploadweightdata(weightResultForSave, null);
                    }
                } else {
                    step = 0;
                    setTargetPosition(0);
                }
            }
        }
    }

    /**
     * Time in milliseconds of the last accepted stable reading on the WLWeightData path.
     */
    private long lastMeasureTime;
    /**
     * Index of the member the result was saved for: 0 for an automatic save, or the tapped
     * position in the dialog.
     */
    private int currentPos = -1;

    private BabyModeAdapter modeAdapter;
    private LinearSmoothScroller mScroller;
    private List<BabyModeInfo> list;
    /**
     * Created during field initialization on the main thread, so its callbacks run on the main
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * This single instance is posted with a delay and removed in onDestroy and in the create-user
     * action, so removal matches the posted callback.
     */
    private Runnable showCompareDialog = () -> showShareDialog();

    /**
     * Vibrates for 500 ms, with an amplitude of 10 on API 26 and above and a plain duration below
     * it, then plays the default notification sound. The player releases itself on completion, and
     * any exception is swallowed so that feedback never interrupts saving the result.
     */
    private void playSounds() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = (Vibrator) Objects.requireNonNull(getSystemService("vibrator"));
                vibrator.vibrate(VibrationEffect.createOneShot(500, 10));
            } else {
                Vibrator vibrator = (Vibrator) Objects.requireNonNull(getSystemService("vibrator"));
                vibrator.vibrate(500);
            }
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            MediaPlayer r = MediaPlayer.create(getApplicationContext(), notification);
            if (r != null) {
                r.setOnCompletionListener(mp -> mp.release());
                r.start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse registerOrLoginResponse) {

    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse userOperatingResponse, int flag) {

    }

    /**
     * Works on the weightResultForSave field rather than the data parameter: it clears the
     * pending-upload flag and writes the row back.
     */
    @Override
    public void onUploadWeightSuccess(WeightInfo data, int flag) {
        weightResultForSave.setSynchronize(0);
        GreenDaoManager.UpdateWeightInfo(weightResultForSave);
    }

    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 0 means waiting for the adult alone, and 1 means waiting for the adult holding the baby; 3
     * means the baby's weight is done and further readings are ignored. Both weight callbacks share
     * this counter.
     */
    int step = 0;
    /**
     * MAC of the scale from the latest measure-over step on the ICDevice path; the dialog click
     * falls back to it when device is unset.
     */
    private String mac;

    /**
     * Maps the scale's unit to the account code: Jin becomes 1, Lb 2, St 3 and any other unit 0.
     * It then saves the account, refreshes unitStr and sends the units through the presenter.
     * Later readings format with the new unit.
     */
    @Override
    public void onReceiveUnit(ICDevice device, ICConstant.ICWeightUnit unit) {
        Timber.e("onReceiveUnit");
        if (unit == ICConstant.ICWeightUnit.ICWeightUnitJin) {
            accountInfo.setWeight_unit(1);
        } else if (unit == ICConstant.ICWeightUnit.ICWeightUnitSt) {
            accountInfo.setWeight_unit(3);
        } else if (unit == ICConstant.ICWeightUnit.ICWeightUnitLb) {
            accountInfo.setWeight_unit(2);
        } else {
            accountInfo.setWeight_unit(0);
        }

        GreenDaoManager.saveOrUpdateAccount(accountInfo);
        unitStr = WeightFormatUtil.getUnitStr(accountInfo.getWeight_unit());
        mPresenter.setUnit(accountInfo.getWeight_unit(), accountInfo.getRuler_unit(), accountInfo.getKitchen_unit());
    }

    /**
     * A second input path with the same two-step flow as onReceiveWeightData, driven by measure
     * steps. Weight-data steps only refresh the live display, and measure-over steps carry the
     * final reading used for each step. It has no 3 s debounce; at step 3 neither branch matches,
     * so only the live display keeps updating.
     */
    @Override
    public void onReceiveStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
        Timber.e("onReceiveStepData" + step.toString());
        if (step.equals(ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData)) {
            //接收测量数据
            ICWeightData weightData = (ICWeightData) data;
            wt.setWeight_g(weightData.weight_g);
            wt.setWeight_kg(weightData.weight_kg);
            wt.setWeight_lb(weightData.weight_lb);
            wt.setKg_scale_division(weightData.kg_scale_division);
            wt.setLb_scale_division(weightData.lb_scale_division);
            tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));

            Timber.e("isStabilized::" + weightData.isStabilized);
        } else if (step.equals(ICConstant.ICMeasureStep.ICMeasureStepMeasureOver)) {
            //接收测量完成
            ICWeightData weightData = (ICWeightData) data;
            // Stored so the dialog's bind lookup can work even when device is unset.
            mac = device.getMacAddr();
            if (weightData.isStabilized) {
                Timber.e("稳定");
                //已稳定
                if (this.step == 0) {
                    weightTips.setText(ViewUtil.getTransText("adult_weight", KeepBabyMeasureModeActivity.this, R.string.adult_weight));
                    tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));
                    //第一次
                    this.step = 1;
                    setTargetPosition(1);
                    // The adult-only weight in kg is kept as the baseline for the subtraction at
                    // step 1.
                    firstWt = weightData.weight_kg;
                    wt1.setWeight_g(weightData.weight_g);
                    wt1.setWeight_kg(weightData.weight_kg);
                    wt1.setWeight_lb(weightData.weight_lb);
                    wt1.setKg_scale_division(weightData.kg_scale_division);
                    wt1.setLb_scale_division(weightData.lb_scale_division);
                    weightTips.setText(ViewUtil.getTransText("adult_baby_weight", KeepBabyMeasureModeActivity.this, R.string.adult_baby_weight));
                } else if (this.step == 1) {
                    tvWeight.setText(UnitUtil.getDisplayStr(wt, accountInfo.getWeight_unit(), 1, false));
                    //第二次
                    double wt_kg = weightData.weight_kg;
                    wt2.setWeight_g(weightData.weight_g);
                    wt2.setWeight_kg(weightData.weight_kg);
                    wt2.setWeight_lb(weightData.weight_lb);
                    wt2.setKg_scale_division(weightData.kg_scale_division);
                    wt2.setLb_scale_division(weightData.lb_scale_division);
                    sencondWt = weightData.weight_kg;

                    // 70.0 kg then 78.5 kg gives 8.5 kg; a zero result falls through to the reset
                    // at step 0.
                    babyWeight = Math.abs(sencondWt - firstWt);
                    if (babyWeight > 0) {
                        weightTips.setText(ViewUtil.getTransText("baby_weight",  KeepBabyMeasureModeActivity.this, R.string.baby_weight));
                        setTargetPosition(2);
                        this.step = 3;
                        playSounds();
                        point = UnitUtil.getPoint(wt, accountInfo.getWeight_unit());
                        compareResultStr = UnitUtil.getCompareResultStr(wt1, wt2, accountInfo.getWeight_unit(), 1, true);
                        tvWeight.setText(compareResultStr);

                        weightResultForSave = new WeightInfo();
                        BindInfo bindInfo = GreenDaoManager.loadBindInfoByMac(device.macAddr);
                        if (bindInfo != null) {
                            weightResultForSave.setDevice_id(bindInfo.getDevice_id());
                        }
                        weightResultForSave.setWeight_g(babyWeight * 1000);
                        weightResultForSave.setElectrode(4);

                        weightResultForSave.setWeight_kg(babyWeight);
                        // Unlike the other path, pounds come from kg times 2.2046226, so 8.5 kg
                        // becomes about 18.74 lb.
                        weightResultForSave.setWeight_lb(babyWeight * 2.2046226);
                        weightResultForSave.setKg_scale_division(weightData.kg_scale_division);
                        weightResultForSave.setLb_scale_division(weightData.lb_scale_division);

                        CalcUtil.setParamsByBirthday(user.getBirthday(), weightResultForSave);

                        weightResultForSave.setMeasured_time(weightData.time);
                        weightResultForSave.setUid(SPUtils.getInstance().getLong("uid"));
                        weightResultForSave.setSuid(user.getSuid());
                        weightResultForSave.setSynchronize(1);
                        TimeFormatUtil.AddAvgKey(weightResultForSave);
                        weightResultForSave.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
                        Animation animWeight = AnimationUtils.loadAnimation(KeepBabyMeasureModeActivity.this, R.anim.anim_textview);
                        tvWeight.startAnimation(animWeight);

                        // Same 2 kg check as the WLWeightData path: a larger difference defers
                        // saving to the dialog after 3 s, and anything else saves and uploads now.
                        WeightInfo weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), user.getSuid());
                        if (weightInfo != null && weightInfo.getWeight_kg() > 0) {
                            double diff = Math.abs(weightResultForSave.getWeight_kg() - weightInfo.getWeight_kg());
                            if (diff > 2f) {
                                mHandler.postDelayed(showCompareDialog, 3000);
                            } else {
                                long id = GreenDaoManager.insertWeightData(weightResultForSave);
                                if (id >= 0) {
                                    weightResultForSave.setId(id);
                                }
                                currentPos = 0;
                                mPresenter.uploadweightdata(weightResultForSave, null);
                            }
                        } else {
                            long id = GreenDaoManager.insertWeightData(weightResultForSave);
                            if (id >= 0) {
                                weightResultForSave.setId(id);
                            }
                            currentPos = 0;
                            mPresenter.uploadweightdata(weightResultForSave, null);
                        }
                    } else {
                        this.step = 0;
                        setTargetPosition(0);
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {

    }

    /**
     * Titled with compareResultStr and listing members through saveWeightUserAdapter, whose click
     * listener does the save. autoDismiss is off, so onAny decides when to close. The positive
     * button opens FillUserInfoActivity with the pending weight unless 24 or more members exist,
     * in which case a toast shows and the dialog stays open. Any other button closes it without
     * saving.
     */
    private void showShareDialog() {
        shareDialog = new MaterialDialog.Builder(this)
                .title(compareResultStr)
                .content(ViewUtil.getTransText("share_dialog_content_tips", KeepBabyMeasureModeActivity.this, R.string.share_dialog_content_tips))
                .contentGravity(GravityEnum.CENTER)
                .titleGravity(GravityEnum.CENTER)
                .positiveText(ViewUtil.getTransText("create_user", KeepBabyMeasureModeActivity.this, R.string.create_user))
                .negativeText(ViewUtil.getTransText("cancel", KeepBabyMeasureModeActivity.this, R.string.cancel))
                .adapter(saveWeightUserAdapter, new LinearLayoutManager(this))
                .autoDismiss(false)
                .onAny(
                        (dialog, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                if (shareUserList != null && shareUserList.size() >= 24) {
                                    ToastUtils.showShort(ViewUtil.getTransText("warn_24_users_tips", KeepBabyMeasureModeActivity.this, R.string.warn_24_users_tips));
                                    return;
                                }
                                if (showCompareDialog != null) {
                                    mHandler.removeCallbacks(showCompareDialog);
                                }
                                Intent intent = new Intent(KeepBabyMeasureModeActivity.this, FillUserInfoActivity.class);
                                intent.putExtra("type", AppConstant.From_Baby);
                                intent.putExtra("weight", weightResultForSave);
                                startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                ).show();
        // Added after show(), since the dialog's RecyclerView exists only once it is built.
        shareDialog.getRecyclerView().addItemDecoration(new RcyLine(this, LinearLayoutManager.HORIZONTAL));
    }

    /**
     * Marks only the given row as selected, clears the other two, scrolls to it and refreshes the
     * list. Any position other than 0 or 1 clears rows 0 and 1, so it is treated as row 2.
     */
    private void setTargetPosition(int position) {
        BabyModeInfo item = modeAdapter.getItem(position);
        item.setSelected(true);
        mScroller.setTargetPosition(position);
        rcy.getLayoutManager().startSmoothScroll(mScroller);
        if (position == 0) {
            BabyModeInfo item1 = modeAdapter.getItem(1);
            item1.setSelected(false);
            BabyModeInfo item2 = modeAdapter.getItem(2);
            item2.setSelected(false);
        } else if (position == 1) {
            BabyModeInfo item1 = modeAdapter.getItem(0);
            item1.setSelected(false);
            BabyModeInfo item2 = modeAdapter.getItem(2);
            item2.setSelected(false);
        } else {
            BabyModeInfo item1 = modeAdapter.getItem(0);
            item1.setSelected(false);
            BabyModeInfo item2 = modeAdapter.getItem(1);
            item2.setSelected(false);
        }
        modeAdapter.notifyDataSetChanged();
    }
}
