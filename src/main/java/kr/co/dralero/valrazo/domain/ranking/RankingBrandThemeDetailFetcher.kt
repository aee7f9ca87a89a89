package kr.co.dralero.valrazo.domain.ranking

import uf.RankingProductMappers
import uf.RankingProductsResult
import uf.RankingResponses
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * A helper for fetching brand theme detail.
 *
 * @property getRankingBrandThemeDetailUseCase [GetRankingBrandThemeDetailUseCase] instance.
 * @property getRankingBrandProductsUseCase [GetRankingBrandProductsUseCase] instance.
 * @constructor Create a [RankingBrandThemeDetailFetcher] instance.
 */
class RankingBrandThemeDetailFetcher(
    private val getRankingBrandThemeDetailUseCase: GetRankingBrandThemeDetailUseCase,
    private val getRankingBrandProductsUseCase: GetRankingBrandProductsUseCase
) {

    /**
     * Fetch brand theme detail.
     * Always requests the first page of 20 brands.
     *
     * @param themeId Theme id.
     * @param page Page number, not used.
     * @param pageSize Page limit, not used.
     *
     * @return A single of [RankingProductsResult.BrandEntity].
     */
    fun fetchBrandThemeDetail(
        themeId: Int,
        page: Int,
        pageSize: Int
    ): Single<RankingProductsResult.BrandEntity> =
        getRankingBrandThemeDetailUseCase.execute(
            themeId,
            1,
            20
        ).flatMap(ThemeDetailLoader(themeId))

    /**
     * [Function1] to load the brand products of a theme detail response.
     *
     * @property themeId Theme id.
     */
    private inner class ThemeDetailLoader(
        private val themeId: Int
    ) : (RankingResponses.ThemeDetail) -> SingleSource<RankingProductsResult.BrandEntity> {

        /**
         * Load brand products for given [response], ranked from 1 in response order,
         * then map them to [RankingProductsResult.BrandEntity].
         *
         * @param response Theme brand API response.
         *
         * @return A single of [RankingProductsResult.BrandEntity].
         */
        override fun invoke(
            response: RankingResponses.ThemeDetail
        ): SingleSource<RankingProductsResult.BrandEntity> =
            getRankingBrandProductsUseCase.execute(
                themeId,
                response.brands.mapIndexed { index, product ->
                    RankingProductMappers.ThemeProductMapper.toItem(
                        product,
                        index + 1
                    )
                }
            ).map(
                ThemeDetailResultMapper(response)
            )

        /**
         * [Function1] mapping complete theme detail response to [RankingProductsResult.BrandEntity].
         */
        private inner class ThemeDetailResultMapper(
            private val response: RankingResponses.ThemeDetail
        ) : (List<RankingProductMappers>) -> RankingProductsResult.BrandEntity {
            // The list from the brand products use case is passed through unchanged, so the ranks
            // built in the loader (first brand rank 1, third brand rank 3) stay with their
            // products. The brand theme is read from the detail response captured when this mapper
            // was built, so both fields of the entity come from the same theme request.
            override fun invoke(
                it: List<RankingProductMappers>
            ): RankingProductsResult.BrandEntity =
                RankingProductsResult.BrandEntity(
                    it,
                    response.brandTheme
                )
        }
    }
}
