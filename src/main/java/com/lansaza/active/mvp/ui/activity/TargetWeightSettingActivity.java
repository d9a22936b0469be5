/*
 * Lets the active user choose a target weight and saves it through UserPresenter. initData loads
 * the account and user, then shows either a ruler (every unit but 3) or a stone wheel and a pound
 * wheel (unit 3). It also labels the last or standard weight and places a read-only coloured bar
 * where the last weight falls among three height-based thresholds. targetWeight is the shared
 * state: the ruler listener rewrites it, and updateUserTarget turns it, or the wheels' selection,
 * into kilograms in sentTargetWeight. The presenter's success callback writes that same value into
 * the User, saves it locally and closes the screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.UnitUtil;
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
import com.lansaza.active.widget.CustomSeekBar;
import com.lansaza.active.widget.ProgressItem;
import com.lansaza.active.widget.RulerView;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UserContract.View so UserPresenter can report back; of its callbacks, only the
 * modify-user success, showLoading and hideLoading do anything here.
 */
public class TargetWeightSettingActivity extends SuperActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.last_weight)
    AppCompatTextView lastWeight;
    @BindView(R.id.weight_left)
    AppCompatTextView weightLeft;
    @BindView(R.id.weight_mid)
    AppCompatTextView weightMid;
    @BindView(R.id.weight_right)
    AppCompatTextView weightRight;
    @BindView(R.id.bar_standard)
    CustomSeekBar barStandard;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.btn_confirm_target_weight)
    AppCompatButton btnConfirmTargetWeight;
    @BindView(R.id.target_result)
    AppCompatTextView targetResult;
    @BindView(R.id.ll_weight_standard)
    LinearLayout llWeightStandard;
    @BindView(R.id.ll_weight_status_standard)
    AppCompatTextView llWeightStatusStandard;
    @BindView(R.id.ll_weight_status_overweight)
    AppCompatTextView llWeightStatusOverweight;
    @BindView(R.id.ll_weight_status_obesity)
    AppCompatTextView llWeightStatusObesity;
    @BindView(R.id.ll_weight_status)
    LinearLayout llWeightStatus;
    @BindView(R.id.wheel_left)
    WheelView wheelLeft;
    @BindView(R.id.wheel_right)
    WheelView wheelRight;
    /**
     * Unrounded bar position from viewScrollToWith4Part, kept before it is truncated into
     * progress.
     */
    private double dProgress;
    /**
     * Denominator for the segment percentages in initSeekBar: a 250 span over 1000 gives 250 /
     * 1000 * 100 = 25 percent of the bar.
     */
    private float totalSpan = 1000f;
    private float redSpan = 250f;
    private float blueSpan = 250f;
    private float greenSpan = 250f; // 标准
    private float yellowSpan = 250f; //过重
    private float darkGreySpan; //肥胖
    private ProgressItem mProgressItem;
    private ArrayList<ProgressItem> progressItemList;
    private User user;
    /**
     * Starting bar position applied by initSeekBar; viewScrollToWith4Part later overwrites it with
     * the mapped value.
     */
    private int progress = 25;
    /**
     * Weight unit code from the account: 3 switches to the stone/pound wheels, 2 is treated as
     * pounds on the ruler, and any other value is treated as kilograms.
     */
    private int weightUint;
    /**
     * Starts as the stored kilogram target; for ruler units it then holds the ruler's display-unit
     * value, while unit 3 keeps kilograms and reads the wheels only on confirm.
     */
    private float targetWeight;
    /**
     * Kilogram value sent to the presenter, kept in a field so the success callback stores the
     * same number that was sent.
     */
    private float sentTargetWeight;
    /**
     * Derived from sex and height; shown only when no positive last weight exists.
     */
    private double normWeight;
    private AccountInfo accountInfo;
    private Window window;
    /**
     * Decimal places for the standard-weight text; starts at 2 and UnitUtil.getPoint may replace
     * it from the last weight record.
     */
    private int pointScale = 2;
    /**
     * Pound wheel entries "0.0" to "13.9" in 0.1 steps, always with a dot as the decimal
     * separator.
     */
    private ArrayList<String> rightData;
    /**
     * Stone wheel entries "0" to "30"; index i holds the value i, so a stone count can be used
     * directly as an index.
     */
    private ArrayList<String> leftData;
    /**
     * Created in initData only after the account and user checks pass, and needed by
     * initRightWheel, so the wheels must be built after it.
     */
    private DecimalFormat onePointFormat;
    @BindView(R.id.ll_weight_status_thin)
    AppCompatTextView thin;

    /**
     * Builds the user component with a UserModule wrapping this view and injects mPresenter, which
     * updateUserTarget calls.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_target_weight_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("target_weight", this, R.string.target_weight));
        btnConfirmTargetWeight.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));
        thin.setText(ViewUtil.getTransText("thin", this, R.string.thin));
        llWeightStatusStandard.setText(ViewUtil.getTransText("standard", this, R.string.standard));
        llWeightStatusOverweight.setText(ViewUtil.getTransText("overweight", this, R.string.overweight));
        llWeightStatusObesity.setText(ViewUtil.getTransText("obesity", this, R.string.obesity));

        // The bar is a display-only indicator: it is disabled so the user cannot drag it, and only
        // code sets its position.
        barStandard.setEnabled(false);
        barStandard.setFocusable(false);
        barStandard.setSelected(false);

        window = getWindow();
        //去除透明状态栏(如果之前有设置透明状态栏，不然不能设置别的颜色)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置绘制系统背景以支持在状态栏和导航栏使用透明背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        // With no saved account, a REFRESH_TOKEN_FAIL event with -1 is posted and setup stops, so
        // the ruler, wheels and bar stay uninitialised and user stays null, which makes confirm a
        // no-op.
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        // Same early exit when no User row exists for the account's uid and active suid.
        user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        onePointFormat = new DecimalFormat("0.0");
        barStandard.setEnabled(false);
        barStandard.setFocusable(false);
        barStandard.setSelected(false);

        weightUint = accountInfo.getWeight_unit();
        targetWeight = user.getTarget_weight();
        // Uses CalcWeight's sex and height based norm.
        normWeight = CalcWeight.getNormWeight(user.getSex(), user.getHeight());
        // May be null; a record counts only when its kilogram weight is above zero.
        WeightInfo lastWeightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        // Unit 3: the result text starts from kgToStFor1Point of the stored kilograms, and the
        // ruler is hidden in favour of the two wheels.
        if (weightUint == 3) {
            targetResult.setText(CalcUtil.kgToStFor1Point(targetWeight));
            initLeftWheel();
            initRightWheel();
            rulerView.setVisibility(View.GONE);
        } else {
            // All other units: label and ruler start from the stored target converted to the
            // display unit.
            targetResult.setText(CalcUtil.get1pointWeightStrValue(targetWeight, weightUint));
            // 初始标尺，目标体重以千克保存，需要转换
            double kgWeightValue = CalcUtil.get1pointWeightValue(targetWeight, accountInfo.getWeight_unit());
            rulerView.setFirstScale((float) kgWeightValue);
            // In the display unit, as onEndResult gives it: confirming an unmoved ruler keeps the target.
            targetWeight = (float) kgWeightValue;
            // onEndResult is the only place the ruler changes targetWeight; onScrollResult just
            // updates the label while the user drags.
            rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                @Override
                public void onEndResult(String result) {
                    // The ruler's result string must be parseable by Float.parseFloat, otherwise
                    // this throws.
                    targetWeight = Float.parseFloat(result);
                }

                @Override
                public void onScrollResult(String result) {
                    // Unit 2 is labelled lb, and every other unit reaching here, as in CalcUtil, kg.
                    String display = weightUint == 2 ? "lb" : "kg";
                    targetResult.setText(result + display);
                }
            });
        }

        // A zero or missing record falls back to the standard weight text below.
        if (lastWeightInfo != null && lastWeightInfo.getWeight_kg() > 0f) {
            // 保留 一/两 位小数
            pointScale = UnitUtil.getPoint(lastWeightInfo, weightUint);
            String weightDisplay = UnitUtil.getDisplayStr(lastWeightInfo, accountInfo.getWeight_unit(), 1, true);
            lastWeight.setText(ViewUtil.getTransText("last_weight", this, R.string.last_weight).concat(" ").concat(weightDisplay));
        } else {
            // pointScale is only read here, on the path where no last weight was found.
            String normWeightValue = CalcUtil.getWeightValueDisplay(normWeight, weightUint, pointScale);
            lastWeight.setText(ViewUtil.getTransText("standard_weight", this, R.string.standard_weight).concat(" ").concat(normWeightValue));
        }
        initSeekBar();
        // Three height-based thresholds in kilograms, used as low, normal and high in
        // viewScrollToWith4Part.
        double[] healthWeights = CalcUtil.getHealthWeight(user.getHeight());

        weightLeft.setText(CalcUtil.getWeightValueDisplay(healthWeights[0], accountInfo.getWeight_unit(), 1));
        weightMid.setText(CalcUtil.getWeightValueDisplay(healthWeights[1], accountInfo.getWeight_unit(), 1));
        weightRight.setText(CalcUtil.getWeightValueDisplay(healthWeights[2], accountInfo.getWeight_unit(), 1));
        // Both the last weight and the thresholds are in kilograms here, so the unit setting does
        // not affect the bar position.
        if (lastWeightInfo != null && lastWeightInfo.getWeight_kg() > 0f) {// 最新体重信息
            viewScrollToWith4Part(lastWeightInfo.getWeight_kg(), healthWeights[0], healthWeights[1], healthWeights[2]);
        } else {
            // 设置体重拖拽默认居中
            barStandard.setProgress(50);
        }
    }

    /**
     * Builds the pound wheel and preselects the entry whose one-decimal text equals the target's
     * pound part from kgToGetStLb.
     */
    private void initRightWheel() {
        double targetSt = CalcUtil.kgToGetStLb(targetWeight);
        rightData = new ArrayList<>();
        double value = 0;
        // Stays 0 when no entry matches, for example when the pound part is 14.0 or more.
        int initPostion = 0;
        for (int i = 0; i < 140; i++) {
            // Both sides go through the same formatter before any comma replacement, so the match
            // holds in any locale.
            if (onePointFormat.format(value).equals(onePointFormat.format(targetSt))) {
                initPostion = i;
            }
            String text = onePointFormat.format(value);
            // Comma locales format 1.5 as "1,5"; switching to a dot keeps the text parseable by
            // Double.parseDouble in updateUserTarget.
            rightData.add(text.replaceAll(",", "."));
            // Repeated 0.1 additions drift slightly, but one-decimal formatting hides it: after
            // 139 steps the value is about 13.9000002 and shows as "13.9".
            value += 0.1f;
        }
        wheelRight.setTextSize(14);
        wheelRight.setDividerType(WheelView.DividerType.WRAP);
        wheelRight.setLabel("lb");
        wheelRight.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelRight.setDividerColor(0xFFFFFFFF);
        wheelRight.setLineSpacingMultiplier(2f);
        wheelRight.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return rightData.size();
            }

            @Override
            public Object getItem(int i) {
                return rightData.get(i);
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });
        // Each wheel's listener reads the other wheel's list and position, so both wheels must be
        // built before a selection happens; initData builds the left one, then the right one.
        wheelRight.setOnItemSelectedListener(index -> {
            String right = rightData.get(index);
            int leftIndex = wheelLeft.getCurrentItem();
            String left = leftData.get(leftIndex);
            // Stone 10 and pound 5.5 give the label "10:5.5st:lb".
            targetResult.setText(left.concat(":").concat(right).concat("st:lb"));
        });
        wheelRight.setCurrentItem(initPostion);
    }

    private void initLeftWheel() {
        leftData = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            leftData.add(String.valueOf(i));
        }
        wheelLeft.setTextSize(14);
        wheelLeft.setDividerType(WheelView.DividerType.WRAP);
        wheelLeft.setLabel("st");
        wheelLeft.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelLeft.setDividerColor(0xFFFFFFFF);
        wheelLeft.setLineSpacingMultiplier(2f);
        wheelLeft.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return leftData.size();
            }

            @Override
            public Object getItem(int i) {
                return leftData.get(i);
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });
        wheelLeft.setOnItemSelectedListener(index -> {
            String left = leftData.get(index);
            int rightIndex = wheelRight.getCurrentItem();
            String right = rightData.get(rightIndex);
            targetResult.setText(left.concat(":").concat(right).concat("st:lb"));
        });
        // Works as an index because leftData holds each stone count at its own position.
        wheelLeft.setCurrentItem(CalcUtil.kgToGetSt1(targetWeight));
    }

    /**
     * Splits the bar into coloured segments whose widths are each span's share of totalSpan, then
     * applies the starting progress.
     */
    private void initSeekBar() {
        progressItemList = new ArrayList<>();
        // blue span in percentage
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = blueSpan / totalSpan * 100;
        mProgressItem.color = R.color.seek_bar_color_blue;
        progressItemList.add(mProgressItem);

        // green span in percentage
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = greenSpan / totalSpan * 100;
        mProgressItem.color = R.color.seek_bar_color_green;
        progressItemList.add(mProgressItem);

        // yellow span in percentage
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = yellowSpan / totalSpan * 100;
        mProgressItem.color = R.color.seek_bar_color_yellow;
        progressItemList.add(mProgressItem);

        // darkgray span in percentage
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = darkGreySpan / totalSpan * 100;
        mProgressItem.color = R.color.seek_bar_color_orange;
        progressItemList.add(mProgressItem);
        barStandard.initData(progressItemList);
        barStandard.setProgress(progress);
        barStandard.invalidate();
        barStandard.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 藍 綠 黄 橙  分段式
                if (progress >= 0 && progress < 25) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_blue_bg));
                }
                if (progress >= 25 && progress < 50) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_green_bg));
                }
                if (progress >= 50 && progress < 75) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_yellow_bg));
                }
                if (progress >= 75 && progress <= 100) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_orange_bg));
                }

            }
        });
    }

    @OnClick({R.id.btn_confirm_target_weight, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back and confirm reach this method through the click listeners set up when the
                // views are bound.
                pop();
                break;
            case R.id.btn_confirm_target_weight:
                updateUserTarget();
                break;
        }
    }

    /**
     * Converts targetWeight to kilograms in sentTargetWeight before sending; targetWeight keeps the
     * shown value. Unit 2 is divided by 2.2046226 lb per kg, so 154 becomes about 69.85. Unit 3 is
     * rebuilt from the two wheels. Any other unit is sent as it stands.
     */
    private void updateUserTarget() {
        if (user == null) {
            return;
        }
        sentTargetWeight = targetWeight;
        if (weightUint == 2) {
            // targetWeight holds the ruler's pound value here, as onEndResult set it.
            sentTargetWeight = (float) (targetWeight / 2.2046226);
        } else if (weightUint == 3) {
            int leftIndex = wheelLeft.getCurrentItem();
            String left = leftData.get(leftIndex);
            int rightIndex = wheelRight.getCurrentItem();
            String right = rightData.get(rightIndex);
            // Parses the wheel texts; the right wheel's dot separator is what lets parseDouble
            // read them.
            sentTargetWeight = CalcUtil.stTokg(Integer.parseInt(left), Double.parseDouble(right));

        }
        // Every other user field is sent unchanged, so only the target differs from the stored
        // User.
        mPresenter.modifysub(user.getSuid(),
                user.getNickname(),
                user.getSex(),
                user.getBirthday(),
                user.getHeight(),
                sentTargetWeight,
                user.getPeople_type(),
                user.getPhoto());
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int suid) {
        ToastUtils.showShort(ViewUtil.getTransText("save_success", this, R.string.save_success));
        user.setTarget_weight(sentTargetWeight);
        GreenDaoManager.saveOrUpdateUser(user);
        finish();
    }

    /**
     * Loading state while the presenter's request runs is shown through SuperActivity.
     */
    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    /**
     * Maps a kilogram weight onto four 25-point bands: up to low maps from zero to 25, low to
     * normal fills 25 to 50, normal to high fills 50 to 75, and one more normal-to-high width
     * above high fills 75 to 100, capped there. With low 50, normal 60, high 70: 55 gives 37.5, 65
     * gives 62.5, 40 gives 20 and 85 gives 100.
     */
    private void viewScrollToWith4Part(double currentValue, double low_weight, double normal_weight, double hight_weight) {
        // 将体重映射到进度条的四段，每段占 25
        if (currentValue >= hight_weight) {
            double aboveHigh = currentValue - hight_weight;
            double highSpan = hight_weight - normal_weight;
            if (aboveHigh >= highSpan) {
                dProgress = 100;
            } else {
                dProgress = (aboveHigh / highSpan) * 100 * 0.25 + 75;
            }
        } else if (currentValue >= normal_weight) {
            double aboveNormal = currentValue - normal_weight;
            double normalSpan = hight_weight - normal_weight;
            // This band's width is high minus normal, the same width the top band uses.
            dProgress = (aboveNormal / normalSpan) * 100 * 0.25 + 50;
        } else if (currentValue >= low_weight) {
            double aboveLow = currentValue - low_weight;
            double lowSpan = normal_weight - low_weight;
            dProgress = (aboveLow / lowSpan) * 100 * 0.25 + 25;
        } else {
            dProgress = (currentValue * 25) / low_weight;
        }
        // Truncation toward zero, so 62.5 becomes 62.
        progress = (int) dProgress;

        // Clamps keep the value inside the bar's 0 to 100 range.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        barStandard.setProgress(progress);
    }

    /**
     * The remaining UserContract.View callbacks are left empty, so this screen ignores them.
     */
    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {

    }

    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int suid) {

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

    /**
     * Hands this activity to the presenter when it asks for one.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
