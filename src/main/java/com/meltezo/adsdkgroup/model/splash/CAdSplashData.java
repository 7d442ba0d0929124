package com.meltezo.adsdkgroup.model.splash;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** A loaded splash ad, shown in the splash screen's container. */
public class CAdSplashData extends CAdData {
    /**
     * Adds nothing to CAdData; its type keeps splash callbacks apart from display ones.
     */
    public CAdSplashData(BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
        super(config, callback);
    }
}
