/*
 * Collects sex, birthday and height and hands them to TestActivity as a User. initData reads the
 * launch type and the saved height unit, selects female, translates the labels and builds the two
 * pickers. The birthday and height rows open those pickers, whose listeners write back into the
 * birthday and height fields and refresh the row text. Switching sex resets height to 165 or 170
 * and swaps the avatar. The confirm button packs the fields into a User, forwards the type and
 * unit, and closes this screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.mvp.model.entity.User;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FillInfoForTestActivity extends SuperActivity<IPresenter> implements OnTimeSelectListener, DatePickerDialog.OnDateSetListener {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.iv_user_avatar)
    AppCompatImageView mIvUserAvatar;
    @BindView(R.id.iv_male)
    AppCompatImageView mIvMale;
    @BindView(R.id.iv_female)
    AppCompatImageView mIvFemale;
    @BindView(R.id.tv_male)
    AppCompatTextView mTvMale;
    @BindView(R.id.tv_female)
    AppCompatTextView mTvFemale;


    @BindView(R.id.edt_data_birthday)
    AppCompatTextView mEdtDataBirthday;
    @BindView(R.id.edt_data_height)
    AppCompatTextView mEdtDataHeight;
    @BindView(R.id.tv_data_birthday)
    AppCompatTextView tvBirthdayTitle;
    @BindView(R.id.tv_data_height)
    AppCompatTextView tvHeightTitle;

    @BindView(R.id.btn_privacy_agreement_next)
    AppCompatButton testBtnNext;

    /**
     * Birthday picker, built once in initTimePv and reused; its start date is reset from birthday
     * each time it opens.
     */
    private TimePickerView mPickerView;
    /**
     * Three-column height picker; which column lists it uses depends on heightUnit when it is
     * built.
     */
    private OptionsPickerView<String> heightPv;
    /**
     * Current height; the default of 165 matches the female selection made in initData.
     */
    private int height = 165;
    /**
     * Kept as yyyy-MM-dd; every setter in this class writes that format, and both the display
     * conversion and the picker preset parse it.
     */
    private String birthday = "1995-01-01";

    @BindView(R.id.tourist)
    AppCompatTextView tourist;

    private int intentType;
    /**
     * 0 selects the metric columns and any other value the imperial ones. The -1 start is replaced
     * by the saved preference (default 0) in initData before either picker is built.
     */
    private int heightUnit = -1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_fill_info_test;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(R.string.title_null);
        // This is only forwarded to TestActivity on confirm; a missing extra gives 0.
        intentType = getIntent().getIntExtra("type", 0);
        heightUnit = SPUtils.getInstance().getInt("height_unit", 0);
        // Female starts selected to match the 165 default height; icon and label both carry the
        // selected state so they stay in step.
        mIvFemale.setSelected(true);
        mTvFemale.setSelected(true);
        mIvMale.setSelected(false);
        mTvMale.setSelected(false);
        mTvMale.setText(ViewUtil.getTransText("male", this, R.string.male));
        mTvFemale.setText(ViewUtil.getTransText("female", this, R.string.female));
        tvBirthdayTitle.setText(ViewUtil.getTransText("your_birthday", this, R.string.your_birthday));
        tvHeightTitle.setText(ViewUtil.getTransText("your_height", this, R.string.your_height));
        testBtnNext.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));
        tourist.setText(ViewUtil.getTransText("tourist", this, R.string.tourist));
        // Both builders also write the initial birthday and height text, so the rows are filled
        // before any pick.
        initTimePv();
        initHeightPv();
    }

    private void initHeightPv() {
        PickerOptions pickerOptions = new PickerOptions(1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = getResources().getColor(R.color.colorPrimary);
        pickerOptions.textColorCancel = getResources().getColor(R.color.black_333333);
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        // Metric: height is the integer text of the chosen second-column item, and the other
        // columns are ignored. Imperial: the first column index is offset by one before
        // conversion, so index 4 with second column 10 calls getHeightCmTofeet(5, 10).
        pickerOptions.optionsSelectListener = (options1, option2, options3, v) -> {
            if (heightUnit == 0) {
                height = Integer.parseInt(cmOptions2Items.get(option2));
            } else {
                height = CalcUtil.getHeightCmTofeet(options1 + 1, option2);
            }
            ViewUtil.setHeight(mEdtDataHeight, height, heightUnit);
        };

        heightPv = new OptionsPickerView<>(pickerOptions);
        // The columns are fixed here, so heightUnit, which is read only in initData, decides them
        // for the life of this activity.
        if (heightUnit == 0) {
            heightPv.setNPicker(cmOptions1Items, cmOptions2Items, heightCm3Items);
        } else {
            heightPv.setNPicker(inchOptions1Items, inchOptions2Items, heightInch3Items);
        }
        ViewUtil.setHeight(mEdtDataHeight, height, heightUnit);
    }

    private void initTimePv() {
        PickerOptions pickerOptions = new PickerOptions(-1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = getResources().getColor(R.color.app_color);
        pickerOptions.textColorCancel = getResources().getColor(R.color.black_333333);
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        // The activity itself receives the pick in onTimeSelect.
        pickerOptions.timeSelectListener = this;
        pickerOptions.label_year = "";
        pickerOptions.label_month = "";
        pickerOptions.label_day = "";
        // The flags map to year, month, day, hour, minute and second, so only the date wheels
        // show.
        pickerOptions.type = new boolean[]{true, true, true, false, false, false};
        mPickerView = new TimePickerView(pickerOptions);
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthday));
    }


    @OnClick({R.id.btn_privacy_agreement_next, R.id.edt_data_birthday, R.id.edt_data_height, R.id.iv_male, R.id.iv_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sex is 0 when the male icon is selected and 1 otherwise; unedited birthday and
            // height go out as their defaults.
            case R.id.btn_privacy_agreement_next:
                User user = new User();
                user.setBirthday(birthday);
                user.setHeight(height);
                user.setSex(mIvMale.isSelected() ? 0 : 1);
                Intent intent = new Intent(this, TestActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("type", intentType);
                intent.putExtra("HtUnit", heightUnit);
                startActivity(intent);
                // Finishing removes this form from the back stack, so returning from TestActivity
                // skips it.
                finish();
                break;
            case R.id.edt_data_birthday:
                KeyboardUtils.hideSoftInput(this);
                // Presets the wheels to the current birthday, so reopening starts at the last
                // pick.
                setDatePvDefaultDisplay();
                mPickerView.show();
                break;
            case R.id.edt_data_height:
                KeyboardUtils.hideSoftInput(this);
                setHeightPvDefaultDisplay();
                heightPv.show();
                break;
            case R.id.iv_female:
                // Tapping the sex that is already selected returns early, so a height the user
                // picked is not reset.
                if (mIvFemale.isSelected()) {
                    return;
                }
                mIvFemale.setSelected(true);
                mTvFemale.setSelected(true);
                mIvMale.setSelected(false);
                mTvMale.setSelected(false);
                // Changing sex discards any picked height in favour of the per-sex default.
                height = 165;
                ViewUtil.setHeight(mEdtDataHeight, 165, heightUnit);
                mIvUserAvatar.setImageResource(R.drawable.user_female);
                break;
            case R.id.iv_male:
                if (mIvMale.isSelected()) {
                    return;
                }
                mIvMale.setSelected(true);
                mTvMale.setSelected(true);
                mIvFemale.setSelected(false);
                mTvFemale.setSelected(false);
                height = 170;
                ViewUtil.setHeight(mEdtDataHeight, 170, heightUnit);
                mIvUserAvatar.setImageResource(R.drawable.user_male);
                break;
        }
    }

    private void showDatePickerDialog() {
        long date = TimeUtils.string2Date(birthday, new SimpleDateFormat("yyyy-MM-dd")).getTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(FillInfoForTestActivity.this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Presets the wheels to the current height. Metric: the second column is set to height - 30
     * only if the height text appears in cmOptions2Items, so 165 selects index 135. Imperial: the
     * cmToFt result is lowered by one to undo the +1 in the select listener, so 3 goes to column
     * index 2; cmToInch fills column two and the third column is set to 1.
     */
    private void setHeightPvDefaultDisplay() {
        if (heightUnit == 0) {
            for (int i = 0; i < cmOptions2Items.size(); i++) {
                if (String.valueOf(height).equals(cmOptions2Items.get(i))) {
                    heightPv.setSelectOptions(0, height - 30, 0);
                    break;
                }
            }
        } else {
            int ft = CalcUtil.cmToFt(height);
            int inch = CalcUtil.cmToInch(height);
            // The guard keeps a zero result from becoming index -1.
            if (ft > 0) {
                ft = ft - 1;
            }
            heightPv.setSelectOptions(ft, inch, 1);
        }
    }

    /**
     * If birthday does not parse, the picker opens on today's date.
     */
    private void setDatePvDefaultDisplay() {
        Date birthDate = TimeUtils.string2Date(birthday, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (birthDate == null) {
            birthDate = new Date();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(birthDate);
        mPickerView.setDate(c);
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Stores the pick as yyyy-MM-dd, then shows it through dateFormatCnToUs like every other
        // birthday update.
        String birthdayTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        birthday = birthdayTime;
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthdayTime));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based, so one is added, and single digits get a leading zero; for
        // example 1995, 0, 5 gives 1995-01-05.
        String monthStr = String.valueOf(month + 1);
        String dayStr = String.valueOf(dayOfMonth);
        String birthdayTime = String.valueOf(year).concat("-").concat(month + 1 < 10 ? "0".concat(monthStr) : monthStr).concat("-").concat(dayOfMonth < 10 ? "0".concat(dayStr) : dayStr);
        birthday = birthdayTime;
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthdayTime));
    }

}
