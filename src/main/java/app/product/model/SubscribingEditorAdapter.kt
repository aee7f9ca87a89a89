package app.product.model

/** Holder of the report that ProductApi.submitReport sends. */
object SubscribingEditorAdapter {
    /** A report on a review: the review, the reason code and the user's text. */
    data class Report(val reviewId: Int, val reason: String, val content: String? = null)
}
