package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

/** A category chip of a theme page; [children] are the chips shown beside it. */
data class RankingProductCategory(
    val id: Int,
    val name: String,
    val code: String? = null,
    val attributes: List<RankingAttributeItem> = emptyList(),
    val children: List<RankingProductCategory> = emptyList(),
    val theme: RankingTheme? = null,
) {
    val childCategory: RankingProductCategory? get() = children.firstOrNull()
}
