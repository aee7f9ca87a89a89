/*
 * Draws the required star-rating section of the review write screen: a title with a required mark,
 * a row of five tappable stars, and a caption for the chosen score. RatingBar reads the rating and
 * guide texts through lambdas and gives each star its 1-based score. A star tap only dispatches a
 * ClickRating intent and never changes the rating here, so the stars move only when the caller
 * supplies a new value. StartIcon animates each star's tint between the selected and inactive
 * colors.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.review.viewmodel.ReviewWriteViewModel.ReviewWriteIntent
import kr.co.valrazo.designsystem.foundation.spacing.captionSpacing
import kr.co.valrazo.designsystem.foundation.spacing.titleSpacing
import mvi.ViewIntent
import app.color.BackgroundColors
import palette.TextColors
import palette.guideTextColor
import palette.requiredMarkColor
import palette.starSelectedColor
import app.review.model.RatingGuideText
import kr.co.dralero.valrazo.R
import theme.AppIcons
import theme.AppTypography
import theme.textStyleOf

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RatingBar(
    requester: BringIntoViewRequester = remember { BringIntoViewRequester() },
    rating: () -> Int,
    ratingGuideText: () -> RatingGuideText?,
    dispatchIntent: (ViewIntent) -> Unit
) {
    // The requester is attached before padding, so a caller holding the same requester can scroll
    // this whole section into view; by default it gets its own remembered requester.
    Column(
        modifier = Modifier
            .bringIntoViewRequester(requester)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val currentRating = rating()
        // Picks the guide line for the current score, so a rating of 3 gives threeStars; a null
        // guide, a rating of 0 or any value outside 1 to 5 gives null.
        val guideText = ratingGuideText()?.let { guide ->
            when (currentRating) {
                1 -> guide.oneStar
                2 -> guide.twoStars
                3 -> guide.threeStars
                4 -> guide.fourStars
                5 -> guide.fiveStars
                else -> null
            }
        }
        // With no remember keys, the lambda built on first composition is reused and keeps the
        // dispatchIntent passed at that time.
        val onStarClick = remember {
            { score: Int ->
                dispatchIntent(
                    ReviewWriteIntent.ClickRating(score)
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.review_write_rating_title),
                style = textStyleOf(AppTypography.h12Bold, TextColors.primary)
            )
            Text(
                text = "*",
                style = textStyleOf(AppTypography.requiredMark, requiredMarkColor)
            )
        }

        Spacer(modifier = Modifier.size(titleSpacing))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index it runs 0 to 4, so the scores are 1 to 5; a star is selected when the rating
            // reaches its score, so a rating of 3 fills the first three stars.
            repeat(5) {
                StartIcon(score = it + 1, selected = currentRating >= it + 1, onClick = onStarClick)
            }
        }

        // The caption and its spacer appear only with a positive rating and a matching guide text.
        if (currentRating > 0 && guideText != null) {
            Spacer(modifier = Modifier.size(captionSpacing))
            Text(
                text = guideText,
                style = textStyleOf(AppTypography.h10Bold, guideTextColor)
            )
        }
    }
}

@Composable
private fun StartIcon(
    score: Int,
    selected: Boolean,
    onClick: (score: Int) -> Unit
) {
    // The tint animates whenever selected flips.
    val starColor by animateColorAsState(
        targetValue = if (selected) starSelectedColor else BackgroundColors.inactive,
        label = ""
    )
    Icon(
        painter = AppIcons.Rating.Score.painterResource(),
        contentDescription = null,
        modifier = Modifier.size(32.dp).clickable(onClick = remember(onClick, score) { { onClick(score) } }),
        tint = starColor
    )
}
