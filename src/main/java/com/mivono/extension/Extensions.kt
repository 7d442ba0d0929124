/*
 * Float clamping into a range, and a string-resource toast on any Context.
 */
package com.mivono.extension

import android.content.Context
import androidx.annotation.StringRes
import com.mivono.utils.Toast

/**
 * 5f.clamp(0f, 3f) returns 3f.
 */
fun Float.clamp(min: Float, max: Float): Float = Math.max(min, Math.min(max, this))

fun Context.toast(@StringRes resId: Int) = Toast.show(resId)
