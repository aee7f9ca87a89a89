package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import io.reactivex.Single
import uf.RankingProductsResult
import uf.RankingResponses

/** A brand theme: its title (rankings/{id}) and a page of the ranked brands (rankings/brands). */
class GetRankingBrandThemeDetailUseCase(private val apiService: ApiService) {
    fun execute(themeId: Int, page: Int, pageSize: Int): Single<RankingResponses.ThemeDetail> =
        Single.zip(apiService.getRanking(themeId), apiService.getRankingBrands(page, pageSize, "")) { theme, brands ->
            RankingResponses.ThemeDetail(brands.data.orEmpty(), RankingProductsResult.Header(theme.data?.ranking?.name.orEmpty()))
        }
}
