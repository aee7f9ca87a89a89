package uf

import app.ranking.RankingBrandDto
import app.ranking.RankingDetailDto

/** A ranking home theme with its products (ads first) or its brands. */
data class RankingHomeProduct(
    val item: RankingItem,
    val products: List<RankingDetailDto.Product>,
    val brands: List<RankingBrandDto>,
)
