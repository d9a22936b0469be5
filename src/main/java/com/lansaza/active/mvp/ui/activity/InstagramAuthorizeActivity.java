/*
 * Shows the Instagram authorization page in an embedded AgentWeb browser and turns the code it
 * returns into an account link. Dagger supplies the DevicePresenter in setupActivityComponent
 * before initData builds the browser inside the fitbitWeb container. When a finished page is the
 * redirect address carrying a code, the code is cut out and handed to the presenter's token
 * exchange. The presenter answers through onOperationSuccess; for type 56 the Instagram user id
 * and access token go back to the caller as the activity result and the screen closes.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.mvp.contract.DeviceContract;
import com.lansaza.active.mvp.di.component.DaggerDeviceComponent;
import com.lansaza.active.mvp.di.module.DeviceModule;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.DeviceOperatingResponse;
import com.lansaza.active.mvp.model.response.RefrshTokenResp;
import com.lansaza.active.mvp.presenter.DevicePresenter;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import net.openid.appauth.AuthorizationRequest;

import timber.log.Timber;

public class InstagramAuthorizeActivity extends SuperActivity<DevicePresenter> implements DeviceContract.View {

    @BindView(R.id.fitbit_web)
    LinearLayout fitbitWeb;

    private AuthorizationRequest mAuthRequest;

    /**
     * Authorization address that asks for a code response with profile and media scopes; its
     * redirect target is the prefix onPageFinished looks for.
     */
    private String url = "https://api.instagram.com/oauth/authorize?client_id=YOUR_INSTAGRAM_CLIENT_ID&redirect_uri=https://api.vendor.example/app/ins&scope=user_profile,user_media&response_type=code";


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter, which onPageFinished needs when it starts the token exchange.
        DaggerDeviceComponent.builder()
                .appComponent(appComponent)
                .deviceModule(new DeviceModule(this ))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The returned layout must contain the fitbit_web container that the view binding
        // requires.
        return R.layout.act_ins_authorize;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passing -1 for both sizes is LayoutParams.MATCH_PARENT, so the web view fills the
        // container.
        AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(fitbitWeb, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Every operation result lands here, but only type 56 ends the flow; other types only clear
     * the loading state.
     */
    @Override
    public void onOperationSuccess(DeviceOperatingResponse deviceInfo, int type) {
        // 56: Instagram token exchange finished
        if (type == 56){
            Timber.e("获取Instag  uid  "+ deviceInfo.getUser_id());
            Intent intent = new Intent();
            intent.putExtra("instagramId", deviceInfo.getUser_id());
            intent.putExtra("access_token", deviceInfo.getAccess_token());
            // The caller receives the user id under "instagramId" and the token under
            // "access_token" with RESULT_OK.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Runs for all types, clearing the loading indicator that onPageFinished showed before the
        // exchange.
        setLoadingComplete();
        Timber.e("onOperationSuccess" + type + "  type");
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onUploadWeightSuccess(WeightInfo info, int type) {

    }


    @Override
    public void refreshTokenSuccess(RefrshTokenResp info, int type) {

    }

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

    /**
     * Routes page events to the code extraction; the client is attached to the browser in
     * initData.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.e("onPageStarted  " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.e("onPageFinished  " + url);
            // Only the redirect page carrying a code parameter triggers the exchange; every other
            // page is just logged.
            if ((url.contains("https://api.vendor.example/app/ins?code="))) {
                // Assigns to the method's url parameter, not the field, leaving just the text
                // after the prefix.
                url = url.replace("https://api.vendor.example/app/ins?code=", "");
                Timber.e("onPageFinished  截取前 " + url);
                // drop the two trailing characters appended after the code
                String NewUrl = url.substring(0, url.length() - 2);
                Timber.e("onPageFinished  " + NewUrl);
                setLoading();
                // The result comes back asynchronously through onOperationSuccess.
                mPresenter.exchangeInstagramToken(NewUrl);
            }
        }

        @SuppressWarnings("deprecation")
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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

}
