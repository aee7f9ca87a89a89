/*
 * Renders two bottom sheets for review writing, each wrapped in HDSBottomSheet and driven by a
 * BottomSheetState that the caller owns and passes in. The guide sheet stacks a title with a close
 * icon, a subtitle, a numbered list read from a string array resource and a footer, all in one
 * vertically scrolling column. Its close icon hides the sheet through that same state. The photo
 * upload sheet shows two tappable rows and hands each tap to a caller callback without hiding the
 * sheet, so the caller decides when to hide it.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.HDSTextColor
import colors.iconPrimary
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.itemSpacing
import kr.co.valrazo.designsystem.foundation.spacing.sectionSpacing
import kr.co.valrazo.designsystem.template.bottomSheet.HDSBottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import kr.co.dralero.valrazo.R
import tokens.HDSIcon
import tokens.HDSTypography
import tokens.hdsTextStyle

@Composable
fun ReviewWriteGuideBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: BottomSheetState,
) {
    HDSBottomSheet(
        state = sheetState,
    ) {
        // The caller's modifier goes on this inner column, not on HDSBottomSheet. verticalScroll
        // lets a long rule list scroll inside the sheet's height, and rememberScrollState keeps
        // the scroll position across recompositions.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(
                    state = rememberScrollState(),
                ),
        ) {
            // Tapping the platform close drawable calls sheetState.dismiss(), which is the only
            // way this sheet closes itself in the code shown.
            TitleComponent(
                title = stringResource(
                    R.string.review_write_guide_bottom_sheet_title,
                ),
                rightIcon = android.R.drawable.ic_menu_close_clear_cancel,
                onRightIconClick = { sheetState.dismiss() },
            )
            // Padding sits on this inner column rather than the outer one, so the title row above
            // keeps the full sheet width while the body text is inset.
            Column(
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 20.dp,
                    ),
            ) {
                Text(
                    text = stringResource(
                        R.string.review_write_guide_bottom_sheet_subtitle,
                    ),
                    style = hdsTextStyle(HDSTypography.body01R14, HDSTextColor.secondary),
                )
                // 세부 가이드 문구들
                Spacer(
                    modifier = Modifier
                        .size(sectionSpacing),
                )
                // The order of items in the array resource is the display order. If the array is
                // empty, no rows are drawn and the footer comes right after the subtitle's spacer.
                val rules = stringArrayResource(
                    R.array.review_write_guide_bottom_sheet_rules,
                )
                // Numbering starts at 1 via index + 1. With three rules the labels are 1, 2 and 3,
                // itemSpacing follows rows 1 and 2, and sectionSpacing follows row 3.
                rules.forEachIndexed { index, rule ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(
                            space = 8.dp,
                        ),
                    ) {
                        // Both texts use alignBy(FirstBaseline), which keeps the number level with
                        // the first line of a rule that wraps onto several lines. For these two
                        // children this takes the place of the row's Alignment.Top.
                        Text(
                            modifier = Modifier
                                .alignBy(FirstBaseline),
                            text = (index + 1).toString(),
                            style = hdsTextStyle(HDSTypography.body01M14, HDSTextColor.primary),
                        )

                        Text(
                            modifier = Modifier
                                .alignBy(FirstBaseline),
                            text = rule,
                            style = hdsTextStyle(HDSTypography.body01M14, HDSTextColor.primary),
                        )
                    }

                    // The last rule is followed by the larger section spacing
                    if (index == rules.lastIndex) {
                        Spacer(
                            modifier = Modifier
                                .size(sectionSpacing),
                        )
                    } else {
                        Spacer(
                            modifier = Modifier
                                .size(itemSpacing),
                        )
                    }
                }
                // The footer sits below the spacer added after the last rule, so it is set apart
                // from the list by section spacing.
                Text(
                    text = stringResource(
                        R.string.review_write_guide_bottom_sheet_footer,
                    ),
                    style = hdsTextStyle(HDSTypography.body01R14, HDSTextColor.secondary),
                )
                // This trailing spacer adds sectionSpacing on top of the column's 20.dp bottom
                // padding before the sheet's edge.
                Spacer(
                    modifier = Modifier
                        .size(sectionSpacing),
                )
            }
        }
    }
}

/**
 * Both callbacks default to empty lambdas, so the rows still respond to taps with a ripple but do
 * nothing unless the caller supplies actions. Neither row dismisses the sheet itself.
 */
@Composable
fun ReviewWritePhotoUploadBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: BottomSheetState,
    onDefaultUploadClick: () -> Unit = {},
    onGuideUploadClick: () -> Unit = {},
) {
    HDSBottomSheet(
        state = sheetState,
    ) {
        val scrollState = rememberScrollState()
        // The bottom padding comes before verticalScroll in the chain, so it stays outside the
        // scrolling content instead of scrolling with it.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    bottom = 24.dp,
                )
                .verticalScroll(
                    state = scrollState,
                ),
        ) {
            // clickable is placed before padding, so the whole 52.dp-high, full-width row is the
            // touch target, including the inset area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable(onClick = onDefaultUploadClick)
                    .padding(
                        start = 20.dp,
                        end = 16.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                ),
            ) {
                // contentDescription is null, so accessibility services read only the row's text
                // label and skip the icon.
                Icon(
                    painter = HDSIcon.IconResource.PictureFill.painterResource(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = iconPrimary,
                )
                Text(
                    text = stringResource(
                        R.string.review_write_photo_upload_bottom_sheet_default,
                    ),
                    style = hdsTextStyle(HDSTypography.label01M14, HDSTextColor.primary),
                )
            }
            // This row repeats the layout of the first one and differs only in its icon, its
            // string and the callback it triggers.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable(onClick = onGuideUploadClick)
                    .padding(
                        start = 20.dp,
                        end = 16.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    space = 8.dp,
                ),
            ) {
                Icon(
                    painter = HDSIcon.IconResource.CompareEmpty.painterResource(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = iconPrimary,
                )
                Text(
                    text = stringResource(
                        R.string.review_write_photo_upload_bottom_sheet_guide,
                    ),
                    style = hdsTextStyle(HDSTypography.label01M14, HDSTextColor.primary),
                )
            }
        }
    }
}
