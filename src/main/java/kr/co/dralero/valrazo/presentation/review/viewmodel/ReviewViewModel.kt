/*
 * Backs the review screens: it loads a review's detail, product, user, scrap and topic review
 * pages, and handles likes, scraps, reports, follows, deletion and comments. Most methods create a
 * fresh LiveData, fill it from a viewModelScope coroutine collecting a use-case Flow or from an Rx
 * Single passed to ApiCallHelper, and return it to the caller. fetchReviews and
 * loadTopicProductReviews share state: offset, totalCount, loadedCount and the reviews stream.
 * onLoadStarted and notifyLoadFinished share a counter that drives loadingObservable, so each
 * request that calls the first must end with the second.
 */
package kr.co.dralero.valrazo.presentation.review.viewmodel

import accuse.AccuseReviewCommentUseCase
import accuse.AccuseReviewUseCase
import accuseoption.AccuseReviewCommentOptionsUseCase
import accuseoption.AccuseReviewOptionsUseCase
import accuseui.AccuseOptionItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import commentdata.ReviewCommentEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.domain.review.ProductTopicReviews
import kr.co.dralero.valrazo.domain.review.ScrapReviewFlow
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow
import kr.co.dralero.valrazo.domain.review.ProductReviewPageFlow
import kr.co.dralero.valrazo.domain.review.usecase.DeleteReviewScrapUseCase
import kr.co.dralero.valrazo.domain.review.usecase.DeleteReviewUseCase
import kr.co.dralero.valrazo.domain.review.usecase.UpdateReviewScrapUseCase
import kr.co.dralero.valrazo.domain.user.usecase.DeleteFollowUsersUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.domain.user.usecase.PostFollowUsersUseCase
import kr.co.dralero.valrazo.presentation.util.UserIdListLoader
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import resource.Resource
import reviewdata.Review
import reviewdata.ReviewDetail
import reviewdata.ReviewListResponse
import reviewdata.ReviewPage
import reviewdata.ProductReviews
import user.User

