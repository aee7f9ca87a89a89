/*
 * A Compose section that shows a recommendation block as a header above a single horizontal line
 * of items. Like the two-line section, it turns clicks, impressions and the header's more action
 * into ShoppingViewModel.ViewEvent values sent through dispatchEvent, all tagged with sectionId.
 * It also forwards the row's layout coordinates as a GlobalPositioned event, labelled "frugal", so
 * the receiver can tell which section reported its position. There is no bottom button here, so
 * the header is the only way to reach more items.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import qi.UiEvent
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendItemsOneLine
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendTitleWithSubTitle
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import ej.CategoryExploreIntentCreator

@Composable
internal fun FrugalRecommendationSection(
    frugalRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit,
) {
    // spacedBy puts 16dp between the header and the row, so no explicit Spacer is needed between
    // them.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        RecommendTitleWithSubTitle(
            title = frugalRecommendation.title,
            description = frugalRecommendation.subtitle,
            iconUrl = frugalRecommendation.imageUrls.firstOrNull(),
            isShowMoreEnabled = frugalRecommendation.showMore,
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        deeplink = frugalRecommendation.moreLink,
                        inventory = frugalRecommendation.sectionId,
                        experimentConfig = frugalRecommendation.moreQuery
                    )
                )
            }
        )
        RecommendItemsOneLine(
            listName = "",
            items = frugalRecommendation.items,
            onItemClick = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        inventory = frugalRecommendation.sectionId,
                        index = index,
                        goods = item
                    )
                )
            },
            onItemImpression = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        inventory = frugalRecommendation.sectionId,
                        index = index,
                        goods = item
                    )
                )
            },
            onLayoutChanged = { layoutCoordinates: LayoutCoordinates ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        section = "frugal",
                        layoutCoordinates = layoutCoordinates
                    )
                )
            }
        )
    }
}
