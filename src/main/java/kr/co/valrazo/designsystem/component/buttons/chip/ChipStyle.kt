package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorRoles
import typography.TypographyToken
import typography.TypographyTokens

/** How a chip looks in one state: its container ([modifier]), content colour and text style. */
class ChipStateStyle(
    val modifier: Modifier,
    val contentColor: Color,
    val typography: TypographyToken,
)

/** Colour sets of the chips, one style per ChipState. */
sealed class ChipColor(
    val enabled: ChipStateStyle,
    val selected: ChipStateStyle,
    val disabled: ChipStateStyle,
) {
    /** Outlined when enabled, filled dark when selected, greyed when disabled. */
    data object Default : ChipColor(
        enabled = ChipStateStyle(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(50))
                .border(1.dp, BorderColors.container, RoundedCornerShape(50)),
            contentColor = ColorRoles.highlight,
            typography = TypographyTokens.bodyMedium,
        ),
        selected = ChipStateStyle(
            modifier = Modifier.background(ColorRoles.highlight, RoundedCornerShape(50)),
            contentColor = Color.White,
            typography = TypographyTokens.bodyBold,
        ),
        disabled = ChipStateStyle(
            modifier = Modifier.background(BackgroundColors.secondaryAccent, RoundedCornerShape(50)),
            contentColor = ColorRoles.divider,
            typography = TypographyTokens.bodyMedium,
        ),
    )

    /** The product search's filter chips: drawn as [Default]. */
    data object Primary : ChipColor(Default.enabled, Default.selected, Default.disabled)

    /** The category filter's value chips: drawn as [Default]. */
    data object Secondary : ChipColor(Default.enabled, Default.selected, Default.disabled)

    companion object {
        /** The shopping category's attribute chips: drawn as [Default]. */
        val PRIMARY_NEGATIVE: ChipColor get() = Default
    }
}

/** Height and inner padding of a chip. */
sealed class ChipSize(val modifier: Modifier) {
    data object Default : ChipSize(Modifier.height(32.dp).padding(horizontal = 12.dp))
    data object Small : ChipSize(Modifier.height(28.dp).padding(horizontal = 10.dp))

    companion object {
        val SMALL: ChipSize get() = Small
    }
}

/** The part of the chip text drawn in [color]. */
data class ChipHighlight(val text: String, val color: Color)
