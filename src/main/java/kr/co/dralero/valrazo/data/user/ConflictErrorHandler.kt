/*
 * Turns a caught error into a push-settings result and emits it to the collector. HTTP 409 becomes
 * Conflict, and anything else becomes Error wrapping the throwable.
 */
package kr.co.dralero.valrazo.data.user

import domain.PushSettingsResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

object ConflictErrorHandler {

    /**
     * Callers must pass a Throwable, because the non-409 branch casts e to one.
     */
    suspend operator fun <T> FlowCollector<PushSettingsResult>.invoke(e: T) {
        emit(
            if (e is HttpException && e.code() == 409) {
                PushSettingsResult.Conflict
            } else {
                PushSettingsResult.Error(e as Throwable)
            }
        )
    }


}
