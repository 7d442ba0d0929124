/*
 * The first read of mmkv initializes MMKV with the application, then returns the default instance.
 */
package com.mivono.data_core.share

import com.mivono.base.ui.BaseApplication
import com.tencent.mmkv.MMKV

/** The app's key-value store. */
object CoreMMKV {

    val mmkv: MMKV by lazy {
        MMKV.initialize(BaseApplication.getInstance())
        MMKV.defaultMMKV()
    }
}
