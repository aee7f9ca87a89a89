/*
 * An action with no arguments that animates a ScrollState back to offset 0 inside a coroutine.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTopAction(
    private val scope: CoroutineScope,
    private val verticalScrollState: ScrollState,
) : () -> Unit {

    override fun invoke() {
        // The call launches the animation and returns at once; cancelling the scope also cancels
        // the animation.
        scope.launch { verticalScrollState.animateScrollTo(0) }
    }
}
