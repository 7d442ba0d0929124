/*
 * Requests a 插屏2.0 ad from GDTADManager with the position's code id as soon as it is constructed;
 * CAdData's listener methods forward the loaded ad or the error to the callback.
 */
package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import callback.AdLoadCallback;

import com.qq.e.comm.managers.GDTADManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/** The GDT network's 插屏2.0 for the position's code id. */
public class CAdDataGDTInsert2 extends CAdData {
    public CAdDataGDTInsert2(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "插屏2.0", this);
    }
}
