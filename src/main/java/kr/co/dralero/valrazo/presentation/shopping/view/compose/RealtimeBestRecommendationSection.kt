package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import event.UiEvent

import goods.RecommendationItem

import shoppingmodel.CategoryExploreIntentCreator

import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCard
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationList
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel

/**
 * Draws the card with its "more" action above the item list. Every interaction is forwarded
 * through dispatchEvent; none is handled here.
 */
@Composable
fun RealtimeBestRecommendationSection(
    realtimeBestRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit
) {
    // Keeps a fixed 16dp gap between the card and the list.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        RecommendationCard(
            title = realtimeBestRecommendation.h(),
            items = realtimeBestRecommendation.d(),
            description = realtimeBestRecommendation.g(),
            onMoreAction = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        realtimeBestRecommendation.a(),
                        realtimeBestRecommendation.e(),
                        realtimeBestRecommendation.b()
                    )
                )
            },
            moreText = realtimeBestRecommendation.c()
        )

        // Item clicks and impressions both carry the same e() value that the "more" event passes
        // second, plus the item and its position in the list.
        RecommendationList(
            showText = "",
            itemList = realtimeBestRecommendation.f(),
            onItemClickAction = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        realtimeBestRecommendation.e(),
                        index,
                        item
                    )
                )
            },
            onItemAction = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        realtimeBestRecommendation.e(),
                        index,
                        item
                    )
                )
            },
            onLayoutCallback = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        "realtime_best",
                        it
                    )
                )
            }
        )
    }
}
