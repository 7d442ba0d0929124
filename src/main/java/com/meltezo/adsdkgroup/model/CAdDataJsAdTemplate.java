/*
 * Starts a TTAdSdk load with the position's code id and the JS模板 format during construction;
 * CAdData's listener methods deliver the ad or error to the callback.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The TT network's JS模板 for the position's code id. */
public class CAdDataJsAdTemplate extends CAdData {
    public CAdDataJsAdTemplate(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        TTAdSdk.loadAd(config.getAdid(), "JS模板", this);
    }
}
