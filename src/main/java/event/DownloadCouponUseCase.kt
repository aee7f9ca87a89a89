/*
 * Claims a coupon by id and emits one Result: the new user coupon on success, otherwise a failure.
 */
package event

import app.api.CommerceApi
import kotlinx.coroutines.flow.flow
import kr.co.dralero.valrazo.domain.shopping.model.DownloadCouponEntity
import ua.ApiResult

class DownloadCouponUseCase(
    private val commerceApi: CommerceApi,
) {
    operator fun invoke(couponId: Int) = flow {
        // A server refusal becomes a CouponDownloadException with the server's message (empty if
        // none), and a network error passes its throwable through.
        emit(
            when (val result = commerceApi.claimCoupon(couponId)) {
                is ApiResult.Success -> Result.success(DownloadCouponEntity(result.data.userCouponId, result.data.message.orEmpty()))
                is ApiResult.Failure -> Result.failure(DownloadCouponEntity.CouponDownloadException(result.error?.message.orEmpty()))
                is ApiResult.NetworkError -> Result.failure(result.throwable)
            }
        )
    }
}
