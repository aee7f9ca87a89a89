package app.dto2

import com.google.gson.annotations.SerializedName

/** A new comment's text. */
class CommentRequestDto(@SerializedName("contents") val contents: String)
