/*
 * Starts a TTAdSdk load of a 插屏 ad with the position's code id while being built; CAdData's
 * listener methods forward the loaded ad or the error to the callback.
 */
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The TT network's 插屏 for the position's code id. */
public class CAdDataTTInsert extends CAdData {
    public CAdDataTTInsert(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        TTAdSdk.loadAd(config.getAdid(), "插屏", this);
    }
}
