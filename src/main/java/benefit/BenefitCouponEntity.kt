/*
 * Holds one benefit coupon's display data; only issueId may be null.
 */
package benefit

data class BenefitCouponEntity(
    val id: Int,
    val issueId: Int?,
    val name: String,
    val couponType: String,
    val discountType: String,
    val isTargeted: Boolean,
    val usableEndDateDisplay: String,
    val usableMainCondition: String,
    val benefit: String,
    val benefitEmphasize: String,
)
