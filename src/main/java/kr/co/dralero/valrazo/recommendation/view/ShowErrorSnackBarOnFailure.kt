/*
 * Failure callback that shows the error snackbar in the given scope. It behaves like
 * ShowErrorSnackBarOnError and ignores the Throwable it receives.
 */
package kr.co.dralero.valrazo.recommendation.view

import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState

/**
 * 실패 시 에러 Snackbar를 표시하는 핸들러
 */
internal class ShowErrorSnackBarOnFailure(
    private val errorSnackBarState: PermissionSnackBarState,
    private val coroutineScope: CoroutineScope,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorSnackBarState.show(coroutineScope)
    }
}
