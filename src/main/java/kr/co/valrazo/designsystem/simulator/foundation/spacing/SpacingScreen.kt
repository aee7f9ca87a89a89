/*
 * Renders a vertically scrolling design-system sample page with seventeen spacing tokens, from 2
 * up to 60, in ascending order. Each row is a Box that stacks the SpacingHelper output for one
 * SpacingToken with a centered numeric Text label drawn over it. Every row is pushed down by top
 * padding taken from the spacing value with the same number, so the gap above a row grows with its
 * token. No state is held beyond the Column's remembered scroll position.
 */
package kr.co.valrazo.designsystem.simulator.foundation.spacing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import typography.TextStyles
import typography.withDefaultColor
import app.color.ColorPalette
import kr.co.valrazo.designsystem.foundation.spacing.SpacingHelper
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.spacing10
import kr.co.valrazo.designsystem.foundation.spacing.spacing12
import kr.co.valrazo.designsystem.foundation.spacing.spacing16
import kr.co.valrazo.designsystem.foundation.spacing.spacing2
import kr.co.valrazo.designsystem.foundation.spacing.spacing20
import kr.co.valrazo.designsystem.foundation.spacing.spacing24
import kr.co.valrazo.designsystem.foundation.spacing.spacing28
import kr.co.valrazo.designsystem.foundation.spacing.spacing32
import kr.co.valrazo.designsystem.foundation.spacing.spacing36
import kr.co.valrazo.designsystem.foundation.spacing.spacing4
import kr.co.valrazo.designsystem.foundation.spacing.spacing40
import kr.co.valrazo.designsystem.foundation.spacing.spacing44
import kr.co.valrazo.designsystem.foundation.spacing.spacing48
import kr.co.valrazo.designsystem.foundation.spacing.spacing52
import kr.co.valrazo.designsystem.foundation.spacing.spacing56
import kr.co.valrazo.designsystem.foundation.spacing.spacing60
import kr.co.valrazo.designsystem.foundation.spacing.spacing8

/** Lists every spacing token, each drawn with its size label on top. */
@Composable
fun SpacingScreen(modifier: Modifier = Modifier) {
    // Modifier order matters here. The caller's modifier comes first, so it wraps everything. The
    // background is applied before verticalScroll, so it fills the visible viewport rather than
    // scrolling away with the content. The 16.dp padding comes after verticalScroll, so it sits
    // inside the scrolled content and moves with it. For example, the first row starts 16.dp plus
    // spacing2 below the top of the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorPalette.background())
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box layers its children in declaration order, so the Text drawn second lies over the
        // SpacingHelper sample, and both are centered. The top padding adds space above the row
        // only. Because each row uses its own token for this gap, the gaps grow down the page.
        Box(modifier = Modifier.padding(top = spacing2), contentAlignment = Alignment.Center) {
            // The border-colored background is handed in through the modifier so the sample can
            // stand out against the Column's background color. What SpacingHelper draws for the
            // token is decided there, not here.
            SpacingHelper(SpacingToken.SPACING_2, Modifier.background(ColorPalette.border()))
            // The label is a literal string, not read from the token. If the token, the padding
            // value or the label is changed in one place, the other two must be changed with it,
            // or the row will be mislabeled.
            Text(text = "2", style = TextStyles.body.withDefaultColor())
        }

        // Same pattern as the row above. The token, padding value and label all use 4 here.
        Box(modifier = Modifier.padding(top = spacing4), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_4, Modifier.background(ColorPalette.border()))
            Text(text = "4", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing8), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_8, Modifier.background(ColorPalette.border()))
            Text(text = "8", style = TextStyles.body.withDefaultColor())
        }

        // From here the values rise in steps of 2: 8, 10, then 12.
        Box(modifier = Modifier.padding(top = spacing10), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_10, Modifier.background(ColorPalette.border()))
            Text(text = "10", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing12), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_12, Modifier.background(ColorPalette.border()))
            Text(text = "12", style = TextStyles.body.withDefaultColor())
        }

        // From 16 onward each row rises by 4, through 20, 24 and so on up to 60, so the extra top
        // gap between consecutive rows stays 4 apart in token value.
        Box(modifier = Modifier.padding(top = spacing16), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_16, Modifier.background(ColorPalette.border()))
            Text(text = "16", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing20), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_20, Modifier.background(ColorPalette.border()))
            Text(text = "20", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing24), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_24, Modifier.background(ColorPalette.border()))
            Text(text = "24", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing28), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_28, Modifier.background(ColorPalette.border()))
            Text(text = "28", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing32), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_32, Modifier.background(ColorPalette.border()))
            Text(text = "32", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing36), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_36, Modifier.background(ColorPalette.border()))
            Text(text = "36", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing40), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_40, Modifier.background(ColorPalette.border()))
            Text(text = "40", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing44), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_44, Modifier.background(ColorPalette.border()))
            Text(text = "44", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing48), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_48, Modifier.background(ColorPalette.border()))
            Text(text = "48", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing52), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_52, Modifier.background(ColorPalette.border()))
            Text(text = "52", style = TextStyles.body.withDefaultColor())
        }

        Box(modifier = Modifier.padding(top = spacing56), contentAlignment = Alignment.Center) {
            SpacingHelper(SpacingToken.SPACING_56, Modifier.background(ColorPalette.border()))
            Text(text = "56", style = TextStyles.body.withDefaultColor())
        }

        // This is the last and largest row. No further spacing follows it, so the space below it
        // comes only from the Column's 16.dp padding.
        Box(modifier = Modifier.padding(top = spacing60), contentAlignment = Alignment.Center) {
            // The label is drawn after this call, so it sits on top. To add a token, copy this
            // three-part pattern and keep rows in ascending order, so the page keeps reading from
            // smallest to largest.
            SpacingHelper(SpacingToken.SPACING_60, Modifier.background(ColorPalette.border()))
            Text(text = "60", style = TextStyles.body.withDefaultColor())
        }
    }
}
