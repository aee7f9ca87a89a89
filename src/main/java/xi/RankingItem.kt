package xi

import app.ranking.RankingDto
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

/** A theme preview row of the ranking home: the ranking and its first products (or brands). */
data class RankingItem(
    val ranking: Ranking,
    val products: List<RankingProduct>,
    val brands: List<BrandEventModel> = emptyList(),
) {
    /** How a ranking theme's list is read and drawn (its type). */
    enum class Kind {
        CATEGORY, SKIN, AGE, BRAND, SHOPPING, THEME, DEEP_LINK;

        companion object {
            fun from(type: String?): Kind = entries.firstOrNull { it.name == type } ?: CATEGORY
        }
    }

    companion object {
        fun fromHomeProduct(dto: RankingDto): RankingItem =
            RankingItem(Ranking.fromRankingItem(dto), RankingProduct.fromEntities(dto.products))
    }
}
