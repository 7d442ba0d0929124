package com.meltezo.adsdkgroup.model.video;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;

/** The KS network's Draw视频 for the position's code id. */
public class CAdVideoKsDraw extends NetworkVideoAd {
    public CAdVideoKsDraw(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config, callback);
        // Starts loading when constructed; the KS network answers through onLoad or onError.
        KsAdSDK.loadAd(config.getAdid(), "Draw视频", this);
    }
}
