package kr.co.dralero.valrazo.presentation.event.view

import ad.event.dto.EventStatus
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression

/** One event of the benefit lists: its cover, sub-category and end date; a tap or an impression reports (tabName, eventId, index). */
@Composable
fun EventCard(
    index: Int,
    tabName: String,
    eventId: () -> Int,
    imageUrl: () -> String,
    eventStatus: () -> EventStatus,
    subCategoryName: () -> String,
    endDate: () -> String,
    eventClick: (String, Int, Int) -> Unit,
    eventImpression: (String, Int, Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .impression(eventId()) { eventImpression(tabName, eventId(), index) }
            .clickable { eventClick(tabName, eventId(), index) }
    ) {
        ValraZoAsyncImage(imageUrl(), null, Modifier.fillMaxWidth())
        Text(subCategoryName())
        Text(endDate())
    }
}
