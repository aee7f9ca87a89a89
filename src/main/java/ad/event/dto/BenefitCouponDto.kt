/*
 * Holds a coupon list parsed from snake_case JSON and converts each entry, field by field, into
 * the domain BenefitCouponEntity.
 */
package ad.event.dto

import benefit.BenefitCouponEntity
import com.google.gson.annotations.SerializedName

/**
 * The list is not converted as a whole; callers map each Coupon through toCoupon.
 */
data class BenefitCouponDto(
    @SerializedName("coupons")
    val coupons: List<Coupon>
) {
    /**
     * issueId is the only field typed as nullable, so issue_id is the one key the model lets be
     * absent or null.
     */
    data class Coupon(
        @SerializedName("id")
        private val id: Int,
        @SerializedName("issue_id")
        private val issueId: Int?,
        @SerializedName("name")
        private val name: String,
        @SerializedName("coupon_type")
        private val couponType: String,
        @SerializedName("discount_type")
        private val discountType: String,
        @SerializedName("is_targeted")
        private val isTargeted: Boolean,
        @SerializedName("usable_end_date_display")
        private val usableEndDateDisplay: String,
        @SerializedName("usable_main_condition")
        private val usableMainCondition: String,
        @SerializedName("benefit")
        private val benefit: String,
        @SerializedName("benefit_emphasize")
        private val benefitEmphasize: String,
    ) {
        /**
         * Copies every field unchanged and fills in no defaults, so a null issueId stays null in
         * the entity.
         */
        fun toCoupon(): BenefitCouponEntity = BenefitCouponEntity(
            id = id,
            issueId = issueId,
            name = name,
            couponType = couponType,
            discountType = discountType,
            isTargeted = isTargeted,
            usableEndDateDisplay = usableEndDateDisplay,
            usableMainCondition = usableMainCondition,
            benefit = benefit,
            benefitEmphasize = benefitEmphasize,
        )
    }
}
