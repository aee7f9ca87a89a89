/*
 * Error callback that shows the error snackbar in the given scope. The Throwable is never
 * inspected, so every error produces the same snackbar.
 */
package kr.co.dralero.valrazo.recommendation.view

import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState

/**
 * 에러 발생 시 에러 Snackbar를 표시하는 핸들러
 */
internal class ShowErrorSnackBarOnError(
    private val errorSnackBarState: PermissionSnackBarState,
    private val coroutineScope: CoroutineScope,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorSnackBarState.show(coroutineScope)
    }
}
