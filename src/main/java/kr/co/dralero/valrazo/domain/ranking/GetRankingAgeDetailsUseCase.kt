/*
 * Loads the age-group ranking in one suspending call and turns each of its products into a product
 * card under the ranking's title, which is empty when missing.
 */
package kr.co.dralero.valrazo.domain.ranking

import app.api.ApiService
import entity.ProductCardEntity

/** The best rated products among reviewers of the member's age (rankings/age/details). */
class GetRankingAgeDetailsUseCase(private val apiService: ApiService) {

    class AgeRanking(val label: String, val products: List<ProductCardEntity>)

    suspend operator fun invoke(limit: Int = 10): AgeRanking {
        /**
         * A response without data throws IllegalStateException, so the caller's coroutine fails
         * instead of getting an empty ranking.
         */
        val detail = checkNotNull(apiService.getRankingAgeDetails(limit).data)
        return AgeRanking(
            label = detail.title.orEmpty(),
            products = detail.products.map {
                // A missing name, brand or encrypted id becomes an empty string.
                ProductCardEntity(
                    id = it.id,
                    tootuId = it.encryptedProductId.orEmpty(),
                    productName = it.name.orEmpty(),
                    brandName = it.brand?.name.orEmpty(),
                    productRating = it.rating,
                    currentProductRank = it.rank,
                    productThumbnail = it.imageUrl,
                )
            },
        )
    }
}
