/*
 * First of four steps for recovering an account. The user enters an email and a nickname, which
 * are checked for being non-blank and then sent to the injected LoginPresenter as a reset request.
 * The entered values are kept in fields between the click and the success callback. On success
 * they are put into an Intent for AccountFindBackStep2Activity. This screen is not finished on
 * success, so it stays on the back stack under step two.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.lansaza.active.widget.ClearEdittext;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

public class AccountFindBackStep1Activity extends SuperActivity<LoginPresenter> implements LoginContract.View {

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

    @BindView(R.id.et_find_account_email)
    ClearEdittext etFindAccountEmail;
    @BindView(R.id.et_find_account_line)
    View etFindAccountLine;
    @BindView(R.id.et_find_account_nick)
    ClearEdittext etFindAccountNick;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton modifyPswSubmit;
    @BindView(R.id.root_find_account_email)
    ConstraintLayout rootFindAccountEmail;
    /**
     * Trimmed email from the most recent submit. onDataSuccess forwards it as the email extra, so
     * it reflects the click that sent the request.
     */
    private String account;
    /**
     * User that carries only the nickname. It is rebuilt on each valid submit and passed to the
     * presenter and, on success, to step two as the user extra.
     */
    private User user;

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
        return R.layout.activity_acc_find_back_step1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        String title = ViewUtil.getTransText("key_find_back_account", AccountFindBackStep1Activity.this, R.string.key_find_back_account);
        // The localised title is followed by a newline and "(1/4)", so the step counter appears on
        // a second line.
        toolbarTitle.setText(title + "\n(1/4)");

        StatuBarUtil.setStatuBarColor(AccountFindBackStep1Activity.this, R.color.white);

        etFindAccountEmail.setHint(ViewUtil.getTransText("warn_email_input", AccountFindBackStep1Activity.this, R.string.warn_email_input));
        etFindAccountNick.setHint(ViewUtil.getTransText("warn_nick_input", AccountFindBackStep1Activity.this, R.string.warn_nick_input));
        modifyPswSubmit.setText(ViewUtil.getTransText("next", AccountFindBackStep1Activity.this, R.string.next));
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
     * Reads the account and user fields set in onViewClicked and forwards them to step two. Unlike
     * the bind and delete screens, it does not call finish.
     */
    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int accountType) {
        Intent intent = new Intent(AccountFindBackStep1Activity.this, AccountFindBackStep2Activity.class);
        intent.putExtra("email", account);
        intent.putExtra("user", user);
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.modify_psw_submit)
    public void onViewClicked() {
        account = etFindAccountEmail.getEditableText().toString().trim();
        String nick = etFindAccountNick.getEditableText().toString().trim();
        // Only blankness is checked for the email here; this screen does no format check. The
        // empty-email toast comes before the nickname toast.
        if (StringUtils.isTrimEmpty(account)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_input", AccountFindBackStep1Activity.this, R.string.warn_email_input));
            return;
        }
        if (StringUtils.isTrimEmpty(nick)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_nick_input", AccountFindBackStep1Activity.this, R.string.warn_nick_input));
            return;
        }
        // A fresh User is created on each valid click, so the nickname sent always matches the
        // current input.
        user = new User();
        user.setNickname(nick);
        // Passes the email and the User holding only the nickname. The remaining arguments are
        // fixed literals.
        mPresenter.resetaccount(1, account, user, 0, "", "");
    }
}
