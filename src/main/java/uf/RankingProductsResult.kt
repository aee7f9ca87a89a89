package uf

import app.ranking.RankingDetailDto

/** A page of a ranking's list. */
sealed class RankingProductsResult {
    data class ProductEntity(val items: List<RankingDetailDto.Product>) : RankingProductsResult()
}
