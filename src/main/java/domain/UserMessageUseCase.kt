package domain

import com.galtavex.cqqcd.entity.UserMessage
import com.mivono.data_core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Fetches the signed-in user's profile in the background and hands the result on in [CoroutineScope]'s context. */
class UserMessageUseCase(private val repository: ProfileRepository) {
    operator fun invoke(params: Unit, scope: CoroutineScope, onResult: (Either<Exception, UserMessage>) -> Unit) {
        // The blocking request runs on IO, and onResult runs back in the scope's context. If the
        // scope is cancelled first, withContext throws and onResult is never called.
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.userMessage() }) }
    }
}
