/*
 * Renders a recommendation section as a header placed over a carousel of goods, and both are fed
 * from the same CategoryExploreIntentCreator. The composable keeps no state of its own. Every user
 * action becomes a ShoppingViewModel.ViewEvent passed to dispatchEvent, so the caller decides how
 * clicks, impressions and layout bounds are handled. All goods events carry sectionId as the
 * inventory, so the receiver can tell this section apart from others built the same way.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import qi.UiEvent
import ej.CategoryExploreIntentCreator
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationCarousel
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationHeader
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel

@Composable
fun HotRankingRecommendationSection(
    hotRankingRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (event: UiEvent) -> Unit,
) {
    // spacedBy(16.dp) puts a fixed 16 dp gap between the header and the carousel, so no explicit
    // Spacer is needed here.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        // The more action sends moreLink as the deeplink and moreQuery as experimentConfig.
        // showMore is passed along so the header can decide whether to offer that action.
        RecommendationHeader(
            title = hotRankingRecommendation.title,
            subtitle = hotRankingRecommendation.subtitle,
            tags = hotRankingRecommendation.tags,
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        deeplink = hotRankingRecommendation.moreLink,
                        inventory = hotRankingRecommendation.sectionId,
                        experimentConfig = hotRankingRecommendation.moreQuery,
                    ),
                )
            },
            showMore = hotRankingRecommendation.showMore,
        )
        // pos is the position the carousel reports, and it is forwarded unchanged as index. A
        // click and an impression on the same item therefore carry the same index within this
        // section.
        RecommendationCarousel(
            source = "",
            items = hotRankingRecommendation.items,
            onClick = { item, pos ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        inventory = hotRankingRecommendation.sectionId,
                        index = pos,
                        goods = item,
                    ),
                )
            },
            onImpression = { item, pos ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        inventory = hotRankingRecommendation.sectionId,
                        index = pos,
                        goods = item,
                    ),
                )
            },
            onPositioned = { bounds ->
                dispatchEvent(ShoppingViewModel.ViewEvent.GlobalPositioned("hot_ranking", bounds))
            },
        )
    }
}
