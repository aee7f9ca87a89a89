/*
 * Click callback that scrolls a lazy list back to its first item. The scroll runs in a coroutine
 * launched in the given scope, so invoke returns at once.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopClick(
    private val coroutineScope: CoroutineScope,
    private val scrollState: LazyListState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Index 0 with offset 0 puts the top of the first item at the start of the list.
            scrollState.scrollToItem(0,0)
        }
    }
}
