/*
 * Loads source into this ImageView through GlideApp; a positive radius is passed through dpToPx,
 * truncated to Int, and used as the RoundedCorners size, while zero or a negative radius loads
 * without a transform.
 */
package com.mivono.extension.view

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivono.base.glide.GlideApp

/**
 * 加载图片，radius 大于 0 时以该 dp 值作圆角
 */
fun ImageView.loadImage(source: Any, radius: Int = 0) {
    if (radius > 0) {
        GlideApp.with(context).load(source).transform(RoundedCorners(dpToPx(radius).toInt())).into(this)
    } else {
        GlideApp.with(context).load(source).into(this)
    }
}
