package kr.co.dralero.valrazo.data.user

import kotlinx.coroutines.flow.FlowCollector
import rg.ErrorEvent
import ua.toApplyResponse

class ErrorCatchingCollector {
    suspend fun FlowCollector<ErrorEvent>.invoke(e: Throwable) {
        // toApplyResponse may give null. A null result, status or code falls through to Failure.
        val result = e.toApplyResponse()
        // Server error code 61703 gets its own event; everything else is a plain failure
        if (result?.status()?.code() == 61703) {
            ErrorEvent.Reauthenticate.also { emit(it) }
        } else {
            ErrorEvent.Failure(e).also { emit(it) }
        }
    }
}
