package commerce

import benefit.CouponEntity

/** A first-shopping benefit: its amount, coupons and option. */
data class BenefitEntity(val amount: Int, val coupons: List<CouponEntity>, val option: BenefitOption) {
    companion object {
        fun empty() = BenefitEntity(0, emptyList(), BenefitOption("", ""))
    }
}
