package com.mivono.base.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Entry to Glide's requests, in place of the API that Glide's annotation processor generates. */
object GlideApp {
    /**
     * JvmStatic lets Java call GlideApp.with without going through INSTANCE.
     */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
