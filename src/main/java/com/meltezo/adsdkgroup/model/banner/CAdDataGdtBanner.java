/*
 * Loads a Banner ad through GDTADManager with the position's code id during construction; the
 * loaded ad or the error is delivered to the callback by CAdData's listener methods.
 */
package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import callback.AdLoadCallback;

import com.qq.e.comm.managers.GDTADManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The GDT network's Banner for the position's code id. */
public class CAdDataGdtBanner extends CAdData {
    public CAdDataGdtBanner(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "Banner", this);
    }
}
