package vf

import io.reactivex.Single
import uf.RankingProductsResult

/** Searches the ranked products by keyword. */
interface RankingRepository {
    fun searchRanking(page: Int, pageSize: Int, keyword: String): Single<RankingProductsResult>
}
