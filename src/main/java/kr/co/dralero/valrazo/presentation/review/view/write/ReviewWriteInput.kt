package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.color.BorderColors
import app.color.ColorRoles
import app.review.model.EditMode
import app.review.model.ReviewWriteInputText
import icon.IconPainterSource
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import mvi.ViewIntent
import typography.TypographyTokens
import typography.toTextStyle

/**
 * One text of the review (good, bad, honey tip): its title with [icon], the field with [placeholder] while empty,
 * and under it the guide and the count of counted characters against the minimum.
 */
@Composable
fun ReviewWriteInput(
    modifier: Modifier = Modifier,
    icon: () -> IconPainterSource,
    iconColor: Color,
    title: String,
    placeholder: String,
    inputText: () -> ReviewWriteInputText,
    onValueChange: (TextFieldValue) -> Unit,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    val input = inputText()
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Icon(painter = icon().painterResource(), contentDescription = null, modifier = Modifier.size(20.dp), tint = iconColor)
            Text(text = title, style = TypographyTokens.titleSmall.toTextStyle(ColorRoles.highlight))
            if (input.isRequired) {
                Text(text = "*", style = TypographyTokens.label.toTextStyle(ColorRoles.active))
            }
        }
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .border(1.dp, BorderColors.container, RoundedCornerShape(8.dp))
                .padding(12.dp),
        ) {
            if (input.inputText.text.isEmpty()) {
                Text(text = placeholder, style = TypographyTokens.body.toTextStyle(ColorRoles.hover))
            }
            BasicTextField(
                value = input.inputText,
                onValueChange = {
                    onValueChange(it)
                    dispatchIntent(ReviewWriteIntent.CheckShoppingPointValidation)
                },
                textStyle = TypographyTokens.body.toTextStyle(ColorRoles.highlight),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = input.guideText, style = TypographyTokens.caption.toTextStyle(ColorRoles.pressed))
            if (input.isRequired) {
                Text(
                    text = "${input.countAllowedChars()}/${input.minLength}",
                    style = TypographyTokens.caption.toTextStyle(if (input.isRequirementMet()) ColorRoles.highlight else ColorRoles.pressed),
                )
            }
        }
    }
}

/** The notice on the product when it can't be changed ([isEditable] false), if the state has one. */
@Composable
fun ReviewWriteProductInfo(isEditable: () -> Boolean, productInfo: () -> String?) {
    val info = productInfo()
    if (!isEditable() && !info.isNullOrEmpty()) {
        PointInfoGuide(info)
    }
}

/** The reason a modified review was hidden; the review write state carries none, so nothing is shown. */
@Composable
fun ReviewWriteBlindReason(isModify: () -> Boolean) {
}

/** The guide of the review, in the write screen's guide box, when there is one. */
@Composable
fun ReviewWriteGuide(guide: String?) {
    if (!guide.isNullOrEmpty()) {
        PointInfoGuide(guide)
    }
}

/** The button that checks and sends the review: 등록 when writing, 수정 when modifying. */
@Composable
fun ReviewWriteCta(reviewType: () -> EditMode, dispatchIntent: (ViewIntent) -> Unit) {
    val text = if (reviewType() == EditMode.MODIFY) {
        stringResource(R.string.review_write_cta_modify)
    } else {
        stringResource(R.string.review_write_cta_write)
    }
    Box(modifier = Modifier.fillMaxWidth().padding(20.dp), contentAlignment = Alignment.Center) {
        kr.co.valrazo.designsystem.component.button.HDSLineButton(
            priority = buttonmodel.ButtonVariant.Primary,
            size = buttonmodel.ButtonSize.L,
            state = buttonmodel.ActionButtonState.Enabled,
            modifier = Modifier.fillMaxWidth(),
            text = text,
            onClick = { dispatchIntent(ReviewWriteIntent.ClickReviewWrite) },
        )
    }
}

/** The draft-save question on leaving the screen (ShowAlertSaveDraft), shown once per [key]. */
@Composable
fun DraftSaveDialog(key: Long, onConfirmClick: () -> Unit) = ShowAlertSaveDraft(key, onConfirmClick)

/** The notice of an already written review (ShowAlertDuplicatedReview), shown once per [key]. */
@Composable
fun DuplicateReviewDialog(key: Long, message: String, onClick: () -> Unit, onDismiss: () -> Unit) =
    ShowAlertDuplicatedReview(key, message, onClick, onDismiss)

/** The question whether to load the saved draft of [productName] (ShowAlertLoadReviewDraftConfirm). */
@Composable
fun ConfirmDialog(key: Long, productName: String, onConfirmClick: () -> Unit, onCancelClick: () -> Unit, onDismiss: () -> Unit) =
    ShowAlertLoadReviewDraftConfirm(key, productName, onConfirmClick, onCancelClick, onDismiss)

/** The choice between a normal and a guide photo (ReviewWritePhotoUploadBottomSheet). */
@Composable
fun PhotoUploadBottomSheet(
    sheetState: kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState,
    onNormalPhotoClick: () -> Unit,
    onGuidePhotoClick: () -> Unit,
) = ReviewWritePhotoUploadBottomSheet(sheetState = sheetState, onDefaultUploadClick = onNormalPhotoClick, onGuideUploadClick = onGuidePhotoClick)

/** The screen's names of the rating, recommendation and photo sections. */
@Composable
fun ReviewWriteRatingBar(
    requester: androidx.compose.foundation.relocation.BringIntoViewRequester,
    rating: () -> Int,
    ratingGuideText: () -> app.review.model.RatingGuideText?,
    dispatchIntent: (ViewIntent) -> Unit,
) = RatingBar(requester, rating, ratingGuideText, dispatchIntent)

@Composable
fun ReviewWriteRecommend(
    requester: androidx.compose.foundation.relocation.BringIntoViewRequester,
    isRecommended: () -> Boolean?,
    dispatchIntent: (ViewIntent) -> Unit,
) = Recommend(requester, isRecommended, dispatchIntent)

@Composable
fun ReviewWritePhotoUpload(
    pointList: () -> List<app.review.model.ReviewWritePoint>,
    photoList: () -> List<kr.co.dralero.valrazo.data.review.model.ReviewWriteImage>,
    dispatchIntent: (ViewIntent) -> Unit,
) = PhotoUpload(pointList, photoList, dispatchIntent)

/** The guide sheet the top bar's close button opens (ReviewWriteGuideBottomSheet). */
@Composable
fun ReviewWriteBottomSheet(sheetState: kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState) =
    ReviewWriteGuideBottomSheet(sheetState = sheetState)
