package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import callback.AdLoadCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

public class CAdDataGDTInsert2 {
    public CAdDataGDTInsert2(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData> callback) {
    }
}
