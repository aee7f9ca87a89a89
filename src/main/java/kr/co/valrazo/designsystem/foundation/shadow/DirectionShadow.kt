package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import direction.ShadowDirection
import shadow.ShadowType

/** The card shadow under a bar, falling from its [direction] edge (TOP: a top bar over a scrolled list). */
fun Modifier.dropShadow(direction: ShadowDirection): Modifier = dropShadow(ShadowType.CARD, 0.dp)
