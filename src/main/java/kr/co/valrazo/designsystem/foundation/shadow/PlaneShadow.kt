package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow as drawShadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import shadowstyle.CardShape

/** A card's shadow of [elevation] (the plane's rounded 8dp corners). */
fun Modifier.shadow(plane: CardShape, elevation: Dp): Modifier = drawShadow(elevation, RoundedCornerShape(8.dp))