class ReviewViewModel(
    private val reviewRepository: ReviewRepository,
    private val userIdUseCase: GetUserTokenUseCase,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val deleteReviewUseCase: DeleteReviewUseCase,
    private val updateReviewScrapUseCase: UpdateReviewScrapUseCase,
    private val deleteReviewScrapUseCase: DeleteReviewScrapUseCase,
    private val getAccuseReviewOptionsUseCase: AccuseReviewOptionsUseCase,
    private val getAccuseReviewCommentOptionsUseCase: AccuseReviewCommentOptionsUseCase,
    private val accuseReviewUseCase: AccuseReviewUseCase,
    private val accuseReviewCommentUseCase: AccuseReviewCommentUseCase,
    private val postFollowUsersUseCase: PostFollowUsersUseCase,
    private val deleteFollowUsersUseCase: DeleteFollowUsersUseCase,
    private val getProductReviewsUseCase: ProductReviewPageFlow,
    private val getUserReviewUseCase: kr.co.dralero.valrazo.domain.review.UserReviewFlow,
    private val getScrapReviewsUseCase: ScrapReviewFlow,
    private val getProductReviewsByProductTopicUseCase: ProductTopicReviews,
    private val getReviewUseCase: ReviewDetailFlow
) : BaseViewModel() {

    /**
     * Counts requests running between onLoadStarted and notifyLoadFinished. It is read and written
     * only inside synchronized(this), and loadingLiveData flips only when it passes through zero.
     */
    private var loadingCount: Int = 0

    /**
     * Filled only by loadReviews. On a failed request it keeps its last list.
     */
    private val reviewsLiveData = MutableLiveData<List<*>>()
    private val reviewsObservable: LiveData<List<*>> = reviewsLiveData

    private val commentLiveData = MutableLiveData<ReviewCommentEntity>()
    private val commentObservable: LiveData<ReviewCommentEntity> = commentLiveData

    /**
     * Set true just before commentLiveData on a successful post, and false when the post fails.
     */
    private val commentSubmittingLiveData = MutableLiveData<Boolean>()
    private val commentSubmittingObservable: LiveData<Boolean> = commentSubmittingLiveData

    private val updatedCommentLiveData = MutableLiveData<ReviewCommentEntity>()
    private val updatedCommentObservable: LiveData<ReviewCommentEntity> = updatedCommentLiveData

    /**
     * Set true just before updatedCommentLiveData on a successful update, and false when the
     * update fails.
     */
    private val commentUpdatingLiveData = MutableLiveData<Boolean>()
    private val commentUpdatingObservable: LiveData<Boolean> = commentUpdatingLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingObservable: LiveData<Boolean> = loadingLiveData

    /**
     * Filled only by loadTopicDetailReviews. A response with no data leaves it unchanged.
     */
    private val topicReviewsLiveData = MutableLiveData<List<*>>()
    private val topicReviewsObservable: LiveData<List<*>> = topicReviewsLiveData

    /**
     * Paging position read and advanced by loadTopicDetailReviews (by the server's page count) and
     * by loadTopicProductReviews (by 50), so calls to both on one instance move the same cursor.
     */
    var offset: Int = 0

    /**
     * Last written by whichever of fetchReviews, loadTopicDetailReviews or loadTopicProductReviews
     * finished most recently.
     */
    var totalCount: Int = 0

    private val productReviewsLiveData = MutableLiveData<List<Review>>()

    /** The product list's pages as [fetchReviews] gets them; the screen appends each to its rows. */
    val reviews: LiveData<List<Review>> = productReviewsLiveData

    /** Rows of the product list received so far: the last page's offset plus its size. */
    var loadedCount: Int = 0


    // lazy {} blocks for RemoteConfig values
    private val thirdPartyKeyLazy: Lazy<Boolean> = lazy {
        // Read from RemoteConfigManager on the first isReviewLockDisabled call, then kept for this
        // ViewModel's life.
        RemoteConfigManager.getBoolean("disable_review_lock")
    }

    private val reviewLockLazy: Lazy<String> = lazy {
        // Read on the first getThirdPartyValue call and cached afterwards, like the flag above.
        RemoteConfigManager.getString("product_review_list_review_lock_text")
    }

    fun getCommentSubmittingLiveData(): LiveData<Boolean> = commentSubmittingObservable

    fun loadReviewsIntoLiveData(): LiveData<List<*>> = reviewsObservable

    fun getCommentLiveData(): LiveData<ReviewCommentEntity> = commentObservable

    fun getUpdatedCommentLiveData(): LiveData<ReviewCommentEntity> = updatedCommentObservable

    fun getCommentUpdatingLiveData(): LiveData<Boolean> = commentUpdatingObservable

    fun getTopicReviewsLiveData(): LiveData<List<*>> = topicReviewsObservable

    /**
     * Each emission of the flow replaces the value, and an upstream error ends collection with
     * Resource.error. Collection stops when viewModelScope is cancelled.
     */
    fun loadReview(reviewId: Int): LiveData<Resource<ReviewDetail>> {
        val result = MutableLiveData<Resource<ReviewDetail>>()
        viewModelScope.launch {
            getReviewUseCase(reviewId)
                .catch { result.value = Resource.error(it) }
                .collect { result.value = Resource.success(it) }
        }
        return result
    }

    fun loadFilteredReviews(
        encryptedProductId: String,
        rating: Int? = null,
        ageGroup: Int? = null,
        skinType: String? = null,
        skinTrouble: Int? = null,
        gender: String? = null,
        orderType: String,
        disableReviewLock: Boolean,
        reviewOffset: Int,
        reviewLimit: Int,
        reviewImageLimit: Int = 8
    ): LiveData<Resource<ReviewPage>> {
        val result = MutableLiveData<Resource<ReviewPage>>()
        viewModelScope.launch {
            // The use case takes its arguments in a different order from this method's parameters:
            // offset, limit, order, image limit, then skinType, skinTrouble, ageGroup, gender,
            // rating. Keep this order if either signature changes.
            getProductReviewsUseCase(
                encryptedProductId,
                reviewOffset,
                reviewLimit,
                orderType,
                reviewImageLimit,
                skinType,
                skinTrouble,
                ageGroup,
                gender,
                rating
            )
                .catch { result.value = Resource.error(it) }
                .collect { reviewPage ->
                    val imageCount = imageCountOf(reviewPage, disableReviewLock)
                    // With disableReviewLock true the meta's imageCount becomes 0; with false it
                    // becomes meta.defaultImageCount. If meta is null, the page passes through
                    // untouched.
                    result.value = Resource.success(applyImageCount(reviewPage, imageCount))
                }
        }
        return result
    }

    /**
     * A page of a product's reviews under the filter: its rows go to [reviews] ([totalCount], [loadedCount] set
     * first), the header and counts to the returned LiveData. A failed request gives neither.
     */
    fun fetchReviews(
        encryptedProductId: String,
        rating: Int?,
        ageGroup: Int?,
        skinType: String?,
        skinTrouble: Int?,
        gender: String?,
        orderType: String,
        reviewOffset: Int,
        reviewLimit: Int,
    ): LiveData<ProductReviews> {
        val result = MutableLiveData<ProductReviews>()
        viewModelScope.launch {
            // runCatching covers both requests. first() takes only the first page emission, and
            // the stats request starts after it. Any failure is only printed, so neither LiveData
            // is set.
            runCatching {
                val page = getProductReviewsUseCase(encryptedProductId, reviewOffset, reviewLimit, orderType, 8,
                    skinType, skinTrouble, ageGroup, gender, rating).first()
                // The image limit is fixed at 8 here, the same as loadFilteredReviews' default.
                page to getProductReviewsUseCase.stats(encryptedProductId, skinType, skinTrouble, ageGroup, gender)
            }.onSuccess { (page, stats) ->
                totalCount = page.meta?.totalCount ?: page.reviews.size
                // For example, reviewOffset 40 with 20 rows gives loadedCount 60.
                loadedCount = reviewOffset + page.reviews.size
                // The header is set before the rows, so an observer of reviews can already read
                // the updated totalCount and loadedCount.
                result.value = ProductReviews.from(page, stats)
                productReviewsLiveData.value = page.reviews
            }.onFailure { it.printStackTrace() }
        }
        return result
    }

    /**
     * offset and limit are passed through as given, null included.
     */
    fun loadScrapReviews(offset: Int?, limit: Int?): LiveData<Resource<List<Review>>> {
        val result = MutableLiveData<Resource<List<Review>>>()
        viewModelScope.launch {
            getScrapReviewsUseCase(offset, limit)
                .catch { result.value = Resource.error(it) }
                .collect { result.value = Resource.success(it) }
        }
        return result
    }

    /**
     * Requests from the shared offset and shows loading for the Single's lifetime. Errors are
     * ignored, and the disposable is added to compositeDisposable.
     */
    fun loadTopicDetailReviews(productTopicDetailId: String, ordering: String) {
        val single = reviewRepository.getProductTopicDetailReviews(productTopicDetailId, offset = offset, ordering = ordering)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
        ApiCallHelper.subscribe(single, { response ->
            val pagination = response.meta.pagination
            // Without pagination neither totalCount nor offset moves, so the next call requests
            // the same page again.
            if (pagination != null) {
                totalCount = pagination.totalCount
                // For example, offset 0 and a page count of 20 makes the next request start at 20.
                offset += pagination.count
            }
            response.data?.let { topicReviewsLiveData.value = it }
        }, {}).addTo(compositeDisposable)
    }

    fun getAccuseReviewOptionsLiveData(): LiveData<Resource<List<AccuseOptionItem>>> {
        val result = MutableLiveData<Resource<List<AccuseOptionItem>>>()
        viewModelScope.launch {
            // Each option is mapped through AccuseOptionItem.from. An empty option list gives
            // success with an empty list.
            getAccuseReviewOptionsUseCase()
                .catch { result.value = Resource.error(it) }
                .collect { options ->
                    result.value = Resource.success(options.map { AccuseOptionItem.from(it) })
                }
        }
        return result
    }

    fun loadAccuseCommentOptions(): LiveData<Resource<List<AccuseOptionItem>>> {
        val result = MutableLiveData<Resource<List<AccuseOptionItem>>>()
        viewModelScope.launch {
            getAccuseReviewCommentOptionsUseCase()
                .catch { result.value = Resource.error(it) }
                .collect { options ->
                    result.value = Resource.success(options.map { AccuseOptionItem.from(it) })
                }
        }
        return result
    }

    /**
     * Works like loadFilteredReviews, but on counts.itemCount: true gives 0, false gives
     * counts.defaultItemCount, and null counts leaves the response as it is.
     */
    fun loadUserReviews(userId: Int, offset: Int?, limit: Int?, disableReviewLock: Boolean): LiveData<Resource<ReviewListResponse>> {
        val result = MutableLiveData<Resource<ReviewListResponse>>()
        viewModelScope.launch {
            getUserReviewUseCase(userId, offset, limit)
                .catch { result.value = Resource.error(it) }
                .collect { reviewList ->
                    val count = itemCountOf(reviewList, disableReviewLock)
                    result.value = Resource.success(applyItemCount(reviewList, count))
                }
        }
        return result
    }

    /**
     * Pages of 50 from the shared offset. A failure only hides loading; the error is dropped and
     * no value is posted.
     */
    fun loadTopicProductReviews(productTopicId: String, order: String) {
        viewModelScope.launch {
            getProductReviewsUseCase.topic(productTopicId, offset, 50, order)
                .onStart { showLoading() }
                .catch { hideLoading() }
                .collect { topicReviews ->
                    hideLoading()
                    totalCount = topicReviews.meta?.totalCount ?: topicReviews.reviews.size
                    // This must run before offset advances. For example, offset 50 with 30 rows
                    // gives loadedCount 80, then offset 100.
                    loadedCount = offset + topicReviews.reviews.size
                    // offset advances by the fixed page size, not by the rows returned.
                    offset += 50
                    // The product list's rows: the screen shows the topic's page in its list.
                    productReviewsLiveData.value = topicReviews.reviews
                }
        }
    }

    fun loadReviewList(reviewId: Int, isFromLogin: Boolean): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        // When isFromLogin is true the request goes through checkReviewAfterLogin; otherwise it
        // uses checkReview.
        ApiCallHelper.subscribe(
            if (!isFromLogin) reviewRepository.checkReview(reviewId) else reviewRepository.checkReviewAfterLogin(reviewId),
            { result.value = Resource.success(it) },
            { result.value = Resource.error(it) }
        )
        return result
    }

    fun toggleReviewScrap(reviewId: Int, isUpdate: Boolean): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            val scrapFlow = if (isUpdate) updateReviewScrapUseCase(reviewId) else deleteReviewScrapUseCase(reviewId)
            // The success value is the requested state (true for scrap, false for unscrap), not
            // what the use case emits. Each emission repeats it.
            scrapFlow.catch { result.value = Resource.error(it) }.collect {
                result.value = if (isUpdate) Resource.success(true) else Resource.success(false)
            }
        }
        return result
    }

    /** [isLiked] is the current state: a liked review is unliked. The result is the new state. */
    fun likeReview(reviewId: Int, isLiked: Boolean): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        ApiCallHelper.subscribe(
            reviewRepository.likeReview(reviewId, !isLiked),
            { result.value = Resource.success(it) },
            { result.value = Resource.error(it) }
        )
        return result
    }

    /**
     * The success value is whatever accuseReviewUseCase's Single emits.
     */
    fun reportReview(reviewId: Int, reason: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        ApiCallHelper.subscribe(
            accuseReviewUseCase(reviewId, reason),
            { result.value = Resource.success(it) },
            { result.value = Resource.error(it) }
        )
        return result
    }

    fun reportReviewComment(reviewId: Int, commentId: Int, reason: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        ApiCallHelper.subscribe(
            accuseReviewCommentUseCase(reviewId, commentId, reason),
            { result.value = Resource.success(it) },
            { result.value = Resource.error(it) }
        )
        return result
    }

    fun followUser(followManager: UserIdListLoader, otherUserId: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            // otherUserId must parse as an Int. toInt runs before the flow exists, so the catch
            // below does not cover a parse failure.
            postFollowUsersUseCase(otherUserId.toInt())
                .catch {
                    it.printStackTrace()
                    result.value = Resource.error(it)
                }
                .collect { isFollowing ->
                    followManager.updateFollowState(otherUserId, isFollowing)
                    result.value = Resource.success(true)
                }
        }
        return result
    }

    fun unfollowUser(followManager: UserIdListLoader, otherUserId: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            // Same parsing rule as followUser. The result always reports false once an emission
            // arrives.
            deleteFollowUsersUseCase(otherUserId.toInt())
                .catch {
                    it.printStackTrace()
                    result.value = Resource.error(it)
                }
                .collect { isFollowing ->
                    followManager.updateFollowState(otherUserId, isFollowing)
                    result.value = Resource.success(false)
                }
        }
        return result
    }

    fun deleteReview(reviewId: Int, onDelete: (Resource<Boolean>) -> Unit) {
        viewModelScope.launch {
            runCatching {
                // Only the first emission counts. Because onDelete runs inside runCatching, an
                // exception thrown by the success callback calls onDelete again with
                // Resource.error.
                val deleted = deleteReviewUseCase(reviewId).first()
                onDelete(Resource.success(deleted))
            }.onFailure {
                onDelete(Resource.error(it))
            }
        }
    }

    fun loadReviews(productId: Int, pageSize: Int) {
        // Counted before the request so loadingObservable turns on immediately. doFinally after
        // observeOn balances the count on success or error.
        onLoadStarted()
        val single = reviewRepository.getReviews(productId, pageSize)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { notifyLoadFinished() }
        // On failure reviewsLiveData keeps its previous list.
        ApiCallHelper.subscribe(single, { reviewsLiveData.value = it }, {})
    }

    // Shows the loading state while at least one request is running.
    fun onLoadStarted() {
        // For example, two overlapping loads take the count 0→1 (post true) and then 1→2 (no
        // post). When they finish, 2→1 does nothing and 1→0 posts false.
        synchronized(this) {
            if (loadingCount == 0) {
                loadingLiveData.value = true
            }
            loadingCount++
        }
    }

    fun notifyLoadFinished() {
        synchronized(this) {
            // Each call must match exactly one earlier onLoadStarted, or the count no longer
            // returns to zero at the right time.
            loadingCount--
            if (loadingCount == 0) {
                loadingLiveData.value = false
            }
        }
    }

    fun submitComment(reviewId: Int, parentId: Int?, comment: String) {
        onLoadStarted()
        // parentId is passed through unchanged, null included.
        val single = reviewRepository.postComment(reviewId, parentId, comment)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { notifyLoadFinished() }
        ApiCallHelper.subscribe(single, { postedComment ->
            commentSubmittingLiveData.value = true
            commentLiveData.value = postedComment
        }, {
            commentSubmittingLiveData.value = false
        })
    }

    fun updateComment(reviewId: Int, commentEntity: ReviewCommentEntity) {
        onLoadStarted()
        // Only commentEntity.id is sent. On success the same entity object is republished
        // unchanged.
        val completable = reviewRepository.updateComment(reviewId, commentEntity.id)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { notifyLoadFinished() }
        ApiCallHelper.runCompletable(completable, {
            commentUpdatingLiveData.value = true
            updatedCommentLiveData.value = commentEntity
        }, {
            commentUpdatingLiveData.value = false
        })
    }

    /**
     * The same instance comes back when imageCount or meta is null; otherwise a copy with only
     * meta.imageCount replaced.
     */
    fun applyImageCount(reviewPage: ReviewPage, imageCount: Int?): ReviewPage {
        if (imageCount == null) {
            return reviewPage
        }
        val meta = reviewPage.meta ?: return reviewPage
        return reviewPage.copy(meta = meta.copy(imageCount = imageCount))
    }

    fun applyItemCount(reviewPage: ReviewListResponse, count: Int?): ReviewListResponse {
        if (count == null) {
            return reviewPage
        }
        val counts = reviewPage.counts ?: return reviewPage
        return reviewPage.copy(counts = counts.copy(itemCount = count))
    }

    /**
     * Callers pass disableReviewLock as includeImages: true gives 0, false gives
     * meta.defaultImageCount, and no meta gives null so applyImageCount leaves the page alone.
     */
    fun imageCountOf(reviewPage: ReviewPage, includeImages: Boolean): Int? {
        val meta = reviewPage.meta
        return if (meta != null) (if (includeImages) 0 else meta.defaultImageCount) else null
    }

    /**
     * Same rule as imageCountOf, applied to counts.defaultItemCount.
     */
    fun itemCountOf(reviewPage: ReviewListResponse, includeImages: Boolean): Int? {
        val counts = reviewPage.counts
        return if (counts != null) (if (includeImages) 0 else counts.defaultItemCount) else null
    }

    fun getReviewCount(): Int {
        return reviewRepository.getReviewCount()
    }

    fun getThirdPartyValue(): String {
        // Returns the cached remote text stored under the review-lock text key, not the boolean
        // flag.
        return reviewLockLazy.value
    }

    fun getCurrentUserId(): String {
        // Returns the user token from GetUserTokenUseCase as the current user's id.
        return userIdUseCase.getUserToken()
    }

    fun isReviewLockDisabled(): Boolean {
        // Returns the cached remote disable_review_lock flag.
        return thirdPartyKeyLazy.value
    }

    fun requireCurrentUser(): User {
        return getUserUseCase.getUser()
    }

    companion object
}
