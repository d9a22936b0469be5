// Stand-in for AgentWeb's WebViewClient: an android.webkit.WebViewClient that also shows the AgentWeb error page and ends its progress indicator.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb != null) {
            agentWeb.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showErrorPage();
        }
    }
}
