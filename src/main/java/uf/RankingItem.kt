package uf

/** A theme of the ranking home: what its list holds ([type]), where it stands ([order]) and whether it is shown. */
data class RankingItem(
    val themeId: Int,
    val brandThemeId: Int,
    val type: Type,
    val order: Int,
    val isVisible: Boolean,
    val hasAdProduct: Boolean,
) {
    enum class Type { PRODUCT, BRAND, SHOPPING }
}
