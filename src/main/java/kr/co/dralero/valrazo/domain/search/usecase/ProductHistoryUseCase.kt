/*
 * Fetches the user's product history as a Single and turns each entry into a product card.
 * GetProductHistoryUseCase awaits this same Single for coroutine callers.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import entity.ProductCardEntity
import io.reactivex.Single

/** The signed-in user's recently viewed products, newest first. */
class ProductHistoryUseCase(private val apiService: ApiService) {

    operator fun invoke(): Single<List<ProductCardEntity>> =
        apiService.getMyProductHistory().map { response ->
            response.data.orEmpty().map {
                // A missing name, brand or encrypted id becomes an empty string.
                ProductCardEntity(
                    id = it.id,
                    tootuId = it.encryptedProductId.orEmpty(),
                    productName = it.name.orEmpty(),
                    brandName = it.brand?.name.orEmpty(),
                    productThumbnail = it.imageUrl,
                )
            }
        }
}
