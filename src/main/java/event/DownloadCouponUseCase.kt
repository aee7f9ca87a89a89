package event

import app.api.CommerceApi
import kotlinx.coroutines.flow.flow

class DownloadCouponUseCase(
    private val commerceApi: CommerceApi,
) {
    operator fun invoke(couponId: Int) = flow { emit(commerceApi.claimCoupon(couponId)) }
}
