package org.cocos2dx.javascript.bridge

import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread after [delayMs] milliseconds. */
fun delayLaunch(delayMs: Long, block: () -> Unit) {
    // Makes a new Handler on each call, so nothing is held to cancel the block later.
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}
