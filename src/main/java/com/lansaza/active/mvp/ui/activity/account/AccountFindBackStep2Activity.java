/*
 * Runs the second page of the account find-back flow, where the user enters sex, birthday and
 * height. initData reads the email and User from the launch intent and builds two bottom pickers:
 * a year-month-day picker and a three-column height picker, whose listeners fill the birthday and
 * height fields. On submit, onViewClicked checks both values, copies sex, birthday and height into
 * the User and passes everything to LoginPresenter.resetaccount. The presenter reports back
 * through onDataSuccess, which opens the third page with the same email and User.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnTimeSelectListener itself so the date picker can report straight to onTimeSelect.
 */
public class AccountFindBackStep2Activity extends SuperActivity<LoginPresenter> implements
        LoginContract.View,
        OnTimeSelectListener {

    /**
     * Created in initTimePv and shown when the birthday text is tapped.
     */
    private TimePickerView mPickerView;
    /**
     * Created together with the picker in initTimePv; onTimeSelect uses it, so a picked date can
     * only be formatted after that setup.
     */
    private SimpleDateFormat simpleDateFormat;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tool_right_tv)
    TextView toolRightTv;
    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rbt_find_account_male)
    AppCompatImageView rbtFindAccountMale;
    @BindView(R.id.rbt_find_account_female)
    AppCompatImageView rbtFindAccountFemale;
    @BindView(R.id.tv_find_account_birthday)
    AppCompatTextView tvFindAccountBirthday;
    @BindView(R.id.et_find_account_line)
    View etFindAccountLine;
    @BindView(R.id.et_find_account_height)
    AppCompatTextView tvFindAccountHeight;
    @BindView(R.id.ll_find_account_birthday)
    LinearLayoutCompat llFindAccountBirthday;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;

    /**
     * 0 for male and 1 for female, as the two sex images set it. It starts at 1 to match the
     * female image selected in initData.
     */
    private int sex = 1;
    /**
     * Null until a date is confirmed, so the submit check rejects it until then. It holds the
     * yyyy-MM-dd form, e.g. 1995-01-01, not the text shown on screen.
     */
    private String birthday;
    /**
     * Stays 0 until the height picker confirms, and the submit check treats 0 as missing.
     */
    private int height;
    /**
     * Comes from the launch intent and is passed on to the next page with this page's values
     * written into it.
     */
    private User user;
    private String email;

    /**
     * Builds the login component with this activity as the view; inject fills mPresenter, which
     * onViewClicked uses.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_acc_find_back_step2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.gray_f7f7);
        String keyFindBackAccount = ViewUtil.getTransText("key_find_back_account", this, R.string.key_find_back_account);
        // The title gets a second line showing the page position: the translated title followed by
        // (2/4).
        toolbarTitle.setText(keyFindBackAccount + "\n(2/4)");

        // Both extras are needed: the submit branch writes into user and passes email to the
        // presenter.
        email = getIntent().getStringExtra("email");
        user = getIntent().getParcelableExtra("user");


        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f7f7));

        tvFindAccountBirthday.setHint(ViewUtil.getTransText("your_birthday", this, R.string.your_birthday));
        tvFindAccountHeight.setHint(ViewUtil.getTransText("your_height", this, R.string.your_height));
        modifyPswSubmit.setText(ViewUtil.getTransText("next", this, R.string.next));

        // Starts with female selected, matching the initial sex value of 1.
        rbtFindAccountMale.setSelected(false);
        rbtFindAccountFemale.setSelected(true);
        // Both pickers must exist before their fields can be tapped, because onViewClicked calls
        // show on them directly.
        initTimePv();
        initHeightPv();
    }

    private void initTimePv() {
        PickerOptions pickerOptions = new PickerOptions(-1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = ContextCompat.getColor(this, R.color.colorPrimary);
        pickerOptions.textColorCancel = Color.parseColor("#333333");
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        pickerOptions.timeSelectListener = this;
        pickerOptions.label_year = "";
        pickerOptions.label_month = "";
        pickerOptions.label_day = "";
        // Turns on the year, month and day columns and turns off hour, minute and second, in the
        // order the picker library reads this array.
        boolean type[] = {true, true, true, false, false, false};
        pickerOptions.type = type;

        // Ends the range at the current moment so no future birthday can be picked.
        Calendar endDate = Calendar.getInstance();
        pickerOptions.endDate = endDate;

        mPickerView = new TimePickerView(pickerOptions);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Opens the wheel at 1 January 1995; if parsing fails, it falls back to today.
        Date date = TimeUtils.string2Date("1995-01-01", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        if (date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mPickerView.setDate(calendar);
    }

    private OptionsPickerView<String> heightPv;

    private void initHeightPv() {
//初始化PV
        PickerOptions pickerOptions = new PickerOptions(1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = ContextCompat.getColor(this, R.color.colorPrimary);
        pickerOptions.textColorCancel = Color.parseColor("#333333");
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textColorCenter = ContextCompat.getColor(this, R.color.colorPrimary);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        // Only the second column's index is used. Its entry is parsed as whole centimetres, e.g.
        // an entry "170" gives height 170 and shows 170cm, so every entry of cmOptions2Items must
        // be a plain integer string.
        pickerOptions.optionsSelectListener = (options1, options2, options3, v) -> {
            height = Integer.parseInt(cmOptions2Items.get(options2));
            tvFindAccountHeight.setText(height + "cm");
        };
        List<String> unitItems = new ArrayList<>();
        unitItems.add("cm");
        heightPv = new OptionsPickerView<>(pickerOptions);
        // Three independent columns: cmOptions1Items, cmOptions2Items and a single cm unit. They
        // are not linked, so each column scrolls on its own.
        heightPv.setNPicker(cmOptions1Items, cmOptions2Items, unitItems);

        // Opens the second wheel at index 135 of cmOptions2Items, so that list needs at least 136
        // entries.
        heightPv.setSelectOptions(0, 135, 0);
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
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The response and action type are ignored. Any success opens the third page with the same
     * email and the User now carrying sex, birthday and height. This screen is not finished, so
     * going back returns to it.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int actionType) {
        Intent intent = new Intent(this, AccountFindBackStep3Activity.class);
        intent.putExtra("email", email);
        intent.putExtra("user", user);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int actionType) {

    }

    @OnClick({R.id.modify_psw_submit, R.id.rbt_find_account_male, R.id.rbt_find_account_female, R.id.tv_find_account_birthday, R.id.et_find_account_height})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_psw_submit:
                // Birthday is checked before height, so only the first missing value is reported.
                if (StringUtils.isTrimEmpty(birthday)) {
                    ToastUtils.showShort(ViewUtil.getTransText("please_input_birthday", this, R.string.please_input_birthday));
                    return;
                }
                if (height <= 0) {
                    ToastUtils.showShort(ViewUtil.getTransText("please_input_height", this, R.string.please_input_height));
                    return;
                }
                user.setSex(sex);
                user.setBirthday(birthday);
                user.setHeight(height);

                // The result is not read here; success comes back through onDataSuccess.
                mPresenter.resetaccount(2, email, user, 0, "", "");

                break;
            case R.id.rbt_find_account_male:
                sex = 0;
                rbtFindAccountMale.setSelected(true);
                rbtFindAccountFemale.setSelected(false);
                break;
            case R.id.rbt_find_account_female:
                sex = 1;
                rbtFindAccountMale.setSelected(false);
                rbtFindAccountFemale.setSelected(true);
                break;
            case R.id.tv_find_account_birthday:
                mPickerView.show();
                break;
            case R.id.et_find_account_height:
                heightPv.show();
                break;
        }
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // Stores the picked date as yyyy-MM-dd, e.g. 1995-01-01, for the request. The screen shows
        // it converted by CalcAge.dateFormatCnToUs, so the stored and displayed text can differ.
        birthday = TimeUtils.date2String(date, simpleDateFormat);
        String formatBirthday = CalcAge.dateFormatCnToUs(birthday);
        tvFindAccountBirthday.setText(formatBirthday);
    }
}
