package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The benefit tab's redirects, and the tab's clicks for the fragment to log. */
class EventBenefitViewModel : ViewModel() {

    private val _events = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = _events

    fun onIntent(intent: UserIntent) {
        when (intent) {
            // Nothing in the tab sends a redirect yet, so it has nothing to move.
            is UserIntent.Redirect -> Unit
        }
    }

    sealed class UserIntent {
        data class Redirect(val tabName: String, val id: Int, val index: Int) : UserIntent()
    }

    sealed class ViewEvent {
        data class Click(val uiName: String) : ViewEvent()
        object OpenReviewWrite : ViewEvent()
        object ReviewWriteImpression : ViewEvent()
    }
}
