package adreport

import com.galtavex.cqqcd.entity.AdReward
import com.mivono.data_core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Runs the report off the main thread and hands its result to onResult in scope. */
class AdReportUseCase(private val repository: AdReportRepository) {
    operator fun invoke(params: AdReportRepository.Params, scope: CoroutineScope, onResult: (Either<Exception, AdReward>) -> Unit) {
        // onResult runs back in scope's context, not on IO; if scope is cancelled first it is
        // never called.
        scope.launch { onResult(withContext(Dispatchers.IO) { repository.report(params) }) }
    }
}
