/*
 * Shows the personalized recommendation as a header card above a carousel of items, all taken from
 * one CategoryExploreIntentCreator. Clicks on the card or an item, item impressions and layout
 * positioning are each turned into a ShoppingViewModel.ViewEvent and sent to dispatchEvent. The
 * events carry the sectionId, except the position event, which uses the fixed key "personalized".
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
 * The function holds no state. The lambdas built here close over personalizedRecommendation, so
 * events always describe the value from the latest composition.
 */
@Composable
fun PersonalizedRecommendationSection(
    personalizedRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit,
) {
    // The 16.dp vertical spacing is applied only between the two children.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

        // The card click sends ClickShoppingRecommendMore with moreLink, sectionId and moreQuery
        // positionally, so this order must follow the event's parameters.
        RecommendationCard(
            title = personalizedRecommendation.title,
            imageUrl = personalizedRecommendation.imageUrls,
            titleColor = personalizedRecommendation.titleColor,
            onClick = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        personalizedRecommendation.moreLink,
                        personalizedRecommendation.sectionId,
                        personalizedRecommendation.moreQuery
                    )
                )
            },
            reverseVertical = personalizedRecommendation.reverseVertical
        )

        // Impression and click events get identical arguments (sectionId, index, item). Only the
        // event type tells a view apart from a tap.
        RecommendationCarouselSection(
            title = "",
            items = personalizedRecommendation.items,
            onItemClick = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        personalizedRecommendation.sectionId,
                        index,
                        item
                    )
                )
            },
            onItemImpression = { item: RecommendationItem, index: Int ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        personalizedRecommendation.sectionId,
                        index,
                        item
                    )
                )
            },
            onGlobalPositioned = { coordinates ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        section = "personalized",
                        layoutCoordinates = coordinates,
                    )
                )
            }
        )
    }
}
