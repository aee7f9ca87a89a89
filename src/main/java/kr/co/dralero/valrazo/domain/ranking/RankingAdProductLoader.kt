package kr.co.dralero.valrazo.domain.ranking

import uf.AdProduct
import uf.RankingProductsResult
import uf.RankingResponses
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * A helper class for loading ad products together with shopping products.
 *
 * @property getRankingAdProductUseCase [GetRankingAdProductUseCase] instance.
 * @property getRankingGoodDetailUseCase [GetRankingGoodDetailUseCase] instance.
 *
 * @constructor Create a [RankingAdProductLoader] instance.
 */
class RankingAdProductLoader(
    private val getRankingAdProductUseCase: GetRankingAdProductUseCase,
    private val getRankingGoodDetailUseCase: GetRankingGoodDetailUseCase
) {
    /**
     * Fetch ad products and shopping products, and merge them.
     * Ad products are only requested when [hasAdItemType] is set.
     *
     * @param themeId Theme ID.
     * @param hasAdItemType Whether the theme has ad products to load.
     * @param page Page number.
     * @param pageSize Page limit.
     * @return A single of [RankingProductsResult.ProductEntity].
     */
    fun fetchAdProducts(
        themeId: Int,
        hasAdItemType: Boolean,
        page: Int,
        pageSize: Int
    ): Single<RankingProductsResult.ProductEntity> =
        (if (hasAdItemType) {
            // The ad request takes only themeId, and page and pageSize apply to the shopping
            // products alone. Ads are therefore requested again with the same themeId for every
            // page, and prepended each time.
            getRankingAdProductUseCase.execute(
                themeId
            )
        } else {
            // Without an ad item type, the loader still runs, with an empty ad list, so the result
            // holds only shopping products.
            Single.just(emptyList<AdProduct>())
        }).flatMap(
            AdProductLoader(
                themeId = themeId,
                page = page,
                pageSize = pageSize
            )
        )

    /**
     * [Function1] to fetch product list.
     *
     * @property themeId Theme ID.
     * @property page Page number.
     * @property pageSize Page limit.
     */
    private inner class AdProductLoader(
        private val themeId: Int,
        private val page: Int,
        private val pageSize: Int
    ) : (List<AdProduct>) -> SingleSource<RankingProductsResult.ProductEntity> {
        override fun invoke(
            adProducts: List<AdProduct>
        ): SingleSource<RankingProductsResult.ProductEntity> {
            // The shopping request uses the same themeId as the ad request, along with the
            // caller's page and pageSize.
            return getRankingGoodDetailUseCase.execute(
                themeId,
                page,
                pageSize
            ).map(
                AdProductListMerger(adProducts)
            )
        }

        /**
         * [Function1] to put the ad products in front of the fetched products.
         *
         * @property adProducts List of [AdProduct].
         */
        private inner class AdProductListMerger(
            private val adProducts: List<AdProduct>
        ) : (RankingResponses.AdProducts) -> RankingProductsResult.ProductEntity {
            /**
             * Ads come before the shopping products. productsInfo is taken from the shopping
             * response alone, and the ad products add nothing to it.
             */
            override fun invoke(
                it: RankingResponses.AdProducts
            ): RankingProductsResult.ProductEntity =
                RankingProductsResult.ProductEntity(
                    adProducts + it.products,
                    it.productsInfo
                )
        }
    }
}
