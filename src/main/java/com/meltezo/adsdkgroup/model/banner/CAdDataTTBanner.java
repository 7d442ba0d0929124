package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

public class CAdDataTTBanner {
    public CAdDataTTBanner(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
