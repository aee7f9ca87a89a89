package kr.co.dralero.valrazo.data.review

import app.api.ApiService
import app.dto2.CommentRequestDto
import commentdata.ReviewCommentEntity
import io.reactivex.Single

/** The review screens' calls to the server. */
class ReviewRepository(private val api: ApiService) {

    /** The comments of a review from [offset] on, oldest first. */
    fun getComments(reviewId: Int, offset: Int = 0): Single<List<ReviewCommentEntity>> =
        api.getReviewComments(reviewId, offset).map { response -> response.data.orEmpty().map { ReviewCommentEntity.from(it) } }

    /** Adds a comment; the server has no replies, so [parentId] is not sent. */
    fun postComment(reviewId: Int, parentId: Int?, comment: String): Single<ReviewCommentEntity> =
        api.addReviewComment(reviewId, CommentRequestDto(comment)).map { ReviewCommentEntity.from(checkNotNull(it.data)) }
}
