package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductsResult

/** A page of a ranking's list (rankings/{id}/details). */
class GetCombineRankingProductsUseCase(private val apiService: ApiService) {

    operator fun invoke(rankingId: Int, isProduct: Boolean, page: Int, pageSize: Int): Single<RankingProductsResult> =
        apiService.getRankingDetails(rankingId, page, pageSize).map { response ->
            RankingProductsResult.ProductEntity(response.data?.products.orEmpty(), RankingProductsResult.Header(response.data?.title.orEmpty()))
        }

    /** The theme detail's list: the ranking [rankingId] (a category's attribute), 20 a page. */
    fun execute(rankingId: Int, queryType: String?, page: Int, queryOption: String?): Single<RankingProductsResult> =
        invoke(rankingId, true, page, 20)
}
