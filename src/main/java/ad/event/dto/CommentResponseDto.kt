package ad.event.dto

import app.review.ReviewDto
import com.google.gson.annotations.SerializedName

/** The comment just added (POST reviews/{review_id}/comments): its id, text, writer and time. */
class CommentResponseDto(
    @SerializedName("comment_id") val commentId: Int = 0,
    @SerializedName("content") val content: String? = null,
    @SerializedName("user") val user: ReviewDto.Writer? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
