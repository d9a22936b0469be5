/*
 * Drives a live weighing screen. It registers with the shared device manager for weight data,
 * connection-state and Bluetooth-state callbacks, and sends the current user's profile to the
 * scale library. It then asks for connection permissions and either adds the account's bound
 * devices or starts a scan. Each incoming reading updates the on-screen value and spins a ball
 * animation. Once a reading is marked stable, the result is saved into a WeightInfo and the BMI,
 * body-fat and status labels are filled. The static isTesting flag is true from initData until
 * onDestroy, which also detaches the delegates, stops scanning and cancels the animation.
 */
package com.lansaza.active.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.model.data.ICWeightCenterData;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICDevice;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.MainApplication;
import com.lansaza.active.R;
import com.lansaza.active.app.base.RequestPermissionActivity;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBfrGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLConstant;
import com.lansaza.active.devicemgr.WLDMBleStateDelegate;
import com.lansaza.active.devicemgr.WLDMConnectStateDelegate;
import com.lansaza.active.devicemgr.WLDMDataDelegate;
import com.lansaza.active.devicemgr.WLDMDevice;
import com.lansaza.active.devicemgr.WLDMInitDelegate;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.devicemgr.WLScanDelegate;
import com.lansaza.active.devicemgr.data.WLWeightData;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.lansaza.active.mvp.model.entity.DeviceInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements five device-manager callback interfaces, so a single instance receives weight data,
 * connection and Bluetooth state, scan results and init results.
 */
public class TestActivity extends SuperActivity implements WLDMDataDelegate, WLDMConnectStateDelegate, WLDMBleStateDelegate, WLScanDelegate, WLDMInitDelegate {

    @BindView(R.id.close)
    AppCompatImageView close;

    @BindView(R.id.main_clock)
    AppCompatImageView mainClock;
    @BindView(R.id.white_ball)
    AppCompatImageView whiteBall;
    @BindView(R.id.layout_clock)
    RelativeLayout layoutClock;

    @BindView(R.id.weight_measure_result)
    AppCompatTextView weightMeasureResult;
    @BindView(R.id.tips_measuring)
    AppCompatTextView tipsMeasuring;
    @BindView(R.id.top_root)
    ConstraintLayout topRoot;

    @BindView(R.id.measure_weight_result)
    AppCompatTextView measureWeightResult;
    @BindView(R.id.measure_weight_bmi)
    AppCompatTextView measureWeightBmi;
    @BindView(R.id.measure_weight_fp)
    AppCompatTextView measureWeightFp;
    @BindView(R.id.measure_weight_result_status)
    AppCompatTextView measureWeightResultStatus;
    @BindView(R.id.measure_weight_bmi_status)
    AppCompatTextView measureWeightBmiStatus;
    @BindView(R.id.measure_weight_fp_status)
    AppCompatTextView measureWeightFpStatus;
    @BindView(R.id.main_bottom_root)
    ConstraintLayout mainBottomRoot;
    @BindView(R.id.test_weight)
    AppCompatTextView testWeight;
    @BindView(R.id.test_bmi)
    AppCompatTextView testBmi;
    @BindView(R.id.test_bfr)
    AppCompatTextView testBfr;

    @BindView(R.id.center_view)
    View center_view;

    @BindView(R.id.marqueeTv)
    AppCompatTextView marqueeTv;

    /**
     * isMeasureing guards startRotate so that only one animator runs per measurement, and it is
     * cleared when a reading stabilizes or Bluetooth turns off; isStabilized is never cleared in
     * this class and only gates the bottom-panel toast.
     */
    private boolean isMeasureing;
    private boolean isStabilized;

