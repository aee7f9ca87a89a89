/*
 * Syncs the loading spinner with the UI state on each run: shown while loading, hidden otherwise.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState

private class LoadingStateCollector(
    private val loadingState: LoadingSpinnerState,
    private val uiState: State<MyPageUiStateV2>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reads uiState.value at call time, so the spinner reflects only the state current when
        // invoked.
        if (uiState.value.isLoading()) {
            loadingState.show()
        } else {
            loadingState.hide()
        }
    }
}
