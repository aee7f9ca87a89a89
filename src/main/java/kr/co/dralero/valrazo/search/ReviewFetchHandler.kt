/*
 * Processes one review-list fetch result: dismisses the spinner, caches the reviews, binds header
 * and counts on the first fetch, appends ids when the activity asks for it, and clears the loading
 * flag.
 */
package kr.co.dralero.valrazo.search

import kr.co.dralero.valrazo.data.review.ReviewCache
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kotlin.jvm.functions.Function1
import model.ProductSummary
import model.ReviewListResponse
import result.ApiResult

// 리뷰 목록 조회 결과를 처리하는 Handler
class ReviewFetchHandler(
    private val progress: LoadingSpinnerDialog,
    private val isFirstFetch: Boolean,
    private val activity: ProductReviewActivity
) : Function1<ApiResult<ReviewListResponse>, Unit> {
    override operator fun invoke(response: ApiResult<ReviewListResponse>) {
        progress.dismiss()
        if (response.isSuccess) {
            // checkNotNull throws if a successful response carries no data; header and counts must
            // likewise be present on the first fetch.
            val data = checkNotNull(response.data)
            val reviewList = data.reviews
            ReviewCache.put(reviewList)
            val newIds = ProductSummary.toIds(reviewList)
            if (isFirstFetch) {
                val header = requireNotNull(data.header)
                val counts = requireNotNull(data.counts)
                activity.bindHeader(header, counts)
                activity.applyTotalCount(counts.totalCount)
                activity.applySummary(counts.summary)
                activity.bindProductInfo(header, counts)
                // Highlights only if the target index lies within this page, e.g. index 3 with 5
                // ids highlights newIds[3]; with 2 ids the target is reset to -1.
                if (activity.targetReviewIndex > -1 && newIds.size > activity.targetReviewIndex) {
                    activity.recyclerAdapter
                        .itemStates
                        .get(newIds[activity.targetReviewIndex])
                        .setHighlighted(true)
                } else if (activity.targetReviewIndex > -1) {
                    activity.targetReviewIndex = -1
                }
                activity.recyclerAdapter.update(activity.adapterItems)
            }
            if (activity.shouldAppendResults) {
                activity.reviewIds.addAll(newIds)
                activity.notifyReviewsChanged()
                activity.updateLoadedCount(activity.reviewIds.size)
            }
            // Loading is cleared only when more reviews remain and this page was non-empty, so an
            // empty or final page leaves isLoading set; failures always clear it.
            if (activity.totalReviewCount > activity.reviewIds.size && reviewList.isNotEmpty()) {
                activity.isLoading = false
            }
        } else {
            activity.isLoading = false
        }
    }
}
