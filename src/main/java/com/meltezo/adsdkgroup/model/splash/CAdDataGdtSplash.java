/*
 * Loads a 开屏 ad through GDTADManager with the position's code id during construction; the ad or
 * error reaches the callback through CAdData's listener methods.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import callback.AdLoadCallback;

import com.qq.e.comm.managers.GDTADManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The GDT network's 开屏 for the position's code id. */
public class CAdDataGdtSplash extends CAdSplashData {
    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdSplashData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "开屏", this);
    }
}
