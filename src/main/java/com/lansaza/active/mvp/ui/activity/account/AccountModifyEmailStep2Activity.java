/*
 * Second screen of the email change: it reads the hashed password passed from step 1, checks the
 * typed address and sends both to the presenter. The address is kept in email so that
 * onDataSuccess can store it in SPUtils under "email", after a success toast, and then close the
 * screen. Injection, layout and labels follow the same pattern as step 1, but the status bar and
 * toolbar are gray.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.widget.ClearEdittext;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

public class AccountModifyEmailStep2Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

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
    @BindView(R.id.et_account_modify_email)
    ClearEdittext etAccountModifyEmail;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    /**
     * Hashed password from step 1's "password" extra, read once in initData. It is null if the
     * screen is opened without that extra.
     */
    private String psw;
    /**
     * Address from the last submit. It is assigned before the checks and later read by
     * onDataSuccess to save it.
     */
    private String email;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_acc_modify_email;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        int themeColor = ContextCompat.getColor(this, R.color.colorPrimary);
        // Must be read before any submit, because onViewClicked passes it on unchanged.
        psw = getIntent().getStringExtra("password");
        StatuBarUtil.setStatuBarColor(this, R.color.gray_f7f7);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f7f7));
        toolbarTitle.setText(ViewUtil.getTransText("modify_email_key",this, R.string.modify_email_key));
        etAccountModifyEmail.setHint(ViewUtil.getTransText("warn_email_input",this, R.string.warn_email_input));
        modifyPswSubmit.setBackground(ViewUtil.getShape(themeColor, SizeUtils.dp2px(25)));
        modifyPswSubmit.setText(ViewUtil.getTransText("confirm",this, R.string.confirm));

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
        ToastUtils.showShort(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int code) {
        ToastUtils.showShort( ViewUtil.getTransText("modify_success",this, R.string.modify_success));
        // Saves the address from the last submit, so the stored value is the one that was sent
        // with modifyemail. Nothing opens after this screen closes.
        SPUtils.getInstance().put("email", email);
        finish();
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        email = etAccountModifyEmail.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(email)) {
            ToastUtils.showShort( ViewUtil.getTransText("warn_email_input",this, R.string.warn_email_input));
            return;
        }
        // Blank input is stopped by the earlier check, so only non-blank text reaches
        // RegexUtils.isEmail.
        if (!RegexUtils.isEmail(email)){
            ToastUtils.showShort( ViewUtil.getTransText("warn_email_format",this, R.string.warn_email_format));
            return;
        }

        // Unlike step 1, this call carries the address together with the already hashed password.
        mPresenter.modifyemail(email, psw, false);
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse verifyCodeResponse, int modifyPswType) {

    }
}
