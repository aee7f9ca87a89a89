/*
 * Turns a caught throwable into an ErrorState.Message emitted to the collector. The message text
 * comes from the parsed server response when there is one, and from the throwable otherwise.
 */
package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import network.ApiResponse
import network.parse
import state.ErrorState

object ErrorMessageHandler {
    suspend operator fun <T> FlowCollector<ErrorState>.invoke(e: T) {
        // When parse() returns a response, its applyData message is used. When it returns null,
        // the message falls back to the throwable's own message.
        val apiResponse: ApiResponse<*>? = (e as Throwable).parse()
        if (apiResponse != null) {
            // A null message from either source becomes an empty string, so the emitted Message
            // never holds null.
            emit(
                ErrorState.Message(
                    apiResponse.applyData
                        ?.message.orEmpty()
                )
            )
        } else {
            emit(
                ErrorState.Message(
                    (e as Throwable).message.orEmpty()
                )
            )
        }
    }
}
