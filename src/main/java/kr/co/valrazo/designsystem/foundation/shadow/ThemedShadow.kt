package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import shadow.ShadowType

/** Draws the design system's [type] of shadow under a shape rounded by [cornerRadius]. */
fun Modifier.themedShadow(type: ShadowType, cornerRadius: Dp): Modifier =
    shadow(
        elevation = type.blur,
        shape = RoundedCornerShape(cornerRadius),
        clip = false,
        ambientColor = type.color,
        spotColor = type.color,
    )
