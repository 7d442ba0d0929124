package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtSplash {
    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
    }
}
