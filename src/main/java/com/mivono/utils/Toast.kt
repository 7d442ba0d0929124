/*
 * Shows centred toasts built from the base__toast layout, whose root must be a TextView. show and
 * showWithIcon set the text and an optional top drawable on that view, then hand it to showView,
 * which can display any view. Each toast is created with the BaseApplication instance as its
 * context and is passed to SafelyHandlerWrapper.wrap before show; exceptions from that step are
 * only printed.
 */
package com.mivono.utils

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.mivono.base.R
import com.mivono.base.ui.BaseApplication

object Toast {

    val instance get() = this

    fun show(message: Any?) {
        // Duration 0 equals Toast.LENGTH_SHORT, and drawable id 0 sets no icon.
        showWithIcon(message, 0, 0)
    }

    fun showView(view: View, duration: Int) {
        try {
            val toast = android.widget.Toast(BaseApplication.getInstance())
            toast.view = view
            toast.duration = duration
            toast.setGravity(Gravity.CENTER, 0, 0)
            SafelyHandlerWrapper.wrap(toast)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    fun showWithIcon(message: Any?, drawableResId: Int, duration: Int) {
        if (message == null || drawableResId < 0) {
            return
        }
        val toastView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.base__toast, null)
        val textView = toastView as TextView
        // An Int message is read as a string resource id; anything else is shown via toString().
        if (message is Int) {
            textView.setText(message)
        } else {
            textView.text = message.toString()
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0)
        showView(textView, duration)
    }
}
