/*
 * Emits the coupon banner once; checkNotNull makes a missing banner fail the flow with
 * IllegalStateException.
 */
package fe

import app.api.ApiService
import app.mypage.CouponBannerDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetEventBenefitCouponBannerUseCase(
    private val apiService: ApiService,
) {
    fun execute(): Flow<CouponBannerDto> = flow { emit(checkNotNull(apiService.getCouponBanner().data)) }
}
