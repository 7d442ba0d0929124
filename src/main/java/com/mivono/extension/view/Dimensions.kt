/*
 * Converts dp to unrounded pixels with the system display density.
 */
package com.mivono.extension.view

import android.content.res.Resources

fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

val Int.dp: Float get() = dpToPx(this)

fun Int.dp(): Float = dp
