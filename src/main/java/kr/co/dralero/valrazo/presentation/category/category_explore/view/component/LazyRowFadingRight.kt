/*
 * Masks a lazy row so its last 48 pixels fade to transparent while the list has items past its
 * right edge, and leaves it unfaded once the row reaches its end.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

/** Fades a lazy row's right end out while it can still scroll on (fadingEdge for a LazyListState). */
fun Modifier.LazyRowFadingRight(listState: LazyListState): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        drawContent()
        if (listState.canScrollForward) {
            // Offscreen compositing makes this DstIn gradient keep or erase only the layer's own
            // pixels: the opaque black at width minus 48 keeps them, and the transparent end at
            // the edge removes them.
            drawRect(Brush.horizontalGradient(listOf(Color.Black, Color.Transparent), startX = size.width - 48f, endX = size.width), blendMode = BlendMode.DstIn)
        }
    }
