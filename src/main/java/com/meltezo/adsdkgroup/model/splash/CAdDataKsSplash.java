package com.meltezo.adsdkgroup.model.splash;

import callback.AdLoadCallback;

import com.kwad.sdk.api.KsAdSDK;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The KS network's 开屏 for the position's code id. */
public class CAdDataKsSplash extends CAdSplashData {
    public CAdDataKsSplash(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
        super(config, callback);
        // Loading starts when constructed; the KS network answers through onLoad or onError.
        KsAdSDK.loadAd(config.getAdid(), "开屏", this);
    }
}
