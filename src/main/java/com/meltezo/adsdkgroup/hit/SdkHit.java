/*
 * Builds ad-event reports on HitProperty and posts them through ApiManager in the background. The
 * private hit() fills the fields common to every AdData report, including the channel and oaid
 * from AdManager. Each public overload adds its own fields and then sends. readTaskHit reports
 * under the ReadTask event with a smaller set of fields.
 */
package com.meltezo.adsdkgroup.hit;

import adsdk.AdManager;

/** The ad SDK's ad reports: what happened to an ad request, posted to the ad server. */
public class SdkHit {
    private static HitProperty hit(String action, int posId, String adId, String adPage, int position, boolean cache, int adType) {
        AdManager manager = AdManager.getInstance();
        // A missing user property reports an empty oaid, rather than the text null that
        // String.valueOf would produce.
        return HitProperty.hit("AdData")
                .put("ad_action", action)
                .put("pos_id", posId)
                .put("ad_id", adId)
                .put("ad_page", adPage)
                .put("ad_position", position)
                .put("cache", cache)
                .put("ad_type", adType)
                .put("channel", manager.getChannel())
                .put("oaid", manager.getUserProperty() == null ? "" : manager.getUserProperty().getOaid());
    }

    public static void hit(String action, int posId, String adId, String adPage, int position, boolean cache, long duration, String first, int adType) {
        // Adds the load duration and the first flag to the base fields; the fields keep their
        // insertion order because HitProperty stores them in a LinkedHashMap.
        hit(action, posId, adId, adPage, position, cache, adType).put("duration", duration).put("first", first).send();
    }

    /**
     * Same base fields, plus whether the ad was a default ad and whether it came from a gold
     * position.
     */
    public static void hit(String action, int posId, String adId, String adPage, int position, boolean cache, boolean defaultAd, boolean goldPosition, int adType) {
        hit(action, posId, adId, adPage, position, cache, adType).put("default_ad", defaultAd).put("gold_position", goldPosition).send();
    }

    /** A read task page's report: its reward, or a page read (url, time on it, height and the percent of it reached). */
    public static void readTaskHit(String action, String adId) {
        HitProperty.hit("ReadTask").put("ad_action", action).put("ad_id", adId).put("channel", AdManager.getInstance().getChannel()).send();
    }

    public static void readTaskHit(String action, String adId, String url, long duration, int contentHeight, int percent) {
        HitProperty.hit("ReadTask").put("ad_action", action).put("ad_id", adId).put("channel", AdManager.getInstance().getChannel())
                .put("url", url).put("duration", duration).put("content_height", contentHeight).put("percent", percent).send();
    }
}
