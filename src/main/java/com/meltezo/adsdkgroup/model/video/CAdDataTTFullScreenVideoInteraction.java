/*
 * Requests a 插全屏视频 ad from TTAdSdk with the position's code id as soon as it is built;
 * NetworkVideoAd's listener methods pass the video or the error on.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The TT network's 插全屏视频 for the position's code id. */
public class CAdDataTTFullScreenVideoInteraction extends NetworkVideoAd {
    public CAdDataTTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        TTAdSdk.loadAd(config.getAdid(), "插全屏视频", this);
    }
}
