/*
 * A suspend callback that shows the permission snackbar when the current UI state reports an
 * error. Otherwise it does nothing.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState

private class ErrorSnackBarCollector(
    private val errorSnackBarState: PermissionSnackBarState,
    private val coroutineScope: CoroutineScope,
    private val uiState: State<MyPageUiStateV2>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uiState.value.hasError()) {
            // The snackbar runs in the stored coroutineScope, not in the scope passed to invoke.
            errorSnackBarState.show(coroutineScope)
        }
    }
}
