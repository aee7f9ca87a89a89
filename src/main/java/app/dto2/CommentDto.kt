package app.dto2

import com.google.gson.annotations.SerializedName

/** A comment: its id, text, writer and whether the caller wrote it. */
class CommentDto(
    @SerializedName("comment_id") val commentId: Int = 0,
    @SerializedName("content") val content: String? = null,
    @SerializedName("user") val user: Writer? = null,
    @SerializedName("is_mine") val isMine: Boolean = false,
) {
    class Writer(@SerializedName("nickname") val nickname: String? = null)
}
