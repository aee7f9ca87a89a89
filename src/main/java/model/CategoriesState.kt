package model

import domain.BenefitEventCategory

/** The benefit lists' category tabs and the selected one; [freeTrial] marks the free trial list's. */
data class CategoriesState(
    val categories: List<BenefitEventCategory> = emptyList(),
    val selectedIndex: Int = 0,
    val freeTrial: Boolean = false,
) {
    fun isFreeTrial(): Boolean = freeTrial
}
