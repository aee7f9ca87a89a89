package benefitui

/** The names of the event & benefit tabs as links give them (`valrazo://valrazo_benefit?tab=NAME`). */
enum class BenefitTabName(val tabName: String) {
    TOTAL("total"),
    FREE_TRIAL("free_trial"),
    POINT("point"),
    COUPON("coupon"),
    PROMOTION("promotion"),
    EVENT("event")
}
