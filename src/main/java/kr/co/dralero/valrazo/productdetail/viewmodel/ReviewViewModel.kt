/*
 * Exposes review pages for a product as LiveData made fresh on each call, filled by collecting a
 * flow in viewModelScope. Flow failures become error results instead of crashing the collection.
 * It also holds a request group that can be reset, optional impression data, a review list, and a
 * remote config flag that is read once.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.domain.review.ReviewPageFlow
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import result.ApiResult
import review.ReviewPageContent
import io.reactivex.disposables.CompositeDisposable

class ReviewViewModel(
    private val reviewRepository: ReviewRepository,
    private val getReviewSummaryUseCase: ReviewPageFlow,
) : BaseViewModel() {

    companion object {
        /**
         * Used as the default for reviewImageLimit in fetchReviews.
         */
        const val DEFAULT_REVIEW_IMAGE_LIMIT = 8
    }

    /**
     * Declared lateinit so resetRequests can tell the first assignment from later ones.
     */
    private lateinit var requests: CompositeDisposable
    /**
     * Null until something assigns it; nothing in this class reads it.
     */
    var impression: ReviewImpression? = null
    val reviews: MutableList<Any> = ArrayList()
    /**
     * Read lazily on the first isFeatureEnabled call, then cached for the life of the view model.
     */
    private val featureEnabled by lazy {
        RemoteConfigManager.isDisableReviewLock()
    }

    init {
        resetRequests()
    }

    // Disposes the previous request group and registers a fresh one with the view model's disposables.
    private fun resetRequests() {
        // On the first call from init there is no group yet, and reading requests would throw.
        if (::requests.isInitialized) {
            requests.dispose()
        }
        requests = CompositeDisposable().also {
            disposables.add(it)
        }
    }

    fun isFeatureEnabled(): Boolean {
        return featureEnabled
    }

    fun fetchReviews(
        encryptedProductId: String,
        reviewOffset: Int = 0,
        reviewLimit: Int = 2,
        order: String = "useful",
        type: String? = null,
        reviewImageLimit: Int = DEFAULT_REVIEW_IMAGE_LIMIT,
        disableReviewLock: Boolean
    ): LiveData<ApiResult<ReviewPageContent>>{
        // A new LiveData per call: callers must observe the returned instance, and each call
        // starts its own collection.
        val liveData = MutableLiveData<ApiResult<ReviewPageContent>>()
        viewModelScope.launch {
            // Collection runs until the flow completes or viewModelScope is cancelled. The catch
            // operator only handles upstream failures, after which no more pages arrive.
            getReviewSummaryUseCase.observeReviewPage(
                encryptedProductId = encryptedProductId,
                offset = reviewOffset,
                limit = reviewLimit,
                type = type,
                order = order,
                imageLimit = reviewImageLimit,
                disableReviewLock = disableReviewLock
            )
                .catch { e ->
                    liveData.p(ApiResult.ResultFactory.error(e))
                }
                .collect { pageContent ->
                    liveData.p(ApiResult.ResultFactory.success(pageContent))
                }
        }
        // Returned at once, before any result; it stays empty until the flow emits or fails.
        return liveData
    }

    data class ReviewImpression(
        val productId: Int,
        val goodsSeq: Int?,
        val brandId: Int,
        val categoryCode: String
    )
}
