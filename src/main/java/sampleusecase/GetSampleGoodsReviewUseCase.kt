package sampleusecase

import app.api.ApiService
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import sample.SampleGoodsReview

/** The reviews of a sample product (products/{id}/reviews, first page). */
class GetSampleGoodsReviewUseCase(private val apiService: ApiService) {
    fun fetch(productId: Int): Single<SampleGoodsReview> = rxSingle {
        val reviews = apiService.getProductReviews(productId.toString(), 0, 20, null, null, null, null, null, null, null).data.orEmpty()
        SampleGoodsReview(reviews.size, reviews.map {
            SampleGoodsReview.Item(it.id, it.productId ?: productId, it.rating, it.goodText.orEmpty())
        })
    }
}
