package com.mivono.adapt

import android.app.Activity
import android.app.Application
import android.util.DisplayMetrics

/**
 * Screen adaptation: scales the activity's density so that [DESIGN_WIDTH_DP] dp fill the
 * screen's width.
 */
object AutoSize {

    private const val DESIGN_WIDTH_DP = 360f

    fun adapt(activity: Activity, application: Application) {
        val appMetrics = application.resources.displayMetrics
        // A 1080 px wide screen gives density 3.0, so 360 dp span the full width.
        val density = appMetrics.widthPixels / DESIGN_WIDTH_DP
        activity.resources.displayMetrics.apply {
            // Keeps the user's font scale: a scaledDensity of 3.3 over density 3.0 stays a factor
            // of 1.1.
            scaledDensity = density * appMetrics.scaledDensity / appMetrics.density
            this.density = density
            // 160 times 3.0 gives 480.
            densityDpi = (DisplayMetrics.DENSITY_DEFAULT * density).toInt()
        }
    }
}
