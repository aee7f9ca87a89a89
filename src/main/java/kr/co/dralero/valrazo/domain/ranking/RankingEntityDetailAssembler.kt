package kr.co.dralero.valrazo.domain.ranking

import kotlin.Pair
import uf.AdProduct
import uf.RankingHomeProduct
import uf.RankingItem
import uf.RankingResponses
import io.reactivex.Observable
import io.reactivex.Single

/**
 * RankingEntityDetailAssembler.
 *
 * Helper class dedicated to assemble a list of domain entities
 * which contains requested renderable items.
 *
 * @property getRankingProductDetailUseCase A [GetRankingProductDetailUseCase] instance,
 * to fetch renderable product items of given theme.
 * @property getRankingGoodDetailUseCase A [GetRankingGoodDetailUseCase] instance,
 * to fetch renderable shopping items of given theme.
 * @property getRankingBrandThemeDetailUseCase A [GetRankingBrandThemeDetailUseCase] instance,
 * to fetch renderable brand theme items of given theme.
 * @property getRankingAdProductUseCase A [GetRankingAdProductUseCase] instance,
 * to load ad products information.
 *
 * @constructor Create a [RankingEntityDetailAssembler] instance.
 */
class RankingEntityDetailAssembler(
    private val getRankingProductDetailUseCase: GetRankingProductDetailUseCase,
    private val getRankingGoodDetailUseCase: GetRankingGoodDetailUseCase,
    private val getRankingBrandThemeDetailUseCase: GetRankingBrandThemeDetailUseCase,
    private val getRankingAdProductUseCase: GetRankingAdProductUseCase
) {

    /**
     * Fetch and assemble theme items.
     *
     * @param themes List of ranking theme items; only visible ones are fetched.
     * @param page Page number.
     * @param pageSize Page limit.
     * @param brandId Brand id passed to the product detail request.
     * @return A single of [RankingHomeProduct] list sorted by item order.
     */
    fun fetchThemeEntities(
        themes: List<RankingItem>,
        page: Int,
        pageSize: Int,
        brandId: Int?
    ): Single<List<RankingHomeProduct>> =
        Observable.fromIterable(themes.filter { it.isVisible })
            .flatMapSingle { entity ->
                entity.resolveEntity().map(AdProductPairer(entity))
            }
            .flatMapSingle {
                // Each visible item is resolved together with the ad products paired to it in the
                // previous step. page, pageSize and brandId are shared by every item. The results
                // are then sorted by item order rather than kept in input order.
                it.first.resolveEntityPage(
                    adProducts = it.second,
                    page = page,
                    pageSize = pageSize,
                    brandId = brandId
                )
            }
            .buffer(themes.size.coerceAtLeast(1))
            .map(RankingItemSorter)
            .single(emptyList())

    /**
     * [Function1] to pair given [RankingItem] with [AdProduct] list.
     *
     * @property entity Ranking item original information.
     */
    private inner class AdProductPairer(
        private val entity: RankingItem
    ) : (List<AdProduct>) -> Pair<RankingItem, List<AdProduct>> {

        // Keeps the item next to its ad products, so the next step can pick a fetch by item type
        // and still pass the ads along.
        override fun invoke(
            adProduct: List<AdProduct>
        ): Pair<RankingItem, List<AdProduct>> =
            entity to adProduct
    }

    /**
     * [Function1] to sort [RankingHomeProduct] by original ordering.
     */
    private object RankingItemSorter : (List<RankingHomeProduct>) -> List<RankingHomeProduct> {

        /**
         * Sorts by item order, ascending. sortedWith is stable, so items with equal order keep
         * their relative position.
         */
        private class RankingItemComparator : Comparator<RankingHomeProduct> {
            /**
             * Compare two [RankingHomeProduct]s by the order of their ranking item.
             */
            override fun compare(
                first: RankingHomeProduct,
                second: RankingHomeProduct
            ): Int = compareValues(
                first.item.order,
                second.item.order
            )
        }

        /**
         * Returns a new sorted list and leaves the input unchanged. An empty list gives an empty
         * list.
         */
        override fun invoke(
            entity: List<RankingHomeProduct>
        ): List<RankingHomeProduct> = entity.sortedWith(RankingItemComparator())
    }

    /**
     * Resolve ad products list of current [RankingItem] entity.
     * Items without ad products resolve to an empty list.
     *
     * @receiver Ranking item original information.
     * @return A single of [List] of [AdProduct].
     */
    private fun RankingItem.resolveEntity(): Single<List<AdProduct>> =
        if (hasAdProduct) {
            // Only items with hasAdProduct make an ad request, and that request is keyed by the
            // item's themeId.
            getRankingAdProductUseCase.execute(
                themeId
            )
        } else {
            // With an empty ad list, the merge steps prepend nothing and the item holds only
            // fetched products.
            Single.just(emptyList())
        }

    /**
     * Assemble [RankingHomeProduct] by its [RankingItem.Type].
     *
     * @receiver Ranking item original information.
     * @param adProducts List of ad products.
     * @param page Page number.
     * @param pageSize Page limit.
     * @param brandId Brand id passed to the product detail request.
     *
     * @return A single of [RankingHomeProduct].
     */
    private fun RankingItem.resolveEntityPage(
        adProducts: List<AdProduct>,
        page: Int,
        pageSize: Int,
        brandId: Int?
    ): Single<RankingHomeProduct> =
        Single.defer {
            // Brand and shopping items are matched explicitly. Every other type, including any
            // type added to the enum later, goes to the product detail fetch.
            when (type) {
                // Brand items ignore adProducts and brandId. They are fetched by brandThemeId
                // instead of themeId.
                RankingItem.Type.BRAND ->
                    fetchBrandEntity(
                        page = page,
                        pageSize = pageSize,
                        entity = this
                    )

                // The good detail request takes no brandId, so brandId is dropped for shopping
                // items.
                RankingItem.Type.SHOPPING ->
                    fetchGoodEntity(
                        entity = this,
                        page = page,
                        pageSize = pageSize,
                        adProducts = adProducts
                    )

                else ->
                    fetchProductEntity(
                        entity = this,
                        page = page,
                        pageSize = pageSize,
                        brandId = brandId,
                        adProducts = adProducts
                    )
            }
        }

    /**
     * Fetch standard [RankingHomeProduct], and bind it with given [RankingItem] and sponsored [AdProduct] list.
     *
     * @param entity Ranking item original information.
     * @param page Page number.
     * @param pageSize Page limit.
     * @param brandId Brand id passed to the product detail request.
     * @param adProducts List of ad products.
     *
     * @return A single of [RankingHomeProduct].
     */
    private fun fetchProductEntity(
        entity: RankingItem,
        page: Int,
        pageSize: Int,
        brandId: Int?,
        adProducts: List<AdProduct>
    ): Single<RankingHomeProduct> =
        getRankingProductDetailUseCase.execute(
            entity.themeId,
            page,
            pageSize,
            brandId
        ).map(
            ShoppingAdMerger(
                entity = entity,
                adProduct = adProducts
            )
        )

    /**
     * Fetch shopping [RankingHomeProduct], and bind it with given [RankingItem] and sponsored [AdProduct] list.
     *
     * @param entity Ranking item original information.
     * @param page Page number.
     * @param pageSize Page limit.
     * @param adProducts List of ad products.
     *
     * @return A single of [RankingHomeProduct].
     */
    private fun fetchGoodEntity(
        entity: RankingItem,
        page: Int,
        pageSize: Int,
        adProducts: List<AdProduct>
    ): Single<RankingHomeProduct> =
        getRankingGoodDetailUseCase.execute(
            entity.themeId,
            page,
            pageSize
        ).map(
            BrandAdMerger(
                entity = entity,
                adProduct = adProducts
            )
        )

    /**
     * [Function1] to provide brand theme [RankingHomeProduct], externalizing [RankingItem].
     */
    private inner class ProductEntityMapper(
        private val entity: RankingItem
    ) : (RankingResponses.ThemeDetail) -> RankingHomeProduct {
        // Brands go in the third slot and the product list is always empty, so brand data and
        // product data never share one entity.
        override fun invoke(detail: RankingResponses.ThemeDetail): RankingHomeProduct =
            RankingHomeProduct(
                entity,
                emptyList(),
                detail.brands
            )
    }

    /**
     * [Function1] to provide standard product [RankingHomeProduct], prepending the ad products.
     */
    private inner class ShoppingAdMerger(
        private val entity: RankingItem,
        private val adProduct: List<AdProduct>
    ) : (RankingResponses.Products) -> RankingHomeProduct {
        /**
         * Used by fetchProductEntity. Ad products come first: with 2 ads and 20 fetched products
         * the list has 22 entries, and the ads sit at positions 0 and 1. The brand slot is always
         * empty.
         */
        override fun invoke(response: RankingResponses.Products): RankingHomeProduct =
            RankingHomeProduct(
                entity,
                adProduct + response.products,
                emptyList()
            )
    }

    /**
     * [Function1] to provide shopping [RankingHomeProduct], prepending the ad products.
     */
    private inner class BrandAdMerger(
        private val entity: RankingItem,
        private val adProduct: List<AdProduct>
    ) : (RankingResponses.AdProducts) -> RankingHomeProduct {
        /**
         * Used by fetchGoodEntity. It merges the same way, with ads in front of the good detail
         * products and the brand slot left empty.
         */
        override fun invoke(response: RankingResponses.AdProducts): RankingHomeProduct =
            RankingHomeProduct(
                entity,
                adProduct + (response.products),
                emptyList()
            )
    }

    /**
     * Fetch brand [RankingHomeProduct], and bind it with given [RankingItem].
     *
     * @param page Page number.
     * @param pageSize Page limit.
     * @param entity Ranking item original information.
     * @return A single of [RankingHomeProduct].
     */
    private fun fetchBrandEntity(
        page: Int,
        pageSize: Int,
        entity: RankingItem
    ): Single<RankingHomeProduct> =
        getRankingBrandThemeDetailUseCase.execute(
            entity.brandThemeId,
            page,
            pageSize
        ).map(
            ProductEntityMapper(
                entity = entity
            )
        )
}
