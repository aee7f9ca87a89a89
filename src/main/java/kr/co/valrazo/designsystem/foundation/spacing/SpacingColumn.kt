package kr.co.valrazo.designsystem.foundation.spacing

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Same gap as [Spacing], in a column. */
@Composable
fun SpacingColumn(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    Spacing(spacingToken, modifier)
}

/** Same gap as [Spacing]. */
@Composable
fun SpacingView(spacingToken: SpacingToken, modifier: Modifier = Modifier) {
    Spacing(spacingToken, modifier)
}
