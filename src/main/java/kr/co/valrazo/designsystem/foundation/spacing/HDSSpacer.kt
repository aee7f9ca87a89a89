package kr.co.valrazo.designsystem.foundation.spacing

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An empty square of the [token]'s size: the gap between two items of a column or a row. */
@Composable
fun HDSSpacer(token: SpacingToken, modifier: Modifier = Modifier) {
    Spacer(modifier.size(token.size))
}
