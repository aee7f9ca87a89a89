package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The benefit tab's own state: which sub-tab is selected, and the tab's clicks for the fragment to log. */
class EventBenefitViewModel : ViewModel() {

    private val _selectedTab = MutableStateFlow(0)
    val selectedTab: StateFlow<Int> = _selectedTab

    private val _events = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = _events

    fun onIntent(intent: UserIntent) {
        when (intent) {
            is UserIntent.SelectTab -> _selectedTab.value = intent.tab
            // The sub-tabs are not shown by this fragment's view, so a redirect or a reselect has nothing to move.
            is UserIntent.Redirect, UserIntent.Reselect -> Unit
        }
    }

    sealed class UserIntent {
        data class SelectTab(val tab: Int) : UserIntent()
        data class Redirect(val tabName: String, val id: Int, val index: Int) : UserIntent()
        object Reselect : UserIntent()
    }

    sealed class ViewEvent {
        data class Click(val uiName: String) : ViewEvent()
        object OpenReviewWrite : ViewEvent()
        object ReviewWriteImpression : ViewEvent()
    }
}
