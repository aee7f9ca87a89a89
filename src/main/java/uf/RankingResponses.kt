package uf

import app.ranking.RankingBrandDto
import app.ranking.RankingDetailDto

/** The ranking answers the theme helpers read. */
object RankingResponses {
    /** A shopping theme's products and the line above them. */
    class AdProducts(val products: List<RankingDetailDto.Product>, val productsInfo: RankingProductsResult.Header)

    /** A product theme's products. */
    class Products(val products: List<RankingDetailDto.Product>)

    /** A brand theme's brands and the line above them. */
    class ThemeDetail(val brands: List<RankingBrandDto>, val brandTheme: RankingProductsResult.Header)
}
