/*
 * Stand-in for the KS ad network's SDK, which can't be had here: init keeps the context and the
 * config; loadAd fills every request of an initialised SDK with a stand-in ad (adnet.StandInAd).
 */
package com.kwad.sdk.api;

import android.content.Context;

import adnet.StandInAd;

public class KsAdSDK {
    public static Context context;
    public static SdkConfig config;

    public static boolean init(Context context, SdkConfig config) {
        KsAdSDK.context = context;
        KsAdSDK.config = config;
        return true;
    }

    public static void loadAd(String codeId, String kind, StandInAd.LoadListener listener) {
        StandInAd.fill(context, "快手", config == null ? null : config.appId, codeId, kind, listener);
    }
}
