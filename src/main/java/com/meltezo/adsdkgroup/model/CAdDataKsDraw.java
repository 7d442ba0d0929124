package com.meltezo.adsdkgroup.model;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataKsDraw {
    public CAdDataKsDraw(BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
