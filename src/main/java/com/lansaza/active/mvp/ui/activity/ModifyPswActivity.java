/*
 * Checks the current password and a new one entered twice, then asks the injected LoginPresenter
 * to change the password. setupActivityComponent builds a DaggerLoginComponent with a LoginModule
 * on this view and injects mPresenter, which onViewClicked then uses. checkParams fills oldPsw,
 * psw and pswConfirm from the three fields. onViewClicked sends salted, double-hashed forms of psw
 * and oldPsw. The presenter answers through the LoginContract.View callbacks: onResetPswSuccess
 * shows a toast and closes the screen, and showLoading and hideLoading drive the base activity's
 * loading state.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

/**
 * Changes the password of the logged-in account: the current one and the new one twice. A wrong
 * current password comes back as 11022 and is shown by the error listener.
 */
public class ModifyPswActivity extends SuperActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Set by ModifyPswActivity_ViewBinding from the view ids. They are null before binding and
     * again after unbind.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edt_old_psw)
    AppCompatEditText edtOldPsw;
    @BindView(R.id.edt_psw)
    AppCompatEditText edtPsw;
    @BindView(R.id.edt_psw_confirm)
    AppCompatEditText edtPswConfirm;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    /**
     * Hold the trimmed input from the latest checkParams call. onViewClicked reads psw and oldPsw
     * straight after they are filled.
     */
    private String oldPsw;
    private String psw;
    private String pswConfirm;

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
        // The base activity inflates this layout, and every id the binding asks for must exist in
        // it, or the binding throws.
        return R.layout.act_modify_psw;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("change_password", this, R.string.change_password));
        // The corner value is 25 dp, converted to pixels by SizeUtils.dp2px before it reaches
        // getShape.
        modifyPswSubmit.setBackground(ViewUtil.getShape(ContextCompat.getColor(this, R.color.colorPrimary), SizeUtils.dp2px(25)));
        edtOldPsw.setHint(ViewUtil.getTransText("old_password", this, R.string.old_password));
        edtPsw.setHint(ViewUtil.getTransText("new_password", this, R.string.new_password));
        edtPswConfirm.setHint(ViewUtil.getTransText("psw_confirm", this, R.string.psw_confirm));
        modifyPswSubmit.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));

        ViewUtil.setEditTextInhibitInputSpace(edtOldPsw);
        ViewUtil.setEditTextInhibitInputSpace(edtPsw);
        ViewUtil.setEditTextInhibitInputSpace(edtPswConfirm);
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        // The request goes out only when checkParams passes. A failing check has already shown its
        // own toast.
        if (checkParams()) {
            // Each password gets the suffix "hx" and goes through MD5Util.getMD5String twice, so
            // only the hashed forms reach the presenter.
            mPresenter.resetPsw("", MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")), 1,
                    MD5Util.getMD5String(MD5Util.getMD5String(oldPsw + "hx")));
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with one toast. Current and
     * new passwords must be present, both must be 6 to 16 characters, the confirmation must be
     * present, and it must equal the new password. Example: current "abc123" and new "abc12" fails
     * on length (5) before the confirmation is looked at.
     */
    private boolean checkParams() {
        // The values are trimmed here, so leading and trailing spaces never count toward the
        // length limits.
        oldPsw = edtOldPsw.getEditableText().toString().trim();
        psw = edtPsw.getEditableText().toString().trim();
        pswConfirm = edtPswConfirm.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(oldPsw) || StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input", this, R.string.warn_psw_input));
            return false;
        }
        // Both bounds are inclusive: 6 and 16 characters pass, while 5 and 17 fail.
        if (oldPsw.length() < 6 || oldPsw.length() > 16 || psw.length() < 6 || psw.length() > 16) {
            ToastUtils.showShort(ViewUtil.getTransText("pwd_format_error", this, R.string.pwd_format_error) + "(" + ViewUtil.getTransText("tips_psw_setting", this, R.string.tips_psw_setting) + ")");
            return false;
        }
        if (StringUtils.isTrimEmpty(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input_again", this, R.string.warn_psw_input_again));
            return false;
        }
        // The comparison is exact and case-sensitive, made on the trimmed strings.
        if (!psw.equals(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_twice_psw_not_match", this, R.string.warn_twice_psw_not_match));
            return false;
        }
        return true;
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int type) {
        // Neither response nor type is read, so every success shows the toast and closes the
        // screen.
        ToastUtils.showShort(ViewUtil.getTransText("modify_success", this, R.string.modify_success));
        finish();
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int type) {

    }

    /**
     * The presenter calls these around the request. They map to the base activity's setLoading and
     * setLoadingComplete.
     */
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

    /**
     * Lets the presenter close this screen.
     */
    @Override
    public void killMyself() {
        finish();
    }
}
