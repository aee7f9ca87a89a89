package ad.event.dto

/** Request body the app sends through app/api. No caller fills a field yet. */
class EventLogRequest
