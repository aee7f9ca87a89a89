/*
 * Fetches one page of a ranking's products, narrowed to one brand when brandId is given, and wraps
 * them in RankingDetails, which is empty when the response has no data.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import app.ranking.RankingDetailDto
import io.reactivex.Single

/** A page of a ranking's products (rankings/{ranking_id}/details). */
class RankingProductDetailUseCase(private val apiService: ApiService) {

    class RankingDetails(val items: List<RankingDetailDto.Product>)

    fun execute(rankingId: Int, page: Int, pageSize: Int, brandId: Int?): Single<RankingDetails> =
        apiService.getRankingDetails(rankingId, page, pageSize, brandId).map { RankingDetails(it.data?.products.orEmpty()) }
}
