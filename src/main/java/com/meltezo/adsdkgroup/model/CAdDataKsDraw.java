package com.meltezo.adsdkgroup.model;

import callback.AdLoadCallback;

import com.kwad.sdk.api.KsAdSDK;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The KS network's Draw信息流 for the position's code id. */
public class CAdDataKsDraw extends CAdData {
    public CAdDataKsDraw(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
        super(config, callback);
        // Starts loading when constructed; the KS network answers through onLoad or onError.
        KsAdSDK.loadAd(config.getAdid(), "Draw信息流", this);
    }
}
