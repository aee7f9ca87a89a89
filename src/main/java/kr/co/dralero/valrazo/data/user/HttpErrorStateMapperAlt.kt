/*
 * Maps a failure to one FolderActionResult by its HTTP status and emits it to the collector, so
 * failures reach it as folder action outcomes.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import rg.FolderActionResult

private object HttpErrorStateMapperAlt {

    // Emits the result that matches the HTTP status of the failure
    suspend operator fun invoke(
        collector: FlowCollector<FolderActionResult>,
        e: Throwable
    ) {
        // A throwable that isn't an HttpException has no code, so it and unlisted statuses like
        // 409 become Unknown(e).
        val state = when ((e as? HttpException)?.code()) {
            400 -> FolderActionResult.BadRequest
            401 -> FolderActionResult.Unauthorized
            403 -> FolderActionResult.Forbidden
            404 -> FolderActionResult.NotFound
            500 -> FolderActionResult.InternalServerError
            else -> FolderActionResult.Unknown(e)
        }
        collector.emit(state)
    }

}
