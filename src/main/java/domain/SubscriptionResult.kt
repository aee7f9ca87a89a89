package domain

/** A subscription change that failed: a conflict (409) or another error. */
sealed class SubscriptionResult {
    object Conflict : SubscriptionResult()
    class Error(val error: Throwable) : SubscriptionResult()
}
