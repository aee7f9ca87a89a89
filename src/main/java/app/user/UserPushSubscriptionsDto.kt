package app.user

/** A member's push consents (users/{user_id}/push/subscriptions). */
class UserPushSubscriptionsDto(
    val isEventAgreed: Boolean = false,
    val isReviewAgreed: Boolean = false,
    val isCommentAgreed: Boolean = false,
    val isMarketingAgreed: Boolean = false,
    val isNightAgreed: Boolean = false,
)
