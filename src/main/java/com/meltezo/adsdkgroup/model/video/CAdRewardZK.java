package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import common.AdPrefs;

/**
 * The ad SDK's own reward ad, a read task built from its adExt: its show opens the read task page
 * in reward mode, which tells this ad's listener (kept in AdPrefs as "zkReward") how it ends.
 */
public class CAdRewardZK extends CAdVideoData {
    private final JsonObject adExt;

    public CAdRewardZK(JsonObject adExt, BaseAdRequestConfig config) {
        super(config);
        this.adExt = adExt;
    }

    @Override
    public void show(Activity activity) {
        // Stored before the page starts, so the page can find this ad's listener under "zkReward"
        // and report how it ends.
        AdPrefs.getInstance().put("zkReward", this);
        // adExt's keys map to ReadTask's fields by name; any that are missing keep their defaults.
        ReadTask task = new Gson().fromJson(adExt, ReadTask.class);
        activity.startActivity(new Intent(activity, ReadTaskActivity.class).putExtra("data", task).putExtra("isReward", true));
        if (getRewardVideoAdListener() != null) {
            getRewardVideoAdListener().onAdShow();
        }
    }
}
