package kr.co.valrazo.designsystem.extentions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A text size that stays [value] dp whatever the user's font scale (see DensityExtensionsKt). */
@Composable
fun getTextDp(value: Int): TextUnit = with(LocalDensity.current) { value.dp.toSp() }

/** Same, for a fractional size (letter spacing). */
@Composable
fun getTextDp(value: Double): TextUnit = with(LocalDensity.current) { value.dp.toSp() }

@Composable
fun Int.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.dp.toSp() }

@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.toPx() }

/** Clickable without the ripple. */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}
