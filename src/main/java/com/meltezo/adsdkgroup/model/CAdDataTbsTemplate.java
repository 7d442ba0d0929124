/*
 * Loads a TBS模板 ad through GDTADManager with the position's code id as soon as it is built;
 * CAdData's listener methods report the ad or error to the callback.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.qq.e.comm.managers.GDTADManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The GDT network's TBS模板 for the position's code id. */
public class CAdDataTbsTemplate extends CAdData {
    public CAdDataTbsTemplate(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "TBS模板", this);
    }
}
