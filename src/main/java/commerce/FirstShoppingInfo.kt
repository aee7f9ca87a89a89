package commerce

import benefit.CouponEntity
import benefit.SupportEntity

/** The first-shopping benefit together with its support. */
data class FirstShoppingInfo(
    val amount: Int,
    val coupons: List<CouponEntity>,
    val option: BenefitOption,
    val support: SupportEntity,
)
