package ad.event.dto

/** Body the app reads through app/api: why the coupon was not given, as the answer to show. */
data class CouponDownloadError(
    val message: String?,
)
