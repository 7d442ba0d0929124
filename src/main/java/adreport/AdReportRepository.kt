package adreport

import network.ApiClient
import repository.ApiRepository

/** Reports a watched reward video to the backend, which grants its reward (blocking). */
class AdReportRepository {
    /** sign: the video's signed ecpm (SignHelper.signValue); position: where the game showed it. */
    class Params(val sign: String, val position: Int)

    /**
     * Each call makes a new repository, which keeps no state between reports.
     */
    object Provider {
        fun get() = AdReportRepository()
    }

    /**
     * Blocks the calling thread for the request; AdReportUseCase moves it to the IO dispatcher.
     */
    fun report(params: Params) = ApiRepository(ApiClient.Holder.apiService()).adReport(params.sign, params.position)
}
