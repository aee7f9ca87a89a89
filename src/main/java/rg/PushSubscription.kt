package rg

/** Which push messages the member receives, one switch per push type. */
data class PushSubscription(
    val productRequest: Boolean = false,
    val comment: Boolean = false,
    val valrazoPlus: Boolean = false,
    val valrazoEvent: Boolean = false,
    val weatherCheck: Boolean = false,
    val review: Boolean = false,
    val productRecommendation: Boolean = false,
    val goodsQnaResponse: Boolean = false,
    val goodsReview: Boolean = false,
    val shopping: Boolean = false,
    val attendance: Boolean = false,
)
