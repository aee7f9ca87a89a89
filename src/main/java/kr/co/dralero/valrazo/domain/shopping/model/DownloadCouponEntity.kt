/*
 * Carries a downloaded coupon's user coupon id and message, plus a nested error type for failures.
 */
package kr.co.dralero.valrazo.domain.shopping.model

data class DownloadCouponEntity(
    val userCouponId: Int,
    val message: String,
) {
    class CouponDownloadException(
        val errorMessage: String,
    ) : Exception()
}
