/*
 * Runs the first registration screen. It labels the form, checks an email and a password typed
 * twice, and asks the injected LoginPresenter either to register or to log in with a Facebook
 * access token. The selected state of the ivCkb image stands for agreement to the privacy terms.
 * That state gates both the register button and the Facebook button, and tapping either the image
 * or the first part of the agreement text toggles it. Presenter results come back through the
 * LoginContract.View callbacks, and a registered-email notice arrives as an EventBus message,
 * which this activity receives only between initData and onDestroy.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputEditText;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.IntentUtils;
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
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 注册步骤一
 */
public class RegisterStepOneActivity extends SuperActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Text on the right of the toolbar; initData makes it visible and labels it, and a tap opens
     * QuestionSubmitActivity.
     */
    @BindView(R.id.tool_right_tv)
    TextView mToolRightTv;

    @BindView(R.id.edt_register_email)
    EditText mEdtRegisterEmail;
    /**
     * emailLine and colorLine are two underlines for the email field; the focus listener in
     * initData shows one and hides the other.
     */
    @BindView(R.id.line_login_email)
    View emailLine;
    @BindView(R.id.color_line_login_email)
    View colorLine;
    @BindView(R.id.edt_register_psw)
    TextInputEditText mEdtRegisterPsw;
    @BindView(R.id.edt_register_psw_again)
    TextInputEditText mEdtRegisterPswAgain;
    @BindView(R.id.btn_register_next)
    AppCompatButton mBtnRegisterNext;

    @BindView(R.id.login_third_party_fb)
    AppCompatImageView mLoginThirdPartyFb;
    @BindView(R.id.login_third_party_google)
    AppCompatImageView mLoginThirdPartyGoogle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_register_by_email)
    AppCompatTextView EmailTitle;
    @BindView(R.id.tips_register_by_email)
    AppCompatTextView EmailTips;
    @BindView(R.id.tv_register_psw)
    AppCompatTextView pswTv;
    @BindView(R.id.tips_register_psw)
    AppCompatTextView pswReg;
    @BindView(R.id.tv_register_psw_again)
    AppCompatTextView pswAgain;
    @BindView(R.id.tips_register_psw_again)
    AppCompatTextView pswAgainReg;
    @BindView(R.id.tv_login_account)
    AppCompatTextView hasAcToLogin;
    /**
     * Its selected flag is the agreement state read by checkParams and by the login_facebook
     * branch; no other field stores it.
     */
    @BindView(R.id.iv_ckb)
    AppCompatImageView ivCkb;
    @BindView(R.id.ckb_privacy_agreement)
    TextView ckbPrivacyAgreement;
    private CallbackManager callbackManager;//fb 登录回调

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger login component with this activity passed into LoginModule, then
        // injects this activity's dependencies.
        DaggerLoginComponent.builder().appComponent(appComponent).loginModule(new LoginModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource for this screen.
        return R.layout.act_register_step_one;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i(TAG, "initData");

        //标题栏设置相关
        toolbarTitle.setText(R.string.title_null);

        // Colors the highlighted underline for the email field; it is shown only while that field
        // has focus.
        colorLine.setBackgroundColor(getResources().getColor(R.color.app_color));

        mToolRightTv.setVisibility(View.VISIBLE);
        // Every visible label is fetched through ViewUtil.getTransText with a string key and a
        // string resource id.
        mToolRightTv.setText(ViewUtil.getTransText("feedback", this, R.string.feedback));

        EmailTitle.setText(ViewUtil.getTransText("register_by_email", this, R.string.register_by_email));
        EmailTips.setText(ViewUtil.getTransText("tips_register_by_email", this, R.string.tips_register_by_email));
        pswTv.setText(ViewUtil.getTransText("psw_setting", this, R.string.psw_setting));
        pswReg.setText(ViewUtil.getTransText("tips_psw_setting", this, R.string.tips_psw_setting));
        pswAgain.setText(ViewUtil.getTransText("psw_confirm", this, R.string.psw_confirm));
        pswAgainReg.setText(ViewUtil.getTransText("tips_psw_confirm", this, R.string.tips_psw_confirm));
        hasAcToLogin.setText(ViewUtil.getTransText("login_account", this, R.string.login_account));
        mBtnRegisterNext.setText(ViewUtil.getTransText("next", this, R.string.next));

        ViewUtil.setEditTextInhibitInputSpace(mEdtRegisterPsw);
        ViewUtil.setEditTextInhibitInputSpace(mEdtRegisterPswAgain);

        // The agreement text must be built before the movement method matters; without
        // LinkMovementMethod the ClickableSpans would not receive taps.
        setAgreeTextView();
        ckbPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Focus on the email field shows colorLine and hides emailLine; losing focus reverses
        // this.
        mEdtRegisterEmail.setOnFocusChangeListener((view, b) -> {
            // The null check covers the case where unbind has already cleared the bound fields
            // before a late focus change.
            if(colorLine != null) {
                if (b){
                    colorLine.setVisibility(View.VISIBLE);
                    emailLine.setVisibility(View.INVISIBLE);
                }else{
                    colorLine.setVisibility(View.INVISIBLE);
                    emailLine.setVisibility(View.VISIBLE);
                }
            }
        });

        // The same callbackManager is passed to logInWithReadPermissions later, which ties
        // Facebook login results to the callback registered here.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult res) {
                        AccessToken token = res.getAccessToken();
                        // Sends the Facebook user id and token to the presenter with 100 as the
                        // third argument; the presenter's result arrives through onDataSuccess or
                        // showMessage.
                        mPresenter.thirdLogin(token.getUserId(), token.getToken(), 100);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Facebook errors are shown as the exception's string in a short toast.
                        showMessage(exception.toString());
                    }
                });
    }

    /**
     * Shared by the register path and the Facebook path whenever ivCkb is not selected.
     */
    private void showAgreementToast() {
        ToastUtils.showShort(ViewUtil.getTransText("tips_privacy_agreement2", this, R.string.tips_privacy_agreement2));
    }

    /**
     * Builds one string from two parts joined by a space. The first part toggles agreement and the
     * second opens the privacy page. For example, with a 20-character first part and a
     * 10-character second part, content is 31 characters long, count1 is 20 and count2 is 31. The
     * spans then cover 0 to 20 and 20 to 31, so the joining space at index 20 belongs to the
     * privacy link.
     */
    private void setAgreeTextView() {
        String content1 = ViewUtil.getTransText("tips_privacy_agreement_new_key_X",
                this, R.string.tips_privacy_agreement_new_key);
        String content = content1 + " " +
                ViewUtil.getTransText("privacy_agreement_X",
                        this, R.string.privacy_agreement);

        Spannable spannable = new SpannableString(content);
        int count1 = content1.length();
        int count2 = content.length();

        // Tapping the first part does the same thing as tapping the ivCkb image.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ivCkb.setSelected(!ivCkb.isSelected());
            }
        }, 0, count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added over the same range as the ClickableSpan so the text draws without an underline.
        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);            // 取消默认下划线
            }
        }, 0, count1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.toPrivacy(RegisterStepOneActivity.this);
            }
        }, count1, count2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the privacy link the app color while still showing no underline.
        spannable.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.app_color));// 设置文字颜色
                ds.setUnderlineText(false);            // 取消默认下划线
            }
        }, count1, count2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ckbPrivacyAgreement.setText(spannable);
    }


    @OnClick({R.id.tv_login_account, R.id.btn_register_next, R.id.tool_right_tv, R.id.login_facebook, R.id.login_third_party_fb
            , R.id.login_third_party_google,R.id.iv_ckb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_account:
                ActivityUtils.startActivity(this, LoginActivity.class);
                break;
            case R.id.btn_register_next:
                // checkParams both validates the input and fills email and psw, so it must run
                // before the register call reads them.
                if (checkParams()) {
                    //密码拼接“hx”后做两次md5
                    mPresenter.register(email, MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx")));
                }
                break;
            case R.id.tool_right_tv:
                ActivityUtils.startActivity(this, QuestionSubmitActivity.class);
                break;
            case R.id.iv_ckb:
                ivCkb.setSelected(!ivCkb.isSelected());
                break;
            case R.id.login_facebook:
                // Facebook login is refused until the agreement is selected, and the early return
                // skips the login request.
                if (!ivCkb.isSelected()) {
                    showAgreementToast();
                    return;
                }
                LoginManager.getInstance().logInWithReadPermissions(this, callbackManager, Arrays.asList("public_profile"));
                break;
            case R.id.login_third_party_fb:
                break;
            case R.id.login_third_party_google:
                break;
        }
    }

    /**
     * Written by each checkParams call and read right afterwards by the register branch; between
     * calls they hold the last submitted values.
     */
    private String email, psw, pswConfirm;

    /**
     * Reads and trims the three inputs, then runs each check in order. The first failure shows one
     * toast and returns false. The agreement check comes last, so form errors are reported before
     * the agreement reminder.
     */
    private boolean checkParams() {
        email = mEdtRegisterEmail.getEditableText().toString().trim();
        psw = mEdtRegisterPsw.getEditableText().toString().trim();
        pswConfirm = mEdtRegisterPswAgain.getEditableText().toString().trim();
        if (StringUtils.isTrimEmpty(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_input", this, R.string.warn_email_input));
            return false;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_format", this, R.string.warn_email_format));
            return false;
        }
        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input", this, R.string.warn_psw_input));
            return false;
        }
        if (StringUtils.isTrimEmpty(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_psw_input_again", this, R.string.warn_psw_input_again));
            return false;
        }
        // Both entries must be 6 to 16 characters after trimming. With psw "abcdef" and
        // confirmation "abc", this length message is shown rather than the mismatch message,
        // because the lengths are checked first.
        if (psw.length() < 6 || psw.length() > 16 || pswConfirm.length() < 6 || pswConfirm.length() > 16) {
            ToastUtils.showShort(ViewUtil.getTransText("pwd_format_error", this, R.string.pwd_format_error) + "("
                    + ViewUtil.getTransText("tips_psw_setting", this, R.string.tips_psw_setting) + ")");
            return false;
        }
        // The two entries are compared exactly, with case counting, only after both have passed
        // the length rule.
        if (!psw.equals(pswConfirm)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_twice_psw_not_match", this, R.string.warn_twice_psw_not_match));
            return false;
        }
        if (!ivCkb.isSelected()) {
            showAgreementToast();
            return false;
        }
        return true;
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
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int code) {
        ToastUtils.showShort(ViewUtil.getTransText("register_success", this, R.string.register_success));
        Intent intent = new Intent(this, FillUserInfoActivity.class);
        intent.putExtra("type", AppConstant.FROM_REGIST);
        ActivityUtils.startActivity(intent);
        // Finishing removes this screen, so pressing back from the next screen does not return to
        // the registration form.
        finish();
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse response, int code) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initData, so events stop arriving once the
        // activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 邮箱已注册
        if (messageEvent.getEventCode() == AppConstant.AccountIsRegister) {
            // The dialog only informs the user; no button callbacks are attached.
            new MaterialDialog.Builder(this)
                    .content(ViewUtil.getTransText("email_registered", this, R.string.email_registered))
                    .negativeText(ViewUtil.getTransText("cancel", this, R.string.cancel))
                    .positiveText(ViewUtil.getTransText("confirm", this, R.string.confirm))
                    .show();
        }
    }


}
