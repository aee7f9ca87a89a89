package uimodel

import benefit.BenefitTabs.BenefitTab

/**
 * One tab of the event & benefit screen: its title, its type and the pager key that keeps a page's
 * state while the tab list changes.
 */
data class EventBenefitTab(
    val title: String,
    val type: BenefitTab,
    val key: String = type.name,
) {
    companion object {
        fun from(tab: BenefitTab): EventBenefitTab = EventBenefitTab(
            title = when (tab) {
                BenefitTab.TOTAL -> "전체"
                BenefitTab.FREE_TRIAL -> "무료체험"
                BenefitTab.POINT -> "포인트"
                BenefitTab.COUPON -> "쿠폰"
                BenefitTab.PROMOTION -> "기획전"
                BenefitTab.EVENT -> "이벤트"
            },
            type = tab,
        )
    }
}
