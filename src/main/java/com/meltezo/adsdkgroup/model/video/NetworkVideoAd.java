/*
 * Adapts a network video ad to CAdVideoData. This object is the load listener: onLoad keeps the
 * network ad and passes this object to the callback. It is also the show listener: the network's
 * show, complete and close events go to the reward listener that is set, or to a do-nothing
 * default.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import adnet.StandInAd;
import callback.AdLoadCallback;
import callback.RewardVideoAdListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/** A video ad from an ad network: the network's load fills it, its show passes on the network ad's events. */
public abstract class NetworkVideoAd extends CAdVideoData implements StandInAd.LoadListener, StandInAd.ShowListener {
    private final AdLoadCallback<CAdVideoData> callback;
    private StandInAd ad;

    protected NetworkVideoAd(BaseAdRequestConfig config, AdLoadCallback<CAdVideoData> callback) {
        super(config);
        this.callback = callback;
    }

    @Override
    public void onLoad(StandInAd ad) {
        this.ad = ad;
        callback.onAdLoad(this);
    }

    @Override
    public void onError(int code, String message) {
        callback.onAdFail(code + ":" + message);
    }

    @Override
    public void show(Activity activity) {
        // Needs a prior onLoad to have set ad; this object receives the network ad's show events.
        ad.show(activity, this);
    }

    /**
     * Looked up on each event, so a listener set after show still receives the later events.
     */
    private RewardVideoAdListener listener() {
        return getRewardVideoAdListener() != null ? getRewardVideoAdListener() : new RewardVideoAdListener() {
        };
    }

    @Override
    public void onShow() {
        listener().onAdShow();
    }

    @Override
    public void onComplete() {
        listener().onVideoComplete();
    }

    @Override
    public void onClose() {
        listener().onAdClose();
    }
}
