/*
 * Asks GDTADManager for a 激励视频2.0 ad with the position's code id as soon as it is built;
 * NetworkVideoAd's listener methods deliver the video or the error to the callback.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.comm.managers.GDTADManager;

/** The GDT network's 激励视频2.0 for the position's code id. */
public class CAdVideoGdtReward2 extends NetworkVideoAd {
    public CAdVideoGdtReward2(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "激励视频2.0", this);
    }
}
