/*
 * Draws a full-width text banner on a rounded image-background box, and the whole box is
 * clickable. A tap calls onBannerClick, which defaults to onClick, so a caller can pass either
 * one. The caller's modifier is applied first, so its size and placement settings come before the
 * widget's own.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import typography.TypographyTokens
import typography.textStyle

/**
 * The banner of the ranking home that explains how the rankings are chosen; the ranking detail's list types
 * pass its click as [onBannerClick].
 */
@Composable
fun RankingBannerWidget(modifier: Modifier = Modifier, onClick: () -> Unit = {}, onBannerClick: () -> Unit = onClick) {
    // The background is set before clickable, so the tap area covers the whole rounded box. The
    // padding comes last, so it only insets the text inside the area that can be tapped.
    Text(
        text = stringResource(R.string.ranking_introduction_title),
        style = textStyle(TypographyTokens.body, ColorRoles.textColor),
        modifier = modifier
            .fillMaxWidth()
            .background(ColorPalette.imageBackground, RoundedCornerShape(8.dp))
            .clickable(onClick = onBannerClick)
            .padding(16.dp)
    )
}
