/*
 * Emits one user's apply status for one event.
 */
package event

import app.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The Rx call is awaited with blockingGet, so the flow runs on Dispatchers.IO.
 */
class EventStatusUseCase(
    private val apiService: ApiService,
) {
    /** The user's apply status of one event. */
    operator fun invoke(userId: Int, eventId: Int) =
        flow { emit(apiService.getUserAppliedEvent(userId.toString(), eventId).blockingGet()) }.flowOn(Dispatchers.IO)
}
