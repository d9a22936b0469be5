/*
 * Last screen of account recovery, where the user enters a new password twice. checkParams trims
 * both fields and checks them in a fixed order. Only when every check passes does onViewClicked
 * send step 4 to LoginPresenter.resetaccount, with the reset_token from step three and a digest of
 * the password. On success a toast is shown and the activity stack is unwound back to the login
 * screen.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.lansaza.active.mvp.ui.activity.LoginActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

/**
 * Step four of four in account recovery: a new password, sent with the reset_token of step three.
 * On success the recovery screens close back to the login screen.
 */
public class AccountFindBackStep4Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edt_psw)
    AppCompatEditText edtPsw;
    @BindView(R.id.edt_psw_confirm)
    AppCompatEditText edtPswConfirm;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    /**
     * Read from the Intent extra "reset_token". It is null if the extra is absent, and is then
     * sent as null.
     */
    private String resetToken;
    /**
     * Set by checkParams from the trimmed field texts, so these hold the values last checked when
     * onViewClicked sends them.
     */
    private String psw;
    private String pswConfirm;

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
        // Uses the second screen of the forgotten-password flow as its layout.
        return R.layout.act_forget_psw_step2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        resetToken = getIntent().getStringExtra("reset_token");
        toolbarTitle.setText(ViewUtil.getTransText("key_find_back_account", this, R.string.key_find_back_account) + "\n(4/4)");
        // Gives the button a rounded background in the primary colour, with a 25 dp corner radius
        // converted to pixels.
        modifyPswSubmit.setBackground(ViewUtil.getShape(ContextCompat.getColor(this, R.color.colorPrimary), SizeUtils.dp2px(25)));
        edtPsw.setHint(ViewUtil.getTransText("new_password", this, R.string.new_password));
        edtPswConfirm.setHint(ViewUtil.getTransText("psw_confirm", this, R.string.psw_confirm));
        modifyPswSubmit.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));

        // Spaces cannot be typed into either password field.
        ViewUtil.setEditTextInhibitInputSpace(edtPsw);
        ViewUtil.setEditTextInhibitInputSpace(edtPswConfirm);
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        if (checkParams()) {
            // A fixed suffix is appended to the password, the text is hashed with MD5, and that
            // result is hashed again. Only this digest is sent, together with the step-three token
            // and no email, user or weight.
            mPresenter.resetaccount(4, "", null, 0, resetToken, MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")));
        }
    }

    /**
     * Stops at the first failing check and shows its own toast, in this order: empty password,
     * length outside 6 to 16, empty confirmation, mismatch. For example, "abc" fails the length
     * check, and "abcdef" confirmed as "abcdeg" fails the match check.
     */
    private boolean checkParams() {
        // Trimming drops leading and trailing spaces before the length check, so "  abcde " counts
        // as 5 characters and is rejected.
        psw = edtPsw.getEditableText().toString().trim();
        pswConfirm = edtPswConfirm.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input", this, R.string.warn_psw_input));
            return false;
        }
        if (psw.length() < 6 || psw.length() > 16) {
            ToastUtils.showShort(ViewUtil.getTransText("pwd_format_error", this, R.string.pwd_format_error) + "(" + ViewUtil.getTransText("tips_psw_setting", this, R.string.tips_psw_setting) + ")");
            return false;
        }
        if (StringUtils.isTrimEmpty(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input_again", this, R.string.warn_psw_input_again));
            return false;
        }
        if (!psw.equals(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_twice_psw_not_match", this, R.string.warn_twice_psw_not_match));
            return false;
        }
        return true;
    }

    /**
     * actionType is not checked, so any success reported by the presenter ends the recovery.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int actionType) {
        ToastUtils.showShort(ViewUtil.getTransText("modify_success", this, R.string.modify_success));
        // Closes every screen above the login screen the recovery started from; without one, a new
        // login screen is started.
        if (!ActivityUtils.finishToActivity(LoginActivity.class, false)) {
            ActivityUtils.startActivity(LoginActivity.class);
        }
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

    @Override
    public void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
