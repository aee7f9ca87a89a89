/*
 * Draws an event section that shows the first event's summary and a total-count row, and only when
 * the event list is non-empty. Data arrives as lambdas that are read during composition. The other
 * four composables each build a remembered callback that turns a user action into one or two
 * effects sent through dispatchViewIntent.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.util.HashMap
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import ad.event.dto.EventStatus
import model.EventItem
import mvi.ViewIntent
import kr.co.dralero.valrazo.R

@Composable
fun Event(
    events: () -> List<EventItem>,
    totalCount: () -> Int,
    eventStatus: () -> HashMap<Int, EventStatus>,
    eventClick: (String, Int, Int) -> Unit,
    eventImpression: (String, Int, Int) -> Unit,
    totalEventTabClick: () -> Unit,
    eventImpressionArea: () -> Unit,
) {
    // The whole section is skipped for an empty list, which also guards every events().first()
    // call below, since first() throws on an empty list.
    if (events().isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impression(events()) {
                    // The impression modifier gets the current event list and calls the area-level
                    // callback, separate from the per-event eventImpression passed to
                    // BenefitEvent.
                    eventImpressionArea()
                }
        ) {
            val spacing16 = SpacingToken.SPACING_16
            val spacing20 = SpacingToken.SPACING_20
            val spacing32 = SpacingToken.SPACING_32
            Spacing(spacing16)
            TitleComponent(
                title = stringResource(id = R.string.event),
            )
            Spacing(spacing16)
            // Summary of the first event shown under the "전체" tab
            BenefitEvent(
                0,
                "전체",
                { events().first().id },
                { events().first().imageUrl },
                {
                    // A status stored in eventStatus under the event's id takes precedence. For
                    // example, if the first event has id 7 and the map has no key 7, the item's
                    // own status is shown.
                    eventStatus().getOrDefault(
                        events().first().id,
                        events().first().status
                    )
                },
                { events().first().subCategoryName },
                { events().first().endDate },
                eventClick,
                eventImpression
            )
            Spacing(spacing20)
            TotalDescription(
                totalCount = { totalCount() },
                descriptionId = R.string.total_event_description,
                clickEvent = totalEventTabClick
            )
            Spacing(spacing32)
        }
    }
}

@Composable
fun EventClick(dispatchViewIntent: (ViewIntent) -> Unit): (String, Int, Int) -> Unit {
    // remember with no keys keeps the lambda built on first composition, so later recompositions
    // reuse it with the dispatchViewIntent captured then.
    return remember {
        { tabName: String, index: Int, resourceIndex: Int ->
            dispatchViewIntent(EventViewModelContract.Effect.ClickEvent(tabName, index, resourceIndex))
            // The click effect carrying tab name and both indices is sent before navigation, and
            // only the index is passed on to the navigation effect.
            dispatchViewIntent(EventViewModelContract.Effect.GoToEventContentFromEvent(index))
        }
    }
}

@Composable
fun EventImpression(dispatchViewIntent: (ViewIntent) -> Unit): (String, Int, Int) -> Unit {
    return remember {
        { tabName: String, index: Int, resourceIndex: Int ->
            dispatchViewIntent(EventViewModelContract.Effect.ImpressionEvent(tabName, index, resourceIndex))
        }
    }
}

@Composable
fun TotalEventTabClick(dispatchViewIntent: (ViewIntent) -> Unit): () -> Unit {
    return remember {
        {
            // Close is dispatched before GoToHome.
            dispatchViewIntent(EventViewModelContract.Effect.Close)
            dispatchViewIntent(EventViewModelContract.Effect.GoToHome)
        }
    }
}

@Composable
fun EventImpressionArea(dispatchViewIntent: (ViewIntent) -> Unit): () -> Unit {
    return remember {
        {
            // An impression of the whole section is reported as the free-trial banner effect.
            dispatchViewIntent(EventViewModelContract.Effect.ImpressionFreeTrialBanner)
        }
    }
}
