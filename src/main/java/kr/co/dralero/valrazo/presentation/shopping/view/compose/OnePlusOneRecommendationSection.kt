/*
 * Lays out a recommendation section as a card stacked above a carousel, both fed from one
 * CategoryExploreIntentCreator value. Each user interaction becomes a ShoppingViewModel.ViewEvent
 * that is handed to dispatchEvent. The composable keeps no state of its own. The card click
 * reports where "more" leads. Item clicks and impressions report the sectionId with the item and
 * its index. Layout coordinates are reported under the fixed key "one_plus_one".
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ej.CategoryExploreIntentCreator
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCarouselSection
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCard
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import recommendation.RecommendationItem
import qi.UiEvent

/**
 * Every callback lambda captures onePlusOneRecommendation, so when a new value is passed in on
 * recomposition, later events carry the new section's fields.
 */
@Composable
fun OnePlusOneRecommendationSection(
    onePlusOneRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit
) {
    // spacedBy places the 16.dp gap only between the card and the carousel, with no extra space
    // above the first child or below the last.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

        // The event arguments are positional in the order moreLink, sectionId, moreQuery, so
        // swapping them would compile only if the types line up and would silently mislabel the
        // event.
        RecommendationCard(
            title = onePlusOneRecommendation.title,
            imageUrl = onePlusOneRecommendation.imageUrls,
            titleColor = onePlusOneRecommendation.titleColor,
            onClick = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        onePlusOneRecommendation.moreLink,
                        onePlusOneRecommendation.sectionId,
                        onePlusOneRecommendation.moreQuery
                    )
                )
            },
            reverseVertical = onePlusOneRecommendation.reverseVertical
        )

        // The same sectionId is stamped on both click and impression events, and each passes
        // through the carousel's own item and index unchanged.
        RecommendationCarouselSection(
            title = "",
            items = onePlusOneRecommendation.items,
            onItemClick = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        onePlusOneRecommendation.sectionId,
                        index,
                        item
                    )
                )
            },
            onItemImpression = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        onePlusOneRecommendation.sectionId,
                        index,
                        item
                    )
                )
            },
            onGlobalPositioned = { coordinates ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        section = "one_plus_one",
                        layoutCoordinates = coordinates,
                    )
                )
            }
        )
    }
}
