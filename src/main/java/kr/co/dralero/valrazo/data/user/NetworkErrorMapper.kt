/*
 * Maps a failure to one ApiErrorState by HTTP status and emits that state once to the given
 * collector.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import rg.ApiErrorState

object NetworkErrorMapper {

    // Emits the error state that matches the HTTP status of the failure
    suspend operator fun invoke(
        collector: FlowCollector<ApiErrorState>,
        e: Throwable
    ) {
        // Only HttpException carries a code; anything else, and codes outside 400, 401, 403, 404
        // and 500, is emitted as Unknown(e).
        val state = when ((e as? HttpException)?.code()) {
            400 -> ApiErrorState.BadRequest
            401 -> ApiErrorState.Unauthorized
            403 -> ApiErrorState.Forbidden
            404 -> ApiErrorState.NotFound
            500 -> ApiErrorState.InternalServerError
            else -> ApiErrorState.Unknown(e)
        }
        collector.emit(state)
    }

}
