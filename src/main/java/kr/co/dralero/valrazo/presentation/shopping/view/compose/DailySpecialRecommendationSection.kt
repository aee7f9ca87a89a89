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
import buttons.ButtonIcon
import buttons.ButtonSize
import buttons.ButtonState
import buttons.ButtonType
import event.UiEvent
import icons.DesignIcon
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendItemsTwoLines
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendTitleWithSubTitle
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.valrazo.designsystem.component.button.DesignSystemButton
import recommend.CategoryExploreIntentCreator
import res.R

/**
 * The header's "more" action and the bottom button send the same ClickShoppingRecommendMore event.
 * Both are gated by c(), so keep the two event payloads in step.
 */
@Composable
internal fun DailySpecialRecommendationSection(
    dailySpecialRecommendation: CategoryExploreIntentCreator,
    dispatchEvent: (UiEvent) -> Unit,
) {
    Column {
        // c() is passed as isShowMoreEnabled here and also decides below whether the bottom button
        // is drawn.
        RecommendTitleWithSubTitle(
            title = dailySpecialRecommendation.h(),
            description = dailySpecialRecommendation.d(),
            iconUrl = dailySpecialRecommendation.g(),
            isShowMoreEnabled = dailySpecialRecommendation.c(),
            onClickMore = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        name = dailySpecialRecommendation.a(),
                        mixType = dailySpecialRecommendation.e(),
                        annotatedId = dailySpecialRecommendation.b()
                    )
                )
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Click and impression events both carry e() as mixType plus the item's index. Analytics
        // can then tell which section and position fired them.
        RecommendItemsTwoLines(
            listName = "",
            items = dailySpecialRecommendation.f(),
            onItemClick = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods(
                        mixType = dailySpecialRecommendation.e(),
                        index = index,
                        item = item
                    )
                )
            },
            onItemImpression = { item, index ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods(
                        mixType = dailySpecialRecommendation.e(),
                        index = index,
                        item = item
                    )
                )
            },
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        // With c() false, neither the 20dp spacer nor the button is emitted, so the section ends
        // at the item grid.
        if (dailySpecialRecommendation.c()) {
            Spacer(modifier = Modifier.height(20.dp))
            DesignSystemButton(
                ButtonType.Secondary,
                ButtonSize.L,
                ButtonState.Enabled,
                Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                stringResource(R.string.show_all_recommend_goods),
                ButtonIcon.Trailing(DesignIcon.Glyph.ArrowRight),
            ) {
                // This is the same event as the header's onClickMore, with identical arguments.
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(
                        name = dailySpecialRecommendation.a(),
                        mixType = dailySpecialRecommendation.e(),
                        annotatedId = dailySpecialRecommendation.b()
                    )
                )
            }
        }
    }
}
