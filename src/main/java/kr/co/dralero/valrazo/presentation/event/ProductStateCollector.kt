/*
 * Passes each collected Action to the fragment's onProductAction, one at a time.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import model.Action

class ProductStateCollector(private val fragment: BottomEventBenefitFragment) :
    FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        fragment.onProductAction(value)
    }
}
