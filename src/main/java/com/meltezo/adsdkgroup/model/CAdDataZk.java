package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** The ad SDK's own display ad, from the position's adExt ({title}). */
public class CAdDataZk extends CAdData {
    public CAdDataZk(BaseAdRequestConfig config) {
        // No callback: it is ready once built, its title from config's adExt.
        super(config, null);
        adExt = config.getAdExt();
    }
}
