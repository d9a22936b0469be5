/*
 * First of two screens for changing the account email: it asks for the current password and checks
 * that it is 6 to 16 characters after trimming. It then hashes the password and sends it to the
 * presenter with an empty email. The hash is kept in md5Psw so that onDataSuccess can pass it to
 * AccountModifyEmailStep2Activity as the "password" extra and then close this screen. The
 * LoginPresenter is injected in setupActivityComponent, the layout comes from initView, and the
 * labels are set in initData. The LoginContract.View methods map onto the base activity's loading
 * calls, toasts and finish.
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
import com.lansaza.active.widget.ClearEdittext;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

public class AccountModifyEmailStep1Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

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
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    @BindView(R.id.et_account_modify_email_psw)
    ClearEdittext etAccountModifyEmailPsw;
    /**
     * Double-MD5 of the typed password. It is set only in onViewClicked, so if onDataSuccess ran
     * before a submit, the extra it forwards would be null.
     */
    private String md5Psw;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger login component with this activity as the view given to LoginModule,
        // then injects the presenter field that onViewClicked uses.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_acc_modify_email_step1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        int themeColor = ContextCompat.getColor(this, R.color.colorPrimary);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Each label comes from ViewUtil.getTransText, which is given a text key and a bundled
        // string resource together.
        etAccountModifyEmailPsw.setHint(ViewUtil.getTransText("login_psw",this, R.string.login_psw));
        toolbarTitle.setText(ViewUtil.getTransText("modify_email_key",this, R.string.modify_email_key));
        modifyPswSubmit.setText(ViewUtil.getTransText("next",this, R.string.next));
        // The button background is a shape in the primary colour, with 25dp converted to pixels
        // for the current screen density.
        modifyPswSubmit.setBackground(ViewUtil.getShape(themeColor, SizeUtils.dp2px(25)));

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
        // Moves on to step 2 and forwards the hash rather than the plain text. It finishes this
        // screen so Back does not return to the password prompt.
        Intent intent = new Intent(this, AccountModifyEmailStep2Activity.class);
        intent.putExtra("password", md5Psw);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        // Trimmed before the checks, so leading or trailing spaces neither count towards the
        // length nor reach the hash.
        String psw = etAccountModifyEmailPsw.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort( ViewUtil.getTransText("warn_psw_input",this,R.string.warn_psw_input));
            return;
        }
        // Both bounds are inclusive: "abc12" (5 characters) and a 17-character entry are rejected,
        // while 6 and 16 characters pass. The toast joins the format error and the setting tip in
        // parentheses.
        if (psw.length() < 6 || psw.length() > 16) {
            //密码长度需要6-16位
            ToastUtils.showShort( ViewUtil.getTransText("pwd_format_error",this,R.string.pwd_format_error)+"("+ ViewUtil.getTransText("tips_psw_setting",this,R.string.tips_psw_setting)+")");
            return;
        }
        // Appends the fixed suffix "hx", takes the MD5 of that, then the MD5 of the result.
        // ForgetPswStep2Activity hashes new passwords the same way.
        md5Psw = MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx"));
        // The email argument is empty here, so this call carries only the hashed password; the new
        // address is sent from step 2.
        mPresenter.modifyemail("", md5Psw, false);
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse verifyCodeResponse, int modifyPswType) {

    }
}
