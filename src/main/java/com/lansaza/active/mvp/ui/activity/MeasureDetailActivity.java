/*
 * Shows the details of one weight measurement as a list of body-composition rows, with an optional
 * header that compares the two most recent stored records. initData loads the account and user
 * first, takes the measurement from the "weight" intent extra or falls back to the latest stored
 * record, then builds the header and the row list. The rows go to MeasureDetailAdapter together
 * with the header and footer views. The toolbar share icon opens a screenshot activity with
 * request code 55, and the image Uri it returns is offered to other apps through a share chooser.
 * initHeadView and generateData read accountInfo, mUser, uid and info, so they only work after
 * initData has set those fields.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBfrGrade;
import com.lansaza.active.calc.CalcBmiGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.MeasureInfo;
import com.lansaza.active.mvp.model.entity.MeasureSebitem;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.adapter.MeasureDetailAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//测量详情
public class MeasureDetailActivity extends SuperActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.rcy_measure_detail)
    RecyclerView rcyMeasureDetail;

    /**
     * The measurement being shown. It comes from the intent, or from the latest stored record, and
     * generateData swaps a null value for an empty WeightInfo so later reads do not fail.
     */
    private WeightInfo info;

    private MeasureDetailAdapter measureDetailAdapter;

    /**
     * Header views; initHeadView only looks them up when the header is shown (type <= 0), so they
     * stay null otherwise.
     */
    private AppCompatTextView weightCompareResult,bmiCompareResult,brfCompareResult,timeLeftValue,measureTime;

    private AppCompatImageView ivWeightSatus,ivBmiSatus,ivBfrSatus;

    private long measured_time;

    private View mHeadView;

    private View mFootView;

    private ConstraintLayout root;

    /**
     * Rows built by buildData; the adapter is given this same list.
     */
    private ArrayList<MultiItemEntity> data;

    private long uid;
    private AccountInfo accountInfo;
    private User mUser;

    /**
     * Intent extra "type", default -1; any positive value hides the comparison header.
     */
    private int type;

    private int unit;

    private String language;

    /**
     * Decimal places used for the standard-weight value; initData replaces the default 2 with
     * UnitUtil.getPoint(info, unit).
     */
    private int point = 2;

    /**
     * The account's active_suid; it is used together with uid for every GreenDaoManager lookup in
     * this class.
     */
    private long activitySuid;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lays out the whole screen; the steps below depend on each other in order, so keep that
        // order when changing them.
        Log.i(TAG,"initData");
        toolbarTitle.setText(ViewUtil.getTransText("title_measure_detail", MeasureDetailActivity.this, R.string.title_measure_detail));

        // Without a saved account or a matching user, the method posts REFRESH_TOKEN_FAIL and
        // returns early, so no adapter is created and the list stays empty.
        accountInfo = AccountHelper.loadAccount();
        if (accountInfo != null){
            uid = accountInfo.getUid();
            unit = accountInfo.getWeight_unit();
            activitySuid = accountInfo.getActive_suid();
            mUser = GreenDaoManager.loadUser(uid , activitySuid);
            if (mUser == null){
                EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
                return;
            }
        } else {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        // The caller may pass the measurement as a Parcelable under "weight"; the stored-record
        // fallback can also return null, which initHeadView and generateData both handle.
        info = getIntent().getParcelableExtra("weight");
        type = getIntent().getIntExtra("type",-1);
        if (info == null) {
            info = GreenDaoManager.loadCurrentUserLatelyWeightData(uid , activitySuid);
        }

        point = UnitUtil.getPoint(info,unit);

        // Turns the toolbar to the primary colour and tints the share icon, title and back arrow
        // white so they show up on it.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolBarImg.setImageResource(R.drawable.share_white);
        toolBarImg.setVisibility(View.VISIBLE);
        toolBarImg.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        toolBarImg.setOnClickListener(this);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        back.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        // Inflated without a parent because the adapter attaches it as a header later.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.header_measure_detail, null);
        // Runs before generateData, so the header sees info exactly as loaded, which may still be
        // null.
        initHeadView();

        // Must run before the adapter is constructed, because the adapter receives the data list
        // built here.
        generateData();

        mFootView = LayoutInflater.from(this).inflate(R.layout.footer_measure_detail, null);
        AppCompatTextView textView = mFootView.findViewById(R.id.detail_footer);
        textView.setText(ViewUtil.getTransText("tips_measure_result", MeasureDetailActivity.this, R.string.tips_measure_result));

        rcyMeasureDetail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives the user, the measurement and the account.
        measureDetailAdapter = new MeasureDetailAdapter(data,mUser,info,accountInfo);
        rcyMeasureDetail.setAdapter(measureDetailAdapter);
        // Header and footer are added after setAdapter; the header may already be hidden (GONE) by
        // initHeadView.
        measureDetailAdapter.addHeaderView(mHeadView);
        measureDetailAdapter.addFooterView(mFootView);
    }

    /**
     *  初始化头部，显示本次与上次测量的体重、BMI、脂肪率对比，对比数据不足时隐藏头部
     */
    private void initHeadView(){
        root = mHeadView.findViewById(R.id.header);
        // A positive type hides the header and skips the comparison, leaving the header view
        // fields unassigned.
        if (type > 0){
            root.setVisibility(View.GONE);
            return;
        }
        ivWeightSatus = mHeadView.findViewById(R.id.iv_weight_name_left);
        ivBmiSatus = mHeadView.findViewById(R.id.iv_weight_name_mid);
        ivBfrSatus = mHeadView.findViewById(R.id.iv_weight_name_right);

        measureTime = mHeadView.findViewById(R.id.measure_current_time);
        weightCompareResult = mHeadView.findViewById(R.id.weight_value_left);
        bmiCompareResult = mHeadView.findViewById(R.id.weight_value_mid);
        brfCompareResult = mHeadView.findViewById(R.id.weight_value_right);

        timeLeftValue = mHeadView.findViewById(R.id.last_time_left_value);

        AppCompatTextView weightName = mHeadView.findViewById(R.id.weight_name_left);
        AppCompatTextView bmiName = mHeadView.findViewById(R.id.weight_name_mid);
        AppCompatTextView bfrName = mHeadView.findViewById(R.id.weight_name_right);

        weightName.setText(ViewUtil.getTransText("weight", MeasureDetailActivity.this, R.string.weight));
        bmiName.setText(ViewUtil.getTransText("bmi", MeasureDetailActivity.this, R.string.bmi));
        bfrName.setText(ViewUtil.getTransText("bfr", MeasureDetailActivity.this, R.string.bfr));

        // The measurement time is shown only when there is a measurement; otherwise the time text
        // keeps its layout value.
        if (info != null){
            measured_time = info.getMeasured_time();
            measureTime.setText(TimeFormatUtil.getTime(measured_time));
        }

        // Asks for two comparison records of this user. Element 0 is used as the newer one and
        // element 1 as the one before it.
        List<WeightInfo> weightInfo = GreenDaoManager.loadCompareWeightData(uid,activitySuid, 2);
        // A comparison needs both records and a positive weight on each; in any other case the
        // header is hidden in the else branch.
        if (weightInfo != null && weightInfo.size() >= 2 && weightInfo.get(0).getWeight_kg() > 0 && weightInfo.get(1).getWeight_kg() > 0){
            WeightInfo lateWeight = weightInfo.get(0);
            WeightInfo lastWeight = weightInfo.get(1);
            // The sign of weightDiff sets the up/down icon, while the text comes from
            // WeightFormatUtil in the account's unit.
            double weightDiff = lateWeight.getWeight_kg() - lastWeight.getWeight_kg();
            String weightStr = WeightFormatUtil.getCompareResultStr(lateWeight,lastWeight,accountInfo.getWeight_unit(),1,false);
            weightCompareResult.setText(weightStr);
            ViewUtil.setCompareIvStatus(weightDiff,ivWeightSatus);
            // 测量时间
            String timeStr = TimeFormatUtil.getTime(lastWeight.getMeasured_time());
            // The label is the translated "compare last time" text, a space, then the time of the
            // older record.
            timeLeftValue.setText(ViewUtil.getTransText("compare_last_time", MeasureDetailActivity.this, R.string.compare_last_time).concat(" ").concat(timeStr));

            // A BMI change is shown only when both records have a BMI. The text is the size of the
            // change to one decimal and the icon carries the direction, e.g. 24.1 then 23.4 gives
            // diff -0.7 and the text "0.7".
            if ((lateWeight.getBmi() > 0) && (lastWeight.getBmi() > 0)){
                double bmiDiff = lateWeight.getBmi() - lastWeight.getBmi();
                double bmi  = DecimalUtil.formatDouble1(Math.abs(bmiDiff));
                bmiCompareResult.setText(String.valueOf(bmi));
                ViewUtil.setCompareIvStatus(bmiDiff,ivBmiSatus);
            }else {
                bmiCompareResult.setText("- -");
            }

            // Body-fat change follows the same rule: the absolute difference is shown as a
            // one-decimal percentage and the sign goes to the icon.
            if ((lateWeight.getBfr() > 0) && (lastWeight.getBfr() > 0)){
                double bfrDiff = lateWeight.getBfr() - lastWeight.getBfr();
                brfCompareResult.setText(CalcUtil.getOnePointPercentValue(Math.abs(bfrDiff)));
                ViewUtil.setCompareIvStatus(bfrDiff,ivBfrSatus);
            }else {
                brfCompareResult.setText("- -");
            }

        } else {
            // 若比对不足则都显示- -
            weightCompareResult.setText("- -");
            bmiCompareResult.setText("- -");
            timeLeftValue.setText("- -");
            brfCompareResult.setText("- -");
            // The dash texts are set even though the header is then hidden.
            root.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void generateData(){
        // A blank WeightInfo stands in when no measurement was found, so buildData can read its
        // getters without null checks.
        if (info == null){
            info = new WeightInfo();
        }
        data = new ArrayList<>();
        // 根据阻抗和年龄判断是否显示完整数据
        if (info.getAdc() > 0 && CalcAge.getAge(mUser.getBirthday()) >= 10) {
            buildData(true);
        } else {
            buildData(false);
        }
    }

    /**
     *  Data的构造 ， full参数表示数据是否完整， 若完整就全部显示，否则只显示体重，bmi，bfr
     * @param full 数据是否完整
     */
    private void buildData(boolean full) {
        //weight
        MeasureInfo weightInfo = new MeasureInfo();
        // Each row pairs a MeasureInfo (name, icon, display value, noExp flag) with one
        // MeasureSebitem child holding a numeric value, a sub-item type code and the tip text.
        MeasureSebitem weightSubItem = new MeasureSebitem();
        weightInfo.setName(ViewUtil.getTransText("weight", MeasureDetailActivity.this, R.string.weight));
        weightInfo.setIconId(R.drawable.icon_kg);
        // The weight text is formatted in the account's weight unit by WeightFormatUtil.
        weightInfo.setValue(WeightFormatUtil.getDisplayStrWithBean(info,accountInfo.getWeight_unit(),1, true));

        weightSubItem.setSuValue(info.getWeight_kg());
        weightSubItem.setSubItemType(1);
        weightSubItem.setTipId(ViewUtil.getTransText("tips_standard_weight", MeasureDetailActivity.this, R.string.tips_standard_weight));
        weightInfo.addSubItem(weightSubItem);
        data.add(weightInfo);

        //bmi
        MeasureInfo measureBmi = new MeasureInfo();
        MeasureSebitem bmiSubItem = new MeasureSebitem();
        measureBmi.setName(ViewUtil.getTransText("bmi", MeasureDetailActivity.this, R.string.bmi));
        measureBmi.setIconId(R.drawable.bmi);

        // BMI is rounded to one decimal before the age check, and the rounded value is used for
        // the text and the sub-item.
        double bmi = DecimalUtil.formatDouble1(info.getBmi());
        // 6岁以下的BMI置为0
        if (CalcAge.getAge(mUser.getBirthday()) < 6) {
            bmi = 0d;
        }

        // A BMI of 0 or below marks the row noExp; the text is then String.valueOf(0.0), i.e.
        // "0.0".
        if (bmi <= 0) {
            measureBmi.setNoExp(true);
        }
        measureBmi.setValue(String.valueOf(bmi));

        bmiSubItem.setSuValue(bmi);
        bmiSubItem.setSubItemType(2);
        bmiSubItem.setTipId(ViewUtil.getTransText("tips_standard_BMI", MeasureDetailActivity.this, R.string.tips_standard_BMI));
        measureBmi.addSubItem(bmiSubItem);
        data.add(measureBmi);

        //bfr
        MeasureInfo measureBfr = new MeasureInfo();
        MeasureSebitem bfrSubItem = new MeasureSebitem();
        measureBfr.setName(ViewUtil.getTransText("bfr", MeasureDetailActivity.this, R.string.bfr));
        measureBfr.setIconId(R.drawable.icon_fatrate);
        // Body fat is taken unrounded here; CalcUtil formats it as a one-decimal percentage.
        double bfr = info.getBfr();
        // 10岁以下的用户不显示脂肪率
        if (CalcAge.getAge(mUser.getBirthday()) < 10) {
            bfr = 0d;
        }
        measureBfr.setValue(CalcUtil.getOnePointPercentValue(bfr));
        // When body fat is 0 or below (including when it was zeroed for users under 10), the row
        // is marked noExp and the formatted text is replaced by "- -".
        if (bfr <= 0) {
            measureBfr.setNoExp(true);
        }
        // bfr为0时显示--
        if (bfr <= 0) {
            measureBfr.setValue("- -");
        }

        bfrSubItem.setSuValue(info.getBfr());
        bfrSubItem.setSubItemType(3);
        bfrSubItem.setTipId(ViewUtil.getTransText("tips_standard_fat_mass", MeasureDetailActivity.this, R.string.tips_standard_fat_mass));
        measureBfr.addSubItem(bfrSubItem);
        data.add(measureBfr);

        // Without full data only the weight, BMI and body-fat rows are shown.
        if (!full){
            return;
        }
        // 10岁以下不显示以下指标
        if (CalcAge.getAge(mUser.getBirthday()) < 10) {
            return;
        }
        //去脂体重 （fat free weight）（kg）
        MeasureInfo measureFatFree = new MeasureInfo();
        measureFatFree.setName(ViewUtil.getTransText("key_fat_free_bfr", MeasureDetailActivity.this, R.string.key_fat_free_bfr));
        measureFatFree.setIconId(R.drawable.icon_without_sfr);
        // The fat-free value text comes from UnitUtil with code 20, the same code as the sub-item
        // type; this sub-item gets no numeric value.
        measureFatFree.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 20, false));
        MeasureSebitem subItem = new MeasureSebitem();
        subItem.setSubItemType(20);
        subItem.setTipId(ViewUtil.getTransText("wt_without_bfr_tips", MeasureDetailActivity.this, R.string.wt_without_bfr_tips));
        measureFatFree.addSubItem(subItem);

        //皮下脂肪
        MeasureInfo measureSfr = new MeasureInfo();
        MeasureSebitem sfrSubItem = new MeasureSebitem();
        measureSfr.setName(ViewUtil.getTransText("subcutaneous_fat", MeasureDetailActivity.this, R.string.subcutaneous_fat));
        measureSfr.setIconId(R.drawable.subcutaneousfat);
        measureSfr.setValue(CalcUtil.getOnePointPercentValue(info.getSfr()));
        sfrSubItem.setSuValue(info.getSfr());
        sfrSubItem.setSubItemType(15);
        sfrSubItem.setTipId(ViewUtil.getTransText("subcutaneous_fat_tip", MeasureDetailActivity.this, R.string.subcutaneous_fat_tip));
        measureSfr.addSubItem(sfrSubItem);

        //心跳
        MeasureInfo measureHeart = new MeasureInfo();
        MeasureSebitem heartSubItem = new MeasureSebitem();
        measureHeart.setName(ViewUtil.getTransText("heart_rate", MeasureDetailActivity.this, R.string.heart_rate));
        measureHeart.setIconId(R.drawable.red_heart);
        measureHeart.setNoExp(false);
        // The heart rate is a double, so the text reads e.g. "72.0bpm" for a reading of 72.
        double heartRate = info.getHr();
        measureHeart.setValue(heartRate + "bpm");
        heartSubItem.setSuValue(heartRate);
        heartSubItem.setSubItemType(4);
        heartSubItem.setTipId(ViewUtil.getTransText("heart_rate_explain", MeasureDetailActivity.this, R.string.heart_rate_explain));
        measureHeart.addSubItem(heartSubItem);

        //心脏机能评价标准
        MeasureInfo measureHeartEvaluate = new MeasureInfo();
        MeasureSebitem heartEvaluateSubItem = new MeasureSebitem();
        measureHeartEvaluate.setName(ViewUtil.getTransText("heart_index", MeasureDetailActivity.this, R.string.heart_index));
        measureHeartEvaluate.setIconId(R.drawable.icon_hear_status);
        measureHeartEvaluate.setNoExp(false);
        // The heart index is computed from heart rate, the user's height and the measured weight,
        // and is shown with an "L/Min/M²" suffix.
        double heartEvaluate = NewHealthRange.getHeartHealthValue(heartRate, mUser.getHeight(), info.getWeight_kg());
        measureHeartEvaluate.setValue(heartEvaluate + "L/Min/M²");
        heartEvaluateSubItem.setSuValue(heartEvaluate);
        heartEvaluateSubItem.setSubItemType(21);
        heartEvaluateSubItem.setTipId(ViewUtil.getTransText("heart_index_explain", MeasureDetailActivity.this, R.string.heart_index_explain));
        measureHeartEvaluate.addSubItem(heartEvaluateSubItem);

        //v fat
        MeasureInfo measureVfat = new MeasureInfo();
        MeasureSebitem vfatSubItem = new MeasureSebitem();
        measureVfat.setName(ViewUtil.getTransText("uvi", MeasureDetailActivity.this, R.string.uvi));
        measureVfat.setIconId(R.drawable.icon_vf);
        // The visceral fat value is rounded to one decimal; 0 or below marks the row noExp.
        double uvi = DecimalUtil.formatDouble1(info.getUvi());
        if ( uvi <= 0) {
            measureVfat.setNoExp(true);
        }
        measureVfat.setValue(String.valueOf(uvi));
        vfatSubItem.setSuValue(uvi);
        vfatSubItem.setSubItemType(5);
        vfatSubItem.setTipId(ViewUtil.getTransText("tips_standard_uvi", MeasureDetailActivity.this, R.string.tips_standard_uvi));
        measureVfat.addSubItem(vfatSubItem);

        //vwc
        MeasureInfo measureVwc = new MeasureInfo();
        MeasureSebitem vwcSubItem = new MeasureSebitem();
        measureVwc.setName(ViewUtil.getTransText("vwc", MeasureDetailActivity.this, R.string.vwc));
        measureVwc.setIconId(R.drawable.icon_bme);
        measureVwc.setValue(CalcUtil.getOnePointPercentValue(info.getVwc()));
        // A water percentage of 0 or below marks the row noExp, while the text is still produced
        // by CalcUtil.
        if (info.getVwc() <= 0) {
            measureVwc.setNoExp(true);
        }
        vwcSubItem.setSuValue(info.getVwc());
        vwcSubItem.setSubItemType(6);
        vwcSubItem.setTipId(ViewUtil.getTransText("tips_standard_vwc", MeasureDetailActivity.this, R.string.tips_standard_vwc));
        measureVwc.addSubItem(vwcSubItem);

       //bkr/bsr
        MeasureInfo measureRskm = new MeasureInfo();
        MeasureSebitem rskmSubItem = new MeasureSebitem();
        measureRskm.setName(ViewUtil.getTransText("bsr", MeasureDetailActivity.this, R.string.bsr));
        measureRskm.setIconId(R.drawable.icon_rskm);
        measureRskm.setValue(CalcUtil.getOnePointPercentValue(info.getRosm()));
        rskmSubItem.setSuValue(info.getRosm());
        // As with the other percentage rows, a value of 0 or below sets noExp but keeps the
        // formatted text.
        if (info.getRosm() <= 0) {
            measureRskm.setNoExp(true);
        }
        rskmSubItem.setSubItemType(7);
        rskmSubItem.setTipId(ViewUtil.getTransText("tips_standard_bsr", MeasureDetailActivity.this, R.string.tips_standard_bsr));
        measureRskm.addSubItem(rskmSubItem);

        //romMass
        MeasureInfo measureRomMass = new MeasureInfo();
        MeasureSebitem romMassSubItem = new MeasureSebitem();
        measureRomMass.setName(ViewUtil.getTransText("rom_mass", MeasureDetailActivity.this, R.string.rom_mass));
        measureRomMass.setIconId(R.drawable.icon_mm);
        measureRomMass.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 19, true));
        // The sub-item holds the mass derived from the percentage, e.g. 60 kg at rom 40 gives 60 ×
        // 40 / 100 = 24.0 kg, while the text comes from UnitUtil with code 19.
        romMassSubItem.setSuValue(info.getWeight_kg() * info.getRom()/100.0);
        if (info.getRom() <= 0) {
            measureRomMass.setNoExp(true);
        }
        romMassSubItem.setSubItemType(19);
        romMassSubItem.setTipId(ViewUtil.getTransText("tips_standard_rom_mass", MeasureDetailActivity.this, R.string.tips_standard_rom_mass));
        measureRomMass.addSubItem(romMassSubItem);

        //bm
        MeasureInfo measureBmm = new MeasureInfo();
        MeasureSebitem bmmSubItem = new MeasureSebitem();
        measureBmm.setName(ViewUtil.getTransText("bm", MeasureDetailActivity.this, R.string.bm));
        measureBmm.setIconId(R.drawable.icon_bm);
        measureBmm.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 9, true));
        // This sub-item keeps the raw getBm value, and its text is unit-formatted with code 9.
        bmmSubItem.setSuValue(info.getBm());
        if (info.getBm() <= 0) {
            measureBmm.setNoExp(true);
        }
        bmmSubItem.setSubItemType(9);
        bmmSubItem.setTipId(ViewUtil.getTransText("tips_standard_bm", MeasureDetailActivity.this, R.string.tips_standard_bm));
        measureBmm.addSubItem(bmmSubItem);

        //pp
        MeasureInfo measurePp = new MeasureInfo();
        MeasureSebitem ppSubItem = new MeasureSebitem();
        measurePp.setName(ViewUtil.getTransText("pp_mass", MeasureDetailActivity.this, R.string.pp_mass));
        measurePp.setIconId(R.drawable.icon_protein);
        measurePp.setValue(CalcUtil.getOnePointPercentValue(info.getPp()));
        ppSubItem.setSuValue(info.getPp());
        if (info.getPp() <= 0) {
            measurePp.setNoExp(true);
        }
        ppSubItem.setSubItemType(10);
        ppSubItem.setTipId(ViewUtil.getTransText("tips_standard_pp", MeasureDetailActivity.this, R.string.tips_standard_pp));
        measurePp.addSubItem(ppSubItem);

        //bmr
        MeasureInfo measureBmr = new MeasureInfo();
        MeasureSebitem bmrSubItem = new MeasureSebitem();
        measureBmr.setName(ViewUtil.getTransText("bmr", MeasureDetailActivity.this, R.string.bmr));
        measureBmr.setIconId(R.drawable.icon_mbc);
        // The text truncates BMR to a whole number (1450.8 becomes "1450kcal"), but the sub-item
        // keeps the unrounded value.
        int bmr = (int) info.getBmr();
        if (0 >= bmr) {
            measureBmr.setNoExp(true);
        }
        measureBmr.setValue(String.valueOf(bmr).concat("kcal"));
        bmrSubItem.setSuValue(info.getBmr());
        bmrSubItem.setSubItemType(11);
        bmrSubItem.setTipId(ViewUtil.getTransText("tips_standard_bmr", MeasureDetailActivity.this, R.string.tips_standard_bmr));
        measureBmr.addSubItem(bmrSubItem);

        //bodyAge
        MeasureInfo measureBodyAge = new MeasureInfo();
        MeasureSebitem bodyAgeSubItem = new MeasureSebitem();
        measureBodyAge.setName(ViewUtil.getTransText("bodyAge", MeasureDetailActivity.this, R.string.bodyAge));
        measureBodyAge.setIconId(R.drawable.icon_body_age);
        // The displayed body age comes from CalcAge.getDisplayAge, using the birthday and the
        // measured body age; the same int is stored in the sub-item.
        int bodyAge = CalcAge.getDisplayAge(mUser.getBirthday(), info.getBodyage());
        measureBodyAge.setValue(String.valueOf(bodyAge));
        bodyAgeSubItem.setSuValue(bodyAge);
        bodyAgeSubItem.setSubItemType(12);
        bodyAgeSubItem.setTipId(ViewUtil.getTransText("tips_standard_body_age", MeasureDetailActivity.this,R.string.tips_standard_body_age));
        measureBodyAge.addSubItem(bodyAgeSubItem);

        // The stored language setting decides below whether the extra rows are added.
        language = SPUtils.getInstance().getString("language");

        // 韩文和中文包含的其他类别
        // 脂肪量
        MeasureInfo measureFatMass = new MeasureInfo();
        MeasureSebitem FatMassSub = new MeasureSebitem();
        measureFatMass.setName(ViewUtil.getTransText("fat_mass_key", MeasureDetailActivity.this, R.string.fat_mass_key));
        measureFatMass.setIconId(R.drawable.fatmass);
        measureFatMass.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 13, false));
        // Fat mass in kg is weight × body-fat percentage / 100, e.g. 70 kg at 25 gives 17.5.
        FatMassSub.setSuValue(info.getWeight_kg() * info.getBfr()/100.0);
        FatMassSub.setSubItemType(13);
        FatMassSub.setTipId(ViewUtil.getTransText("tips_standard_fat_mass", MeasureDetailActivity.this, R.string.tips_standard_fat_mass));
        measureFatMass.addSubItem(FatMassSub);

        // 人体总水分量
        MeasureInfo measureWaterContent = new MeasureInfo();
        MeasureSebitem waterContentSub = new MeasureSebitem();
        measureWaterContent.setName(ViewUtil.getTransText("water_content_key", MeasureDetailActivity.this, R.string.water_content_key));
        measureWaterContent.setIconId(R.drawable.watercontent);
        measureWaterContent.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 14, false));
        // Water mass in kg is weight × water percentage / 100; the text uses UnitUtil code 14.
        waterContentSub.setSuValue(info.getWeight_kg() * info.getVwc()/100.0);
        waterContentSub.setSubItemType(14);
        waterContentSub.setTipId(ViewUtil.getTransText("tips_standard_vwc", MeasureDetailActivity.this, R.string.tips_standard_vwc));
        measureWaterContent.addSubItem(waterContentSub);

        // 蛋白质
        MeasureInfo proteinContent = new MeasureInfo();
        MeasureSebitem proteinContentSub = new MeasureSebitem();
        proteinContent.setName(ViewUtil.getTransText("protein_content", MeasureDetailActivity.this, R.string.protein_content));
        proteinContent.setIconId(R.drawable.protein_content);
        proteinContent.setValue(UnitUtil.getDisplayStr(info, accountInfo.getWeight_unit(), 16, false));
        // Protein mass in kg is weight × protein percentage / 100; the text uses UnitUtil code 16.
        proteinContentSub.setSuValue(info.getWeight_kg() * info.getPp()/100.0);
        proteinContentSub.setSubItemType(16);
        proteinContentSub.setTipId(ViewUtil.getTransText("tips_standard_pp", MeasureDetailActivity.this, R.string.tips_standard_pp));
        proteinContent.addSubItem(proteinContentSub);

        // 标准体重
        MeasureInfo standardWeight = new MeasureInfo();
        MeasureSebitem standardWeightSub = new MeasureSebitem();
        standardWeight.setName(ViewUtil.getTransText("standard_weight", MeasureDetailActivity.this, R.string.standard_weight));
        // The extra rows here are marked noExp and their sub-items hold no numeric value, only a
        // type code (17 or 18).
        standardWeight.setNoExp(true);
        standardWeight.setIconId(R.drawable.standard_weight);
        // The standard weight depends only on the user's sex and height, not on the measurement;
        // it is shown in the account unit with point decimals.
        double normWeight = CalcWeight.getNormWeight(mUser.getSex(),mUser.getHeight());
        standardWeight.setValue(CalcUtil.getWeightValueDisplay(normWeight, accountInfo.getWeight_unit(), point));
        standardWeightSub.setSubItemType(17);
        standardWeight.addSubItem(standardWeightSub);

        // 肥胖等级
        MeasureInfo shape = new MeasureInfo();
        MeasureSebitem shapeSub = new MeasureSebitem();
        shape.setName(ViewUtil.getTransText("shape_key", MeasureDetailActivity.this, R.string.shape_key));
        shape.setNoExp(true);
        shape.setIconId(R.drawable.obesitygrade);
        // The row labelled shape_key shows the BMI-based grade string from CalcBmiGrade.
        shape.setValue(CalcBmiGrade.getFatGradeString(info.getBmi(), MeasureDetailActivity.this));
        shapeSub.setSubItemType(17);
        shape.addSubItem(shapeSub);

        // 身体类型
        MeasureInfo obesityGrade = new MeasureInfo();
        MeasureSebitem obesityGradeSub = new MeasureSebitem();
        obesityGrade.setName(ViewUtil.getTransText("obesity_Grade", MeasureDetailActivity.this, R.string.obesity_Grade));
        obesityGrade.setNoExp(true);
        obesityGrade.setIconId(R.drawable.shape);
        // The row labelled obesity_Grade combines two grades into one body-type string: a body-fat
        // grade (from the account's bfa_type, sex, age and body fat) and a rom grade (from sex and
        // rom).
        int bfrGrade = CalcBfrGrade.getBfrGrade(accountInfo.getBfa_type(), mUser.getSex(),CalcAge.getAge(mUser.getBirthday()),info.getBfr());
        int romBfrGrade = CalcBfrGrade.getRomGrade(mUser.getSex(),info.getRom());
        obesityGrade.setValue(CalcBfrGrade.getBodyTypeString(bfrGrade,romBfrGrade, MeasureDetailActivity.this));
        obesityGradeSub.setSubItemType(18);
        obesityGrade.addSubItem(obesityGradeSub);

        // This sets the display order. The two heart rows are added only when a heart rate above
        // zero was measured, even though they are always built.
        data.add(measureFatFree);
        data.add(measureSfr);
        if (info.getHr() > 0) {
            data.add(measureHeart);
            data.add(measureHeartEvaluate);
        }
        data.add(measureVfat);
        data.add(measureVwc);
        data.add(measureRskm);
        data.add(measureRomMass);
        data.add(measureBmm);
        data.add(measurePp);
        data.add(measureBmr);
        data.add(measureBodyAge);
        // 韩文和中文额外显示的指标
        if (language.contains("ko") || language.contains("zh_hans")) {
            data.add(measureFatMass);
            data.add(measureWaterContent);
            data.add(proteinContent);
            data.add(standardWeight);
            data.add(shape);
            data.add(obesityGrade);
        }
    }


    @Override
    public void onClick(View v) {
        // The share icon is the only view registered with this listener.
        switch (v.getId()){
            case R.id.tool_bar_img:
                // The screenshot activity receives the current measurement and user, and its
                // result comes back under request code 55.
                Intent intent = new Intent(MeasureDetailActivity.this , ShareMeasureDetailScreenShotActivity.class);
                intent.putExtra("weight",info);
                intent.putExtra("user",mUser);
                startActivityForResult(intent,55);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request 55; the returned intent must carry the
        // image Uri under "url".
        if (resultCode == RESULT_OK && requestCode == 55){
            Uri url = data.getParcelableExtra("url");
            // Sends the image as a JPEG stream through a chooser with a translated title.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM,url);
            Intent chooserIntent = Intent.createChooser(share, ViewUtil.getTransText("share", MeasureDetailActivity.this, R.string.share));
            // 授予可处理分享的应用访问截图的权限
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, url, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(chooserIntent);
        }
    }

    /**
     * No dependency-injection setup is done for this screen.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {}

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_measure_detail;
    }

}
