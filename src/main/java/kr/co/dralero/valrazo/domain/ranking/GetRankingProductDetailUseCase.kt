package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingResponses

/** A page of a product theme's products (rankings/{id}/details), of one brand when [brandId] is given. */
class GetRankingProductDetailUseCase(private val apiService: ApiService) {
    fun execute(themeId: Int, page: Int, pageSize: Int, brandId: Int?): Single<RankingResponses.Products> =
        apiService.getRankingDetails(themeId, page, pageSize, brandId).map { RankingResponses.Products(it.data?.products.orEmpty()) }
}
