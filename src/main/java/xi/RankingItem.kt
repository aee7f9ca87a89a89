package xi

import app.ranking.RankingDto
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

/** A theme preview row of the ranking home: the ranking and its first products (or brands). */
data class RankingItem(
    val ranking: Ranking,
    val products: List<RankingProduct>,
    val brands: List<BrandEventModel> = emptyList(),
) {
    companion object {
        fun fromHomeProduct(dto: RankingDto): RankingItem =
            RankingItem(Ranking.fromRankingItem(dto), RankingProduct.fromEntities(dto.products))
    }
}
