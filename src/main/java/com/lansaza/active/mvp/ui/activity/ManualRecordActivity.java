/*
 * Lets the signed-in user enter a weight by hand and saves it locally and to the server. initData
 * loads the account and user, seeds the display with the latest stored weight or a norm weight
 * from sex and height, then shows either a ruler (kg or lb) or two wheels (stones and pounds). A
 * disabled four-colour bar places that weight against three health thresholds. The confirm button
 * runs uploadWeight, which builds a WeightInfo, inserts it marked unsynchronized, and hands it to
 * the presenter. onUploadWeightSuccess then clears the flag on that same object and finishes.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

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
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBmiGrade;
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
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ManualRecordActivity extends SuperActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.last_weight)
    AppCompatTextView lastWeight;
    @BindView(R.id.target_result)
    AppCompatTextView targetResult;
    @BindView(R.id.tips_kg)
    AppCompatTextView tips_kg;
    @BindView(R.id.tips_st)
    AppCompatTextView tips_st;
    @BindView(R.id.btn_confirm_target_weight)
    AppCompatButton btnConfirmTargetWeight;

    @BindView(R.id.ll_weight_standard)
    LinearLayout llWeightStandard;
    @BindView(R.id.weight_left)
    AppCompatTextView weightLeft;
    @BindView(R.id.weight_mid)
    AppCompatTextView weightMid;
    @BindView(R.id.weight_right)
    AppCompatTextView weightRight;
    @BindView(R.id.bar_standard)
    CustomSeekBar barStandard;

    @BindView(R.id.ll_weight_status)
    LinearLayout llWeightStatus;
    @BindView(R.id.ll_weight_status_thin)
    AppCompatTextView llWeightStatusThin;
    @BindView(R.id.ll_weight_status_standard)
    AppCompatTextView llWeightStatusStandard;
    @BindView(R.id.ll_weight_status_overweight)
    AppCompatTextView llWeightStatusOverweight;
    @BindView(R.id.ll_weight_status_obesity)
    AppCompatTextView llWeightStatusObesity;
    @BindView(R.id.wheel_left)
    WheelView wheelLeft;      //左边的滚轮
    @BindView(R.id.wheel_right)
    WheelView wheelRight;     //右边的滚轮
    @BindView(R.id.rulerView)
    RulerView rulerView;

    private AccountInfo accountInfo;
    private User user;

    /**
     * Filled by initSeekBar with four equal 25% spans (blue, green, yellow, orange). These match
     * the ranges that viewScrollToWith4Part maps onto and that pick the thumb colour.
     */
    private ArrayList<ProgressItem> progressItemList;  //滚动条数据列表
    private ProgressItem mProgressItem;

    /**
     * Unit code copied from the account in gatherData. The switch in uploadWeight treats 0 as kg,
     * 2 as lb and 3 as stones:pounds. initData shows the ruler in kg for 0 and in lb for any other
     * non-3 code.
     */
    private int weightUint;        //体重的单位kg和 lb and st /kg
    /**
     * Held in kilograms: it comes from the stored kg value or the norm weight, and the ruler
     * callback divides lb readings by 2.2046226.
     */
    private double displayValue;   //要显示的数值
    private int progress = 25;     //滚动条的位置
    private double dProgress;      //要设置的滚动条位置
    /**
     * Number of decimals passed to the weight display helpers. It is replaced by UnitUtil.getPoint
     * when a previous record exists.
     */
    private int point = 2;

    private double weight = 50.0099983215332;      //体重值
    private WeightInfo weightInfo;
    private WeightInfo info;

    /**
     * Scale divisions start at 2, are overwritten from the latest stored record if one exists, and
     * are copied onto the new record in uploadWeight.
     */
    private int kgScale = 2;
    private int lbScale = 2;
    private ArrayList<String> leftData;    //左滚轮的数据
    private ArrayList<String> rightData;   //右滚轮的数据
    private DecimalFormat onePointFormat;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_manual_record;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // gatherData must run first because every later step dereferences accountInfo and user. If
        // either is missing, the screen closes before touching any view data.
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(ManualRecordActivity.this,R.color.white);
        gatherData();
        if (accountInfo == null || user == null) {
            finish();
            return;
        }
        toolbarTitle.setText(ViewUtil.getTransText("input_weight", this, R.string.input_weight));
        tips_st.setText(ViewUtil.getTransText("manual_weight_key", this, R.string.manual_weight_key));

        btnConfirmTargetWeight.setText(ViewUtil.getTransText("confirm_add", this, R.string.confirm_add));
        tips_kg.setText(ViewUtil.getTransText("manual_weight_key", this, R.string.manual_weight_key));
        tips_st.setText(ViewUtil.getTransText("manual_weight_key", this, R.string.manual_weight_key));
        llWeightStatusThin.setText(ViewUtil.getTransText("thin", this, R.string.thin));
        llWeightStatusStandard.setText(ViewUtil.getTransText("standard", this, R.string.standard));
        llWeightStatusOverweight.setText(ViewUtil.getTransText("overweight", this, R.string.overweight));
        llWeightStatusObesity.setText(ViewUtil.getTransText("obesity", this, R.string.obesity));

        // The bar only displays where the weight falls, so touch input is switched off.
        // Programmatic setProgress calls still reach its listener and recolour the thumb.
        barStandard.setEnabled(false);
        barStandard.setFocusable(false);
        barStandard.setSelected(false);


        weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());

        // A stored weight of zero or less counts as no history, so the else branch falls back to
        // the norm weight for the user's sex and height.
        if ((weightInfo != null) && weightInfo.getWeight_kg() > 0) {
            displayValue = weightInfo.getWeight_kg();
            kgScale = weightInfo.getKg_scale_division();
            lbScale = weightInfo.getLb_scale_division();
            point = UnitUtil.getPoint(weightInfo, weightUint);

            String weight = UnitUtil.getDisplayStr(weightInfo, weightUint, 1, true);
            String lastWeightDisplay = ViewUtil.getTransText("last_weight", this, R.string.last_weight);
            lastWeight.setText(lastWeightDisplay.concat(" ").concat(weight));
            targetResult.setText(weight);
        } else {
            displayValue = CalcWeight.getNormWeight(user.getSex(), user.getHeight());
            String weightDisplayStr = CalcUtil.getWeightValueDisplay(displayValue, weightUint, point);
            String standard_weight = ViewUtil.getTransText("standard_weight", this, R.string.standard_weight);
            lastWeight.setText(standard_weight.concat(" ").concat(weightDisplayStr));
            targetResult.setText(weightDisplayStr);
        }

        // Stones:pounds uses the two wheels and hides the ruler. Both wheels read displayValue,
        // which must already be set by the branch above.
        if (weightUint == 3) {  //st:lb
            initLeftWheel();
            initRightWheel();
            rulerView.setVisibility(View.GONE);
            tips_kg.setVisibility(View.GONE);
            tips_st.setVisibility(View.VISIBLE);
        } else {
            tips_kg.setVisibility(View.VISIBLE);
            tips_st.setVisibility(View.GONE);

            // The ruler starts at the current weight converted into the account's unit. For
            // example, 70 kg shows as about 154.3 when the unit is lb.
            float mScale = (float) CalcUtil.get1pointWeightValue(displayValue, accountInfo.getWeight_unit());
            rulerView.setFirstScale(mScale);
            rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                @Override
                public void onEndResult(String result) {
                    // The committed ruler value is converted back to kilograms for displayValue. A
                    // reading of 154.3 lb becomes 154.3 / 2.2046226 ≈ 70.0.
                    if (weightUint == 0)
                        displayValue = Float.parseFloat(result);
                    else
                        displayValue = Float.parseFloat(result) / 2.2046226;
                }

                @Override
                public void onScrollResult(String result) {
                    // Live text shown while the ruler scrolls. It is labelled kg only for code 0
                    // and lb for every other code.
                    String lbOrKG = weightUint == 0 ? "kg" : "lb";
                    targetResult.setText(result + lbOrKG);
                }
            });
        }

        initSeekBar();

        // The three thresholds split the bar into four bands. Their labels use one decimal in the
        // account's unit.
        double[] healthWeight = CalcUtil.getHealthWeight(user.getHeight());
        weightLeft.setText(CalcUtil.getWeightValueDisplay(healthWeight[0], accountInfo.getWeight_unit(), 1));
        weightMid.setText(CalcUtil.getWeightValueDisplay(healthWeight[1], accountInfo.getWeight_unit(), 1));
        weightRight.setText(CalcUtil.getWeightValueDisplay(healthWeight[2], accountInfo.getWeight_unit(), 1));

        // initSeekBar has already positioned the bar with the same values, so this mainly matters
        // when displayValue is zero or less: the thumb is then parked at the midpoint.
        if (displayValue > 0){
            viewScrollToWith4Part(displayValue, healthWeight[0], healthWeight[1], healthWeight[2]);
        }
        else{
            barStandard.setProgress(50);
        }


    }

    @OnClick({R.id.back, R.id.btn_confirm_target_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_confirm_target_weight:
                uploadWeight();
                break;
        }
    }

    /**
     * Loads the account and its user. When either is absent it posts REFRESH_TOKEN_FAIL with -1
     * and returns early, leaving weightUint at its default 0.
     */
    private void gatherData() {
        onePointFormat = new DecimalFormat("0.0");
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }
        weightUint = accountInfo.getWeight_unit();
    }

    /**
     * Builds the stones wheel with 31 whole-stone entries, 0 to 30. Initial selection comes from
     * CalcUtil.kgToGetSt1(displayValue).
     */
    private void initLeftWheel() {
        leftData = new ArrayList();
        for (int i = 0; i < 31; i++) {
            leftData.add(String.valueOf(i));
        }
        wheelLeft.setTextSize(14);
        wheelLeft.setDividerType(WheelView.DividerType.WRAP);
        wheelLeft.setLabel("st");
        wheelLeft.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelLeft.setDividerColor(Color.WHITE);
        wheelLeft.setLineSpacingMultiplier(2.0f);
        wheelLeft.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return leftData.size();
            }

            @Override
            public Object getItem(int index) {
                return leftData.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });
        wheelLeft.setOnItemSelectedListener(index -> {
            String lValue = leftData.get(index);
            int rightIndex = wheelRight.getCurrentItem();
            String rValue = rightData.get(rightIndex);
            // Shows the combined reading as "stones:pounds" followed by "st:lb". For example,
            // selecting 11 with 3.5 on the right displays "11:3.5st:lb".
            targetResult.setText(lValue.concat(":").concat(rValue).concat("st:lb"));
        });

        wheelLeft.setCurrentItem(CalcUtil.kgToGetSt1(displayValue));
    }

    /**
     * Builds the pounds wheel with 140 one-decimal entries starting at 0.0 in steps of 0.1. The
     * entry whose formatted text equals the formatted pound remainder of displayValue becomes the
     * initial selection.
     */
    private void initRightWheel() {
        double valueArray = CalcUtil.kgToGetStLb(displayValue);
        double baseNum = 0.0;
        int position = 0;
        rightData = new ArrayList();
        for (int i = 0; i < 140; i++) {
            // Matching is done on the "0.0" formatted strings, not the doubles, so accumulated
            // float error in baseNum does not prevent a match. If nothing matches, position stays
            // 0.
            if (onePointFormat.format(baseNum).equals(onePointFormat.format(valueArray))) {
                position = i;
            }
            String str = onePointFormat.format(baseNum);
            // DecimalFormat follows the default locale and may emit a comma. The stored text is
            // normalised to a dot because uploadWeight parses it with Double.parseDouble.
            rightData.add(str.replaceAll(",", "."));
            baseNum = baseNum + 0.1f;
        }
        wheelRight.setTextSize(14);
        wheelRight.setDividerType(WheelView.DividerType.WRAP);
        wheelRight.setLabel("lb");
        wheelRight.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelRight.setDividerColor(Color.WHITE);
        wheelRight.setLineSpacingMultiplier(2.0f);
        wheelRight.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return rightData.size();
            }

            @Override
            public Object getItem(int index) {
                return rightData.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });
        wheelRight.setOnItemSelectedListener(index -> {
            String rightValue = rightData.get(index);
            int leftIndex = wheelLeft.getCurrentItem();
            String leftValue = leftData.get(leftIndex);
            targetResult.setText(leftValue.concat(":").concat(rightValue).concat("st:lb"));
        });
        wheelRight.setCurrentItem(position);
    }

    /**
     * Sets up the four equal coloured spans and the thumb-colour listener, then positions the
     * thumb for displayValue.
     */
    private void initSeekBar() {
        double[] healthWeight = CalcUtil.getHealthWeight(user.getHeight());
        progressItemList = new ArrayList<ProgressItem>();
        // blue span
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 25;
        mProgressItem.color = R.color.seek_bar_color_blue;
        progressItemList.add(mProgressItem);

        // green span
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 25;
        mProgressItem.color = R.color.seek_bar_color_green;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 25;
        mProgressItem.color = R.color.seek_bar_color_yellow;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 25;
        mProgressItem.color = R.color.seek_bar_color_orange;
        progressItemList.add(mProgressItem);
        barStandard.initData(progressItemList);
        barStandard.setProgress(progress);
        barStandard.invalidate();

        barStandard.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The thumb takes the colour of the span that contains the progress value: below
                // 25 blue, 25–49 green, 50–74 yellow, 75–100 orange.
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

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        viewScrollToWith4Part(displayValue, healthWeight[0], healthWeight[1], healthWeight[2]);
    }

    /**
     * weight is read from the ruler up front and is used by the kg and lb branches. The st branch
     * computes its own kilograms from the two wheels.
     */
    private void uploadWeight() {
        weight = rulerView.currentScale;
        info = new WeightInfo();
        info.setSuid(accountInfo.getActive_suid());
        info.setUid(accountInfo.getUid());
        info.setKg_scale_division(kgScale);
        info.setLb_scale_division(lbScale);
        info.setDevice_id("123");
        // Measured time is stored in whole seconds since the epoch.
        info.setMeasured_time(System.currentTimeMillis() / 1000);
        TimeFormatUtil.AddAvgKey(info);
        // Marked 1 (not yet synchronized) before the local insert. onUploadWeightSuccess resets it
        // to 0 once the server accepts the record.
        info.setSynchronize(1);
        // A random UUID hashed with MD5 gives each manual record its own data id.
        String dataId = MD5Util.getMD5String(UUID.randomUUID().toString());
        info.setData_id(dataId);
        switch (accountInfo.getWeight_unit()) {
            case 0:  //kg
                info.setWeight_kg(weight);
                info.setWeight_lb(weight * 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), weight));
                break;
            case 2:  //lb
                info.setWeight_lb(rulerView.currentScale);
                // In lb mode the ruler value is pounds, so kg = lb / 2.2046226. For example, 154.3
                // lb gives about 69.99 kg, and BMI uses that kg value.
                info.setWeight_kg(weight / 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), weight / 2.2046226));
                break;
            case 3: //st
                int leftIndex = wheelLeft.getCurrentItem();
                String leftValue = leftData.get(leftIndex);
                int rightIndex = wheelRight.getCurrentItem();
                String rightValue = rightData.get(rightIndex);
                double lb = Double.parseDouble(rightValue);
                // Stones come from the left wheel text and pounds from the right. For example,
                // "11" and "3.5" are converted by CalcUtil.stTokg.
                double kg = CalcUtil.stTokg(Integer.parseInt(leftValue), lb);
                info.setWeight_kg(kg);
                info.setWeight_lb(kg * 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), kg));
                break;
        }
        // For users under six years old, the BMI is stored as 0.
        if (CalcAge.getAge(user.getBirthday()) < 6) {
            info.setBmi(0);
        }
        long id = GreenDaoManager.insertWeightData(info);
        // The row id is kept only when the insert returns a non-negative id, so the later
        // UpdateWeightInfo call can address the same row.
        if (id >= 0) {
            info.setId(id);
        }
        info.setSuid(accountInfo.getActive_suid());
        // Grams are filled in after the local insert, just before the record goes to the
        // presenter.
        info.setWeight_g(info.getWeight_kg() * 1000);

        Log.i(TAG,"uploadWt");
        mPresenter.uploadweightdata(info, null);
    }

    /**
     * Maps a kg value onto the 0–100 bar so that each band between thresholds fills 25 points.
     * With thresholds 50, 60 and 70: a value of 40 gives 40*25/50 = 20; 65 gives 50 + 5/10*25 =
     * 62.5 → 62; 75 gives 75 + 5/10*25 = 87.5 → 87; 80 or more gives 100.
     */
    private void viewScrollToWith4Part(double value, double healthWeight1, double healthWeight2, double healthWeight3) {
        if (value >= healthWeight3) {
            double aboveHigh = value - healthWeight3;
            double highSpan = healthWeight3 - healthWeight2;
            // Above the top threshold, the band is as wide as the middle-to-top gap, and anything
            // beyond that width pins the thumb at the end.
            if (aboveHigh >= highSpan) {
                dProgress = 100;
            } else {
                dProgress = 75 + aboveHigh / highSpan * 100 * 0.25;
            }
        } else if (value >= healthWeight2) {
            dProgress = 50 + (value - healthWeight2) / (healthWeight3 - healthWeight2) * 100 * 0.25;
        } else {
            if (value >= healthWeight1) {
                dProgress = 25 + (value - healthWeight1) / (healthWeight2 - healthWeight1) * 100 * 0.25;
            } else {
                dProgress = value * 25 / healthWeight1;
            }
        }
        // The value is truncated toward zero, then clamped to 0–100 so the thumb stays on the bar.
        progress = (int) dProgress;
        if (dProgress < 0) {
            progress = 0;
        }
        if (dProgress > 100) {
            progress = 100;
        }

        barStandard.setProgress(progress);
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse registerResponse) {

    }


    @Override
    public void onUploadWeightSuccess(WeightInfo info, int updateCodeDeleteWeightInfo) {
        this.info.setSynchronize(0);
        GreenDaoManager.UpdateWeightInfo(this.info);
        ToastUtils.showShort(ViewUtil.getTransText("save_success", this, R.string.save_success));
        finish();
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse jsonObjectResponse, int code) {

    }


    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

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
    public Activity getActivity() {
        return this;
    }


}
