/*
 * Suspending block over a CoroutineScope: each invocation passes the bottom-reached State to
 * readLoading and runs the callback only when that returns true.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// isBottomReached 값이 true이면 callback을 여기서 실행한다.
class BottomReachedCallbackEffect(
    private val callback: () -> Unit,
    private val isBottomReached: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (TextSearchResultReviewFragment.readLoading(isBottomReached)) {
            callback()
        }
    }
}
