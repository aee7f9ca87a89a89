package kr.co.dralero.valrazo.presentation.shopping.model

import benefit.BenefitEntry

/** A sub-tab of the shopping tab as the screen shows it: [type] picks its page. */
data class ShoppingTab(
    val id: Int,
    val index: Int,
    val title: String,
    val key: String,
    val type: TabType,
) {
    enum class TabType { HOME, EVENT, DEAL_EVENT, OTHER }
}

fun BenefitEntry.toPresentationModel(): ShoppingTab = ShoppingTab(
    id = index,
    index = index,
    title = title,
    key = key,
    type = when (section) {
        BenefitEntry.Section.HOME -> ShoppingTab.TabType.HOME
        BenefitEntry.Section.EVENT -> ShoppingTab.TabType.EVENT
        BenefitEntry.Section.DEAL_EVENT -> ShoppingTab.TabType.DEAL_EVENT
        BenefitEntry.Section.OTHER -> ShoppingTab.TabType.OTHER
    },
)
