package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductsResult
import uf.RankingResponses

/** A page of a shopping theme's products (rankings/{id}/details) with the theme's title. */
class GetRankingGoodDetailUseCase(private val apiService: ApiService) {
    fun execute(themeId: Int, page: Int, pageSize: Int): Single<RankingResponses.AdProducts> =
        apiService.getRankingDetails(themeId, page, pageSize).map {
            RankingResponses.AdProducts(it.data?.products.orEmpty(), RankingProductsResult.Header(it.data?.title.orEmpty()))
        }
}
