package kr.co.valrazo.designsystem.extentions

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

/** [getTextDp] as a property: 13.textDp is a 13dp text size whatever the font scale. */
val Int.textDp: TextUnit
    @Composable get() = getTextDp(this)

val Double.textDp: TextUnit
    @Composable get() = getTextDp(this)

/** A letter spacing of this many dp. */
val Double.letterSpacingDp: TextUnit
    @Composable get() = getTextDp(this)
