package model

import ad.event.dto.EventStatus
import domain.BenefitEvent

/** One card of the free trial list. */
data class EventPageItem(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val eventInfo: String,
    val status: EventStatus,
)

object EventPageItemMapper {
    /** The server's status code is the index of [EventStatus]. */
    fun map(event: BenefitEvent): EventPageItem = EventPageItem(
        id = event.eventId,
        title = event.subCategory.name,
        imageUrl = event.coverImageUrl,
        eventInfo = event.category.name,
        status = EventStatus.entries.getOrElse(event.status) { EventStatus.DEFAULT },
    )
}
