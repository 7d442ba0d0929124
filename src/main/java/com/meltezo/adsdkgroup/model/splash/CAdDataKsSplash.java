package com.meltezo.adsdkgroup.model.splash;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsSplash {
    public CAdDataKsSplash(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
    }
}