    /**
     * Created by startRotate on the first reading and null until then, which is why onDMBleState
     * and onDestroy check it before use.
     */
    private ObjectAnimator valueAnimator;
    private boolean applyBluePermisson;
    private MainApplication application;
    private String unitStr = "kg";
    /**
     * Unit codes used here are 0 kg, 1 jin (account only), 2 lb and 3 st; onReceiveUnit keeps
     * unitStr and this code in step.
     */
    private int weightUnit;
    private AccountInfo accountInfo;
    private User user;
    private int intentType;
    private MaterialDialog permissDialog;
    private MaterialDialog openGpsDialog;
    private int refuseCount;

    /**
     * Replaced with a new object on each stable reading; it feeds the stable text and
     * setBottomView.
     */
    private WeightInfo weightResultForSave;


    /**
     * Only set when logged in, so it stays 0 for guests; passed to the body-fat grade lookup.
     */
    private int bfaType;
    /**
     * Only carries the latest scale divisions, which UnitUtil.getPoint reads to choose decimals
     * for the live value.
     */
    private WeightInfo wt;


    /**
     * Static so code outside this instance can tell whether the screen is alive; true from
     * initData until onDestroy.
     */
    public static boolean isTesting = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_test;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isTesting = true;
        wt = new WeightInfo();
        application = (MainApplication) getApplication();
        Log.i(TAG, "initData");
        testWeight.setText(ViewUtil.getTransText("weight", this, R.string.weight));
        testBmi.setText(ViewUtil.getTransText("bmi", this, R.string.bmi));
        testBfr.setText(ViewUtil.getTransText("bfr", this, R.string.bfr));
        marqueeTv.setText(ViewUtil.getTransText("no_connect", this, R.string.no_connect));
        // The intent must carry a user, because updateUser and setBottomView dereference it
        // without a null check.
        user = getIntent().getParcelableExtra("user");
        intentType = getIntent().getIntExtra("type", 0);

        // Registering before any scan or add means the first connection and data callbacks already
        // reach this screen.
        WLDeviceMgr.shared().addDataDelegate(this);
        WLDeviceMgr.shared().addConnectStateDelegate(this);
        WLDeviceMgr.shared().addBleStateDelegate(this);


