/*
 * Fetches all ranking themes as a Single, with an empty list when the response has no data.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import app.ranking.RankingDto
import io.reactivex.Single

/** The ranking themes (rankings). */
class GetRankingThemeUseCase(private val apiService: ApiService) {
    fun execute(): Single<List<RankingDto>> = apiService.getRankings().map { it.data.orEmpty() }
}
