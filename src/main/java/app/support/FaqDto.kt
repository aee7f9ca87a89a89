package app.support

/** One FAQ entry of support/faqs. */
class FaqDto(
    val id: Int = 0,
    val category: String? = null,
    val question: String? = null,
    val answer: String? = null,
)
