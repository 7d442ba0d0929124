package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The ad SDK's own reward ad, a read task built from its adExt. */
public class CAdRewardZK extends CAdVideoData {
    private final JsonObject adExt;

    public CAdRewardZK(JsonObject adExt, BaseAdRequestConfig config) {
        super(config);
        this.adExt = adExt;
    }

    @Override
    public void show(Activity activity) {
    }
}
