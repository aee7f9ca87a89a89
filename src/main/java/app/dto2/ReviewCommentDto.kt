package app.dto2

import app.review.ReviewDto
import com.google.gson.annotations.SerializedName

/** A comment under a review: its id, text, writer, time and whether the caller wrote it. */
class ReviewCommentDto(
    @SerializedName("comment_id") val commentId: Int = 0,
    @SerializedName("content") val content: String? = null,
    @SerializedName("user") val user: ReviewDto.Writer? = null,
    @SerializedName("is_mine") val isMine: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
)
