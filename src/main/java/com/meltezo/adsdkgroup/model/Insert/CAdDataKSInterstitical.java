/*
 * Asks KsAdSDK for a 插屏 ad with the position's code id during construction; the loaded ad or the
 * error comes back to the callback through CAdData's listener methods.
 */
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import callback.AdLoadCallback;

import com.kwad.sdk.api.KsAdSDK;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The KS network's 插屏 for the position's code id. */
public class CAdDataKSInterstitical extends CAdData {
    public CAdDataKSInterstitical(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        KsAdSDK.loadAd(config.getAdid(), "插屏", this);
    }
}
