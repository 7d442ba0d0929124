package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataGdtTemplate2 {
    public CAdDataGdtTemplate2(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
