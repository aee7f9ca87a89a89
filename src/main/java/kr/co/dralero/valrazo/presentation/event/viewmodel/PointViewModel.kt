package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The point sub-tab's effects, for the benefit tab's fragment to open or log. */
class PointViewModel : ViewModel() {

    private val _effects = MutableSharedFlow<ViewEvent>()
    val effects: SharedFlow<ViewEvent> = _effects

    sealed class ViewEvent {
        object OpenPointList : ViewEvent()
        data class OpenLink(val link: String) : ViewEvent()
        data class BenefitItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class BenefitItemClick(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        object PointButtonClick : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEvent()
    }
}
