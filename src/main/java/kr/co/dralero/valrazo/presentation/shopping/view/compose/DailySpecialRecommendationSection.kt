/*
 * A Compose section that shows a recommendation block as a header, a two-line item grid and an
 * optional full-width "show all" button. It holds no state of its own. Every interaction becomes a
 * ShoppingViewModel.ViewEvent passed to dispatchEvent, and each event is tagged with the section's
 * sectionId as its inventory. The header's more link and the bottom button send the same
 * ClickShoppingRecommendMore event, which carries moreLink and moreQuery. The button is composed
 * only when showMore is true, the same flag that enables the header link.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import qi.UiEvent
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendItemsTwoLines
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendTitleWithSubTitle
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.valrazo.designsystem.component.button.HDSLineButton as DesignSystemButton
import ej.CategoryExploreIntentCreator
import kr.co.dralero.valrazo.R

@Composable
internal fun DailySpecialRecommendationSection(
    dailySpecialRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit,
) {
    Column {
        RecommendTitleWithSubTitle(
            title = dailySpecialRecommendation.title,
            description = dailySpecialRecommendation.subtitle,
            iconUrl = dailySpecialRecommendation.imageUrls.firstOrNull(),
            isShowMoreEnabled = dailySpecialRecommendation.showMore,
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        deeplink = dailySpecialRecommendation.moreLink,
                        inventory = dailySpecialRecommendation.sectionId,
                        experimentConfig = dailySpecialRecommendation.moreQuery
                    )
                )
            }
        )
        // A fixed 16dp gap between the header and the grid. When the button is shown, it gets its
        // own 20dp gap further down.
        Spacer(modifier = Modifier.height(16.dp))
        RecommendItemsTwoLines(
            listName = "",
            items = dailySpecialRecommendation.items,
            onItemClick = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        inventory = dailySpecialRecommendation.sectionId,
                        index = index,
                        goods = item
                    )
                )
            },
            onItemImpression = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        inventory = dailySpecialRecommendation.sectionId,
                        index = index,
                        goods = item
                    )
                )
            },
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        // Gated on showMore, so a section without a more link shows neither this button nor the
        // header's more action.
        if (dailySpecialRecommendation.showMore) {
            Spacer(modifier = Modifier.height(20.dp))
            // The arguments are positional, so their order must match the parameter order of the
            // design-system button. The trailing lambda is its click handler.
            DesignSystemButton(
                ButtonType.Secondary,
                ButtonSize.L,
                ButtonState.Enabled,
                Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                stringResource(R.string.show_all_recommend_goods),
                ButtonIcon.Trailing(IconPainterSource.IconResource.ArrowRight),
            ) {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        deeplink = dailySpecialRecommendation.moreLink,
                        inventory = dailySpecialRecommendation.sectionId,
                        experimentConfig = dailySpecialRecommendation.moreQuery
                    )
                )
            }
        }
    }
}
