package uf

import app.ranking.RankingBrandDto
import app.ranking.RankingDetailDto

/** A page of a ranking's list. */
sealed class RankingProductsResult {
    data class ProductEntity(val items: List<RankingDetailDto.Product>, val header: Header = Header()) : RankingProductsResult() {
        val products: List<RankingDetailDto.Product> get() = items
    }

    data class BrandEntity(val brands: List<RankingBrandDto>, val header: Header = Header()) : RankingProductsResult()

    /** The line above a list. */
    data class Header(val title: String = "")
}
