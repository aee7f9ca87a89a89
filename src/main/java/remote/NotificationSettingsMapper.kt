package remote

import app.user.PushSubscriptionDto
import app.user.UserPushSubscriptionsDto

/** The push kinds and whether each is on. */
fun PushSubscriptionDto.toNotificationSettings(): Map<String, Boolean> = toMap()

/** The same kinds under the keys of users/me/push/subscriptions. */
fun UserPushSubscriptionsDto.toNotificationSettings(): Map<String, Boolean> = mapOf(
    "is_event_agreed" to isEventAgreed,
    "is_review_agreed" to isReviewAgreed,
    "is_comment_agreed" to isCommentAgreed,
    "is_marketing_agreed" to isMarketingAgreed,
    "is_night_agreed" to isNightAgreed,
)
