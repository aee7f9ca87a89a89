/*
 * Renders a realtime-best recommendation section as a card above a list, and turns every user
 * interaction into a ShoppingViewModel.ViewEvent handed to dispatchEvent. The card's more action
 * sends the section's moreLink, sectionId and moreQuery. Item clicks and item impressions send the
 * sectionId together with the item and its position. The list's layout callback reports its value
 * under the fixed key "realtime_best". The composable keeps no state of its own, so all handling
 * happens wherever dispatchEvent leads.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import qi.UiEvent

import recommendation.RecommendationItem

import ej.CategoryExploreIntentCreator

import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCard
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationList
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel

@Composable
fun RealtimeBestRecommendationSection(
    realtimeBestRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit
) {
    // spacedBy puts 16dp between the card and the list only, not before the first child or after
    // the last.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The card shows imageUrls as its items, subtitle as its description and showMore as the
        // label of the more action.
        RecommendationCard(
            title = realtimeBestRecommendation.title,
            items = realtimeBestRecommendation.imageUrls,
            description = realtimeBestRecommendation.subtitle,
            onMoreAction = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        realtimeBestRecommendation.moreLink,
                        realtimeBestRecommendation.sectionId,
                        realtimeBestRecommendation.moreQuery
                    )
                )
            },
            moreText = realtimeBestRecommendation.showMore
        )

        // showText is passed as an empty string. Click and impression events both pair the index
        // within items with sectionId. The layout callback forwards its argument unchanged.
        RecommendationList(
            showText = "",
            itemList = realtimeBestRecommendation.items,
            onItemClickAction = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        realtimeBestRecommendation.sectionId,
                        index,
                        item
                    )
                )
            },
            onItemAction = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        realtimeBestRecommendation.sectionId,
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
