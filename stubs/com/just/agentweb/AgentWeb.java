// Stand-in for AgentWeb 4.x: puts an android.webkit.WebView (with a loading indicator and an error page) into the given parent and loads the URL through the app's clients.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int reloadId;
    private View errorView;

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        // Only JavaScript and DOM storage are turned on here, while AgentWeb's default settings
        // also set caching, zoom and file access, among others.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // This bar is indeterminate and is hidden only once the client reports the page
            // finished, while AgentWeb's indicator follows the page's load progress.
            indicator.setIndeterminate(true);
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        } else {
            indicator = null;
        }
        builder.webViewClient.agentWeb = this;
        webView.setWebViewClient(builder.webViewClient);
        webView.setWebChromeClient(builder.webChromeClient);
        errorLayout = builder.errorLayout;
        reloadId = builder.reloadId;
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
        return this;
    }

    void onPageFinished() {
        if (indicator != null) {
            indicator.setVisibility(View.GONE);
        }
    }

    /** Covers the web view with the error layout; tapping it (or its reloadId view, -1 meaning the whole layout) reloads. */
    void showErrorPage() {
        if (errorLayout == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
        View reload = reloadId == -1 ? errorView : errorView.findViewById(reloadId);
        reload.setOnClickListener(v -> {
            frame.removeView(errorView);
            errorView = null;
            webView.reload();
        });
        frame.addView(errorView);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebViewClient webViewClient = new WebViewClient();
        private WebChromeClient webChromeClient = new WebChromeClient();
        private int errorLayout;
        private int reloadId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            reloadId = clickViewId;
            return this;
        }

        // The app's WebViewClient loads every URL itself, so there is no other-app or unknown-scheme handling to configure.
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * AgentWeb uses this to choose whether a link may open another app directly, after asking,
         * or never, but here the choice is dropped.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
