/*
 * Renders the recommend-or-not question of the review-writing screen as a centered title row and
 * two chips. The current answer is read once per composition from isRecommended, and each chip's
 * selected state is derived from it. Clicks change no local state: they dispatch ClickRecommended
 * intents, so a chip shows as selected only after whatever backs isRecommended reports the new
 * value. The column is tagged with the given BringIntoViewRequester, so a caller holding the same
 * requester can scroll this section into view.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipProperties
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.ChipType
import kr.co.valrazo.designsystem.component.buttons.chip.HdsChip
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import mvi.UiIntent
import kr.co.dralero.valrazo.R
import tokens.HdsTypoTokens
import tokens.IconPainterSource
import tokens.toTextStyle

/**
 * isRecommended returns null while no choice has been made, so neither chip is selected.
 */
@Composable
fun Recommend(
    requester: BringIntoViewRequester = remember { BringIntoViewRequester() },
    isRecommended: () -> Boolean?,
    dispatchIntent: (UiIntent) -> Unit,
) {
    // Horizontal padding is applied before fillMaxWidth, so the content spans the full width minus
    // 20dp on each side; the second padding adds only vertical space.
    Column(
        modifier = Modifier
            .bringIntoViewRequester(requester)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Reading the value once keeps both chips consistent within a single composition; the
        // three cases are null, false and true.
        val recommended = isRecommended()
        // Remembered without keys, so the same lambda instance, bound to the dispatchIntent seen
        // in the first composition, is handed to the chip on every recomposition.
        val onClickReject: () -> Unit = remember {
            { dispatchIntent(ReviewWriteIntent.ClickRecommended(isRecommended = false)) }
        }
        // Same keyless remember as the reject handler; only the boolean sent in the intent
        // differs.
        val onClickLike: () -> Unit = remember {
            { dispatchIntent(ReviewWriteIntent.ClickRecommended(isRecommended = true)) }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.review_write_recommended_title),
                style = toTextStyle(HdsTypoTokens.subtitle1Bold, ColorRoles.textPrimary),
            )
            // A separate Text lets the asterisk use a smaller label style and palette color that
            // differ from the title.
            Text(
                text = "*",
                style = toTextStyle(HdsTypoTokens.label2Medium, ColorPalette.K0),
            )
        }
        Spacer(modifier = Modifier.height(Spacing.medium))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only an explicit false selects this chip. For example, null gives ENABLED here and
            // on the like chip, while false gives SELECTED here and ENABLED on the like chip.
            val rejectChipProperties = ChipProperties(
                type = ChipType.Default,
                size = ChipSize.Default,
                style = ChipColor.Default,
                state = if (recommended == false) ChipState.SELECTED else ChipState.ENABLED,
                iconPainterSource = IconPainterSource.IconResource.ThumbsDown,
            )
            HdsChip(
                chipProperties = rejectChipProperties,
                text = stringResource(R.string.review_write_recommended_no),
                onClick = onClickReject,
            )
            // Only an explicit true selects this chip, so at most one of the two chips is ever
            // SELECTED.
            val likeChipProperties = ChipProperties(
                type = ChipType.Default,
                size = ChipSize.Default,
                style = ChipColor.Default,
                state = if (recommended == true) ChipState.SELECTED else ChipState.ENABLED,
                iconPainterSource = IconPainterSource.IconResource.ThumbsUp,
            )
            HdsChip(
                chipProperties = likeChipProperties,
                text = stringResource(R.string.review_write_recommended_yes),
                onClick = onClickLike,
            )
        }
    }
}
