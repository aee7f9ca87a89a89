/*
 * Shows a list of benefit points on an event screen and turns taps and on-screen impressions into
 * view intents. PointSection draws a title, one PointItem row per point and a total description,
 * and hands its callbacks down to each row. The remember* factories build those callbacks, and
 * each one forwards EventViewModelContract effects to dispatchViewIntent. Their results are meant
 * to be passed into PointSection. Data comes in as lambdas and is read when it is composed or when
 * a click happens.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import app.mypage.BenefitPointDto

import imaging.ImageScale

import mvi.ViewIntent

import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.itemSpacing
import kr.co.valrazo.designsystem.foundation.spacing.spacing16
import kr.co.valrazo.designsystem.foundation.spacing.spacing2
import kr.co.valrazo.designsystem.foundation.spacing.spacing32

import app.color.ColorRoles

import kr.co.dralero.valrazo.R

import theme.PlaceholderImage
import typography.AppTypography
import typography.textStyleOf

@Composable
fun PointSection(
    points: () -> List<BenefitPointDto>,
    totalCount: () -> Int,
    pointClick: (String, String, Int, Int) -> Unit,
    pointImpression: (String, Int, Int) -> Unit,
    pointTotalTabClick: () -> Unit,
    pointImpressionArea: () -> Unit
) {
    // When the list is empty, the whole section is skipped, including the total description.
    // points() is called again below for the impression key and for the loop.
    if (points().isNotEmpty()) {
        // The section impression is keyed by the current list, and its callback ignores its
        // argument. It is remembered on pointImpressionArea, so recomposition keeps the same
        // wrapper until that callback changes.
        Column(
            // Reports the impression of the whole point section.
            modifier = Modifier
                .fillMaxWidth()
                .impression(
                    points(),
                    remember(pointImpressionArea) { { _: Any -> pointImpressionArea() } }
                )
        ) {
            Spacer(modifier = Modifier.size(spacing16))
            TitleComponent(
                title = stringResource(R.string.point)
            )
            Spacer(modifier = Modifier.size(spacing16))
            // Each row has a spacer above and below it, so two neighbouring rows sit 2 ×
            // itemSpacing apart. index is the list position, so the third point reports index 2.
            // Every row gets the same fixed tabName literal.
            points().forEachIndexed { index, pointItem ->
                Spacer(modifier = Modifier.size(itemSpacing))
                PointItem(
                    pointId = { pointItem.id },
                    deepLink = { pointItem.deepLink },
                    imageUrl = { pointItem.imageUrl },
                    title = { pointItem.title },
                    subTitle = { pointItem.subTitle },
                    pointClick,
                    pointImpression,
                    tabName = "전체",
                    index = index
                )
                Spacer(modifier = Modifier.size(itemSpacing))
            }
            Spacer(modifier = Modifier.size(spacing16))
            // The count is wrapped in a lambda remembered on totalCount, so TotalDescription reads
            // it lazily and keeps the same lambda across recompositions.
            TotalDescription(
                totalCount = remember(totalCount) { { totalCount() } },
                descriptionId = R.string.total_point_description,
                clickEvent = pointTotalTabClick
            )
            Spacer(modifier = Modifier.size(spacing32))
        }
    }
}

@Composable
fun rememberPointClick(
    dispatchViewIntent: (ViewIntent) -> Unit
): (String, String, Int, Int) -> Unit {
    // With no keys, remember keeps the lambda built on first composition, along with the
    // dispatchViewIntent it captured then. One click sends ClickPoint first and OpenDeepLink
    // second. The parameter order (deepLink, tabName, pointId, index) must match the call in
    // PointItem.
    return remember {
        { deepLink: String, tabName: String, pointId: Int, index: Int ->
            dispatchViewIntent(
                EventViewModelContract.Effect.ClickPoint(
                    tabName,
                    pointId,
                    index
                )
            )
            // deepLink goes only to the navigation effect and is not part of the click tracking
            // effect.
            dispatchViewIntent(EventViewModelContract.Effect.OpenDeepLink(deepLink))
        }
    }
}

@Composable
fun rememberPointImpression(
    dispatchViewIntent: (ViewIntent) -> Unit
): (String, Int, Int) -> Unit {
    // This lambda is also remembered without keys. It maps a row impression to ImpressionPoint
    // with the same tabName, pointId and index that PointItem passes in.
    return remember {
        { tabName: String, pointId: Int, index: Int ->
            dispatchViewIntent(
                EventViewModelContract.Effect.ImpressionPoint(
                    tabName,
                    pointId,
                    index
                )
            )
        }
    }
}

@Composable
fun rememberPointImpressionArea(
    dispatchViewIntent: (ViewIntent) -> Unit
): () -> Unit {
    // PointSection calls this for the impression of the whole section. It emits
    // ImpressionRecommend, not a point-specific effect.
    return remember {
        { dispatchViewIntent(EventViewModelContract.Effect.ImpressionRecommend) }
    }
}

@Composable
fun PointItem(
    pointId: () -> Int,
    deepLink: () -> String,
    imageUrl: () -> String,
    title: () -> String,
    subTitle: () -> String,
    pointClick: (String, String, Int, Int) -> Unit,
    pointImpression: (String, Int, Int) -> Unit,
    tabName: String,
    index: Int
) {
    // The row height equals the image size, so every row is exactly 56dp tall.
    val imageSize = 56.dp
    val horizontalPadding = 20.dp
    // The impression is keyed by the pointId lambda. Both remembered callbacks list every value
    // they capture as keys, so a change to any of them rebuilds the callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageSize)
            .padding(horizontal = horizontalPadding)
            .impression(
                pointId,
                remember(pointImpression, tabName, pointId, index) {
                    { _: Any -> pointImpression(tabName, pointId(), index) }
                })
            .clickable(onClick = remember(pointClick, deepLink, tabName, pointId, index) {
                {
                    // deepLink and pointId are read when the tap happens, not during composition.
                    pointClick(
                        deepLink(),
                        tabName,
                        pointId(),
                        index
                    )
                }
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same placeholder painter is passed in both fallback slots. The image is cropped to a
        // 56dp square with 12dp rounded corners.
        ValraZoAsyncImageWithFallback(
            imageUrl(),
            null,
            ImageScale.S,
            Modifier
                .size(imageSize)
                .clip(shape = RoundedCornerShape(12.dp)),
            painterResource(PlaceholderImage.resId()),
            painterResource(PlaceholderImage.resId()),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.size(spacing16))
        Column {
            // The title and subtitle are each limited to one line and cut off with an ellipsis,
            // which keeps the text inside the fixed row height.
            Text(
                text = title(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(AppTypography.title, ColorRoles.titleText)
            )
            Spacer(modifier = Modifier.size(spacing2))
            Text(
                text = subTitle(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(AppTypography.subtitle, ColorRoles.subText)
            )
        }
    }
}

@Composable
fun rememberPointTotalTabClick(
    dispatchViewIntent: (ViewIntent) -> Unit
): () -> Unit {
    // When used as PointSection's pointTotalTabClick, this runs on a tap of the total description.
    // It sends Share first and GoToMyPage second, and like the other factories it keeps the
    // dispatchViewIntent captured on first composition.
    return remember {
        {
            dispatchViewIntent(EventViewModelContract.Effect.Share)
            dispatchViewIntent(EventViewModelContract.Effect.GoToMyPage)
        }
    }
}
