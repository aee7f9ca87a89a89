/*
 * Fetches one theme's sponsored product as a Single that holds a list of at most one element.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.AdProduct

/** A theme's sponsored products (rankings/{id}/ad-product). */
class GetRankingAdProductUseCase(private val apiService: ApiService) {
    /**
     * A missing data or product gives an empty list.
     */
    fun execute(themeId: Int): Single<List<AdProduct>> =
        apiService.getRankingAdProduct(themeId).map { listOfNotNull(it.data?.product) }
}
