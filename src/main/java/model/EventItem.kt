package model

import ad.event.dto.EventStatus
import domain.BenefitEvent

/** One card of the benefit tab's event list. */
data class EventItem(
    val id: Int,
    val imageUrl: String,
    val subCategoryName: String,
    val endDate: String,
    val status: EventStatus,
)

/** The server's status code is the index of [EventStatus]. */
fun BenefitEvent.toEventItem(): EventItem = EventItem(
    id = eventId,
    imageUrl = coverImageUrl,
    subCategoryName = subCategory.name,
    endDate = endDateTime,
    status = EventStatus.entries.getOrElse(status) { EventStatus.DEFAULT },
)
