/*
 * Masks the end of a horizontally scrolling element so its last 48 pixels fade to transparent, but
 * only while it can still scroll further.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.draw.drawWithContent

/** Fades the row's end out while it can still scroll on. */
fun Modifier.fadingEdge(scrollState: ScrollState): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        drawContent()
        // When value equals maxValue, no fade is drawn. This happens at the end of the scroll, or
        // when the content fits and maxValue is 0.
        if (scrollState.value < scrollState.maxValue) {
            // DstIn keeps the drawn content scaled by the gradient's alpha: fully kept at width
            // minus 48, gone at the right edge. The offscreen compositing above makes it erase
            // only this layer.
            drawRect(Brush.horizontalGradient(listOf(Color.Black, Color.Transparent), startX = size.width - 48f, endX = size.width), blendMode = BlendMode.DstIn)
        }
    }
