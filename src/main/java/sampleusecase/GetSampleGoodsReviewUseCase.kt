package sampleusecase

import app.api.ApiService
import io.reactivex.Single
import productmodel.Product
import sample.SampleGoodsReview
import uimodel.ProductReviewUiModel

/** The reviews collected for a sample product: its related products (products/{id}/related-products) with their rating and review count. */
class GetSampleGoodsReviewUseCase(private val apiService: ApiService) {
    fun fetch(productId: Int): Single<SampleGoodsReview> = apiService.getRelatedProducts(productId).map { response ->
        SampleGoodsReview(response.data?.products.orEmpty().map {
            ProductReviewUiModel.Item(
                Product(it.id, it.encryptedId.orEmpty(), it.name, it.brand?.name.orEmpty(), it.imageUrl),
                it.rating ?: 0.0, it.reviewCount ?: 0
            )
        })
    }
}
