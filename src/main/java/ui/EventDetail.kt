package ui

/** How an event application ended: [message] is the server's text. */
data class EventDetail(
    val isSuccess: Boolean,
    val message: String?,
)
