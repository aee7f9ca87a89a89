package uf

import app.ranking.RankingBrandDto
import app.ranking.RankingDetailDto

/** A brand of a brand theme at its rank, with the brand's products in the theme. */
class RankingProductMappers(
    id: Int,
    name: String?,
    rank: Int,
    val products: List<RankingDetailDto.Product> = emptyList(),
) : RankingBrandDto(id, name, rank) {

    object ThemeProductMapper {
        fun toItem(brand: RankingBrandDto, rank: Int) = RankingProductMappers(brand.id, brand.name, rank)
    }
}
