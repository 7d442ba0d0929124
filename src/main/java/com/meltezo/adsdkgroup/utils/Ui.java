/*
 * Screen width and height in pixels, read from the ad SDK's context, and dp converted to pixels.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;

import adsdk.AdManager;

public class Ui {
    public static int getScreenWidth() {
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
