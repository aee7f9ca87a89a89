/*
 * Handles a click on a unique filter. The filter goes to onClickUniqueFilter at once, then a
 * coroutine is launched on coroutineScope for the list-state call, which therefore runs only after
 * the callback has returned. invoke forwards to onUniqueFilterClick.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ReviewFilter.FilterOption

class UniqueFilterClickHandler(
    private val onClickUniqueFilter: (FilterOption) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : Function1<FilterOption, Unit> {
    fun onUniqueFilterClick(filter: FilterOption) {
        onClickUniqueFilter(filter)
        coroutineScope.launch {
            // back to the first item of the list
            listState.z(0)
        }
    }

    override fun invoke(p1: FilterOption) {
        onUniqueFilterClick(p1)
    }
}
