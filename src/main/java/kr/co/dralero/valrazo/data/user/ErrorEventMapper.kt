/*
 * Maps a failed call to one ErrorState by its HTTP status and emits that single state to the given
 * collector.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException
import rg.ErrorState

private object ErrorEventMapper {

    // Emits the error state that matches the HTTP status of the failure
    suspend operator fun invoke(
        collector: FlowCollector<ErrorState>,
        e: Throwable
    ) {
        // A throwable that is not an HttpException gives a null code, so it and unlisted codes
        // such as 403 become Unknown carrying the throwable.
        val state = when ((e as? HttpException)?.code()) {
            400 -> ErrorState.BadRequest
            401 -> ErrorState.Unauthorized
            404 -> ErrorState.NotFound
            500 -> ErrorState.InternalServerError
            else -> ErrorState.Unknown(e)
        }
        collector.emit(state)
    }

}
