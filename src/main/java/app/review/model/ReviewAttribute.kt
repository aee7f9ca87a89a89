package app.review.model

/** The product attribute (e.g. a shade) the reviewed item had. */
data class ReviewAttribute(val name: String) {
    companion object {
        fun from(attribute: String?): ReviewAttribute? = attribute?.let { ReviewAttribute(it) }
    }
}
