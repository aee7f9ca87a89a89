/*
 * Gives a no-argument callback that launches a coroutine in the given scope to jump the list to
 * its first item.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTopLaunch(
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch { lazyListState.scrollToItem(0, 0) }
    }
}
