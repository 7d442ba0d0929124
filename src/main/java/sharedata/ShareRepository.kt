package sharedata

import com.galtavex.cqqcd.entity.ShareUrl
import com.mivono.data_core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiClient
import repository.ApiRepository

/** The signed-in user's share link (blocking: call off the main thread). */
interface ShareRepository {
    fun shareUrl(): Either<Exception, ShareUrl>

    /** From the backend. */
    class Network(private val api: ApiRepository) : ShareRepository {
        companion object {
            /**
             * Builds a new Network on every call.
             */
            fun instance(): ShareRepository = Network(ApiRepository(ApiClient.Holder.apiService()))
        }

        override fun shareUrl() = api.shareUrl()
    }
}

/** Asks the repository in the background and hands the result on in the scope's context. */
class GetShareUrlUseCase(private val repository: ShareRepository) {
    operator fun invoke(params: Unit, scope: CoroutineScope, onResult: (Either<Exception, ShareUrl>) -> Unit) {
        // The blocking call runs on the IO dispatcher, and onResult runs back in the scope's
        // context. If the scope is cancelled first, onResult is never called.
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.shareUrl() }) }
    }
}
