/*
 * Click handler that scrolls the grid back to its first item.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopClick(
    private val coroutineScope: CoroutineScope,
    private val gridState: LazyGridState,
) : () -> Unit {
    override fun invoke() {
        // scrollToItem suspends, so it runs in a launched coroutine and the click returns at once;
        // an offset of 0 adds no scroll past the first item.
        coroutineScope.launch {
            gridState.scrollToItem(0, 0)
        }
    }
}
