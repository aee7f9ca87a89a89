package kr.co.dralero.valrazo.domain.review

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import reviewdata.Review

/** The signed-in user's scrapped reviews (with their products), from [offset]. */
class ScrapReviewFlow(
    private val api: ApiService
) {
    operator fun invoke(offset: Int?, limit: Int?): Flow<List<Review>> = flow {
        emit(api.getScrapedReviews(offset, limit).data.orEmpty().map { Review.from(it) })
    }
}
