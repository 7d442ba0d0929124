/*
 * Wraps one loaded display ad of a position and shows it. Network subclasses hand this object to a
 * network loader as its load listener, so onLoad keeps the network ad and passes this object to
 * the callback. The ad server's own ads arrive instead as a JSON object through onAdLoad. show or
 * showDialog builds a frame with a close button above the ad content, records how to undo the show
 * and sends a show hit. close runs that undo step once and sends a close hit, and every hit
 * carries the position's config values and the cache flag.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import adnet.StandInAd;
import callback.AdLoadCallback;

import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;

/**
 * A loaded display ad of a position: a network's ad (its view) or an own ad of the ad server (its
 * title). Loaded, it goes to the callback; it shows in a given container or as a dialog, with a
 * close button, and reports shown, clicked and closed to the ad server.
 */
public class CAdData implements StandInAd.LoadListener, AdLoadCallback<JsonObject> {
    protected final BaseAdRequestConfig config;
    @SuppressWarnings("rawtypes")
    private final AdLoadCallback callback;
    /**
     * Set only by onLoad; while null, content falls back to a label built from adExt.
     */
    private StandInAd ad;
    protected JsonObject adExt;
    /**
     * Set through setCache and passed unchanged in every hit.
     */
    private boolean cache;
    /**
     * Undoes the current show; null before any show and after close, which limits close to one run
     * per show.
     */
    private Runnable closer;

    public CAdData(BaseAdRequestConfig config, AdLoadCallback<? extends CAdData> callback) {
        this.config = config;
        this.callback = callback;
    }

    /** The network's ad. */
    @SuppressWarnings("unchecked")
    @Override
    public void onLoad(StandInAd ad) {
        this.ad = ad;
        callback.onAdLoad(this);
    }

    @Override
    public void onError(int code, String message) {
        // Network failures reach the callback as one string; for example, code 4 with message
        // timeout becomes "4:timeout".
        callback.onAdFail(code + ":" + message);
    }

    /** The ad server's own ad. */
    @SuppressWarnings("unchecked")
    @Override
    public void onAdLoad(JsonObject ownAd) {
        adExt = ownAd;
        callback.onAdLoad(this);
    }

    @Override
    public void onAdFail(String msg) {
        callback.onAdFail(msg);
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }

    private View content(Context context) {
        if (ad != null) {
            return ad.view(context);
        }
        TextView own = new TextView(context);
        own.setTextColor(Color.WHITE);
        own.setBackgroundColor(Color.rgb(21, 101, 192));
        own.setGravity(Gravity.CENTER);
        // An own ad with no adExt, or without a title key, shows an empty label.
        own.setText(adExt != null && adExt.has("title") ? adExt.get("title").getAsString() : "");
        return own;
    }

    private View frame(Context context) {
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> close());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        frame.addView(close, closeParams);
        View content = content(context);
        // Only taps on the ad content send a click hit; the close button does not.
        content.setOnClickListener(v -> hit("click"));
        // Height 0 with weight 1 gives the content all the height left under the close button.
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return frame;
    }

    /** Shows the ad filling the container. */
    public void show(ViewGroup container) {
        View frame = frame(container.getContext());
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown(() -> container.removeView(frame));
    }

    /** Shows the ad as a dialog over the activity. */
    public void showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(frame(activity));
        // A back press or outside touch also goes through close, so the close hit is still sent;
        // when close itself dismisses, closer is already null and this call does nothing.
        dialog.setOnDismissListener(d -> close());
        dialog.show();
        shown(dialog::dismiss);
    }

    private void shown(Runnable closer) {
        this.closer = closer;
        hit("show");
    }

    /** Closes the shown ad. */
    public void close() {
        // closer is cleared before it runs, so the dismiss listener's nested close call finds null
        // and no second close hit is sent.
        Runnable closing = closer;
        if (closing != null) {
            closer = null;
            closing.run();
            hit("close");
        }
    }

    private void hit(String action) {
        SdkHit.hit(action, config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), cache, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
    }
}
