/*
 * Builds the photo section of the review write screen in Compose: a headline, a points summary
 * box, an upload button and a horizontally scrolling row of photo thumbnails. PhotoUpload takes
 * the point and photo lists as lambdas and reads them in the composables that need them. User
 * actions leave these composables only through dispatchIntent, as ClickPhotoUpload,
 * ClickPhotoThumbnail or ClickPhotoThumbnailDelete. ReviewWritePointBox totals the point entries
 * and draws one PointCondition per entry. ReviewWritePhotoList draws one PhotoThumb per image.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import buttons.HDSButtonContent
import buttons.HDSButtonSize
import buttons.HDSButtonState
import buttons.HDSButtonVariant
import app.color.BackgroundColors
import app.color.ColorPalette
import app.color.ColorRoles
import designsystem.IconPainterSource
import designsystem.ImagePlaceholder
import designsystem.TextStyles
import designsystem.copy
import image.ImageScale
import kr.co.dralero.valrazo.common.extension.formatNumber
import kr.co.dralero.valrazo.data.review.model.ReviewWriteImage
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.inner_beauty.compare.view.customClickable
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ClickPhotoThumbnailDelete
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ClickPhotoThumbnail
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent.ClickPhotoUpload
import kr.co.dralero.valrazo.presentation.util.iconColor
import kr.co.dralero.valrazo.presentation.util.textColor
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.foundation.spacing.Spacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import app.review.model.ReviewWritePoint
import mvi.ViewIntent
import kr.co.dralero.valrazo.R

/**
 * Draws one point condition as a check icon followed by its label. Both colors depend on whether
 * that condition's goal is achieved.
 */
@Composable
private fun PointCondition(
    point: ReviewWritePoint,
) {
    Row(
        modifier = Modifier
            .testTag("ReviewWritePointBox_PointCondition"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // This is a when expression, so it must cover every PointType; adding a new type requires
        // a new branch and string here.
        val conditionDescription = when (point.type) {
            ReviewWritePoint.PointType.PHOTHO -> {
                stringResource(id = R.string.review_write_photo_point_box_condition_photo)
            }

            ReviewWritePoint.PointType.VALRAZO_SHOPPING -> {
                stringResource(id = R.string.review_write_photo_point_box_condition_shopping)
            }
        }

        // When isGoalAchieved flips, the color animates from the current value to the new target
        // instead of jumping. The empty label only affects animation tooling.
        val iconCheckColor by animateColorAsState(
            targetValue = if (point.isGoalAchieved) {
                ColorPalette.primary()
            } else ColorPalette.white(),
            label = ""
        )

        // The text color animates the same way, between highlight when achieved and borderNormal
        // when not.
        val conditionDescriptionColor by animateColorAsState(
            targetValue = if (point.isGoalAchieved) {
                ColorRoles.highlight
            } else ColorRoles.borderNormal,
            label = ""
        )


        // The animated color is passed both to the iconColor modifier and as the icon's tint.
        Icon(
            painter = IconPainterSource.IconResource.CheckLine.painterResource(),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .iconColor(iconCheckColor),
            tint = iconCheckColor,
        )

        Text(
            text = conditionDescription,
            modifier = Modifier.textColor(conditionDescriptionColor),
            style = TextStyles.short.copy(conditionDescriptionColor),
        )
    }
}

/**
 * Shows the points summary: total earned against total possible, then one condition per entry.
 */
@Composable
fun ReviewWritePointBox(
    modifier: Modifier = Modifier,
    pointList: () -> List<ReviewWritePoint>,
) {
    val points = pointList()
    // With an empty list nothing is emitted, not even the trailing spacer, so the upload button
    // moves up against the headline spacing.
    if (points.isNotEmpty()) {
        Column(
            modifier = modifier
                .testTag(tag = "ReviewWritePointBox")
                .fillMaxWidth()
                .height(88.dp)
                .background(
                    color = BackgroundColors.secondaryAccent,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The goal sums every entry's point, and the acquired total sums only achieved
            // entries. For example, entries of 500 (achieved) and 1000 (not achieved) give 500 and
            // 1500, both formatted by formatNumber and shown as acquired / goal followed by P.
            val pointGoal = points.sumOf { it.point }.formatNumber()
            val pointAcquired = points.sumOf { if (it.isGoalAchieved) it.point else 0 }
                .formatNumber()

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(id = R.string.review_write_photo_point_box_title),
                    style = TextStyles.title.copy(ColorRoles.highlight)
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        text = pointAcquired,
                        style = TextStyles.body.copy(ColorRoles.active)
                    )
                    Text(
                        text = "/",
                        style = TextStyles.body.copy(ColorRoles.active)
                    )
                    Text(
                        text = "${pointGoal}P",
                        style = TextStyles.body.copy(ColorRoles.active)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // All conditions share one row with 16dp gaps. The row does not scroll.
                points.forEach { point ->
                    PointCondition(point = point)
                }
            }
        }

        // This Spacer sits outside the Column but inside the if. It is emitted straight into the
        // caller's layout and only appears when the box does.
        Spacer(modifier = Modifier.size(Spacing.medium()))
    }
}

/**
 * Draws one 80dp thumbnail tile. A tap anywhere on the tile calls onThumbClick, and the corner
 * badge calls onDeleteClick.
 */
@Composable
private fun PhotoThumb(
    photo: ReviewWriteImage,
    onThumbClick: () -> Unit = {},
    onDeleteClick: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .size(80.dp)
            .clickable(onClick = onThumbClick)
            .clip(shape = RoundedCornerShape(8.dp))
    ) {
        // The image is loaded from photo.url and cropped to fill the tile. The placeholder painter
        // is supplied as the fallback model.
        ValraZoAsyncImageWithFallback(
            model = photo.url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            imageScale = ImageScale.ORIGINAL,
            imageContentScale = ContentScale.Crop,
            imageFallbackModel = painterResource(id = ImagePlaceholder.resId),
        )

        // The delete badge is aligned to the top-end corner, inset by 4dp. It has its own click
        // handler through customClickable, separate from the tile's clickable.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 4.dp, end = 4.dp)
                .customClickable(onDeleteClick),
            contentAlignment = Alignment.Center
        ) {
            // White circle drawn under the delete icon
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(shape = CircleShape)
                    .background(Color.White)
            )
            // The 20dp icon is centered over the 16dp white circle, so the circle stays inside the
            // icon's outline.
            Icon(
                modifier = Modifier.size(20.dp),
                painter = IconPainterSource.IconResource.DeleteCircleFill.painterResource(),
                tint = ColorPalette.deleteIconTint,
                contentDescription = null,
            )
        }

        // Only non-Default images get a caption. It is a 20dp strip along the bottom with the
        // type's typeName in white on half-transparent black.
        if (photo.type != ReviewWriteImage.Type.Default) {
            Text(
                text = photo.type.typeName,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Black.copy(alpha = 0.5f)),
                textAlign = TextAlign.Center,
                style = TextStyles.label.copy(Color.White)
            )
        }
    }
}

