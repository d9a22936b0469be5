/*
 * Last step of password recovery: it takes a verification token from the "verToken" extra, has the
 * user type a new password twice, and sends the token with the hashed password to resetPsw.
 * checkParams fills psw and pswConfirm from the fields and rejects blank, wrong-length or
 * mismatched input with a toast. onViewClicked calls the presenter only when checkParams passes.
 * onResetPswSuccess shows a toast, then finishes any open ForgetPswActivity and this screen.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.mvp.ui.activity.ForgetPswActivity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

/**
 * 功能描述：第二步，设置新密码
 */
public class ForgetPswStep2Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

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
    @BindView(R.id.edt_psw)
    AppCompatEditText edtPsw;
    @BindView(R.id.input_psw)
    TextInputLayout inputPsw;
    @BindView(R.id.edt_psw_confirm)
    AppCompatEditText edtPswConfirm;
    @BindView(R.id.input_psw_confirm)
    TextInputLayout inputPswConfirm;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    /**
     * Primary colour, loaded in initData and used for the submit button's rounded shape.
     */
    private int themeColor;
    /**
     * Starts as empty but is replaced in initData by the extra, which is null if the intent has no
     * "verToken".
     */
    private String verifyToken = "";
    /**
     * Both fields are set by checkParams on every submit; onViewClicked then hashes psw.
     */
    private String pswConfirm;
    private String psw;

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
        return R.layout.act_forget_psw_step2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        themeColor = ContextCompat.getColor(this, R.color.colorPrimary);
        // Read before any submit can happen, because onViewClicked passes the token straight to
        // resetPsw.
        verifyToken = getIntent().getStringExtra("verToken");
        toolbarTitle.setText(ViewUtil.getTransText("title_forget_psw",this, R.string.title_forget_psw));
        modifyPswSubmit.setBackgroundDrawable(ViewUtil.getShape(themeColor, SizeUtils.dp2px(25)));
        edtPsw.setHint(ViewUtil.getTransText("new_password",this, R.string.new_password));
        edtPswConfirm.setHint(ViewUtil.getTransText("psw_confirm",this, R.string.psw_confirm));
        modifyPswSubmit.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));


        // The same input filter is applied to both fields, so the two entries are treated alike
        // before they are compared.
        ViewUtil.setEditTextInhibitInputSpace(edtPsw);
        ViewUtil.setEditTextInhibitInputSpace(edtPswConfirm);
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
    public void onResetPswSuccess(VerifyCodeResponse loginResponse, int mode) {
        // The success path runs through this callback, not onDataSuccess, which does nothing on
        // this screen.
        ToastUtils.showShort(ViewUtil.getTransText("modify_success", this, R.string.modify_success));
        // Finishes every open ForgetPswActivity as well as this screen, so neither recovery screen
        // stays on the back stack.
        ActivityUtils.finishActivity(ForgetPswActivity.class);
        finish();
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int code) {

    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        // checkParams must run first, because it is what assigns psw.
        if (checkParams()) {
            // If the presenter has not been injected, a valid submit is dropped without any
            // message.
            if (mPresenter != null) {
                // Uses the same double-MD5 scheme with the suffix "hx" as
                // AccountModifyEmailStep1Activity. The 0 and the empty string are passed as fixed
                // values.
                mPresenter.resetPsw(verifyToken, MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")), 0, "");
            }

        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: password blank, length
     * outside 6 to 16, confirmation blank, then the two entries differing. For example, "secret1"
     * and "secret2" pass the first three checks and fail the last.
     */
    private boolean checkParams() {
        psw = edtPsw.getEditableText().toString().trim();
        pswConfirm = edtPswConfirm.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort( ViewUtil.getTransText("warn_psw_input",this,R.string.warn_psw_input));
            return false;
        }
        // The length counts trimmed characters. The confirmation has no separate length check
        // because it must equal psw.
        if (psw.length() < 6 || psw.length() > 16) {
            //密码长度需要6-16位
            ToastUtils.showShort( ViewUtil.getTransText("pwd_format_error",this,R.string.pwd_format_error)+"("+ ViewUtil.getTransText("tips_psw_setting",this,R.string.tips_psw_setting)+")");
            return false;
        }
        if (StringUtils.isTrimEmpty(pswConfirm)) {
            ToastUtils.showShort( ViewUtil.getTransText("warn_psw_input_again",this,R.string.warn_psw_input_again));
            return false;
        }
        // The comparison is exact and case-sensitive, made after both entries are trimmed.
        if (!(psw.equals(pswConfirm))) {
            ToastUtils.showShort( ViewUtil.getTransText("warn_twice_psw_not_match",this,R.string.warn_twice_psw_not_match));
            return false;
        }
        return true;
    }
}
