/*
 * Adds pointer input that detects horizontal drags on this element and acts on none of them.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

@Composable
public fun Modifier.blockingHorizontalDragGesturesOfParent(): Modifier = pointerInput(Unit) {
    // The detector consumes the drag; the empty handler discards each change and amount.
    detectHorizontalDragGestures { _, _ -> }
}
