package com.meltezo.adsdkgroup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * A page of the ad SDK in its web view (sdk_activity_browser): init() loads it; the web view's
 * navigations and finished loads reach shouldOverrideUrlLoading and onPageFinished, back reaches
 * handleBack. The close control (actionbar_close) stays hidden until a page wires it.
 */
public class BrowserBaseActivity extends Activity {
    public BridgeWebView webView;
    public ViewGroup rootLayout;
    public View closeView;
    public String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_browser);
        rootLayout = findViewById(R.id.root_layout);
        webView = findViewById(R.id.web_view);
        // Set before init() so that a page loaded there already goes through the overridable
        // hooks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return BrowserBaseActivity.this.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                BrowserBaseActivity.this.onPageFinished((WebView) view, url);
            }
        });
        // Subclasses load their page here. The base does nothing.
        init();
    }

    public void init() {
    }

    /**
     * Back first steps through the web view's history. The screen closes only when no history is
     * left.
     */
    public void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** False lets the web view load the url itself. */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public boolean onPageFinished(WebView view, String url) {
        return false;
    }
}
