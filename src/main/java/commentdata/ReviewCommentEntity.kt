/*
 * Builds the review screens' comment from either of two server DTOs; both factories turn null
 * content into an empty string and keep a missing user as null writer fields.
 */
package commentdata

import ad.event.dto.CommentResponseDto
import app.dto2.ReviewCommentDto

/** A comment of a review as the review screens show it. */
data class ReviewCommentEntity(
    val id: Int,
    val content: String,
    val writerId: Int?,
    val writerNickname: String?,
    val isMine: Boolean,
    val createdAt: String?,
) {
    companion object {
        fun from(dto: ReviewCommentDto) =
            ReviewCommentEntity(dto.commentId, dto.content.orEmpty(), dto.user?.id, dto.user?.nickname, dto.isMine, dto.createdAt)

        /**
         * Sets isMine to true for every comment built from this DTO, whatever the DTO holds.
         */
        fun from(dto: CommentResponseDto) =
            ReviewCommentEntity(dto.commentId, dto.content.orEmpty(), dto.user?.id, dto.user?.nickname, true, dto.createdAt)
    }
}
