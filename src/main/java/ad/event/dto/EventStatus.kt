package ad.event.dto

/**
 * Status of an event as the server sends it ("status").
 */
enum class EventStatus {
    DEFAULT,
    OPEN,
    IN_PROGRESS,
    APPLIED,
    ANNOUNCED,
    CLOSED,
}
