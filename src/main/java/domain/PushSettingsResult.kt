package domain

/** A push settings change that failed: a conflict (409) or another error. */
sealed class PushSettingsResult {
    object Conflict : PushSettingsResult()
    class Error(val error: Throwable) : PushSettingsResult()
}
