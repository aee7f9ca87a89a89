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

    /** The snackbar answering an alarm change. */
    enum class Error(val message: String) {
        NOTHING("알림 설정을 변경하지 못했어요. 잠시 후 다시 시도해 주세요."),
        ALREADY_ENABLED("이미 혜택 알림을 받고 있어요."),
        ENABLED("혜택 알림을 받을게요."),
    }

    companion object {
        /** [changed] is the answer to the change, [stored] the alarm shown before it. */
        fun checkError(changed: BenefitAlarm, stored: BenefitAlarm?): Error = when {
            changed.isEnabled() -> Error.NOTHING
            stored?.isEnabled() == false -> Error.ALREADY_ENABLED
            else -> Error.ENABLED
        }

        fun fromPushSubscription(pushSubscription: PushSubscription): BenefitAlarm =
            BenefitAlarm(pushSubscription.shopping, pushSubscription.valrazoEvent, pushSubscription.productRecommendation)
    }
}
