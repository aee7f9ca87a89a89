package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

import app.ranking.RankingBrandDto

/** A brand row of a brand ranking: the [brand], its [rank], rank change and its ranked [products]. */
data class RankingBrand(
    val id: Int,
    val name: String,
    val rank: Int,
    val brand: Brand = Brand(brandName = name),
    val rankChangeType: String? = null,
    val rankChangeValue: Int = 0,
    val products: List<RankingProductDetail> = emptyList(),
) {
    /** The brand's names and logo. */
    data class Brand(val imageUrl: String? = null, val englishName: String = "", val brandName: String = "")

    companion object {
        fun from(dto: RankingBrandDto): RankingBrand = RankingBrand(dto.id, dto.name.orEmpty(), dto.rank)
    }
}
