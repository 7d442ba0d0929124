package com.mivono.common

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build

/** Heights of the status bar and of a display cutout (notch). */
object AlienScreeUtils {

    val instance get() = this

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the platform has no such resource.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight(activity)

    /** The top inset of the display cutout, 0 without one. */
    fun getNotchHeight(activity: Activity): Int {
        // Display cutout insets exist only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        // rootWindowInsets is null before the view is attached, which also gives 0.
        return activity.window.decorView.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
    }
}
