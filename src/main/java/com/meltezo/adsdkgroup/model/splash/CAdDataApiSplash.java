package com.meltezo.adsdkgroup.model.splash;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataApiSplash {
    public CAdDataApiSplash(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
    }
}
