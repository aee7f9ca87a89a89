/*
 * Lays chips out in a horizontally scrolling lazy row with 8 dp between them. The content lambda
 * receives a callback that animates the row to a given item index.
 */
package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** A row of chips; [content] gets a callback that scrolls the clicked chip's index into view. */
@Composable
fun HDSChipGroup(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
    content: LazyListScope.(onClickChip: (Int) -> Unit) -> Unit,
) {
    // Remembered so the scroll position survives recomposition; the chip callback scrolls this
    // same state.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each click launches its own scroll animation in the composition's scope. The index
        // counts lazy items in the order the content adds them.
        content { index -> scope.launch { state.animateScrollToItem(index) } }
    }
}
