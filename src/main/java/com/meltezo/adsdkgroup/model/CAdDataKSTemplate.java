/*
 * Requests a 模板 ad from KsAdSDK with the position's code id during construction; CAdData's
 * listener methods pass the result or error on to the callback.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.kwad.sdk.api.KsAdSDK;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The KS network's 模板 for the position's code id. */
public class CAdDataKSTemplate extends CAdData {
    public CAdDataKSTemplate(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        KsAdSDK.loadAd(config.getAdid(), "模板", this);
    }
}
