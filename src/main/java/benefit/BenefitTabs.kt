package benefit

/** The tabs of the event & benefit main tab; [BenefitTab.id] is the tab's index there. */
object BenefitTabs {
    enum class BenefitTab(val id: Int) {
        TOTAL(0),
        FREE_TRIAL(1),
        POINT(2),
        COUPON(3),
        PROMOTION(4),
        EVENT(5);
    }
}