/**
 * Lays out the thumbnails in a LazyRow. Each thumbnail's clicks are turned into intents that carry
 * that photo.
 */
@Composable
private fun ReviewWritePhotoList(
    modifier: Modifier = Modifier,
    scrollState: LazyListState,
    photoList: () -> List<ReviewWriteImage>,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    // remember has no keys, so both lambdas keep the dispatchIntent from the first composition. A
    // different dispatchIntent passed later would not be used here.
    val onThumbClick = remember {
        { photo: ReviewWriteImage -> dispatchIntent(ClickPhotoThumbnail(photo)) }
    }

    val onDeleteClick = remember {
        { photo: ReviewWriteImage -> dispatchIntent(ClickPhotoThumbnailDelete(photo)) }
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = scrollState,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // No key is given, so items are identified by their position in the list rather than by
        // the photo itself.
        items(
            items = photoList()
        ) { photo ->
            PhotoThumb(
                photo = photo,
                onThumbClick = { onThumbClick(photo) },
                onDeleteClick = { onDeleteClick(photo) },
            )
        }
    }
}

/**
 * Entry composable for the photo section. It composes the headline, the point box, the upload
 * button and, when photos exist, the thumbnail row.
 */
@Composable
fun PhotoUpload(
    pointList: () -> List<ReviewWritePoint>,
    photoList: () -> List<ReviewWriteImage>,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    // Modifiers apply in order. The 20dp horizontal padding is outermost, fillMaxWidth fills the
    // remaining width, and the 32dp top and 16dp bottom padding are inside that.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = 32.dp,
                end = 0.dp,
                bottom = 16.dp
            )
    ) {
        // The list state is remembered here rather than inside ReviewWritePhotoList. It therefore
        // survives while the list is hidden for having no photos, and the scroll position returns
        // when photos reappear.
        val scrollState = rememberLazyListState()
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        // This lambda is remembered without keys, so it keeps the keyboardController and
        // dispatchIntent from the first composition. The keyboard is hidden first, then
        // ClickPhotoUpload is dispatched.
        val onClickAddPhoto = remember {
            {
                keyboardController?.hide()
                dispatchIntent(ClickPhotoUpload)
            }
        }

        Text(
            text = stringResource(id = R.string.review_write_photo_upload_title),
            modifier = Modifier,
            style = TextStyles.headline.copy(ColorRoles.highlight),
        )

        Spacer(
            modifier = Modifier
                .size(Spacing.medium())
        )

        // The point box checks for an empty list itself, so no check is needed here.
        ReviewWritePointBox(
            pointList = pointList,
        )

        HDSLineButton(
            content = HDSButtonContent.Icon(
                iconResource = IconPainterSource.IconResource.Camera,
            ),
            text = stringResource(id = R.string.review_write_photo_upload_button),
            onClick = onClickAddPhoto,
            modifier = Modifier.fillMaxWidth(),
            variant = HDSButtonVariant.Primary,
            size = HDSButtonSize.L,
            state = HDSButtonState.Enabled,
        )

        // photoList is read here to decide whether to show the row, and read again inside
        // ReviewWritePhotoList to fill it.
        if (photoList().isNotEmpty()) {
            Spacer(spacingToken = SpacingToken.SPACING_16)

            ReviewWritePhotoList(
                photoList = photoList,
                modifier = Modifier,
                scrollState = scrollState,
                dispatchIntent = dispatchIntent,
            )
        }
    }
}
