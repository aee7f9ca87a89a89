/*
 * Draws the recommended-benefits section of the event screen and builds the callbacks that turn
 * its clicks and impressions into view intents. RecommendBenefit reads the list through a lambda
 * and emits nothing when it is empty. It shows a single benefit at full width and several in a
 * fixed-width row that the user cannot scroll. It reports one area impression, plus a per-item
 * impression and click carrying the tab label "전체", the item id and the item's position.
 * RecommendBenefitImage and RecommendBenefitDescription draw each item's picture, optional brand
 * logo and two text lines. The three factory functions at the bottom create the remembered lambdas
 * for those callbacks; each dispatches EventViewModelContract effects.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import domain.RecommendBenefitEntity
import imaging.ImageScale
import mvi.ViewIntent
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.LazyRowFadingRight
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.itemSpacing
import kr.co.valrazo.designsystem.foundation.spacing.spacing16
import kr.co.valrazo.designsystem.foundation.spacing.spacing20
import kr.co.valrazo.designsystem.foundation.spacing.spacing32
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import theme.PlaceholderImage
import typography.TypographyTokens
import theme.textStyle

/**
 * The list is read through a lambda and invoked again at each use, so every branch sees the
 * current list. Click callbacks receive (deepLink, tab label, id, position) and impression
 * callbacks receive (tab label, id, position), matching the lambdas built by RecommendBenefitClick
 * and RecommendBenefitImpression below.
 */
@Composable
@Suppress("LongParameterList")
fun RecommendBenefit(
    recommendBenefits: () -> List<RecommendBenefitEntity>,
    recommendBenefitClick: (String, String, Int, Int) -> Unit,
    recommendBenefitImpression: (String, Int, Int) -> Unit,
    recommendBenefitAreaImpression: () -> Unit
) {
    // An empty list emits no title, spacers or row, so no area impression or item impression is
    // reported either.
    if (recommendBenefits().isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impression(recommendBenefits()) {
                    // The whole list is handed to impression together with this callback. When
                    // built by RecommendBenefitAreaImpression, it dispatches ImpressionTotal.
                    recommendBenefitAreaImpression()
                }
        ) {
            Spacer(
                modifier = Modifier.height(spacing16)
            )
            TitleComponent(
                stringResource(id = R.string.recommend_benefit)
            )
            Spacer(
                modifier = Modifier.height(spacing16)
            )

            // A single benefit spans the full width; several are shown in a row.
            if (recommendBenefits().size == 1) {
                Column(
                    modifier = Modifier
                        .clickable {
                            // With exactly one benefit, index 0 is the only valid element and the
                            // reported position is always 0.
                            recommendBenefitClick(
                                recommendBenefits()[0].deepLink,
                                "전체",
                                recommendBenefits()[0].id,
                                0
                            )
                        }
                        .impression(recommendBenefits()) {
                            recommendBenefitImpression(
                                "전체",
                                recommendBenefits()[0].id,
                                0
                            )
                        }
                ) {
                    // The same modifier goes to the image box and both text lines, so all three
                    // share the full width and the 20dp side inset. The 125dp image height comes
                    // from inside RecommendBenefitImage.
                    val recommendBenefitModifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing20)

                    RecommendBenefitImage(
                        recommendImageUrl = {
                            recommendBenefits()[0].imageUrl
                        },
                        modifier = recommendBenefitModifier,
                        brandId = {
                            recommendBenefits()[0].brand?.id
                        },
                        brandImageUrl = {
                            recommendBenefits()[0].brand?.imageUrl
                        }
                    )
                    RecommendBenefitDescription(
                        title = {
                            recommendBenefits()[0].title
                        },
                        subTitle = {
                            recommendBenefits()[0].subTitle
                        },
                        modifier = recommendBenefitModifier
                    )
                }
            } else {
                // Each card is fixed at 270dp. Only the image box adds a 125dp height, so the text
                // lines get the width alone.
                val recommendBenefitModifier = Modifier.width(270.dp)
                val listState = rememberLazyListState()

                // Touch scrolling is off, so the user cannot bring cards past the visible width
                // into view. For example, on a 360dp-wide row the first card ends at 20 + 270 =
                // 290dp, leaving 70dp, minus itemSpacing, for part of the second card.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .LazyRowFadingRight(listState),
                    state = listState,
                    contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    userScrollEnabled = false
                ) {
                    // Ids serve as item keys, so two benefits with the same id make the lazy row
                    // throw. The index is the list position, so the third card reports 2.
                    itemsIndexed(
                        recommendBenefits(),
                        key = { _, recommendBenefitEntity -> recommendBenefitEntity.id }
                    ) { index, recommendBenefitEntity ->
                        Column(
                            modifier = Modifier
                                .clickable {
                                    recommendBenefitClick(
                                        recommendBenefitEntity.deepLink,
                                        "전체",
                                        recommendBenefitEntity.id,
                                        index
                                    )
                                }
                                .impression(recommendBenefitEntity) {
                                    // Each card is tracked on its own entity, so one item's
                                    // impression is reported separately from the area impression
                                    // above.
                                    recommendBenefitImpression(
                                        "전체",
                                        recommendBenefitEntity.id,
                                        index
                                    )
                                }
                        ) {
                            RecommendBenefitImage(
                                recommendImageUrl = {
                                    recommendBenefitEntity.imageUrl
                                },
                                modifier = recommendBenefitModifier
                                    .height(125.dp),
                                brandId = {
                                    recommendBenefitEntity.brand?.id
                                },
                                brandImageUrl = {
                                    recommendBenefitEntity.brand?.imageUrl
                                }
                            )
                            RecommendBenefitDescription(
                                title = {
                                    recommendBenefitEntity.title
                                },
                                subTitle = {
                                    recommendBenefitEntity.subTitle
                                },
                                modifier = recommendBenefitModifier
                            )
                        }
                    }
                }
            }

            // Bottom gap of 32dp separating the section from what follows; it is emitted only when
            // the list is non-empty.
            Spacer(
                modifier = Modifier.height(spacing32)
            )
        }
    }
}

