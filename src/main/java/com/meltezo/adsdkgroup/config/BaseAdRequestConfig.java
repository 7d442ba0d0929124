package com.meltezo.adsdkgroup.config;

import com.google.gson.JsonObject;

/**
 * One ad request: the position's config from the ad server (its ad type, the network's code id, the
 * own ad's adExt, the price and the cache strategy) and where the ad shows.
 */
public class BaseAdRequestConfig {
    /**
     * Filled by Gson from the ad server's position config, so the field names, spelling included,
     * are the JSON keys. An absent key leaves 0, false or null.
     */
    private int posId;
    private int adType;
    private String adId;
    private String adPage;
    private int hitAdPostion;
    private JsonObject adExt;
    private boolean defaultAd;
    private boolean goldPosition;
    private int adWidth;
    private int adHight;
    private int ecpm;
    /** How many ads the cache keeps for the position; 0 is no cache strategy. */
    private int cacheCount;
    /** The cache fills with full-screen videos rather than reward videos. */
    private boolean fullScreen;
    /** The cache fills with display ads (AdManager.loadAd) rather than videos. */
    private boolean display;

    public int getRequestPosid() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdid() {
        return adId;
    }

    public String getAdPage() {
        return adPage;
    }

    /**
     * The page and the size are set by the app after the config is loaded, not by the ad server.
     */
    public void setAdPage(String adPage) {
        this.adPage = adPage;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public JsonObject getAdExt() {
        return adExt;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public boolean isGoldPosition() {
        return goldPosition;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public int getEcpm() {
        return ecpm;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isDisplay() {
        return display;
    }
}
