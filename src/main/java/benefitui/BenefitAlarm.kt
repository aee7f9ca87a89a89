package benefitui

import rg.PushSubscription

/** The benefit alarm: the member's shopping, event and product recommendation pushes. */
data class BenefitAlarm(
    val shopping: Boolean,
    val valrazoEvent: Boolean,
    val productRecommendation: Boolean,
) {
    /** The receive button is enabled while one of the three is still off. */
    fun isEnabled(): Boolean = !(shopping && valrazoEvent && productRecommendation)

    companion object {
        fun fromPushSubscription(pushSubscription: PushSubscription): BenefitAlarm =
            BenefitAlarm(pushSubscription.shopping, pushSubscription.valrazoEvent, pushSubscription.productRecommendation)
    }
}
