/*
 * Turns the promotion tab's UI events into either a new list state or a one-off ViewEvent.
 * Initialized replaces promotionState with a PagingData flow built from one fetched page, and
 * Disposed resets it to the empty default. Each tab or screen event is re-emitted on effects from
 * a coroutine in viewModelScope. The screen collects promotionState for the list and effects for
 * the one-off events.
 */
package kr.co.dralero.valrazo.presentation.promotion.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.CommerceApi
import app.shopping.DealEventPlanningDto
import base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PromotionViewModel(
    private val commerceApi: CommerceApi,
) : BaseViewModel() {

    private val _effects = MutableSharedFlow<ViewEvent>()
    val effects: SharedFlow<ViewEvent> = _effects

    private val _promotionState = MutableStateFlow(PromotionState())
    val promotionState: StateFlow<PromotionState> = _promotionState

    /** The promotion tab's list; Initialized loads it, Disposed empties it. */
    data class PromotionState(
        val pagingData: Flow<PagingData<DealEventPlanningDto>> = flowOf(PagingData.empty()),
    )

    fun dispatch(event: Event) {
        /**
         * Initialized fetches only page 0 with size 10 as one static PagingData, so no further
         * pages load. A failed request yields an empty list, and cachedIn shares the result with
         * later collectors while viewModelScope lives.
         */
        when (event) {
            is Event.Initialized -> _promotionState.value = PromotionState(
                flow { emit(commerceApi.getDealEventPlanningPage(null, 0, 10).data.orEmpty()) }
                    .map { PagingData.from(it) }
                    .catch { emit(PagingData.empty()) }
                    .cachedIn(viewModelScope)
            )
            is Event.Disposed -> _promotionState.value = PromotionState()
            is Event.TabClicked -> emit(ViewEvent.ShoppingEventItemView(event.tabName, event.promotionId, event.index))
            is Event.TabSelected -> emit(ViewEvent.OpenDealEvent(event.promotionId))
            is Event.TabImpressed -> emit(ViewEvent.ShoppingEventItemImpression(event.tabName, event.promotionId, event.index))
            is Event.ScreenView -> emit(ViewEvent.TrackBrazeTab(event.tabName))
        }
    }

    private fun emit(viewEvent: ViewEvent) {
        // A MutableSharedFlow with no replay drops an event sent while nobody collects, and it
        // suspends emit until active collectors take the event. Launching keeps dispatch itself
        // non-suspending.
        viewModelScope.launch { _effects.emit(viewEvent) }
    }

    sealed class Event {
        object Initialized : Event()
        object Disposed : Event()
        data class ScreenView(val tabName: String) : Event()
        data class TabClicked(val tabName: String, val promotionId: Int, val index: Int) : Event()
        data class TabSelected(val promotionId: Int) : Event()
        data class TabImpressed(val tabName: String, val promotionId: Int, val index: Int) : Event()
    }

    sealed class ViewEvent {
        data class OpenDealEvent(val dealEventId: Int) : ViewEvent()
        data class ShoppingEventItemImpression(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class ShoppingEventItemView(val tabName: String, val id: Int, val index: Int) : ViewEvent()
        data class TrackBrazeTab(val tabName: String) : ViewEvent()
        data class RedirectToTab(val tabName: String, val id: Int, val index: Int) : ViewEvent()
    }
}
