/*
 * Gathers device facts into an insertion-ordered map when collect runs; toMap returns that same
 * map, so it is empty before collect, and each later collect overwrites its keys.
 */
package deviceinfo

import android.os.Build
import android.provider.Settings
import app.sender.OaidReader
import com.galtavex.cqqcd.application.App

/** The device as the game asks for it: model, brand, system version, screen and ids. */
class DeviceInfo {
    private val values = LinkedHashMap<String, Any?>()

    fun collect() {
        val context = App.appContext()
        val metrics = context.resources.displayMetrics
        values["model"] = Build.MODEL
        values["brand"] = Build.BRAND
        values["osVersion"] = Build.VERSION.RELEASE
        values["sdkInt"] = Build.VERSION.SDK_INT
        values["screenWidth"] = metrics.widthPixels
        values["screenHeight"] = metrics.heightPixels
        values["density"] = metrics.density
        values["androidId"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // oaid is the id entry of the reader's result, or null when the reader returns null.
        values["oaid"] = OaidReader.read(context)?.get("id")
    }

    fun toMap(): Map<String, Any?> = values
}
