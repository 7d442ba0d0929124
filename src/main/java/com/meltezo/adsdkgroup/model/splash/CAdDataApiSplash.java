package com.meltezo.adsdkgroup.model.splash;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The ad server's own (API) splash ad for the position. */
public class CAdDataApiSplash extends CAdSplashData {
    public CAdDataApiSplash(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
        super(config, callback);
        // Asks the ad server for its "api" own ad; the reply arrives as onAdLoad's JSON or
        // onAdFail.
        ApiManager.getInstance().getOwnAd("api", config, this);
    }
}
