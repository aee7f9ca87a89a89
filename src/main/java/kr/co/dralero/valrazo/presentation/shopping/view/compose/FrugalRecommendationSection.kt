package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import event.UiEvent
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendItemsOneLine
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendTitleWithSubTitle
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import recommend.CategoryExploreIntentCreator

@Composable
internal fun FrugalRecommendationSection(
    frugalRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit,
) {
    // spacedBy puts a 16dp gap between the header and the list, the same gap the daily section
    // gets from an explicit Spacer.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        RecommendTitleWithSubTitle(
            title = frugalRecommendation.h(),
            description = frugalRecommendation.d(),
            iconUrl = frugalRecommendation.g(),
            isShowMoreEnabled = frugalRecommendation.c(),
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        name = frugalRecommendation.a(),
                        mixType = frugalRecommendation.e(),
                        annotatedId = frugalRecommendation.b()
                    )
                )
            }
        )
        // Unlike the other callbacks, onLayoutChanged reports its position under the fixed mixType
        // "frugal" rather than e(). Whatever consumes GlobalPositioned matches on that literal.
        RecommendItemsOneLine(
            listName = "",
            items = frugalRecommendation.f(),
            onItemClick = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        mixType = frugalRecommendation.e(),
                        index = index,
                        item = item
                    )
                )
            },
            onItemImpression = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        mixType = frugalRecommendation.e(),
                        index = index,
                        item = item
                    )
                )
            },
            onLayoutChanged = { layoutCoordinates: LayoutCoordinates ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        mixType = "frugal",
                        layoutCoordinates = layoutCoordinates
                    )
                )
            }
        )
    }
}
