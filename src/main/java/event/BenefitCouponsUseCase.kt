/*
 * Emits the commerce coupon summary's coupons once, as benefit coupon entities.
 */
package event

import app.api.CommerceApi
import benefit.BenefitCouponEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BenefitCouponsUseCase(
    private val commerceApi: CommerceApi,
) {
    operator fun invoke(): Flow<List<BenefitCouponEntity>> = flow {
        // Missing data or a missing coupon list gives an empty list, not an error.
        emit(commerceApi.getCouponSummary().data?.coupons.orEmpty().map { it.toCoupon() })
    }
}
