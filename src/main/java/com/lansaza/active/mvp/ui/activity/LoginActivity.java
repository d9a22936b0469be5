/*
 * Runs the email/password and Facebook sign-in screen as the View side of a presenter contract.
 * initData sets the screen's labels through ViewUtil.getTransText, restores a saved email, builds
 * the agreement text and registers a Facebook callback. Clicks go through onViewClicked, which
 * validates the input and hands the presenter a double-MD5-hashed password. Results return through
 * onDataSuccess, which starts a server sync or sends the user to profile setup, and a response
 * tagged REQUEST_SYNCFROMSERVER opens the main screen. Error codes arrive over EventBus and are
 * shown as dialogs, so the registration in initData is paired with the unregister in onDestroy.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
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
import com.blankj.utilcode.util.SPUtils;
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
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

import net.openid.appauth.AuthorizationRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述 登录
 */
public class LoginActivity extends SuperActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.tool_right_tv)
    TextView mToolRightTv;
    @BindView(R.id.edt_register_email)
    EditText mEdtRegisterEmail;
    @BindView(R.id.line_login_email)
    View emailLine;
    @BindView(R.id.color_line_login_email)
    View colorLine;
    @BindView(R.id.edt_register_psw)
    TextInputEditText mEdtRegisterPsw;
    @BindView(R.id.btn_register_next)
    AppCompatButton mBtnRegisterNext;
    @BindView(R.id.iv_ckb)
    AppCompatImageView ivCkb;
    @BindView(R.id.ckb_privacy_agreement)
    TextView ckbPrivacyAgreement;
    @BindView(R.id.tv_register_by_email)
    AppCompatTextView mTvTitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tips_register_by_email)
    AppCompatTextView registrTitle;
    @BindView(R.id.tv_register_psw)
    AppCompatTextView psdTitle;
    @BindView(R.id.tips_register_psw)
    AppCompatTextView psdRsgText;
    @BindView(R.id.tv_login_account)
    AppCompatTextView tvForget;
    @BindView(R.id.tips_login_third_party)
    AppCompatTextView tvLogin3Part;
    private AuthorizationRequest mAuthRequest;
    /**
     * Trimmed inputs captured by checkParams; the login branch of onViewClicked reads them right
     * after validation, so they hold current values only after checkParams has run.
     */
    private String account;
    private String psw;
    /**
     * Created in initData and passed both to registerCallback and to logInWithReadPermissions,
     * which ties a Facebook login launch to the callback that receives its result.
     */
    private CallbackManager callbackManager;








    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG,"initData");
        StatuBarUtil.setStatuBarColor(this,R.color.white);

        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        ViewUtil.setEditTextInhibitInputSpace(mEdtRegisterPsw);
        toolbarTitle.setText(R.string.title_null);
        colorLine.setBackgroundColor(getResources().getColor(R.color.app_color));
        mToolRightTv.setText(ViewUtil.getTransText("register",this,R.string.register));
        mToolRightTv.setTextColor(getResources().getColor(R.color.app_color));
        mToolRightTv.setVisibility(View.VISIBLE);
        mEdtRegisterEmail.setHint(ViewUtil.getTransText("enter_email",this,R.string.enter_email));
        registrTitle.setText(ViewUtil.getTransText("tips_register_by_email",this,R.string.tips_register_by_email));
        psdTitle.setText(ViewUtil.getTransText("login_psw",this,R.string.login_psw));
        psdRsgText.setText(ViewUtil.getTransText("tips_psw_setting",this,R.string.tips_psw_setting));
        mEdtRegisterPsw.setHint(ViewUtil.getTransText("login_psw",this,R.string.login_psw));
        tvForget.setText(ViewUtil.getTransText("forget_psw",this,R.string.forget_psw));
        mBtnRegisterNext.setText(ViewUtil.getTransText("login",this,R.string.login));
        tvLogin3Part.setText(ViewUtil.getTransText("login_third_party",this,R.string.login_third_party));
        // The stored email is read from SharedPreferences under key "email" and put into the field
        // only when it is not blank, so an empty saved value leaves the hint showing.
        String email = SPUtils.getInstance().getString("email");
        mTvTitle.setText(ViewUtil.getTransText("login",this,R.string.login));
        setAgreeTextView();
        // LinkMovementMethod is what lets the ClickableSpans built in setAgreeTextView receive
        // taps; without it the spans draw but clicks are ignored.
        ckbPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        if (!StringUtils.isTrimEmpty(email)){
            mEdtRegisterEmail.setText(email);
        }

        // The focus listener swaps the two underline views: the colored line shows while the email
        // field has focus and the plain line shows otherwise. The null check covers focus changes
        // after the bound views have been cleared.
        mEdtRegisterEmail.setOnFocusChangeListener((view,focus) -> {
            if (colorLine != null){
                if (focus){
                    colorLine.setVisibility(View.VISIBLE);
                    emailLine.setVisibility(View.INVISIBLE);
                }else {
                    colorLine.setVisibility(View.INVISIBLE);
                    emailLine.setVisibility(View.VISIBLE);
                }
            }
        });

        callbackManager = CallbackManager.Factory.create();
        // On success the Facebook user id and token go to thirdLogin with type code 100, while the
        // Instagram path in onActivityResult uses 101. Cancel does nothing, and an error shows the
        // exception text as a toast.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                mPresenter.thirdLogin(accessToken.getUserId(),accessToken.getToken(),100);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                showMessage(error.toString());
            }
        });
    }

    private void showAgreementToast(){
        ToastUtils.showShort(ViewUtil.getTransText("tips_privacy_agreement2",this,R.string.tips_privacy_agreement2));
    }

    //隐私协议
    private void setAgreeTextView(){
        // Joins the two texts as "first last" in one spannable. Characters [0, endA) toggle the
        // agreement checkbox, and [endA, endB), which includes the joining space, opens the
        // privacy page. Example: a 10-character first and a 7-character last give endA 10 and endB
        // 18, so the space at index 10 belongs to the privacy link.
        String first = ViewUtil.getTransText("tips_privacy_agreement_new_key_X",this,R.string.tips_privacy_agreement_new_key);
        String last = ViewUtil.getTransText("privacy_agreement_X",this,R.string.privacy_agreement);
        String stringAll = first + " " + last;
        Spannable spannable = new SpannableString(stringAll);
        int endA = first.length();
        int endB = stringAll.length();
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ivCkb.setSelected(!ivCkb.isSelected());
            }
        };
        spannable.setSpan(span1,0,endA,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These UnderlineSpan subclasses only override drawing to turn underlining off for their
        // range; the second one also paints the privacy part in the app color.
        CharacterStyle span2 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setUnderlineText(false);
            }
        };
        spannable.setSpan(span2,0,endA,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IntentUtils.toPrivacy(LoginActivity.this);
            }
        };
        spannable.setSpan(span3,endA,endB,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharacterStyle span4 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setColor(LoginActivity.this.getResources().getColor(R.color.app_color));
                tp.setUnderlineText(false);
            }
        };
        spannable.setSpan(span4,endA,endB,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ckbPrivacyAgreement.setText(spannable);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The injection builds LoginModule with this activity and fills mPresenter, which the
        // click handlers and callbacks rely on.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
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


    @OnClick({R.id.btn_register_next,R.id.iv_ckb,R.id.tool_right_tv,R.id.tv_login_account,R.id.login_facebook,R.id.login_instagram,R.id.login_twitter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The register link replaces this screen, and finish() takes login off the back stack.
            case R.id.tool_right_tv:
                ActivityUtils.startActivity(RegisterStepOneActivity.class);
                finish();
                break;
            case R.id.btn_register_next:
                if (checkParams()){
                    // Login proceeds only if injection has supplied a presenter; otherwise the
                    // click is silently ignored.
                    if (null != mPresenter){
                        // The presenter receives MD5(MD5(psw + "hx")) rather than the typed text,
                        // so any change to this hashing must match what the server expects.
                        String pwsd = MD5Util.getMD5String(MD5Util.getMD5String(psw + "hx"));
                        mPresenter.login(account, pwsd);
                    }
                }
                break;
            case R.id.iv_ckb:
                ivCkb.setSelected(!ivCkb.isSelected());
                break;
            case R.id.tv_login_account:
                ActivityUtils.startActivity(this, ForgetPswActivity.class);
                break;
            case R.id.login_facebook:
                // Facebook login is blocked until the agreement box is ticked, the same condition
                // checkParams enforces for the email path.
                if (!ivCkb.isSelected()){
                    showAgreementToast();
                    return;
                }
                // Requests only the "public_profile" read permission. The result is routed through
                // callbackManager to the callback registered in initData.
                LoginManager.getInstance().logInWithReadPermissions(this,callbackManager, Arrays.asList("public_profile"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 56 with RESULT_OK carries an Instagram id and an access token as extras,
        // which are forwarded to thirdLogin with type code 101.
        if (requestCode == 56 && resultCode == Activity.RESULT_OK){
            String instagramId = data.getStringExtra("instagramId");
            String accessToken = data.getStringExtra("access_token");
            mPresenter.thirdLogin(instagramId, accessToken,101);
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast: empty email, bad
     * email format, empty password, password length outside 6 to 16, then an unticked agreement.
     * It stores the trimmed values into account and psw even when it fails.
     */
    private boolean checkParams() {
        account = mEdtRegisterEmail.getEditableText().toString().trim();
        psw = mEdtRegisterPsw.getEditableText().toString().trim();

        if (StringUtils.isTrimEmpty(account)) {
            ToastUtils.showShort(ViewUtil.getTransText("tips_register_by_email",this,R.string.tips_register_by_email));
            return false;
        }

        if (!RegexUtils.isEmail(account)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_email_format",this,R.string.warn_email_format));
            return false;
        }

        if (StringUtils.isTrimEmpty(psw)) {
            ToastUtils.showShort(ViewUtil.getTransText("tips_psw_confirm",this,R.string.tips_psw_confirm));
            return false;
        }

        // Length is counted after trimming, so "abc12" (5 characters) fails, while "  abcdef  "
        // passes as 6.
        if (!(psw.length() >= 6 && psw.length() <= 16)) {
            ToastUtils.showShort(ViewUtil.getTransText("pwd_format_error",this,R.string.pwd_format_error) + "("+
                    ViewUtil.getTransText("tips_psw_setting",this,R.string.tips_psw_setting)+")");
            return false;
        }

        if (!ivCkb.isSelected()){
            showAgreementToast();
            return false;
        }

        return true;
    }

    @Override
    public void onResetPswSuccess(VerifyCodeResponse verifyCodeResponse, int type) {

    }

    @Override
    public void onDataSuccess(RegisterOrLoginResponse response, int type) {
        // A sync response ends the flow: the main screen opens and both LauncherScrollActivity and
        // this activity finish.
        if (type == AppConstant.REQUEST_SYNCFROMSERVER){
            ActivityUtils.startActivity(MainActivity.class);
            ActivityUtils.finishActivity(LauncherScrollActivity.class);
            finish();
            return;
        }
        ToastUtils.showShort(ViewUtil.getTransText("login_success",this,R.string.login_success));
        // If the login response has at least one user, history is pulled for a window ending now
        // in epoch seconds. Otherwise the user goes to FillUserInfoActivity with the FROM_REGIST
        // type, and this screen finishes.
        if (response.getUsers() != null && response.getUsers().size() > 0) {
            long endTime = System.currentTimeMillis() / 1000;
            // 90 * 24 * 3600 * 12 is computed in int as 93,312,000 seconds (1080 days), which
            // fits, and is then subtracted from the long endTime.
            long startTime = endTime - 90 * 24 * 3600 * 12;
            mPresenter.syncFromServer(startTime, endTime);
        } else {
            Intent intent = new Intent(this, FillUserInfoActivity.class);
            intent.putExtra("type", AppConstant.FROM_REGIST);
            ActivityUtils.startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances initData, so EventBus keeps no reference to the destroyed
        // activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, which the dialog building needs. WrongPsw and AccountNotExist
     * each show a localized cancel/confirm dialog, and other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventCode()) {
            case AppConstant.WrongPsw:
                new MaterialDialog.Builder(this)
                        .content(ViewUtil.getTransText("wrong_password",this,R.string.wrong_password))
                        .negativeText(ViewUtil.getTransText("cancel",this,R.string.cancel))
                        .positiveText(ViewUtil.getTransText("confirm",this,R.string.confirm))
                        .onPositive((dialog, which) -> dismiss())
                        .show();
                break;
            case AppConstant.AccountNotExist:
                new MaterialDialog.Builder(this)
                        .content(ViewUtil.getTransText("acount_not_exist",this,R.string.acount_not_exist))
                        .negativeText(ViewUtil.getTransText("cancel",this,R.string.cancel))
                        .positiveText(ViewUtil.getTransText("confirm",this,R.string.confirm))
                        .onPositive((dialog, which) -> dismiss())
                        .show();
        }
    }
}