/**
 * The main picture always spans the box width at 125dp with 8dp rounded corners and Fit scaling.
 * The same placeholder painter is used while loading and on error.
 */
@Composable
private fun RecommendBenefitImage(
    recommendImageUrl: () -> String,
    modifier: Modifier = Modifier,
    brandId: () -> Int?,
    brandImageUrl: () -> String?
) {
    Box(
        modifier = modifier
    ) {
        ValraZoAsyncImageWithFallback(
            url = recommendImageUrl(),
            contentDescription = null,
            imageScale = ImageScale.L,
            modifier = Modifier
                .fillMaxWidth()
                .height(125.dp)
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(PlaceholderImage.resId()),
            error = painterResource(PlaceholderImage.resId()),
            contentScale = ContentScale.Fit
        )

        // The brand logo is only shown when the benefit belongs to a brand.
        brandId()?.let {
            // The logo appears only when brandId is non-null, but the id value itself is unused.
            // brandImageUrl may still be null and is passed as the model. The logo is a 40dp
            // circle in the top-end corner, inset 8dp from the top and end.
            ValraZoAsyncImageWithFallback(
                model = brandImageUrl(),
                contentDescription = null,
                imageScale = image.ImageScale.S,
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        end = 8.dp
                    )
                    .size(40.dp)
                    .clip(CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * There is no container of its own, so the spacer and both texts stack directly in the caller's
 * Column under the image. Title and subtitle are each cut to one line with an ellipsis, separated
 * by SPACING_2.
 */
@Composable
private fun RecommendBenefitDescription(
    title: () -> String,
    subTitle: () -> String,
    modifier: Modifier = Modifier
) {
    Spacer(
        modifier = Modifier.height(itemSpacing)
    )
    Text(
        text = title(),
        modifier = modifier,
        style = textStyle(TypographyTokens.body, ColorRoles.contentPrimary),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
    Spacing(SpacingToken.SPACING_2)
    Text(
        text = subTitle(),
        modifier = modifier,
        style = textStyle(TypographyTokens.body, ColorRoles.subText),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * remember has no keys, so the returned lambda is created once for this call site and keeps the
 * first dispatchViewIntent it captured. Passing a different dispatcher later does not change it.
 */
@Composable
fun RecommendBenefitImpression(
    dispatchViewIntent: (ViewIntent) -> Unit
): (String, Int, Int) -> Unit {
    return remember {
        { tabName: String, promotionId: Int, index: Int ->
            dispatchViewIntent(
                EventViewModelContract.Effect.ImpressionRecommendBenefit(tabName, promotionId, index)
            )
        }
    }
}

/**
 * It takes no arguments and always dispatches ImpressionTotal; it is kept stable by remember in
 * the same way as the function above.
 */
@Composable
fun RecommendBenefitAreaImpression(
    dispatchViewIntent: (ViewIntent) -> Unit
): () -> Unit {
    return remember {
        {
            dispatchViewIntent(
                EventViewModelContract.Effect.ImpressionTotal
            )
        }
    }
}

/**
 * The deep link is not part of the click effect. It is only carried into the separate OpenDeepLink
 * effect.
 */
@Composable
fun RecommendBenefitClick(
    dispatchViewIntent: (ViewIntent) -> Unit
): (String, String, Int, Int) -> Unit {
    return remember {
        { deepLink: String, tabName: String, promotionId: Int, index: Int ->
            dispatchViewIntent(
                EventViewModelContract.Effect.ClickRecommendBenefit(
                    tabName,
                    promotionId,
                    index
                )
            )
            // This runs after ClickRecommendBenefit, so the click effect is dispatched before
            // navigation to the deep link.
            dispatchViewIntent(
                EventViewModelContract.Effect.OpenDeepLink(deepLink)
            )
        }
    }
}
