/*
 * Third screen of account recovery, where the user picks a weight and submits it with the email
 * and user from the Intent that opened the screen. A picker with whole and decimal columns sets
 * both the weight field and its label. Submit refuses a zero weight and otherwise calls
 * LoginPresenter.resetaccount with step 3 and an empty token and password. When the presenter
 * reports success, onDataSuccess starts step four with the server's reset_token, and this screen
 * stays on the back stack.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Step three of four in account recovery: a weight in kg close to one the account has recorded. On
 * success the server's reset_token goes on to step four.
 */
public class AccountFindBackStep3Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_find_account_weight)
    AppCompatTextView tvFindAccountWeight;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;

    /**
     * Built once in initData and reused on each tap of the weight field.
     */
    private OptionsPickerView<String> weightPv;
    /**
     * Stays 0 until a weight is confirmed in the picker; submit refuses 0.
     */
    private double weight;
    /**
     * Both come from Intent extras and are passed unchanged to the presenter. Either is null if
     * its extra is absent.
     */
    private User user;
    private String email;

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
        return R.layout.activity_acc_find_back_step3;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.gray_f7f7);
        // The "(3/4)" suffix on a second line shows the step number.
        toolbarTitle.setText(ViewUtil.getTransText("key_find_back_account", this, R.string.key_find_back_account) + "\n(3/4)");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f7f7));
        email = getIntent().getStringExtra("email");
        user = getIntent().getParcelableExtra("user");
        tvFindAccountWeight.setHint(ViewUtil.getTransText("input_weight", this, R.string.input_weight));
        modifyPswSubmit.setText(ViewUtil.getTransText("next", this, R.string.next));
        initWeightPv();
    }

    /**
     * Sets the picker's colours, button texts and sizes first, then fills its three columns.
     */
    private void initWeightPv() {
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
        // Whole kilograms and tenths, e.g. "72" and ".5" give 72.5.
        pickerOptions.optionsSelectListener = (options1, options2, options3, v) -> {
            // The two selected strings are joined and parsed, and the label shows the same text
            // with kg appended, so the label and the weight agree. parseDouble throws if the
            // joined text is not a number.
            String value = weightOptions1Items.get(options1) + weightOptions2Items.get(options2);
            weight = Double.parseDouble(value);
            tvFindAccountWeight.setText(value + "kg");
        };
        // The third column holds only "kg", so the weight is always taken in kilograms.
        List<String> unitItems = new ArrayList<>();
        unitItems.add("kg");
        weightPv = new OptionsPickerView<>(pickerOptions);
        // setNPicker treats the lists as independent columns, so any whole part can pair with any
        // tenth.
        weightPv.setNPicker(weightOptions1Items, weightOptions2Items, unitItems);
        // Opens the wheels at index 60 of the whole-number column and the first tenth. This only
        // positions the wheels, and weight stays 0 until the user confirms.
        weightPv.setSelectOptions(60, 0, 0);
    }

    @OnClick({R.id.et_find_account_weight, R.id.modify_psw_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_find_account_weight:
                weightPv.show();
                break;
            case R.id.modify_psw_submit:
                // weight is set only by the picker's confirm, so this catches a submit made before
                // any selection.
                if (weight <= 0) {
                    ToastUtils.showShort(ViewUtil.getTransText("input_weight", this, R.string.input_weight));
                    return;
                }
                // Step 3 carries the email, user and weight. The token and password slots are
                // empty because those are supplied only in step four.
                mPresenter.resetaccount(3, email, user, weight, "", "");
                break;
        }
    }

    /**
     * actionType is not checked, so any success reported by the presenter moves on to step four.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int actionType) {
        Intent intent = new Intent(this, AccountFindBackStep4Activity.class);
        // Only the token is forwarded; the email and user are not passed on to step four.
        intent.putExtra("reset_token", response.getReset_token());
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int actionType) {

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

    /**
     * Navigation asked for by the presenter goes through ArmsUtils.
     */
    @Override
    public void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
