/*
 * Collects coupon entities into the deal event state, mapping each one to a UI item with
 * CouponItemMapper.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefit.BenefitCouponEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import mapper.CouponItemMapper

class ItemListCollector(
    private val viewModel: EventViewModel,
) : FlowCollector<List<BenefitCouponEntity>> {
    override suspend fun emit(value: List<BenefitCouponEntity>) {
        updateItems(value)
    }

    // Only the first 10 coupons are shown.
    private suspend fun updateItems(value: List<BenefitCouponEntity>) {
        // Each emission replaces the coupons wholesale rather than appending; 25 entities become
        // 10 items, and 4 entities stay 4.
        viewModel.dealEventState.update {
            it.copy(
                coupons = value.take(10).map(CouponItemMapper::toItem)
            )
        }
    }
}
