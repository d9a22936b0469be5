/*
 * Shows the privacy agreement page in an embedded web view and lets the user go on to
 * RegisterStepOneActivity only after ticking the consent box. initData labels the views, builds
 * the page URL from the current language, the stored country and the device model, and loads it
 * with AgentWeb into the layout container. The checkbox's selected state drives the next button's
 * selected and clickable states, and the next handler checks that state again before moving on and
 * finishing. The web clients log page events and keep link navigation inside the same view.
 */
package com.lansaza.active.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mars.xlog.Log;

import timber.log.Timber;

public class PrivacyAgreementActivity extends SuperActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_privacy_agreement)
    LinearLayoutCompat mWebPrivacyAgreement;
    @BindView(R.id.ckb_privacy_agreement)
    AppCompatCheckBox mCkbPrivacyAgreement;
    @BindView(R.id.btn_privacy_agreement_next)
    AppCompatButton mBtnPrivacyAgreementNext;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Agreement page address, built once in initData.
     */
    private String applyUrl;
    private MaterialDialog   materialDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_privacy_agreement;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("privacy_agreement",this,R.string.privacy_agreement));
        mCkbPrivacyAgreement.setText(ViewUtil.getTransText("tips_privacy_agreement",this,R.string.tips_privacy_agreement));
        mBtnPrivacyAgreementNext.setText(ViewUtil.getTransText("next",this,R.string.next));
        // Both controls start unselected and the button unclickable, so the user must tick the box
        // before continuing.
        mCkbPrivacyAgreement.setSelected(false);
        mBtnPrivacyAgreementNext.setSelected(false);
        mBtnPrivacyAgreementNext.setClickable(false);
        StatuBarUtil.setStatuBarColor(this,R.color.white);
        String country = SPUtils.getInstance().getString("country");
        String model = DeviceUtils.getModel();
        // Query parameters carry the current language, the country saved in preferences and the
        // device model alongside fixed values.
        applyUrl ="https://privacy.example:/app/privacy?language="+WLLocale.getCurLangString()+"&app_ver=1.6.4&os_type=0&country="+country+"&source=2500&device_model="+model;
        // The -1, -1 layout params are MATCH_PARENT in both directions, so the page fills the
        // container.
        AgentWeb.with(this)
                .setAgentWebParent(mWebPrivacyAgreement, new LinearLayout.LayoutParams(-1, -1)) //传入AgentWeb 的父控件，这里使用线性布局
                .useDefaultIndicator() //使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(applyUrl);
    }

    /**
     * Only logs load progress; title changes go to the default handling.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Timber.e("onProgressChanged " + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.e("onPageStarted  " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.e("onPageFinished  " + url);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.e("shouldOverrideUrlLoading  " + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // Cancelling stops the load of any page that reports a certificate error, so the agreement
        // is not shown in that case.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    /**
     * No component is built or injected for this screen.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.ckb_privacy_agreement, R.id.btn_privacy_agreement_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ckb_privacy_agreement:
                // The box's own selected flag is toggled and mirrored onto the button: ticked
                // makes the button selected and clickable, unticked reverses both.
                mCkbPrivacyAgreement.setSelected(!mCkbPrivacyAgreement.isSelected());
                if (mCkbPrivacyAgreement.isSelected()){
                    mBtnPrivacyAgreementNext.setSelected(true);
                    mBtnPrivacyAgreementNext.setClickable(true);
                }else{
                    mBtnPrivacyAgreementNext.setClickable(false);
                    mBtnPrivacyAgreementNext.setSelected(false);
                }
                break;
            case R.id.btn_privacy_agreement_next:
                // The button's selected flag gates navigation; when it is not selected a tap only
                // repeats the consent hint.
                if (mBtnPrivacyAgreementNext.isSelected()) {
                    // Registration starts and this screen finishes, so back navigation does not
                    // return to the agreement.
                    ActivityUtils.startActivity(this, RegisterStepOneActivity.class);
                    finish();
                } else {
                    ToastUtils.showShort(ViewUtil.getTransText("tips_privacy_agreement", this,R.string.tips_privacy_agreement));
                }
                break;
        }
    }

    /**
     * Loading indicator handling is passed to the base class.
     */
    @Override
    public void showLoading() {
            setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    /**
     * The remaining view-contract callbacks are empty; nothing in this screen calls a presenter.
     */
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
    public void uploadPhotoFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        materialDialog=null;
    }

    /**
     * Supplies this activity to callers of the view contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse data, int flag) {
    }
    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int flag) {
    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse data) {

    }
}
