/*
 * Plays the video from adExt in a full-screen dialog, with the title above it and a close button
 * below. The video's end sets the completed flag. Dismissing the dialog, by the button or
 * otherwise, stops playback and reports skip only if the end was not reached, then reports close.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import callback.RewardVideoAdListener;

import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * The ad SDK's own video ad, built from its adExt ({title, videoUrl}): its show plays the video full
 * screen. The video's end completes it; closing closes it, and before the end skips it.
 */
public class CAdVideoZK extends CAdVideoData {
    private final JsonObject adExt;
    /**
     * Set only by the completion listener; read on dismiss to choose between skip plus close and
     * close alone.
     */
    private boolean completed;

    public CAdVideoZK(JsonObject adExt, BaseAdRequestConfig config) {
        super(config);
        this.adExt = adExt;
    }

    private String text(String key) {
        // A missing adExt or key gives an empty string.
        return adExt != null && adExt.has(key) ? adExt.get(key).getAsString() : "";
    }

    @Override
    public void show(Activity activity) {
        // With no listener set, an anonymous one with the interface's default methods takes the
        // events, so later calls need no null checks.
        RewardVideoAdListener listener = getRewardVideoAdListener() != null ? getRewardVideoAdListener() : new RewardVideoAdListener() {
        };
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setTextColor(Color.WHITE);
        title.setText(text("title"));
        VideoView video = new VideoView(activity);
        video.setOnCompletionListener(player -> {
            completed = true;
            listener.onVideoComplete();
        });
        video.setOnErrorListener((player, what, extra) -> {
            listener.onVideoError("video error " + what);
            // Returning true marks the error as handled, so VideoView neither shows its own error
            // dialog nor calls the completion listener.
            return true;
        });
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        screen.addView(title);
        screen.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(close);
        dialog.setContentView(screen);
        // Playback stops first; skip, if sent, always comes before close.
        dialog.setOnDismissListener(d -> {
            video.stopPlayback();
            if (!completed) {
                listener.onAdSkip();
            }
            listener.onAdClose();
        });
        dialog.show();
        video.setVideoURI(Uri.parse(text("videoUrl")));
        video.start();
        // onAdShow is sent right after start is called, not when the first frame is drawn.
        listener.onAdShow();
    }
}
