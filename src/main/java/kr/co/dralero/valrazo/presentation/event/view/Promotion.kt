/*
 * Renders an event screen's promotion section in Compose: a title, one card per promotion with an
 * image and a row of title and end date, then a footer for the total count. Promotion reads its
 * list and count through lambdas and reports area impressions, card impressions and clicks through
 * caller-supplied callbacks. The last four composables build those callbacks from a
 * dispatchViewIntent function, turning each call into EventViewModelContract effects. Each
 * callback is wrapped in remember, so one lambda instance is kept across recompositions.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import imaging.ImageScale
import mvi.ViewIntent
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import app.shopping.DealEventPlanningDto
import kr.co.dralero.valrazo.R
import shadowstyle.CardShape
import theme.PlaceholderImage
import typography.TypographyTokens
import theme.textStyle

@Composable
fun Promotion(
    promotions: () -> List<DealEventPlanningDto>,
    totalCount: () -> Int,
    promotionClick: (String, Int, Int) -> Unit,
    totalPromotionTabClick: () -> Unit,
    promotionImpression: (String, Int, Int) -> Unit,
    promotionAreaImpression: () -> Unit
) {
    // With an empty list nothing is emitted at all: no title, no footer, and no area impression.
    if (promotions().isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impression(promotions()) {
                    promotionAreaImpression.invoke()
                }
        ) {
            Spacing(SpacingToken.SPACING_16)
            TitleComponent(stringResource(R.string.promotion))
            Spacing(SpacingToken.SPACING_16)

            // The index is the card's position in the list and is passed as the position argument,
            // so the third card reports position 2.
            promotions().forEachIndexed { index, totalPromotion ->
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .shadow(CardShape.CARD, 8.dp)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clickable {
                            // Clicks and impressions both pass the same fixed tab-name literal,
                            // the item's promotionId and its index.
                            promotionClick.invoke("전체", totalPromotion.promotionId, index)
                        }
                        .impression(totalPromotion) {
                            promotionImpression.invoke("전체", totalPromotion.promotionId, index)
                        }
                ) {
                    // Values are passed as lambdas, matching the deferred-read style of
                    // Promotion's own parameters.
                    PromotionImage(imageUrl = { totalPromotion.imageUrl })
                    PromotionDescription(
                        categoryName = { totalPromotion.title },
                        endDate = { totalPromotion.endDate }
                    )
                }

                Spacing(SpacingToken.SPACING_20)
            }

            // The footer receives the count as a lambda, a string resource id for its text and the
            // callback for the total tab.
            TotalDescription(
                { totalCount() },
                R.string.total_brand_description,
                totalPromotionTabClick
            )
            Spacing(SpacingToken.SPACING_32)
        }
    }
}

@Composable
fun PromotionImage(imageUrl: () -> String) {
    // ORIGINAL scale with Fit and wrapContentHeight lets the card height follow the loaded image;
    // the placeholder painter covers the time before it arrives.
    ValraZoAsyncImageWithFallback(
        imageUrl.invoke(),
        null,
        ImageScale.ORIGINAL,
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        placeholder = painterResource(PlaceholderImage.resId()),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun PromotionDescription(categoryName: () -> String, endDate: () -> String) {
    // The fixed 42dp height and SpaceBetween put the title at the left edge and the end date at
    // the right of one row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = categoryName.invoke(),
            style = textStyle(TypographyTokens.label, ColorRoles.disabled)
        )
        Text(
            text = endDate.invoke(),
            style = textStyle(TypographyTokens.caption, ColorRoles.pressed)
        )
    }
}

@Composable
fun PromotionAreaImpression(
    dispatchViewIntent: (ViewIntent) -> Unit,
) = remember {
    {
        dispatchViewIntent.invoke(EventViewModelContract.Effect.ImpressionPointBanner)
    }
}

@Composable
fun PromotionImpression(
    dispatchViewIntent: (ViewIntent) -> Unit,
) = remember {
    { tabName: String, productGroupId: Int, position: Int ->
        dispatchViewIntent(EventViewModelContract.Effect.ImpressionDiscount(tabName, productGroupId, position))
    }
}

@Composable
fun PromotionClick(
    dispatchViewIntent: (ViewIntent) -> Unit,
) = remember {
    { tabName: String, productGroupId: Int, position: Int ->
        dispatchViewIntent(EventViewModelContract.Effect.ClickDiscount(tabName, productGroupId, position))
        // The click effect is dispatched before navigation, with the same id passed to
        // GoToPromotion as productGroupId.
        dispatchViewIntent(EventViewModelContract.Effect.GoToPromotion(productGroupId))
    }
}

@Composable
fun TotalPromotionTabClick(
    dispatchViewIntent: (ViewIntent) -> Unit,
) = remember {
    {
        // Scroll is dispatched before GoToCart on every tap of the total tab.
        dispatchViewIntent(EventViewModelContract.Effect.Scroll)
        dispatchViewIntent(EventViewModelContract.Effect.GoToCart)
    }
}
