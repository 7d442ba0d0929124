/*
 * Stand-in for the TT (Pangle) ad network's SDK, which can't be had here: init keeps the context and
 * the config and reports success; loadAd fills every request of an initialised SDK with a stand-in ad
 * (adnet.StandInAd).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnet.StandInAd;

public class TTAdSdk {
    public interface InitCallback {
        void fail(int code, String msg);

        void success();
    }

    public static Context context;
    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        TTAdSdk.context = context;
        TTAdSdk.config = config;
        // Always success here; the SDK can report fail.
        callback.success();
    }

    public static void loadAd(String codeId, String kind, StandInAd.LoadListener listener) {
        StandInAd.fill(context, "头条", config == null ? null : config.appId, codeId, kind, listener);
    }
}
