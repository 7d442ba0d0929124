/*
 * Keeps queues of preloaded ads per position id and serves them oldest first. getAd and getVideoAd
 * take one ad and tell the callback whether the position has no cache strategy, nothing cached, or
 * how many ads remain. checkCacheNeedLoad fetches the position configs and, for each cached
 * position, counts the ads still missing and sends that many requests. A loading counter stops
 * repeated checks from asking twice for the same slot. Full-screen positions are routed to the
 * subclass singleton, which keeps separate maps.
 */
package com.meltezo.adsdkgroup.model.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import adsdk.AdManager;
import callback.AdLoadCallback;
import callback.CacheAdCallback;

import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import common.AdLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The reward videos and display ads kept ready for the positions with a cache strategy (cacheCount > 0
 * in their config). checkCacheNeedLoad fills each to its count, requested for the activity on screen
 * (the app registers this as its activity callbacks).
 */
public class AdCacheManager implements Application.ActivityLifecycleCallbacks {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * Static and weak so a finished activity can be collected; it can be null before any resume or
     * after collection, and that value is passed to the requests as it is.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    /**
     * Per position id, the ready ads in arrival order; poll hands out the oldest first.
     */
    private final Map<Integer, LinkedList<Object>> ads = new HashMap<>();
    /**
     * Per position id, requests sent but not yet answered, so fill does not request ads that are
     * already on the way.
     */
    private final Map<Integer, Integer> loading = new HashMap<>();

    protected AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the list on first use, so callers never get null.
     */
    private LinkedList<Object> ads(int posId) {
        LinkedList<Object> list = ads.get(posId);
        if (list == null) {
            list = new LinkedList<>();
            ads.put(posId, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T> void get(BaseAdRequestConfig config, CacheAdCallback<T> callback) {
        // A cacheCount of 0 or below means the position has no cache strategy.
        if (config.getCacheCount() <= 0) {
            callback.noConfig();
            return;
        }
        // The cast is unchecked, so the caller's expected type must match what fill stored for
        // this position.
        T ad = (T) ads(config.getRequestPosid()).poll();
        if (ad == null) {
            callback.noCache();
        } else {
            callback.loaded(ad);
            // loadMore gets the count left after this ad was taken; for example, 3 cached becomes
            // 2.
            callback.loadMore(ads(config.getRequestPosid()).size());
        }
    }

    public void getVideoAd(BaseAdRequestConfig config, CacheAdCallback<CAdVideoData> callback) {
        get(config, callback);
    }

    public void getAd(BaseAdRequestConfig config, CacheAdCallback<CAdData> callback) {
        get(config, callback);
    }

    public void checkCacheNeedLoad() {
        ApiManager.getInstance().getPositions(new AdLoadCallback<List<BaseAdRequestConfig>>() {
            @Override
            public void onAdLoad(List<BaseAdRequestConfig> positions) {
                for (BaseAdRequestConfig config : positions) {
                    // Full-screen positions go to the subclass singleton, whose own maps and
                    // request override handle them.
                    if (config.getCacheCount() > 0) {
                        (config.isFullScreen() ? FullScreenAdCacheManager.getInstance() : AdCacheManager.this).fill(config);
                    }
                }
            }

            @Override
            public void onAdFail(String msg) {
                AdLogger.log("adSdk **** positions: " + msg);
            }
        });
    }

    private int loading(int posId) {
        Integer count = loading.get(posId);
        return count == null ? 0 : count;
    }

    private void fill(BaseAdRequestConfig config) {
        int posId = config.getRequestPosid();
        // For example, a cacheCount of 3 with 1 ready and 1 loading gives 1 request; a zero or
        // negative result sends none.
        int missing = config.getCacheCount() - ads(posId).size() - loading(posId);
        for (int i = 0; i < missing; i++) {
            // Counted before the request is sent, so the slot is already covered when the callback
            // releases it.
            loading.put(posId, loading(posId) + 1);
            // Display positions get CAdData ads from AdManager.requestAd; the others go through
            // request, which asks for reward videos here and for full-screen videos in the
            // subclass.
            if (config.isDisplay()) {
                AdManager.getInstance().requestAd(resumed.get(), config, filler(posId));
            } else {
                request(resumed.get(), config, filler(posId));
            }
        }
    }

    private <T> AdLoadCallback<T> filler(int posId) {
        return new AdLoadCallback<T>() {
            @Override
            public void onAdLoad(T ad) {
                // Success and failure both release the loading slot, so a failed slot is requested
                // again on a later checkCacheNeedLoad.
                loading.put(posId, loading(posId) - 1);
                ads(posId).add(ad);
            }

            @Override
            public void onAdFail(String msg) {
                loading.put(posId, loading(posId) - 1);
                AdLogger.log("adSdk **** cache " + posId + ": " + msg);
            }
        };
    }

    protected void request(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        AdManager.getInstance().requestRewardVideo(activity, config, callback);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resumes are tracked; the activity stays referenced until another one resumes or it
        // is collected.
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
