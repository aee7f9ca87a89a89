package model

import ad.event.dto.EventStatus

/** The benefit lists' status chips (in progress, closed) and the selected one. */
data class EventPages(
    val pages: List<EventState> = listOf(EventState(EventStatus.IN_PROGRESS, "진행중"), EventState(EventStatus.CLOSED, "종료")),
    val selectedIndex: Int = 0,
)

/** One status chip: the status the list is loaded with and the chip's name. */
data class EventState(val state: EventStatus, val stateName: String)
