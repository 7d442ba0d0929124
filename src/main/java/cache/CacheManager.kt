package cache

import com.bumptech.glide.Glide
import com.galtavex.cqqcd.application.App

/** The app's in-memory caches. */
class CacheManager private constructor() {
    companion object {
        /**
         * Created with the class; getInstance always returns this one.
         */
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** Empties them: Glide's memory cache of images (on the main thread). */
    fun clear() {
        Glide.get(App.appContext()).clearMemory()
    }
}
