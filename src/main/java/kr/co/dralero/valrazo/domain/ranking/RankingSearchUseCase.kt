package kr.co.dralero.valrazo.domain.ranking

import vf.RankingRepository

/**
 * Usecase : Search products among ranking by keyword.
 *
 * @param repository [RankingRepository] instance.
 */
class RankingSearchUseCase(
    private val repository: RankingRepository
) {
    /**
     * Declares no members. Searches go through an instance, and the defaults request the first
     * page of 20 results.
     */
    companion object

    /**
     * Search ranking items.
     */
    fun searchRanking(
        page: Int = 1,
        pageSize: Int = 20,
        keyword: String = ""
    ) = repository.searchRanking(page, pageSize, keyword)
}
