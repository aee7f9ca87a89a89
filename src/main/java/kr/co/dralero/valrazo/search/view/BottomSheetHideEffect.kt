/*
 * Calls state.hide() only while the shared showSheet flag is true, so a sheet already marked
 * hidden gets no hide call.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

class BottomSheetHideEffect(
    private val state: BottomSheetState,
    private val showSheet: MutableState<Boolean>
) {
    suspend fun hideSheetIfShown() {
        if (showSheet.value) {
            state.hide()
        }
    }
}
