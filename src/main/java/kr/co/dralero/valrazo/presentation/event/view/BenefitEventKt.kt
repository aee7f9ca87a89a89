package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.runtime.Composable
import ad.event.dto.EventStatus

/**
 * Parameters are passed to EventCard unchanged; the values arrive as lambdas, so each one is read
 * only when EventCard invokes it.
 */
@Composable
fun BenefitEvent(
    index: Int,
    tabName: String,
    eventId: () -> Int,
    imageUrl: () -> String,
    eventStatus: () -> EventStatus,
    subCategoryName: () -> String,
    endDate: () -> String,
    eventClick: (String, Int, Int) -> Unit,
    eventImpression: (String, Int, Int) -> Unit
) {
    EventCard(
        index = index,
        tabName = tabName,
        eventId = eventId,
        imageUrl = imageUrl,
        eventStatus = eventStatus,
        subCategoryName = subCategoryName,
        endDate = endDate,
        eventClick = eventClick,
        eventImpression = eventImpression
    )
}
