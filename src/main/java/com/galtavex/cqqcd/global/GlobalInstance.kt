package com.galtavex.cqqcd.global

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.galtavex.cqqcd.entity.CommonConfig
import com.galtavex.cqqcd.entity.User
import com.google.gson.Gson
import com.mivono.data_core.share.CoreMMKV
import network.ApiClient
import repository.ApiRepository
import kotlin.concurrent.thread

/**
 * The signed-in user and the backend's common config. Callers use both
 * `GlobalInstance.instance.x()` and `GlobalInstance.x()`: both reach the companion.
 */
class GlobalInstance {
    companion object {
        val instance get() = this

        private const val USER_KEY = "user"
        private val gson = Gson()

        @Volatile
        private var user: User? = null

        @Volatile
        private var commonConfig: CommonConfig? = null

        /** When the app is created: loads the saved user, and the common config from the backend. */
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // The saved user is restored first. An absent key leaves user null, meaning signed
                // out.
                user = CoreMMKV.mmkv.decodeString(USER_KEY, null)?.let { gson.fromJson(it, User::class.java) }
                // Drops any config from an earlier creation. Until the fetch below lands,
                // isLoginRequired() is false and commonConfig() is null.
                commonConfig = null
                // The fetch blocks, so it runs off the main thread. Readers right after ON_CREATE
                // may still see null.
                thread { loadCommonConfig() }
            }
        }

        fun getUser() = user

        fun currentUser() = user

        /** Keeps the user across starts. */
        fun setUser(user: User) {
            this.user = user
            // Kept as JSON under USER_KEY so the observer can restore it on the next ON_CREATE.
            CoreMMKV.mmkv.encode(USER_KEY, gson.toJson(user))
        }

        fun clearUser() {
            user = null
            CoreMMKV.mmkv.removeValueForKey(USER_KEY)
        }

        /**
         * False when signed out: a null user is not a guest.
         */
        fun isGuest() = user?.anonymous == true

        /** Signed in with an account: neither a guest nor signed out. */
        fun isLoggedIn() = user != null && !isGuest()

        fun isLoginRequired() = commonConfig?.loginRequired == true

        /**
         * Empty when signed out or when the user has no id.
         */
        fun getInviteCode() = user?.userId?.toString() ?: ""

        fun commonConfig() = commonConfig

        /** Fetches the common config (blocking); on a failure the config stays as it was. */
        fun loadCommonConfig(): CommonConfig? {
            // The failure branch does nothing, so a failed fetch returns whatever config was there
            // before, possibly null.
            ApiRepository(ApiClient.Holder.apiService()).commonConfig().fold({ }, { commonConfig = it })
            return commonConfig
        }
    }
}
