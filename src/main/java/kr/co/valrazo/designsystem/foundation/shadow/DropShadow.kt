/*
 * Paints a shadow by drawing a rounded rectangle in the ShadowType's colour on the canvas beneath
 * the content, optionally blurred and shifted down by the type's offset.
 */
package kr.co.valrazo.designsystem.foundation.shadow

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import shadow.ShadowType

/**
 * Draws the [type] shadow behind the content, around a rounded rectangle of [cornerRadius].
 */
fun Modifier.dropShadow(type: ShadowType, cornerRadius: Dp): Modifier = drawBehind {
    // drawBehind runs before the node's content, so the content is painted over the shadow.
    drawIntoCanvas { canvas ->
        val paint = Paint()
        // The framework paint is needed because BlurMaskFilter belongs to android.graphics and
        // cannot be set on the Compose Paint.
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.color = type.color.toArgb()
        val blur = type.blur.toPx()
        // A blur of zero adds no mask filter and leaves a sharp-edged rectangle.
        if (blur > 0f) {
            frameworkPaint.maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
        }
        val offsetY = type.offsetY.toPx()
        val radius = cornerRadius.toPx()
        // With an offsetY of 4px, the rectangle spans 4px to height + 4px, so it starts 4px lower
        // and extends 4px past the bottom edge.
        canvas.drawRoundRect(0f, offsetY, size.width, size.height + offsetY, radius, radius, paint)
    }
}
