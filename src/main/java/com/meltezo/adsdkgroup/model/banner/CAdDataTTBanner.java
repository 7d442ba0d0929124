/*
 * Requests a Banner ad from TTAdSdk with the position's code id as soon as it is built; CAdData's
 * listener methods pass the loaded ad or the error to the callback.
 */
package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The TT network's Banner for the position's code id. */
public class CAdDataTTBanner extends CAdData {
    public CAdDataTTBanner(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        TTAdSdk.loadAd(config.getAdid(), "Banner", this);
    }
}
