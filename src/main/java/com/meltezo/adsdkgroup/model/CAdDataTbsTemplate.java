package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTbsTemplate {
    public CAdDataTbsTemplate(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
