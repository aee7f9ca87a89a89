/*
 * Shows the cards as a horizontally scrolling row of MakeupCardItem, each given its list index as
 * position; clicks go straight to clickListener, and impressions report the card id and index
 * through onCardImpression.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import model.MakeupCard

@Composable
internal fun NewMakeupCards(
    modifier: Modifier = Modifier,
    cards: List<MakeupCard>,
    clickListener: (MakeupCard, Int) -> Unit,
    onCardImpression: (cardId: Int, position: Int) -> Unit
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keying by card.id keeps item state with its card when the list reorders, so ids must be
        // unique.
        itemsIndexed(
            items = cards,
            key = { _, card -> card.id }
        ) { index, card ->
            MakeupCardItem(
                card = card,
                clickListener = clickListener,
                modifier = Modifier.impression(
                    card,
                    remember(onCardImpression, index) {
                        { impressedCard: Any ->
                            onCardImpression((impressedCard as MakeupCard).id, index)
                        }
                    }
                ),
                pos = index
            )
        }
    }
}