        // Account settings load only when the login flag is set and the stored uid is positive;
        // otherwise kg, weightUnit 0, bfaType 0 and a null accountInfo remain.
        if (SPUtils.getInstance().getBoolean("isLogin"))
            if (SPUtils.getInstance().getLong("uid") > 0) {
                accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
                weightUnit = accountInfo.getWeight_unit();
                unitStr = WeightFormatUtil.getUnitStr(weightUnit);
                bfaType = accountInfo.getBfa_type();
            }
        // Runs after accountInfo is loaded, so the device gets the account's settings when logged in.
        updateUser();
        // A successful permission check ends in addOrScan; onRestart repeats this, so coming back
        // to the screen retries the connection.
        requestPermission();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        requestPermission();
    }


    /**
     * Builds the scale library's user profile from the intent user and, when present, the account,
     * then hands it to the library's shared manager; without an account it uses WLA02, centimetres
     * and kilograms.
     */
    private void updateUser() {
        ICUserInfo userInfo = new ICUserInfo();
        //性别
        userInfo.sex = user.getSex() == 0 ? ICConstant.ICSexType.ICSexTypeMale : ICConstant.ICSexType.ICSexTypeFemal;
        //运动员模式
        if (user.getPeople_type() == 0) {
            userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        } else {
            userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        // Account bfa_type 0 selects WLA01; any other value, or no account, keeps WLA02.
        userInfo.bfaType = ICConstant.ICBFAType.ICBFATypeWLA02;
        if (accountInfo != null && accountInfo.getBfa_type() == 0) {
            userInfo.bfaType = ICConstant.ICBFAType.ICBFATypeWLA01;
        }
        //身高
        userInfo.height = user.getHeight();
        //年龄
        userInfo.age = CalcAge.getAge(user.getBirthday());
        // ruler_unit 1 means inches; every other value keeps centimetres.
        ICConstant.ICRulerUnit rulerUnit = ICConstant.ICRulerUnit.ICRulerUnitCM;
        if (accountInfo != null && accountInfo.getRuler_unit() == 1) {
            rulerUnit = ICConstant.ICRulerUnit.ICRulerUnitInch;
        }
        userInfo.rulerUnit = rulerUnit;
        userInfo.kitchenUnit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
        //权重单位
        ICConstant.ICWeightUnit weightUnit = ICConstant.ICWeightUnit.ICWeightUnitKg;
        if (accountInfo != null) {
            switch (accountInfo.getWeight_unit()) {
                case 1:
                    weightUnit = ICConstant.ICWeightUnit.ICWeightUnitJin;
                    break;
                case 2:
                    weightUnit = ICConstant.ICWeightUnit.ICWeightUnitLb;
                    break;
                case 3:
                    weightUnit = ICConstant.ICWeightUnit.ICWeightUnitSt;
                    break;
            }
        }
        userInfo.weightUnit = weightUnit;
        Log.i(TAG, userInfo.toString());
        // Sent only from initData, so unit changes reported later by the scale are not sent back.
        ICDeviceManager.shared().updateUserInfo(userInfo);
    }


    private void requestPermission() {
        // onGranter leads to connecting; onDeny only shows a toast, and any code other than the
        // three handled shows nothing.
        requestConnectPermissions("TestActivity", new RequestPermissionActivity.OnRequestConnectPermissionListener() {
            @Override
            public void onGranter() {
                addOrScan();
            }

            @Override
            public void onDeny(int code) {
                // -5: nearby bluetooth permission, -2: location permission, -4: GPS off
                if (-5 == code) {
                    ToastUtils.showLong(ViewUtil.getTransText("warn_bluetooth_nearby_permission_miss", TestActivity.this, R.string.warn_bluetooth_nearby_permission_miss));
                } else if (-2 == code) {
                    ToastUtils.showLong(ViewUtil.getTransText("warn_location_perimission_tips", TestActivity.this, R.string.warn_location_perimission_tips));
                } else if (-4 == code) {
                    ToastUtils.showLong(ViewUtil.getTransText("warn_gps_not_open", TestActivity.this, R.string.warn_gps_not_open));
                }
            }
        });
    }

    /**
     * Centre-of-gravity data is not used by this screen.
     */
    @Override
    public void onReceiveWeightCenterData(ICDevice device, ICWeightCenterData data) {

    }

    @Override
    public void onReceiveStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
        marqueeTv.setText(ViewUtil.getTransText("connected", this, R.string.connected));
        if (data instanceof ICWeightData) {
            onReceiveWeightData2(null, (ICWeightData) data);

        }

    }

    @Override
    public void onReceiveWeightData(WLDMDevice device, WLWeightData data) {
        onReceiveWeightData2(device, data);
    }

    /**
     * Handles every reading: an unstable one shows the live weight and starts the spinner; a
     * stable one stops it, pulses the text and copies weight, BMI, body fat and divisions into
     * weightResultForSave for the bottom panel; the device argument is not read.
     */
    public void onReceiveWeightData2(WLDMDevice device, ICWeightData data) {
        //正在稳定
        marqueeTv.setText(ViewUtil.getTransText("connected", this, R.string.connected));
        // Returns early while isMeasureing is true, so repeated readings do not stack animators.
        startRotate();
        wt.setLb_scale_division(data.lb_scale_division);
        wt.setKg_scale_division(data.kg_scale_division);
        // Divisions are copied into wt first because getPoint reads them to pick the decimal count
        // in the current unit.
        int digitNum = UnitUtil.getPoint(wt, weightUnit);
        weightMeasureResult.setText(WeightFormatUtil.getDisplayStrWithValue(data.weight_kg, digitNum, weightUnit, true).concat(unitStr));


        tipsMeasuring.setText(ViewUtil.getTransText("tips_wait_data_stabilized", this, R.string.tips_wait_data_stabilized));
        if (data.isStabilized) {
            isStabilized = true;
            isMeasureing = false;
            // Non-null here because startRotate ran just above; end() stops the infinite repeat at
            // the final rotation.
            valueAnimator.end();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_textview);
            weightMeasureResult.startAnimation(animation);
            weightResultForSave = new WeightInfo();
            weightResultForSave.setWeight_kg(data.weight_kg);
            weightResultForSave.setBmi(data.bmi);
            weightResultForSave.setBfr(data.bodyFatPercent);
            weightResultForSave.setWeight_lb(data.weight_lb);
            weightResultForSave.setKg_scale_division(data.kg_scale_division);
            weightResultForSave.setLb_scale_division(data.lb_scale_division);
            tipsMeasuring.setText(ViewUtil.getTransText("measure_stable_tip", this, R.string.measure_stable_tip));
            // The stable text is formatted from the saved bean with the fixed argument 1 instead
            // of digitNum, and unitStr is not appended.
            weightMeasureResult.setText(WeightFormatUtil.getDisplayStrWithBean(weightResultForSave, weightUnit, 1, true));
            measureWeightResult.setText(WeightFormatUtil.getDisplayStrWithBean(weightResultForSave, weightUnit, 1, true));
            measureWeightBmi.setText(String.valueOf(DecimalUtil.formatDouble1(weightResultForSave.getBmi())));
            measureWeightFp.setText(CalcUtil.getOnePointPercentValue(weightResultForSave.getBfr()));
            setBottomView(weightResultForSave);

        }
    }

    /**
     * Fills BMI to one decimal and body fat as a one-decimal percentage, then three status strings
     * derived from height and weight, from BMI, and from bfaType, sex, age and body fat.
     */
    private void setBottomView(WeightInfo weightInfo) {
        measureWeightBmi.setText(String.valueOf(DecimalUtil.formatDouble1(weightInfo.getBmi())));
        measureWeightFp.setText(CalcUtil.getOnePointPercentValue(weightInfo.getBfr()));

        measureWeightResultStatus.setText(CalcWeight.getHealthStrRescourId(this, user.getHeight(), weightInfo.getWeight_kg()));
        measureWeightBmiStatus.setText(CalcUtil.getBmiStandardResourceId(this, weightInfo.getBmi()));
        measureWeightFpStatus.setText(CalcBfrGrade.getBfrGradeString(this, bfaType, user.getSex(),
                CalcAge.getAge(user.getBirthday()), weightInfo.getBfr()));
    }

    @Override
    public void onReceiveUnit(ICDevice device, ICConstant.ICWeightUnit weightUnit) {
        // When the stored language is "ko", unit reports from the scale are ignored and the
        // account or default unit stays.
        if ("ko".equals(SPUtils.getInstance().getString("language"))) return;
        // Any unit other than st or lb, jin included, becomes kg with code 0.
        if (weightUnit == ICConstant.ICWeightUnit.ICWeightUnitSt) {
            unitStr = "st:lb";
            this.weightUnit = 3;
        } else if (weightUnit == ICConstant.ICWeightUnit.ICWeightUnitLb) {
            unitStr = "lb";
            this.weightUnit = 2;
        } else {
            unitStr = "kg";
            this.weightUnit = 0;
        }
    }

    /**
     * Spins whiteBall one full turn every 2000 ms with a linear interpolator, repeating forever
     * after a 50 ms delay until end() or cancel().
     */
    private void startRotate() {
        if (isMeasureing) return;
        isMeasureing = true;
        int[] whiteBallLoc = new int[2];
        whiteBall.getLocationInWindow(whiteBallLoc);
        int[] clockLoc = new int[2];
        mainClock.getLocationInWindow(clockLoc);
        valueAnimator = ObjectAnimator.ofFloat(whiteBall, "rotation", 0f, 360.0f);

        // rotate the ball around the center of center_view
        float x = whiteBall.getWidth() / 2;
        float y = center_view.getY() + center_view.getHeight() / 2;
        // Pivot coordinates are relative to whiteBall, and the integer division truncates before
        // the float conversion, e.g. a width of 25 gives pivot x 12.
        whiteBall.setPivotX(x);
        whiteBall.setPivotY(y);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        valueAnimator.setStartDelay(50);
        valueAnimator.start();

    }


    @Override
    public void onDMConnectState(WLDMDevice device, WLConstant.WLConnectState state) {
        // Every state other than Connnected shows not connected, but the animation keeps running.
        if (state == WLConstant.WLConnectState.Connnected) {
            marqueeTv.setText(ViewUtil.getTransText("connected", this, R.string.connected));
        } else {
            marqueeTv.setText(ViewUtil.getTransText("no_connect", this, R.string.no_connect));
        }
    }

    @Override
    public void onDMBleState(WLConstant.WLBleState state) {
        // Resetting isMeasureing lets the next reading start a fresh animator; isStabilized and
        // the values already shown stay as they are.
        if (state == WLConstant.WLBleState.Off) {
            marqueeTv.setText(ViewUtil.getTransText("no_connect", this, R.string.no_connect));
            if (valueAnimator != null) valueAnimator.end();
            isMeasureing = false;
        }
    }


    /**
     * Logged in with bound devices, each stored MAC is wrapped in a bare ICDevice and added as one
     * batch without scanning; guests or accounts with no bound devices get a scan, whose results
     * arrive in onScanResult.
     */
    public void addOrScan() {
        if (SPUtils.getInstance().getBoolean("isLogin")) {

            List<BindInfo> bindInfos = GreenDaoManager.loadAccountBindDevices(SPUtils.getInstance().getLong("uid"));
            if (bindInfos != null && bindInfos.size() > 0) {
                ArrayList<ICDevice> mList = new ArrayList<>();
                for (BindInfo bindInfo : bindInfos) {
                    ICDevice icDevice = new ICDevice();
                    icDevice.setMacAddr(bindInfo.getMac());
                    mList.add(icDevice);
                }
                WLDeviceMgr.shared().addDevices(mList);
            } else {
                WLDeviceMgr.shared().startScan(this);
            }
        } else {
            WLDeviceMgr.shared().startScan(this);
        }
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        // isTesting is cleared first, then every delegate role is detached so the shared manager
        // stops calling into this activity.
        isTesting = false;
        WLDeviceMgr.shared().removeInitDelegate(this);
        WLDeviceMgr.shared().removeBleStateDelegate(this);
        WLDeviceMgr.shared().removeConnectStateDelegate(this);
        WLDeviceMgr.shared().removeDataDelegate(this);
        WLDeviceMgr.shared().stopScan();
        if (valueAnimator != null) valueAnimator.cancel();
        if (permissDialog != null) {
            permissDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScanResult(DeviceInfo deviceInfo) {
        // device types 4 and 7 are skipped
        if (deviceInfo.getDevice_type() != 4 && deviceInfo.getDevice_type() != 7) {
            ICDevice device = new ICDevice();
            device.setMacAddr(deviceInfo.getMac());
            WLDeviceMgr.shared().addDevice(device);
            WLDeviceMgr.shared().stopScan();
        }
    }

    @Override
    public void onDMInit(boolean isSucc) {
        // A failed init is ignored; on success it is recorded on the application and connecting
        // starts.
        if (isSucc) {
            application.setInitSucces(true);
            addOrScan();
        }
    }


    /**
     * top_root is routed here but has no case, so tapping it does nothing; the bottom panel shows
     * the guest-limit toast only after a stable reading.
     */
    @OnClick({R.id.close, R.id.top_root, R.id.main_bottom_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_root:
                if (isStabilized)
                    ToastUtils.showShort(ViewUtil.getTransText("warn_tourist_limit_tips", this, R.string.warn_tourist_limit_tips));
                break;
            case R.id.close:
                finish();
                break;
        }
    }


}
