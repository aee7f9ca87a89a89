/*
 * Jumps the scroll state back to offset 0 without animation.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTopLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState
): () -> Unit {
    override fun invoke() {
        // scrollTo suspends, so it runs in a new coroutine; invoke returns before the scroll
        // finishes.
        coroutineScope.launch { scrollState.scrollTo(0) }
    }
}
