package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.runtime.Composable
import ad.event.dto.EventStatus

/**
 * Parameters are passed to EventItem unchanged; the values arrive as lambdas, so each one is read
 * only when EventItem invokes it.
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
    EventItem(
        index = index,
        tabName = tabName,
        eventId = eventId,
        imageUrl = imageUrl,
        eventStatus = eventStatus,
        subCategoryName = subCategoryName,
        endDate = endDate,
        eventClick = { name, id, position -> eventClick(name.orEmpty(), id, position) },
        eventImpression = { name, id, position -> eventImpression(name.orEmpty(), id, position) }
    )
}
