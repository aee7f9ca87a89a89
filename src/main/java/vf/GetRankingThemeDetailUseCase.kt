/*
 * Fetches one ranking theme by its id.
 */
package vf

import app.api.ApiService
import app.ranking.RankingResponseDto
import io.reactivex.Single

/** A ranking theme (rankings/{id}). */
class GetRankingThemeDetailUseCase(private val apiService: ApiService) {
    /**
     * A response without data yields an empty RankingResponseDto instead of an error.
     */
    fun execute(rankingId: Int): Single<RankingResponseDto> =
        apiService.getRanking(rankingId).map { it.data ?: RankingResponseDto() }
}
