/*
 * Renders a recommendation section as a header, a grid of goods and, only when showMore is true, a
 * full-width button at the bottom, all fed from one CategoryExploreIntentCreator. Like the
 * hot-ranking section, it keeps no state and reports every interaction to dispatchEvent as a
 * ShoppingViewModel.ViewEvent, with sectionId as the inventory on goods events. The header's more
 * action and the bottom button send an identical ClickShoppingRecommendMore, so the caller handles
 * both the same way. Unlike the carousel section, this one reports no layout bounds.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonStyle
import qi.UiEvent
import ej.CategoryExploreIntentCreator
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationGrid
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationHeader
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.dralero.valrazo.R
import androidx.compose.ui.res.stringResource

@Composable
fun MdRecommendationSection(
    mdRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (event: UiEvent) -> Unit,
) {
    // Arrangement.Top adds no gaps, so all spacing comes from the explicit Spacers. Because of
    // this, the 20 dp gap before the button is left out together with the button when showMore is
    // false.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier,
    ) {
        RecommendationHeader(
            title = mdRecommendation.title,
            subtitle = mdRecommendation.subtitle,
            tags = mdRecommendation.tags,
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        deeplink = mdRecommendation.moreLink,
                        inventory = mdRecommendation.sectionId,
                        experimentConfig = mdRecommendation.moreQuery,
                    ),
                )
            },
            showMore = mdRecommendation.showMore,
        )
        // The fixed 16 dp Spacer always separates the header from the grid, whatever showMore is.
        Spacer(Modifier.height(16.dp))
        // Each item's grid position becomes index in both the click and the impression events, so
        // the two can be matched per item. Only the grid and the button get the 20 dp horizontal
        // padding; the header is given none here.
        RecommendationGrid(
            source = "",
            items = mdRecommendation.items,
            onClick = { item, pos ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        inventory = mdRecommendation.sectionId,
                        index = pos,
                        goods = item,
                    ),
                )
            },
            onImpression = { item, pos ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        inventory = mdRecommendation.sectionId,
                        index = pos,
                        goods = item,
                    ),
                )
            },
            modifier = Modifier.padding(horizontal = 20.dp),
        )
        // The same showMore flag is also passed to the header, so the header's more action and
        // this button are both driven by one value.
        if (mdRecommendation.showMore) {
            Spacer(Modifier.height(20.dp))
            // The onClick builds exactly the same event as the header's onClickMore. Changing the
            // more payload therefore means editing both lambdas, or the two entry points will
            // drift apart.
            HDSLineButton(
                priority = ButtonStyle.Secondary,
                size = ButtonSize.L,
                state = ButtonState.Enabled,
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                text = stringResource(id = R.string.show_all_recommend_goods),
                icon = ButtonIcon.Trailing(IconPainterSource.IconResource.ArrowRight),
                onClick = {
                    dispatchEvent(
                        ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                            deeplink = mdRecommendation.moreLink,
                            inventory = mdRecommendation.sectionId,
                            experimentConfig = mdRecommendation.moreQuery,
                        ),
                    )
                },
            )
        }
    }
}
