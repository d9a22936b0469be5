/*
 * Lets the user enter one weight reading and saves it both locally and to the server. initData
 * loads the account and user and seeds a starting weight, from the latest stored record or from a
 * norm weight based on sex and height. It then shows either a ruler (kg or lb) or two stone and
 * pound wheels, and places a read-only four-color bar against three healthy-weight borders derived
 * from height. The confirm button runs uploadWeight, which builds a WeightInfo from the ruler or
 * wheels, stores it with a pending-sync flag and sends it through the presenter.
 * onUploadWeightSuccess clears that flag, updates the stored row and closes the host activity.
 * displayValue, weightUint and the wheel lists are shared between these steps, so initData must
 * run before any upload.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SurperFragment;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.MD5Util;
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
import com.lansaza.active.mvp.ui.activity.ManualRecordActivity;
import com.lansaza.active.widget.CustomSeekBar;
import com.lansaza.active.widget.ProgressItem;
import com.lansaza.active.widget.RulerView;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UserContract.View so the injected UserPresenter can report back; of its callbacks,
 * only onUploadWeightSuccess and the loading pair do anything.
 */
public class AddWeightFragment extends SurperFragment<UserPresenter> implements UserContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.btn_confirm_target_weight)
    AppCompatButton btnConfirmTargetWeight;
    @BindView(R.id.last_weight)
    AppCompatTextView lastWeight;
    @BindView(R.id.weight_left)
    AppCompatTextView weightLeft;
    @BindView(R.id.weight_mid)
    AppCompatTextView weightMid;
    @BindView(R.id.weight_right)
    AppCompatTextView weightRight;
    @BindView(R.id.ll_weight_standard)
    LinearLayout llWeightStandard;
    @BindView(R.id.bar_standard)
    CustomSeekBar barStandard;
    @BindView(R.id.ll_weight_status_thin)
    AppCompatTextView llWeightStatusThin;
    @BindView(R.id.ll_weight_status_standard)
    AppCompatTextView llWeightStatusStandard;
    @BindView(R.id.ll_weight_status_overweight)
    AppCompatTextView llWeightStatusOverweight;
    @BindView(R.id.ll_weight_status_obesity)
    AppCompatTextView llWeightStatusObesity;
    @BindView(R.id.ll_weight_status)
    LinearLayout llWeightStatus;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.target_result)
    AppCompatTextView targetResult;
    @BindView(R.id.wheel_left)
    WheelView wheelLeft;
    @BindView(R.id.wheel_right)
    WheelView wheelRight;

    private float darkGreySpan;
    /**
     * Segment widths out of totalSpan: 250 of 1000 gives each of the first three bands 25 percent,
     * matching the thresholds used by the thumb color and by viewScrollToWith4Part.
     */
    private float totalSpan = 1000;
    private float blueSpan = 250;
    private float greenSpan = 250;
    private float yellowSpan = 250;
    /**
     * Wheel labels, stones 0 to 30 and pounds 0.0 to 13.9; uploadWeight reads the selected strings
     * back from these lists.
     */
    private ArrayList<String> leftData;
    private ArrayList<String> rightData;

    private AccountInfo accountInfo;

    private WeightInfo weightInfo;
    /**
     * Unit code taken from the account: 0 is kg, 2 is lb and 3 shows the stone and pound wheels,
     * as the branches in initData and uploadWeight treat them.
     */
    private int weightUint;
    /**
     * Weight in kg that seeds the ruler, wheels and bar; the ruler listener rewrites it when a
     * scroll ends.
     */
    private double displayValue;
    /**
     * Bar position from 0 to 100; the initial 25 is used only until viewScrollToWith4Part
     * overwrites it.
     */
    private int progress = 25;
    /**
     * Unclamped bar position before truncation and clamping.
     */
    private double dProgress;
    private int point = 2;
    private DecimalFormat onePointFormat;


    /**
     * Overwritten from rulerView.currentScale at the start of each upload, before it is read.
     */
    private double weight = 50.009998321533203;
    /**
     * Record built by the latest upload; onUploadWeightSuccess updates this same object, not the
     * one the callback passes in.
     */
    private WeightInfo info;
    private User user;
    /**
     * Scale divisions copied from the latest stored record, defaulting to 2, and saved with the
     * new record.
     */
    private int kgScale = 2;
    private int lbScale = 2;
    private ArrayList<ProgressItem> progressItemList;
    private ProgressItem mProgressItem;

    public AddWeightFragment() {
    }


    /**
     * Creates the fragment with an empty arguments bundle; no values are passed in.
     */
    public static AddWeightFragment newInstance() {
        Bundle args = new Bundle();
        AddWeightFragment fragment = new AddWeightFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the user component around this view and injects the fragment, which fills its
        // presenter.
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_weight, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        // gatherData must run first, because everything below reads accountInfo, user and
        // weightUint.
        gatherData();
        // With no account or user, gatherData has already posted REFRESH_TOKEN_FAIL, so the screen
        // is left unset.
        if (accountInfo == null || user == null)
            return;

        // The bar only shows where the weight falls; disabling it stops touches from moving it.
        barStandard.setEnabled(false);
        barStandard.setFocusable(false);
        barStandard.setSelected(false);

        // The latest record for this uid and sub-user seeds the screen only when its kg value is
        // positive; otherwise the norm weight from sex and height becomes the start value.
        weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), accountInfo.getActive_suid());
        if (weightInfo != null && weightInfo.getWeight_kg() > 0) {
            displayValue = weightInfo.getWeight_kg();
            kgScale = weightInfo.getKg_scale_division();
            lbScale = weightInfo.getLb_scale_division();
            point = UnitUtil.getPoint(weightInfo, weightUint);
            String weightMeasure = UnitUtil.getDisplayStr(weightInfo, weightUint, 1, true);
            String qmui_home_last_weight = ViewUtil.getTransText("last_weight", getContext(), R.string.last_weight);
            lastWeight.setText(qmui_home_last_weight + " " + weightMeasure);
            targetResult.setText(weightMeasure);
        } else {
            displayValue = CalcWeight.getNormWeight(user.getSex(), user.getHeight());
            String norWeightString = CalcUtil.getWeightValueDisplay(displayValue, weightUint, point);
            String standard_weight = ViewUtil.getTransText("standard_weight", getContext(), R.string.standard_weight);
            lastWeight.setText(standard_weight + " " + norWeightString);
            targetResult.setText(norWeightString);
        }

        // Unit 3 uses the wheels and hides the ruler. Other units start the ruler at displayValue,
        // converted by CalcUtil.get1pointWeightValue for the account unit.
        if (weightUint == 3) {
            initLeftWheel();
            initRightWheel();
            rulerView.setVisibility(View.GONE);
        } else {
            double get1pointWeightValue = CalcUtil.get1pointWeightValue(displayValue, accountInfo.getWeight_unit());
            rulerView.setFirstScale((float) get1pointWeightValue);
            rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                // When a scroll ends, the ruler value is in the account unit: unit 0 is kept as
                // kg, otherwise it is divided by 2.2046226 so that displayValue stays in kg, e.g.
                // 110.0 lb gives about 49.9 kg.
                @Override
                public void onEndResult(String result) {
                    //滑动结束时调用，result是最终值
                    if (weightUint == 0)
                        displayValue = Float.parseFloat(result);
                    else
                        displayValue = Float.parseFloat(result) / 2.2046226;
                }

                @Override
                public void onScrollResult(String result) {
                    // While scrolling only the text changes; every unit other than 0 is labeled
                    // lb.
                    String weightUintStr = weightUint == 0 ? "kg" : "lb";
                    targetResult.setText(result + weightUintStr);
                }
            });
        }

        // initSeekBar places the bar from displayValue; the code below fills the border labels and
        // places the bar again.
        initSeekBar();


        // Three borders from height, shown in the account unit with one decimal and used as the
        // left, mid and right band edges.
        double[] healthWeight = CalcUtil.getHealthWeight(user.getHeight());
        weightLeft.setText(CalcUtil.getWeightValueDisplay(healthWeight[0], accountInfo.getWeight_unit(), 1));
        weightMid.setText(CalcUtil.getWeightValueDisplay(healthWeight[1], accountInfo.getWeight_unit(), 1));
        weightRight.setText(CalcUtil.getWeightValueDisplay(healthWeight[2], accountInfo.getWeight_unit(), 1));


        // A start weight of zero or less puts the thumb in the middle instead.
        if (displayValue > 0)
            viewScrollToWith4Part(displayValue, healthWeight[0], healthWeight[1], healthWeight[2]);
        else
            barStandard.setProgress(50);
    }


    private void gatherData() {
        // Created before the null checks so that initRightWheel can format with it.
        onePointFormat = new DecimalFormat("0.0");
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo == null) {
            // A missing account or user posts REFRESH_TOKEN_FAIL with -1 and leaves weightUint at
            // its default of 0.
            MessageEvent messageEvent = new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L);
            EventBus.getDefault().post(messageEvent);
            return;
        }

        user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
        if (user == null) {
            MessageEvent messageEvent = new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L);
            EventBus.getDefault().post(messageEvent);
            return;
        }
        weightUint = accountInfo.getWeight_unit();
    }

    private void initLeftWheel() {
        leftData = new ArrayList<>();

        // Stones 0 through 30, 31 entries, so each wheel index equals its stone count.
        for (int i = 0; i < 31; i++) {
            leftData.add(i + "");
        }
        wheelLeft.setTextSize(14);
        wheelLeft.setDividerType(WheelView.DividerType.WRAP);
        wheelLeft.setLabel("st");
        wheelLeft.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelLeft.setDividerColor(Color.WHITE);
        wheelLeft.setLineSpacingMultiplier(2);//行间距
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
        // A change on either wheel rebuilds the text from both selections, e.g. 8 and 9.5 show
        // 8:9.5st:lb.
        wheelLeft.setOnItemSelectedListener(index -> {
            String s = leftData.get(index);
            int currentItemRight = wheelRight.getCurrentItem();
            String rS = rightData.get(currentItemRight);
            targetResult.setText(s + ":" + rS + "st:lb");
        });
        // Starts on the whole stones that CalcUtil.kgToGetSt1 derives from displayValue; because
        // index equals value, no lookup is needed.
        wheelLeft.setCurrentItem(CalcUtil.kgToGetSt1(displayValue));
    }

    private void initRightWheel() {
        // Remaining pounds for displayValue; its one-decimal text is matched against the list to
        // find the start index.
        double stLb = CalcUtil.kgToGetStLb(displayValue);
        int position = 0;

        rightData = new ArrayList<>();

        double doubleValue = 0.0d;
        // 140 steps of 0.1 give 0.0 to 13.9; the float step adds rounding error, which formatting
        // to one decimal hides.
        for (int i = 0; i < 140; i++) {
            String aDouble = onePointFormat.format(doubleValue);
            // Both sides use the same format, so the match holds in any locale; if nothing
            // matches, e.g. 14.0 pounds or more, position stays 0.
            if (aDouble.equals(onePointFormat.format(stLb)))
                position = i;
            String rightStr = aDouble;
            // Locales with a comma decimal produce 9,5; replacing the comma lets
            // Double.parseDouble read the entry in uploadWeight.
            rightStr = rightStr.replaceAll(",", ".");
            rightData.add(rightStr);
            doubleValue += 0.1f;
        }

        wheelRight.setTextSize(14);
        wheelRight.setDividerType(WheelView.DividerType.WRAP);
        wheelRight.setLabel("lb");
        wheelRight.setTextColorCenter(Color.parseColor("#009ADE"));
        wheelRight.setDividerColor(Color.WHITE);
        wheelRight.setLineSpacingMultiplier(2);//行间距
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
            String s = rightData.get(index);
            int currentItemLeft = wheelLeft.getCurrentItem();
            String lS = leftData.get(currentItemLeft);
            targetResult.setText(lS + ":" + s + "st:lb");
        });
        wheelRight.setCurrentItem(position);
    }

    private void initSeekBar() {
        // Same borders that initData computes, used to place the thumb once the bar has its
        // segments.
        double[] healthWeight = CalcUtil.getHealthWeight(user.getHeight());

        progressItemList = new ArrayList<>();
        // blue span
        mProgressItem = new ProgressItem();
        // Each segment's percentage is its span over totalSpan times 100, e.g. 250 / 1000 * 100 =
        // 25.
        mProgressItem.progressItemPercentage = ((blueSpan / totalSpan) * 100);
        mProgressItem.color = R.color.seek_bar_color_blue;
        progressItemList.add(mProgressItem);
        // green span
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = ((greenSpan / totalSpan) * 100);
        mProgressItem.color = R.color.seek_bar_color_green;
        progressItemList.add(mProgressItem);
        // yellow span
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = ((yellowSpan / totalSpan) * 100);
        mProgressItem.color = R.color.seek_bar_color_yellow;
        progressItemList.add(mProgressItem);
        // orange span
        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = ((darkGreySpan / totalSpan) * 100);
        mProgressItem.color = R.color.seek_bar_color_orange;
        progressItemList.add(mProgressItem);

        // The bar gets its segment list first, then setProgress and invalidate show the current
        // position.
        barStandard.initData(progressItemList);
        barStandard.setProgress(progress);
        barStandard.invalidate();

        barStandard.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The thumb color follows the quarter the progress falls in: 0–24 blue, 25–49
                // green, 50–74 yellow, 75–100 orange.
                if (0 <= progress && progress < 25) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_blue_bg));
                }
                if (25 <= progress && progress < 50) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_green_bg));
                }
                if (50 <= progress && progress < 75) {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.shape_seekbar_thumb_yellow_bg));
                }
                if (75 <= progress && progress <= 100) {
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

    @OnClick(R.id.btn_confirm_target_weight)
    public void onViewClicked(View view) {
        // The confirm button is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.btn_confirm_target_weight:
                uploadWeight();
                break;
            default:
                break;
        }
    }

    private void uploadWeight() {
        // Ruler reading in the account unit; for unit 3 the wheels supply the weight instead.
        weight = rulerView.currentScale;
        info = new WeightInfo();
        info.setSuid(accountInfo.getActive_suid());
        info.setUid(accountInfo.getUid());
        info.setKg_scale_division(kgScale);
        info.setLb_scale_division(lbScale);
        info.setDevice_id("123");
        // Measured time in seconds since the epoch.
        info.setMeasured_time(System.currentTimeMillis() / 1000);

        TimeFormatUtil.AddAvgKey(info);

        // 1 marks the row as not yet on the server; onUploadWeightSuccess sets it to 0.
        info.setSynchronize(1);
        // Record id made from the MD5 of a random UUID.
        info.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));


        // Each branch stores kg, lb and a BMI computed from kg; e.g. unit 0 with 70 kg gives
        // 154.32 lb.
        switch (accountInfo.getWeight_unit()) {
            case 0:
                info.setWeight_kg(weight);
                info.setWeight_lb(weight * 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), weight));
                break;
            case 2:
                // The ruler value is in pounds here, so kg is weight / 2.2046226, e.g. 154.3 lb
                // gives about 69.99 kg.
                info.setWeight_lb(rulerView.currentScale);
                info.setWeight_kg(weight / 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), weight / 2.2046226));
                break;
            case 3:
                // The wheel strings are parsed back into stones and pounds; the local weight holds
                // the kg from CalcUtil.stTokg and hides the field.
                int currentItemLeft = wheelLeft.getCurrentItem();
                String lS = leftData.get(currentItemLeft);
                int currentItemRight = wheelRight.getCurrentItem();
                String rS = rightData.get(currentItemRight);

                double weight = CalcUtil.stTokg(Integer.parseInt(lS), Double.parseDouble(rS));
                info.setWeight_kg(weight);
                info.setWeight_lb(weight * 2.2046226);
                info.setBmi(CalcBmiGrade.getBmi(user.getHeight(), weight));
                break;
        }
        // For users under 6, BMI is stored as 0.
        if (CalcAge.getAge(user.getBirthday()) < 6) {
            info.setBmi(0.0);
        }


        // The value insertWeightData returns is used as the row id only when it is not negative.
        long weightInfo = GreenDaoManager.insertWeightData(info);
        if (weightInfo >= 0)
            info.setId(weightInfo);

        info.setSuid(accountInfo.getActive_suid());
        // Grams derived from the kg just set, e.g. 70 kg gives 70000.
        info.setWeight_g(info.getWeight_kg() * 1000);
        Log.i(TAG, "uploadWt");
        // A successful result comes back through onUploadWeightSuccess.
        mPresenter.uploadweightdata(info, null);
    }

    /**
     * Maps a kg weight onto the 0–100 bar in four quarter bands: below left scales from zero to
     * 25, left to mid is 25–50, mid to right is 50–75, and above right is 75–100 using the
     * mid-to-right width again. For example, with left 50, mid 60, right 75 and weight 65: (65 −
     * 60) / (75 − 60) × 25 + 50 = 58.3, so progress is 58.
     */
    private void viewScrollToWith4Part(double weight_kg, double left, double mid, double right) {
        if (weight_kg >= right) {
            // The bar is full at or beyond right plus one more mid-to-right width.
            if ((weight_kg - right) >= (right - mid)) {
                dProgress = 100d;
            } else {
                dProgress = ((weight_kg - right) / (right - mid)) * 100 * 0.25 + 75;
            }
        } else if (weight_kg >= mid) {
            dProgress = ((weight_kg - mid) / (right - mid)) * 100 * 0.25 + 50;
        } else if (weight_kg >= left) {
            dProgress = ((weight_kg - left) / (mid - left)) * 100 * 0.25 + 25;
        } else {
            // Below left, e.g. weight 40 with left 50 gives 40 × 25 / 50 = 20.
            dProgress = (weight_kg * 25) / left;
        }
        // The cast truncates, and the clamps keep the result within 0–100 for negative or
        // oversized input.
        progress = (int) dProgress;
        if (dProgress < 0)
            progress = 0;
        if (dProgress > 100)
            progress = 100;
        barStandard.setProgress(progress);
    }

    @Override
    public void showLoading() {
        this.setLoading();
    }

    @Override
    public void hideLoading() {
        this.setLoadingComplete();
    }

    /**
     * The remaining View callbacks are empty and do nothing on this screen.
     */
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
    public void setData(Object object) {

    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse response, int operatingType) {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int operatingType) {
        // Updates the object built in uploadWeight, marking it synchronized (0) before saving it
        // back.
        info.setSynchronize(0);
        GreenDaoManager.UpdateWeightInfo(info);
        ToastUtils.showShort(ViewUtil.getTransText("save_success", getContext(), R.string.save_success));
        // The host must be ManualRecordActivity, or this cast throws; when the fragment is
        // detached the activity is null and nothing is closed.
        ManualRecordActivity activity = (ManualRecordActivity) getActivity();
        if (activity != null)
            activity.finish();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void getUnknowDataList(RegisterOrLoginResponse response) {

    }

    @Override
    public void uploadPhotoFailure() {

    }
}
