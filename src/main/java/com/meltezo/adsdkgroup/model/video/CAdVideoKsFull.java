package com.meltezo.adsdkgroup.model.video;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;

/** The KS network's 全屏视频 for the position's code id. */
public class CAdVideoKsFull extends NetworkVideoAd {
    public CAdVideoKsFull(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        // Starts loading when constructed; the KS network answers through onLoad or onError.
        KsAdSDK.loadAd(config.getAdid(), "全屏视频", this);
    }
}
