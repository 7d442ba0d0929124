package com.meltezo.adsdkgroup.utils;

import adsdk.AdManager;

public class Ui {
    public static int getScreenWidth() {
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AdManager.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
