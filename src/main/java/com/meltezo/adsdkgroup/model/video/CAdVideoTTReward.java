/*
 * Requests a 激励视频 ad from TTAdSdk with the position's code id during construction;
 * NetworkVideoAd's listener methods forward the video or the error.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The TT network's 激励视频 for the position's code id. */
public class CAdVideoTTReward extends NetworkVideoAd {
    public CAdVideoTTReward(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        TTAdSdk.loadAd(config.getAdid(), "激励视频", this);
    }
}
