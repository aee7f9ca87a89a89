/*
 * Builds a flat ranking model from a RankingDto. Only the id, type, name, English name and
 * category id come from the DTO, and every other field keeps its default. The derived flags are
 * read from the type, so the type alone decides how a screen treats the ranking.
 */
package kr.co.dralero.valrazo.presentation.rankingcompose.model

import app.ranking.RankingDto

/** A ranking theme: its [type] decides how its list is drawn and logged. */
data class Ranking(
    val id: Int,
    val type: Type,
    val title: String,
    val subtitle: String? = null,
    val englishName: String? = null,
    val categoryId: Int? = null,
    val categoryCode: String? = null,
    val filter: String? = null,
    val value: String? = null,
    val skinType: String? = null,
) {
    enum class Type { CATEGORY, SKIN, AGE, BRAND, SHOPPING, THEME }

    val isGoods: Boolean get() = type == Type.SHOPPING
    val searchTitle: String? get() = subtitle
    val isCategoryRanking: Boolean get() = type == Type.CATEGORY
    val isSubThemeRanking: Boolean get() = type == Type.THEME
    val isLinkedThemeRanking: Boolean get() = false
    /**
     * Gives an empty string when value is null.
     */
    val keyword: String get() = value.orEmpty()

    companion object {
        // Does the same as fromRankingItem.
        fun from(dto: RankingDto): Ranking = fromRankingItem(dto)

        // The type is matched against the enum names exactly, case included. For example, "SKIN"
        // becomes SKIN, while "skin", null or any unknown name becomes THEME.
        fun fromRankingItem(dto: RankingDto): Ranking = Ranking(
            id = dto.id,
            type = Type.entries.firstOrNull { it.name == dto.type } ?: Type.THEME,
            title = dto.name.orEmpty(),
            englishName = dto.englishName,
            categoryId = dto.categoryId,
        )
    }
}
