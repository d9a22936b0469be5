/*
 * Runs the first step of password recovery. The user enters an email and asks for a code, then
 * submits the typed code, and on success the second step opens. The injected LoginPresenter does
 * the server calls and reports back through onDataSuccess and onResetPswSuccess. The token from
 * the code-request reply (dateType 11) is kept in verify_token, sent along with the code, and
 * passed on to ForgetPswStep2Activity, so a code must be requested before a submit can carry a
 * token. Each request also locks the request button for a 60-second countdown, which onDestroy
 * disposes.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.RxUtils;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.mvp.contract.LoginContract;
import com.lansaza.active.mvp.di.component.DaggerLoginComponent;
import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.VerifyCodeResponse;
import com.lansaza.active.mvp.presenter.LoginPresenter;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.ForgetPswStep2Activity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ForgetPswActivity extends SuperActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.edt_forget_psw_email)
    TextInputEditText mEdtForgetPswEmail;
    @BindView(R.id.edt_verification_code)
    TextInputEditText mEdtVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    AppCompatButton mTvGetVerificationCode;
    @BindView(R.id.modify_psw_submit)
    AppCompatButton mModifyPswSubmit;
    @BindView(R.id.tv_cant_get_code)
    AppCompatTextView cantGetVerCode;
    @BindView(R.id.tool_right_tv)
    TextView toolRightTv;

    /**
     * Countdown subscription. It is kept so onDestroy can stop the ticks, because each tick writes
     * to the request button.
     */
    private Disposable mDisposable;
    /**
     * Token from the code-sent reply. It stays null until onDataSuccess sees dateType 11, and it
     * is reused both for the verify call and as the "verToken" extra.
     */
    private String verify_token;
    /**
     * Overwritten by checkParams with the trimmed code text just before each submit.
     */
    private String verifyCode = "";
    private String email;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_forget_psw;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component with a LoginModule bound to this view and injects this
        // activity's dependencies.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        // Every label goes through ViewUtil.getTransText with a text key plus a string resource as
        // fallback.
        mToolbarTitle.setText(ViewUtil.getTransText("title_forget_psw", this,R.string.title_forget_psw));
        mEdtForgetPswEmail.setHint(ViewUtil.getTransText("email", this, R.string.email));
        mEdtVerificationCode.setHint(ViewUtil.getTransText("verification_code", this, R.string.verification_code));
        mModifyPswSubmit.setText(ViewUtil.getTransText("next", this, R.string.next));
        mTvGetVerificationCode.setText(ViewUtil.getTransText("get_verification_code", this, R.string.get_verification_code));
        cantGetVerCode.setText(ViewUtil.getTransText("question_can_not_get_email_code", this, R.string.question_can_not_get_email_code));

        toolRightTv.setVisibility(View.VISIBLE);
        toolRightTv.setText(ViewUtil.getTransText("feedback", this, R.string.feedback));
        toolRightTv.setOnClickListener(view -> ActivityUtils.startActivity(this, QuestionSubmitActivity.class));

        // Prefills the email saved under the "email" preference key. SPUtils returns an empty
        // string when the key is absent, which leaves the field blank.
        mEdtForgetPswEmail.setText(SPUtils.getInstance().getString("email"));
    }

    /**
     * Required by LoginContract.View but empty here, so navigation, close and message requests
     * from the presenter have no effect on this screen.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void showLoading() {
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }


    /**
     * Shared handler for the three clickable views. The binding class attaches it through a
     * debouncing listener.
     */
    @OnClick({R.id.modify_psw_submit, R.id.tv_get_verification_code, R.id.tv_cant_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_psw_submit:
                // checkParams also stores the trimmed email and code in fields, so the parse below
                // uses the value it just validated.
                if (checkParams()) {
                    // Sends the stored token and the code as an int; for example, the text
                    // "123456" is sent as 123456.
                    if (mPresenter != null)
                        mPresenter.verifycode(verify_token, Integer.parseInt(verifyCode));
                }
                break;
            case R.id.tv_get_verification_code:
                // The raw text is read here. isTrimEmpty rejects whitespace-only input, and
                // isEmail then checks the format.
                String accountName = mEdtForgetPswEmail.getEditableText().toString();

                if (StringUtils.isTrimEmpty(accountName)) {
                    ToastUtils.showShort(ViewUtil.getTransText("tips_register_by_email", this, R.string.tips_register_by_email));
                    return;
                }

                if (!RegexUtils.isEmail(accountName)) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_email_format", this, R.string.warn_email_format));
                    return;
                }

                // The countdown starts before the request is made, so the button stays locked for
                // the full minute whatever the request's outcome.
                countDown();
                if (mPresenter != null)
                    mPresenter.getverifycode(accountName);
                break;
            case R.id.tv_cant_get_code:
                ActivityUtils.startActivity(AccountFindBackStep1Activity.class);
                break;
        }
    }

    /**
     * Checks run in order: empty email, empty code, then email format. The first failure shows its
     * toast and returns false. On every call it overwrites the email and verifyCode fields.
     */
    private boolean checkParams() {
        email = mEdtForgetPswEmail.getEditableText().toString().trim();
        verifyCode = mEdtVerificationCode.getEditableText().toString().trim();

        if (StringUtils.isTrimEmpty(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_input", this, R.string.warn_email_input));
            return false;
        }

        if (StringUtils.isTrimEmpty(verifyCode)) {
            ToastUtils.showShort(ViewUtil.getTransText("verification_code_error", this, R.string.verification_code_error));
            return false;
        }

        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_format", this, R.string.warn_email_format));
            return false;
        }

        return true;
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int dateType) {
        // Only dateType 11 is handled, by showing the code-sent toast and keeping the token. Other
        // types are ignored.
        if (11 == dateType) {
            ToastUtils.showShort(ViewUtil.getTransText("verification_code_sended",this,R.string.verification_code_sended));
            verify_token = response.getVerify_token();
        }
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int dateType) {
        // Neither the response nor dateType is read. The step-two screen receives only the token,
        // and this activity is not finished, so it stays on the back stack.
        Intent intent = new Intent(this, ForgetPswStep2Activity.class);
        intent.putExtra("verToken",verify_token);
        startActivity(intent);
    }

    /**
     * Disables and dims the button, then ticks once a second starting at once. take(60) limits the
     * ticks to the values 0 to 59. onBackpressureLatest keeps only the newest tick if the consumer
     * falls behind.
     */
    private void countDown() {
        mTvGetVerificationCode.setClickable(false);
        mTvGetVerificationCode.setAlpha(0.5f);
        mDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .onBackpressureLatest()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(
                        aLong -> {
                            // Shows the seconds left as 59 minus the tick: tick 0 shows "59(s)"
                            // and tick 58 shows "1(s)".
                            mTvGetVerificationCode.setText(59 - aLong.intValue() + "(s)");
                            // Tick 59 is the last one. Its "0(s)" is replaced right away by the
                            // normal label, and the button becomes clickable and fully opaque
                            // again.
                            if (aLong.intValue() == 59) {
                                mTvGetVerificationCode.setText(ViewUtil.getTransText("get_verification_code", this, R.string.get_verification_code));
                                mTvGetVerificationCode.setClickable(true);
                                mTvGetVerificationCode.setAlpha(1.0f);
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // Disposes before the base teardown so no later tick reaches the button.
        if (mDisposable != null)
            mDisposable.dispose();
        super.onDestroy();
    }

}
