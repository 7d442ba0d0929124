/*
 * Reuses AdCacheManager's get and fill logic on its own singleton, with ad and loading maps kept
 * apart from the base instance. Only request changes: it asks AdManager for full-screen videos.
 */
package com.meltezo.adsdkgroup.model.cache;

import android.app.Activity;

import adsdk.AdManager;
import callback.AdLoadCallback;
import callback.CacheAdCallback;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

/** The full-screen videos kept ready for the positions whose cache strategy is full screen. */
public class FullScreenAdCacheManager extends AdCacheManager {
    private static final FullScreenAdCacheManager INSTANCE = new FullScreenAdCacheManager();

    public static FullScreenAdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads this instance's queues, never those of AdCacheManager's own singleton.
     */
    public void getFullScreenVideoAd(BaseAdRequestConfig config, CacheAdCallback<CAdVideoData> callback) {
        getVideoAd(config, callback);
    }

    @Override
    protected void request(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        AdManager.getInstance().requestFullScreenVideo(activity, config, callback);
    }
}
