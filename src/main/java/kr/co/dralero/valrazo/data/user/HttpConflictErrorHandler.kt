/*
 * Turns a caught error into a SubscriptionResult emitted to the collector. HTTP 409 becomes
 * Conflict, and every other error becomes Error wrapping the throwable.
 */
package kr.co.dralero.valrazo.data.user

import domain.SubscriptionResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

object HttpConflictErrorHandler {

    /**
     * e must be a Throwable, because the non-409 branch casts it to one.
     */
    suspend operator fun <T> FlowCollector<SubscriptionResult>.invoke(e: T) {
        emit(
            if (e is HttpException && e.code() == 409) {
                SubscriptionResult.Conflict
            } else {
                SubscriptionResult.Error(e as Throwable)
            }
        )
    }

}
