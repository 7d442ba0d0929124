package com.mivono.utils

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager

/**
 * On Android 7.1 a toast whose window token has gone throws BadTokenException from its handler;
 * wrapping that handler drops the exception there.
 */
object SafelyHandlerWrapper {

    fun wrap(toast: android.widget.Toast) {
        // Acts only on API 25; toasts on other versions are left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return
        try {
            // Reads the private fields mTN and mHandler; if they are missing, the toast is left as
            // is.
            val tn = android.widget.Toast::class.java.getDeclaredField("mTN").apply { isAccessible = true }.get(toast)
            val field = tn.javaClass.getDeclaredField("mHandler").apply { isAccessible = true }
            field.set(tn, SafeHandler(field.get(tn) as Handler))
        } catch (e: ReflectiveOperationException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the wrapped handler's looper and catches only BadTokenException.
     */
    private class SafeHandler(private val inner: Handler) : Handler(inner.looper) {
        override fun dispatchMessage(msg: Message) {
            try {
                inner.dispatchMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }
}
