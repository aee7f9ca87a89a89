package usecase

import benefit.BenefitTabs.BenefitTab

/**
 * The tabs of the event & benefit screen, in the order they are shown (a tab's position is its id).
 */
class GetEventBenefitTabsUseCase {
    operator fun invoke(): List<BenefitTab> = BenefitTab.values().sortedBy { it.id }
}
