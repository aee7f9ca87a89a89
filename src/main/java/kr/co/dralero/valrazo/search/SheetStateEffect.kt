/*
 * Shows the bottom sheet whenever the observed state holds a non-null value; a null value leaves
 * the sheet untouched.
 */
package kr.co.dralero.valrazo.search

import androidx.compose.runtime.State
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

/**
 * event 값이 null이 아니면 show() 호출
 */
class SheetStateEffect(
    private val sheetState: BottomSheetState,
    private val event: State<*>
) {
    fun apply() {
        if (event.value != null) {
            sheetState.show()
        }
    }
}
