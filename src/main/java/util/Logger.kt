package util

import android.util.Log

/** The app's debug log. */
object Logger {
    fun log(msg: String) {
        // Debug level under the fixed "cqqcd" tag; filter logcat by that tag.
        Log.d("cqqcd", msg)
    }
}
