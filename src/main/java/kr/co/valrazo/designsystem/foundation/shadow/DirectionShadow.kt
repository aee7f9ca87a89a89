package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import direction.ShadowDirection
import shadow.ShadowType

/** The card shadow under a bar, falling from its [direction] edge (TOP: a top bar over a scrolled list). */
fun Modifier.dropShadow(direction: ShadowDirection): Modifier = dropShadow(ShadowType.CARD, 0.dp)

/** A thin edge whose card shadow falls from its [direction] side, drawn under a sticky header. */
@Composable
fun DirectionalShadow(direction: ShadowDirection) {
    Box(Modifier.fillMaxWidth().height(1.dp).dropShadow(direction))
}
