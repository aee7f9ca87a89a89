package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** What the first-purchase deal entrance of a screen is asked to show. */
sealed class FirstPurchaseEvent {
    /** The welcome deal of the deal event [itemId]. */
    data class ShowWelcomeDeal(val itemId: Int) : FirstPurchaseEvent()
}

/** Passes the screen's first-purchase requests on to whatever shows them ([events]). */
class FirstPurchaseViewModel : ViewModel() {
    private val mutableEvents = MutableSharedFlow<FirstPurchaseEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<FirstPurchaseEvent> = mutableEvents

    fun sendEvent(event: FirstPurchaseEvent) {
        mutableEvents.tryEmit(event)
    }
}
