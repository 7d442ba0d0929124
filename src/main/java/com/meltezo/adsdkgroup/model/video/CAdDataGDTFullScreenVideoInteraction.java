/*
 * Loads a 插全屏视频 ad through GDTADManager with the position's code id during construction;
 * NetworkVideoAd's listener methods hand the loaded video or the error to the callback.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.comm.managers.GDTADManager;

/** The GDT network's 插全屏视频 for the position's code id. */
public class CAdDataGDTFullScreenVideoInteraction extends NetworkVideoAd {
    public CAdDataGDTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        GDTADManager.getInstance().loadAd(config.getAdid(), "插全屏视频", this);
    }
}
