/*
 * Screen that attaches an email address and password to the account. It has two modes: a normal
 * one, and a third-party mode chosen by a launch flag. initData reads the flag and fills in the
 * localised labels. A click on the submit button checks both fields and, if they pass, sends the
 * email and a double-MD5 hash of the password to the injected LoginPresenter. The entered email is
 * kept in a field so that onDataSuccess can save it to SharedPreferences before moving on to
 * MainActivity. In third-party mode, the skip action and the back button both set the
 * HideBindEmailDialog preference and go to MainActivity.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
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
import com.lansaza.active.mvp.ui.activity.MainActivity;
import com.lansaza.active.widget.ClearEdittext;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

public class AccountBindEmailActivity extends SuperActivity<LoginPresenter> implements LoginContract.View {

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
    @BindView(R.id.et_account_modify_email_psw)
    ClearEdittext etAccountModifyEmailPsw;
    /**
     * True when the launching Intent carried isThirdPartLogin=true. It switches both the skip
     * action and the back button to leave for MainActivity instead of returning to the previous
     * screen.
     */
    private boolean isThirdLogBind;
    /**
     * Set at the start of every submit, even one that then fails validation. onDataSuccess saves
     * whatever it holds under the email key, so the value always comes from the most recent click.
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
        return R.layout.activity_acc_bind_email;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(AccountBindEmailActivity.this, R.color.gray_f7f7);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f7f7));
        // Defaults to false, so a launch without the extra gets the ordinary back behaviour and no
        // skip button.
        isThirdLogBind = getIntent().getBooleanExtra("isThirdPartLogin", false);
        if (isThirdLogBind) {
            toolRightTv.setVisibility(View.VISIBLE);
            toolRightTv.setText(ViewUtil.getTransText("skip_out", AccountBindEmailActivity.this, R.string.skip_out));
            // Skip writes HideBindEmailDialog=true to SharedPreferences, opens MainActivity and
            // closes this screen.
            toolRightTv.setOnClickListener(v -> {
                SPUtils.getInstance().put("HideBindEmailDialog", true);
                ActivityUtils.startActivity(MainActivity.class);
                finish();
            });
        }
        toolbarTitle.setText(ViewUtil.getTransText("bind_email_key", AccountBindEmailActivity.this, R.string.bind_email_key));
        etAccountModifyEmail.setHint(ViewUtil.getTransText("warn_email_input", AccountBindEmailActivity.this, R.string.warn_email_input));
        etAccountModifyEmailPsw.setHint(ViewUtil.getTransText("login_psw", AccountBindEmailActivity.this, R.string.login_psw));
        modifyPswSubmit.setBackground(ViewUtil.getShape(ContextCompat.getColor(AccountBindEmailActivity.this, R.color.colorPrimary), SizeUtils.dp2px(25)));
    }

    @Override
    public void onBackPressedSupport() {
        // Does the same steps as the skip action, so in third-party mode back never returns to the
        // previous activity.
        if (isThirdLogBind) {
            SPUtils.getInstance().put("HideBindEmailDialog", true);
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressedSupport();
        }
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
    public void onResetPswSuccess(VerifyCodeResponse response, int verifyCodeType) {

    }

    /**
     * Success path for the bind request: show a toast, store the bound email and the hide flag in
     * SharedPreferences, then replace this screen with MainActivity. It reads the email field, so
     * it depends on onViewClicked having set it.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int accountType) {
        ToastUtils.showShort(ViewUtil.getTransText("bind_succeseful", AccountBindEmailActivity.this, R.string.bind_succeseful));
        SPUtils.getInstance().put("email", email);
        SPUtils.getInstance().put("HideBindEmailDialog", true);
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        email = etAccountModifyEmail.getEditableText().toString().trim();
        String psw = etAccountModifyEmailPsw.getEditableText().toString().trim();
        // Checks run in a fixed order: empty email, bad email format, empty password, then
        // password length. The first failure shows one toast and returns. Only a fully valid pair
        // reaches the presenter.
        if (StringUtils.isTrimEmpty(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_input", AccountBindEmailActivity.this, R.string.warn_email_input));
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_format", AccountBindEmailActivity.this, R.string.warn_email_format));
            return;
        }
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input", AccountBindEmailActivity.this, R.string.warn_psw_input));
            return;
        }
        // The trimmed length must be 6 to 16 inclusive: "abc12" (5) is rejected, "abc123" (6)
        // passes, and 17 characters fail. The toast shows the error text followed by the setting
        // tip in parentheses.
        if (psw.length() < 6 || psw.length() > 16) {
            ToastUtils.showShort(ViewUtil.getTransText("pwd_format_error", AccountBindEmailActivity.this, R.string.pwd_format_error) + "(" + ViewUtil.getTransText("tips_psw_setting", AccountBindEmailActivity.this, R.string.tips_psw_setting) + ")");
            return;
        }
        // The typed password is not passed on as entered. It gets the suffix hx appended and is
        // MD5-hashed, and that hex string is hashed again. The account deletion dialog hashes its
        // password the same way.
        mPresenter.modifyemail(email, MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")), true);
    }
}
