/*
 * Maps each SpacingToken to a Dp and turns tokens into empty space. Spacing and Space give
 * full-width vertical gaps, HDSVerticalSpacer gives a height-only gap, and SpacingHelper gives a
 * square. The spacingN properties re-read their token's size on each access. Other spacing files,
 * such as itemSpacing and the review spacings, are defined through these properties.
 */
package kr.co.valrazo.designsystem.foundation.spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The token's size as Dp. */
val SpacingToken.size: Dp get() = dp_D9Ej5fM.dp

/**
 * Each property name matches its token, so spacingN always equals SpacingToken.SPACING_N.size.
 */
val spacing2: Dp get() = SpacingToken.SPACING_2.size
val spacing4: Dp get() = SpacingToken.SPACING_4.size
val spacing8: Dp get() = SpacingToken.SPACING_8.size
val spacing10: Dp get() = SpacingToken.SPACING_10.size
val spacing12: Dp get() = SpacingToken.SPACING_12.size
val spacing16: Dp get() = SpacingToken.SPACING_16.size
val spacing20: Dp get() = SpacingToken.SPACING_20.size
val spacing24: Dp get() = SpacingToken.SPACING_24.size
val spacing28: Dp get() = SpacingToken.SPACING_28.size
val spacing32: Dp get() = SpacingToken.SPACING_32.size
val spacing36: Dp get() = SpacingToken.SPACING_36.size
val spacing40: Dp get() = SpacingToken.SPACING_40.size
val spacing44: Dp get() = SpacingToken.SPACING_44.size
val spacing48: Dp get() = SpacingToken.SPACING_48.size
val spacing52: Dp get() = SpacingToken.SPACING_52.size
val spacing56: Dp get() = SpacingToken.SPACING_56.size
val spacing60: Dp get() = SpacingToken.SPACING_60.size

/** A vertical gap of the token's height, across the full width. */
@Composable
fun Spacing(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    // Because of fillMaxWidth, the gap spans the whole parent width, and only the token decides
    // its height.
    Spacer(modifier = modifier.fillMaxWidth().height(spacingToken.size))
}

/** Same gap as [Spacing]. */
@Composable
fun Space(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    // Passes through to Spacing, so both render the same gap.
    Spacing(spacingToken, modifier)
}

/**
 * Unlike Spacing, this sets no width. Its width is zero unless the modifier supplies one, so in a
 * Row it adds no horizontal room.
 */
@Composable
fun HDSVerticalSpacer(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    // Only the height comes from the token.
    Spacer(modifier = modifier.height(spacingToken.size))
}

/** A square of the token's size; the modifier (e.g. a background) shows its extent. */
@Composable
fun SpacingHelper(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    // size sets both width and height to the token, which is why a background modifier shows a
    // square of it.
    Spacer(modifier = modifier.size(spacingToken.size))
}
