package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductsResult

/** A brand theme's list (rankings/brands), 20 a page; [queryOption] is the keyword. */
class GetCombineRankingBrandsUseCase(private val apiService: ApiService) {
    fun execute(rankingId: Int, page: Int, queryOption: String?): Single<RankingProductsResult> =
        apiService.getRankingBrands(page, 20, queryOption.orEmpty())
            .map { RankingProductsResult.BrandEntity(it.data.orEmpty()) }
}
