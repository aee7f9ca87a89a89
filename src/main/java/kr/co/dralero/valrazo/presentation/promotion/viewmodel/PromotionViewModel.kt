package kr.co.dralero.valrazo.presentation.promotion.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The promotion sub-tab's effects (its shopping events), for the benefit tab's fragment to open or log. */
class PromotionViewModel : ViewModel() {

    private val _effects = MutableSharedFlow<ViewEvent>()
    val effects: SharedFlow<ViewEvent> = _effects

    sealed class ViewEvent {
        data class OpenDealEvent(val dealEventId: Int) : ViewEvent()
        data class ShoppingEventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class ShoppingEventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEvent()
    }
}
