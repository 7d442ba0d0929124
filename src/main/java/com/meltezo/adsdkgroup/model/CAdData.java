package com.meltezo.adsdkgroup.model;

/** A loaded display ad of a position. */
public class CAdData {
    private boolean cache;

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }
}
