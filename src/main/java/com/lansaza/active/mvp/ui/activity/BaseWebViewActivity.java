/*
 * Shows a web page inside an embedded AgentWeb view, taking its title and base address from the
 * launching Intent extras "title" and "type". initData appends query parameters for language, app
 * version, OS type, country, source and device model, then builds the AgentWeb inside webContainer
 * and loads the address. The web client loads each requested link in the same view and shows a
 * translated dialog on SSL errors. The chrome client only logs loading progress.
 */
package com.lansaza.active.mvp.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.common.WLLocale;
import com.jess.arms.di.component.AppComponent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mars.xlog.Log;

import timber.log.Timber;

public class BaseWebViewActivity extends SuperActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.webContainer)
    LinearLayoutCompat webContainer;
    /**
     * Holds the "type" extra first, then the full address with its query string.
     */
    private String applyUrl;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_base_webview;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");

        applyUrl = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        toolbarTitle.setText(title);
        String sCountry = SPUtils.getInstance().getString("country");
        String strDeviceModel = DeviceUtils.getModel();
        // The base address is followed by
        // ?language=…&app_ver=…&os_type=0&country=…&source=2500&device_model=…, with language,
        // country and model filled from the locale, stored preferences and the device.
        applyUrl = applyUrl + "?language=" + WLLocale.getCurLangString() + "&app_ver=1.6.4&os_type=0&country=" + sCountry + "&source=2500&device_model=" + strDeviceModel;


        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills the
        // container. The given error layout replaces the page when the main frame fails to load.
        AgentWeb
                .with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()//使用默认进度条
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(applyUrl);


    }


    /**
     * This screen injects nothing, so the method is left empty.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    /**
     * Field initializers run during construction, before initData, so both clients exist when the
     * builder reads them.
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
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            Timber.e("shouldOverrideUrlLoading  " + s);
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            // The super call runs first, then the dialog's two buttons answer the pending
            // SslErrorHandler.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);

            new MaterialDialog.Builder(BaseWebViewActivity.this)
                    .content(ViewUtil.getTransText("warn_web_ssl_fail", BaseWebViewActivity.this, R.string.warn_web_ssl_fail))

                    .negativeText(ViewUtil.getTransText("cancel", BaseWebViewActivity.this, R.string.cancel))
                    .onNegative((dialog, which) -> sslErrorHandler.cancel())
                    .positiveText(ViewUtil.getTransText("ssl_fail_continue", BaseWebViewActivity.this, R.string.ssl_fail_continue))
                    .onPositive((dialog, which) -> sslErrorHandler.cancel())
                    .show();
        }
    };


    /**
     * The toolbar keeps the Intent's title, because onReceivedTitle only calls super.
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


}
