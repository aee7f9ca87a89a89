/*
 * Handles a sort-order pick from a bottom sheet: it reports the order to onSelectOrder first and
 * then hides the sheet. Invoking it as a function does the same.
 */
package kr.co.dralero.valrazo.search.view

import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.ReviewOrder

// onSelectOrder(it) + orderSheetState.hide().
class OrderSheetSelectHandler(
    private val onSelectOrder: (ReviewOrder) -> Unit,
    private val orderSheetState: BottomSheetState,
) : (ReviewOrder) -> Unit {
    fun onOrderSelected(order: ReviewOrder) {
        onSelectOrder(order)
        orderSheetState.hide()
    }

    override fun invoke(order: ReviewOrder) {
        onOrderSelected(order)
    }
}
