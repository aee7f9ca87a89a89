/*
 * Renders a free-trial event section in Compose and builds the remembered callbacks that feed it
 * view intents. TotalFreeTrial reads all data through lambdas and shows nothing when the list is
 * empty. Otherwise it draws a title, one BenefitEvent per item and a TotalDescription footer. The
 * four factory composables wrap dispatchViewIntent in remember, so the lambdas they return keep
 * one identity across recompositions. The caller passes those lambdas in as TotalFreeTrial's click
 * and impression parameters.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.itemSpacing
import kr.co.valrazo.designsystem.foundation.spacing.spacing32
import kr.co.valrazo.designsystem.foundation.spacing.titleSpacing
import mvi.ViewIntent
import ad.event.dto.EventStatus
import model.EventItem
import kr.co.dralero.valrazo.R

@Composable
fun TotalFreeTrial(
    freeTrialEvents: () -> List<EventItem>,
    totalCount: () -> Int,
    eventStatus: () -> HashMap<Int, EventStatus>,
    freeTrialEventClick: (String, Int, Int) -> Unit,
    freeTrialTotalEventTabClick: () -> Unit,
    freeTrialImpression: (String, Int, Int) -> Unit,
    freeTrialImpressionArea: () -> Unit,
) {
    // When the list is empty, the whole section is skipped: no title, footer or area impression.
    if (freeTrialEvents().isNotEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.height(titleSpacing))
            TitleComponent(stringResource(R.string.free_trial))
            Spacer(Modifier.height(titleSpacing))
            // This is the index of the middle item, found by integer division. For example, 5
            // items gives 2, 4 items gives 2 and 1 item gives 0.
            val column = freeTrialEvents().size / 2

            freeTrialEvents().forEachIndexed { index, eventItem ->
                Column(
                    // The middle item reports the impression of the whole free trial area.
                    modifier = if (column == index) {
                        Modifier
                            .impression(eventItem) { freeTrialImpressionArea() }
                    } else {
                        Modifier
                    },
                ) {
                    // The live status map wins when it holds an entry for this id. Otherwise the
                    // item's own status is used.
                    BenefitEvent(
                        index = index,
                        tabName = "전체",
                        eventId = { eventItem.id },
                        imageUrl = { eventItem.imageUrl },
                        eventStatus = {
                            eventStatus().getOrDefault(
                                eventItem.id,
                                eventItem.status,
                            )

                        },
                        subCategoryName = { eventItem.subCategoryName },
                        endDate = { eventItem.endDate },
                        eventClick = freeTrialEventClick,
                        eventImpression = freeTrialImpression,
                    )
                    Spacer(Modifier.size(itemSpacing))
                }
            }
            // The count is read only when TotalDescription invokes the lambda.
            TotalDescription(
                totalCount = { totalCount() },
                descriptionId = R.string.total_free_trial_description,
                clickEvent = freeTrialTotalEventTabClick,
            )
            Spacer(Modifier.height(spacing32))
        }
    }

}

@Composable
fun FreeTrialTotalEventTabClick(
    dispatchViewIntent: (ViewIntent) -> Unit,
) : () -> Unit {
    // remember has no keys, so the lambda keeps the dispatchViewIntent from the first composition
    // even if a different one is passed later.
    return remember {
        {
            // Reload is dispatched before GoToSearch, in that order, on every footer click.
            dispatchViewIntent(EventViewModelContract.Effect.Reload)
            dispatchViewIntent(EventViewModelContract.Effect.GoToSearch)
        }
    }
}

@Composable
fun FreeTrialEventClick(
    dispatchViewIntent: (ViewIntent) -> Unit,
) : (String, Int, Int) -> Unit {
    return remember {
        { tabName: String, eventId: Int, index: Int ->
            dispatchViewIntent(EventViewModelContract.Effect.ClickFreeTrial(tabName,eventId,index))
            // The click-tracking effect is dispatched before the navigation effect.
            dispatchViewIntent(EventViewModelContract.Effect.GoToEventContentFromFreeTrial(eventId))
        }
    }
}

@Composable
fun FreeTrialImpression(
    dispatchViewIntent: (ViewIntent) -> Unit,
) : (String, Int, Int) -> Unit {
    // Per-item impressions carry the tab name, event id and list index.
    return remember {
        { tabName: String, eventId: Int, index: Int ->
            dispatchViewIntent(EventViewModelContract.Effect.ImpressionFreeTrial(tabName,eventId,index))
        }
    }
}

@Composable
fun FreeTrialImpressionArea(
    dispatchViewIntent: (ViewIntent) -> Unit,
) : () -> Unit {
    return remember {
        {
            // The free-trial area impression is reported as the ImpressionPromotionBanner effect.
            dispatchViewIntent(EventViewModelContract.Effect.ImpressionPromotionBanner)
        }
    }
}
