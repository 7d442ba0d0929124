/*
 * Stand-in for Tencent's X5 WebView (TBS), which is not served: the system's android.webkit.WebView
 * under the X5 name, so that the ad SDK's pages run on the platform's web view.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
