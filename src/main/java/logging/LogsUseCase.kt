package logging

/**
 * Logs how an event page was entered ([path]: the link channel, e.g. "PUSH" or "DEEPLINK_comment").
 * The API has no endpoint for it, so the entry goes to the app log.
 */
class LogsUseCase {
    suspend fun logEvent(eventId: Int, path: String) {
        AppLogger.tag("EventLogs").info("event=%d path=%s", eventId, path)
    }
}
