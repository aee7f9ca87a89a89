/*
 * Draws a horizontal row of small round dots, one per page. The dot at the target index is dark
 * and the rest are light grey. The caller owns both the page count and the index.
 */
package kr.co.valrazo.designsystem.component.paging_indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette

/** One dot per page, the [targetIndex]th dark. */
@Composable
fun PagingIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    targetIndex: Int,
) {
    // Each dot is 6 dp with 4 dp between dots, so the row is 10 × pageCount − 4 dp wide; for
    // example, 5 pages give 46 dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // If targetIndex is outside 0 until pageCount, no dot is dark. A pageCount of zero or less
        // draws nothing.
        repeat(pageCount) { index ->
            Box(
                Modifier
                    .size(6.dp)
                    .background(if (index == targetIndex) ColorPalette.black else ColorPalette.lineGray, CircleShape)
            )
        }
    }
}
