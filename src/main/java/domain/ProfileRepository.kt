package domain

import network.ApiClient
import repository.ApiRepository

/** The signed-in user's profile at the backend (blocking: call off the main thread). */
class ProfileRepository {
    /**
     * Builds a repository over the current service on each call, so a changed cqqcd.apiBaseUrl
     * takes effect.
     */
    fun userMessage() = ApiRepository(ApiClient.Holder.apiService()).userInfo()

    companion object {
        val instance get() = this

        fun provide() = ProfileRepository()
    }
}
