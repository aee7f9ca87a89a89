/*
 * Binds one ReviewOrder to the selection callback; each invocation passes that fixed order.
 */
package kr.co.dralero.valrazo.search.view

import model.ReviewOrder

class OrderSelectAction(
    private val onSelectOrder: (ReviewOrder) -> Unit,
    private val order: ReviewOrder,
) : () -> Unit {
    override fun invoke() {
        onSelectOrder(order)
    }
}
