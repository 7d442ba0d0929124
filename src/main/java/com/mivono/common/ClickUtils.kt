package com.mivono.common

import android.os.SystemClock

object ClickUtils {

    private const val MIN_INTERVAL = 500L

    /**
     * Starts one interval back, so the first click always passes; the throttle is shared app-wide.
     */
    private var lastClickTime = -MIN_INTERVAL

    /** True for a click within [MIN_INTERVAL] ms of the last one let through. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
