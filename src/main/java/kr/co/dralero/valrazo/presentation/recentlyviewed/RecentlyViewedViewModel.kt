/*
 * Holds the items the screen last set. dispatch turns an index action into a one-shot navigation
 * event on a shared flow, and the screen collects that flow.
 */
package kr.co.dralero.valrazo.presentation.recentlyviewed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The recently viewed items a screen offers: picking one (by its index) opens its goods or its product. */
class RecentlyViewedViewModel : ViewModel() {

    sealed class Event {
        data class OpenGoods(val goodsId: Int) : Event()
        data class OpenProduct(val productId: Int) : Event()
    }

    /**
     * With one extra slot, tryEmit can hand one event to a slow collector without suspending. With
     * no collector at all, the event is dropped.
     */
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Event> = events

    var items: List<RecentlyViewedItem> = emptyList()

    fun dispatch(action: RecentlyViewedContract.RecentlyViewedActions) {
        when (action) {
            is RecentlyViewedContract.RecentlyViewedActions.RecentlyViewedIndexAction -> items.getOrNull(action.index)?.let {
                // getOrNull makes an out-of-range index emit nothing, such as the -1 the contract
                // returns when no row was picked. Any type other than GOODS opens a product.
                events.tryEmit(if (it.itemType == RecentlyViewedItemType.GOODS) Event.OpenGoods(it.itemId) else Event.OpenProduct(it.itemId))
            }
        }
    }
}
