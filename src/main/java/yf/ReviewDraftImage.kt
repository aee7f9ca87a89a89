package yf

/** A photo of a saved review draft: its local path and its ReviewWriteImage.Type name. */
data class ReviewDraftImage(val path: String, val type: String)
