package model

import ad.event.dto.EventItemWrapper

/** One loaded page of an event list: its rows and the position of its first row in the list. */
data class EventPage(
    val events: List<EventItemWrapper>,
    val startPosition: Int,
)
