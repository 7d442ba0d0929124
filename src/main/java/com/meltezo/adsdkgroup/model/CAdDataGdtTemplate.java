/*
 * Loads a display ad through GDTADManager with the position's code id and the 模板 format, starting
 * during construction; the ad or error returns through CAdData's listener methods.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.qq.e.comm.managers.GDTADManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The GDT network's 模板 for the position's code id. */
public class CAdDataGdtTemplate extends CAdData {
    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "模板", this);
    }
}
