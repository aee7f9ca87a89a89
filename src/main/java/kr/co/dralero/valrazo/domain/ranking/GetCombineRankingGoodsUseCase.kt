package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductsResult

/** A shopping theme's list: the ranking's products (rankings/{id}/details), 20 a page. */
class GetCombineRankingGoodsUseCase(private val apiService: ApiService) {
    fun execute(rankingId: Int, queryType: String?, page: Int, queryOption: String?): Single<RankingProductsResult> =
        GetCombineRankingProductsUseCase(apiService).execute(rankingId, queryType, page, queryOption)
}
