package app.util

import android.content.Context
import android.os.Vibrator

/**
 * Stateless; any context works, as the service is looked up on each call.
 */
object DeviceUtils {
    /** The device's vibrator, or null when it has none. */
    fun getVibrator(context: Context): Vibrator? = context.getSystemService(Vibrator::class.java)
}
