/*
 * Flow collector that hands each emitted Boolean to the activity's onFirstDealStatus.
 */
package kr.co.dralero.valrazo.productdetail.view

import kotlinx.coroutines.flow.FlowCollector

class FirstDealStatusCollector(private val activity: ProductDetailActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onFirstDealStatus(value)
    }
}
