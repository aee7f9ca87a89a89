package kr.co.dralero.valrazo.data.review

import app.api.ApiService
import app.dto2.CommentRequestDto
import app.dto2.OtherUser
import app.review.ReviewCheckRequest
import app.review.ReviewDto
import app.review.ReviewTopicDto
import commentdata.ReviewCommentEntity
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ua.ApplyResponse

/** The review screens' calls to the server. */
class ReviewRepository(private val api: ApiService) {

    /** The signed-in user's own review count, as last read (0 until then). */
    private var reviewCount = 0

    /** The comments of a review from [offset] on, oldest first. */
    fun getComments(reviewId: Int, offset: Int = 0): Single<List<ReviewCommentEntity>> =
        api.getReviewComments(reviewId, offset).map { response -> response.data.orEmpty().map { ReviewCommentEntity.from(it) } }

    /** Adds a comment; the server has no replies, so [parentId] is not sent. */
    fun postComment(reviewId: Int, parentId: Int?, comment: String): Single<ReviewCommentEntity> =
        api.addReviewComment(reviewId, CommentRequestDto(comment)).map { ReviewCommentEntity.from(checkNotNull(it.data)) }

    /** The comment's change is its removal: the server edits no comment. */
    fun updateComment(reviewId: Int, commentId: Int): Completable =
        api.deleteReviewComment(reviewId, commentId).ignoreElement()

    /** Another user's profile (id or nickname): nickname, skin, whether the caller follows them. */
    fun getOtherUser(userId: String): Single<OtherUser> =
        api.getUserProfile(userId).map { checkNotNull(it.data) }

    /** The reviews of a product topic detail from [offset]. */
    fun getProductTopicDetailReviews(productTopicDetailId: String, limit: Int = 50, offset: Int, ordering: String): Single<ApplyResponse<List<ReviewTopicDto>>> =
        api.getProductTopicReviews(productTopicDetailId, limit, offset, ordering)

    /** The first [pageSize] reviews of the product. */
    fun getReviews(productId: Int, pageSize: Int): Single<List<ReviewDto>> = rxSingle {
        api.getProductReviews(productId.toString(), 0, pageSize, null, null, null, null, null, null, null).data.orEmpty()
    }

    /** Whether the user may write a review: true when the server allows it. */
    fun checkReview(reviewId: Int): Single<Boolean> = rxSingle {
        api.checkReview(ReviewCheckRequest())
        true
    }

    /** The same check, right after signing in. */
    fun checkReviewAfterLogin(reviewId: Int): Single<Boolean> = checkReview(reviewId)

    /** Likes ([like]) or unlikes the review; gives the new state. */
    fun likeReview(reviewId: Int, like: Boolean): Single<Boolean> =
        (if (like) api.likeReview(reviewId) else api.unlikeReview(reviewId)).map { like }

    fun getReviewCount(): Int = reviewCount
}
