/*
 * Classifies a caught throwable as a ServerErrorResult and emits it. When parse() recovers an
 * ApiResponse whose applyData code is 61703, the result is Handled. Otherwise it is Unhandled,
 * wrapping the throwable.
 */
package kr.co.dralero.valrazo.data.user

import domain.ServerErrorResult
import kotlinx.coroutines.flow.FlowCollector
import network.ApiResponse
import network.parse

object ServerErrorHandler {

    suspend operator fun <T> FlowCollector<ServerErrorResult>.invoke(e: T) {
        // A throwable that parse() cannot turn into a response is always treated as Unhandled.
        val apiResponse: ApiResponse<*>? = (e as Throwable).parse()
        emit(
            if (apiResponse != null && apiResponse.isServerErrorTarget) {
                ServerErrorResult.Handled
            } else {
                ServerErrorResult.Unhandled(e as Throwable)
            }
        )
    }

    // server error code that gets its own result
    private val ApiResponse<*>.isServerErrorTarget: Boolean
        get() = applyData.code == 61703


}
