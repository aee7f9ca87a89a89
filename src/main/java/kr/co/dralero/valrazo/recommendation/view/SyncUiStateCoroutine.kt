/*
 * Suspend block that mirrors the current RecommendationUiState onto the loading spinner and the
 * error snackbar. It reads the state afresh for each check.
 */
package kr.co.dralero.valrazo.recommendation.view

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState
import kr.co.dralero.valrazo.recommendation.viewmodel.RecommendationUiState

internal class SyncUiStateCoroutine(
    private val loadingState: LoadingSpinnerState,
    private val errorSnackBarState: PermissionSnackBarState,
    private val coroutineScope: CoroutineScope,
    private val uiState: State<RecommendationUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both branches matter: a load that finishes hides a spinner shown earlier, instead of
        // leaving it up.
        if (RecommendationHerbActivity.readUiState(uiState).isLoading) {
            loadingState.show()
        } else {
            loadingState.hide()
        }

        // The snackbar shows only when isError is set and errors is non-empty. An error flag with
        // an empty list dismisses the snackbar instead.
        if (RecommendationHerbActivity.readUiState(uiState).isError &&
            RecommendationHerbActivity.readUiState(uiState).errors.isNotEmpty()
        ) {
            errorSnackBarState.show(coroutineScope)
        } else {
            errorSnackBarState.dismiss()
        }
    }
}
