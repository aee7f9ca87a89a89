/*
 * Wraps showing the order bottom sheet as a () -> Unit, so it can be stored and passed as a click
 * action.
 */
package kr.co.dralero.valrazo.search.view

import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

class OpenOrderSheetAction(
    private val orderSheetState: BottomSheetState,
) : Function0<Unit> {
    override fun invoke() {
        orderSheetState.show()
    }
}
