/*
 * Maps a failure to one ApiErrorState by its HTTP status and emits that single state to the
 * supplied collector.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import rg.ApiErrorState

private object HttpErrorStateMapper {

    // Emits the error state that matches the HTTP status of the failure
    suspend operator fun invoke(
        collector: FlowCollector<ApiErrorState>,
        e: Throwable
    ) {
        // The as? cast gives null for throwables that are not HttpException; null and any unlisted
        // code, e.g. 502, fall to Unknown with the original throwable.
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
