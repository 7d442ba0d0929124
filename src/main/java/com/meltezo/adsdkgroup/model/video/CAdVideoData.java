package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import callback.RewardVideoAdListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** A loaded video ad of a position: shown once, it reports to its listener. */
public abstract class CAdVideoData {
    protected final BaseAdRequestConfig config;
    private boolean cache;
    /**
     * May stay null: the subclasses fall back to doing nothing or check it first.
     */
    private RewardVideoAdListener rewardVideoAdListener;

    protected CAdVideoData(BaseAdRequestConfig config) {
        this.config = config;
    }

    public abstract void show(Activity activity);

    /** The ad's price, as the ad server gives the position. */
    public int getEcpm() {
        // Every ad of a position gives the same price, the config's.
        return config.getEcpm();
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }

    public RewardVideoAdListener getRewardVideoAdListener() {
        return rewardVideoAdListener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        rewardVideoAdListener = listener;
    }
}
