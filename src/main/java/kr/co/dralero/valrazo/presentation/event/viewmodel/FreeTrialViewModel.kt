package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.event.dto.EventStatus
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The free-trial sub-tab: its selected category, the statuses its events came back with, and its effects. */
class FreeTrialViewModel : ViewModel() {

    private val _selectedCategoryId = MutableStateFlow<Int?>(null)
    val selectedCategoryId: StateFlow<Int?> = _selectedCategoryId

    private val _changedStatuses = MutableStateFlow<Map<Int, EventStatus>>(emptyMap())
    val changedStatuses: StateFlow<Map<Int, EventStatus>> = _changedStatuses

    private val _effects = MutableSharedFlow<ViewEvent>()
    val effects: SharedFlow<ViewEvent> = _effects

    fun selectCategory(categoryId: Int) {
        _selectedCategoryId.value = categoryId
    }

    fun onIntent(intent: UserIntent) {
        when (intent) {
            is UserIntent.ChangeEventStatus -> _changedStatuses.value = _changedStatuses.value + (intent.id to intent.status)
        }
    }

    sealed class UserIntent {
        data class ChangeEventStatus(val id: Int, val status: EventStatus) : UserIntent()
    }

    sealed class ViewEvent {
        data class OpenEvent(val eventId: Int) : ViewEvent()
        data class EventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class EventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class CategoryOptionClick(val category: String) : ViewEvent()
        data class StatusOptionClick(val status: String) : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        object InvalidDeepLink : ViewEvent()
    }
}
