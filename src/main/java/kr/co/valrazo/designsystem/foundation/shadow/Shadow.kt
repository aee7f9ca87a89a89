package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.runtime.Composable
import direction.ShadowDirection

/** The edge shadow on [direction]'s side (EdgeShadow). */
@Composable
fun Shadow(direction: ShadowDirection) = EdgeShadow(direction)
