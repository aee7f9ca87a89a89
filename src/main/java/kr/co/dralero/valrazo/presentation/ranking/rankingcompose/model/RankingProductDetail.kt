package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

import app.ranking.RankingDetailDto

/** A product row of a ranking list at its [rank]; [isAd] for the theme's advertised product. */
data class RankingProductDetail(
    val id: Int,
    val encryptedId: String?,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
    val rating: Double,
    val rank: Int,
    val isAd: Boolean = false,
) {
    companion object {
        fun fromList(items: List<RankingDetailDto.Product>): List<RankingProductDetail> = items.map {
            RankingProductDetail(it.id, it.encryptedProductId, it.name.orEmpty(), it.brand?.name.orEmpty(), it.imageUrl, it.rating, it.rank)
        }
    }
}
