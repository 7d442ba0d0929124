/*
 * Stand-in for the GDT ad network's SDK, which can't be had here: initWith keeps the context and the
 * app id; loadAd fills every request of an initialised SDK with a stand-in ad (adnet.StandInAd).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import adnet.StandInAd;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public Context context;
    public String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        return true;
    }

    public void loadAd(String codeId, String kind, StandInAd.LoadListener listener) {
        StandInAd.fill(context, "广点通", appId, codeId, kind, listener);
    }
}
