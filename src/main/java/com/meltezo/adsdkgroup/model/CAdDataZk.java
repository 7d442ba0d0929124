package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The ad SDK's own display ad. */
public class CAdDataZk extends CAdData {
    public CAdDataZk(BaseAdRequestConfig config) {
    }
}
