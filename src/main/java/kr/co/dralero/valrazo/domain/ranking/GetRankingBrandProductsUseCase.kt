/*
 * For each given brand, requests the first twenty products of that brand in the theme, all at
 * once, and pairs them with the brand's id, name and rank.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductMappers

/** Each ranked brand of a theme with its products in the theme (rankings/{id}/details?brand_id=). */
class GetRankingBrandProductsUseCase(private val apiService: ApiService) {
    /**
     * An empty brand list is answered directly instead of going through Single.zip; any failed
     * request fails the whole Single.
     */
    fun execute(themeId: Int, brands: List<RankingProductMappers>): Single<List<RankingProductMappers>> =
        if (brands.isEmpty()) Single.just(emptyList())
        else Single.zip(brands.map { brand ->
            apiService.getRankingDetails(themeId, 1, 20, brand.id).map {
                RankingProductMappers(brand.id, brand.name, brand.rank, it.data?.products.orEmpty())
            }
        }) { results -> results.map { it as RankingProductMappers } }
}
