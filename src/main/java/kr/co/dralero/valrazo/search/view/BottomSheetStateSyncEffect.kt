/*
 * Clears the shared showSheet flag once the sheet state reports it is not visible; a visible sheet
 * leaves the flag as it is.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

class BottomSheetStateSyncEffect(
    private val state: BottomSheetState,
    private val showSheet: MutableState<Boolean>
) {
    suspend fun syncStateToShowSheet() {
        if (!state.isVisible) {
            showSheet.value = false
        }
    }
}
