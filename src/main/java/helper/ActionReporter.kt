package helper

import network.ApiClient
import repository.ApiRepository
import kotlin.concurrent.thread

/** Tells the backend of a user's action (e.g. "withdrawal") and its type, in the background. */
object ActionReporter {
    fun report(action: String, type: Int) {
        // Starts a new thread for each report; the result is not used.
        thread { ApiRepository(ApiClient.Holder.apiService()).reportAction(action, type) }
    }
}
