/*
 * Supplies the content lambda for an animated visibility block: a ScrollToTopButton padded 16dp at
 * the end and 10dp at the bottom. Its click launches a coroutine in the given scope that calls e
 * with 0 on the list state.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.A
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.valrazo.designsystem.component.buttons.ScrollToTopButton

internal fun ScrollButtonContent(
    coroutineScope: CoroutineScope,
    scrollState: LazyListState,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ScrollToTopButton(
        Modifier
            .padding(end = 16.dp, bottom = 10.dp)
            .A(),
        {
            // Launching in the caller's scope keeps the click handler non-blocking and ties the
            // call to that scope's lifetime.
            coroutineScope.launch {
                scrollState.e(0)  // 스크롤을 맨 위로 이동
            }
        }
    )
}
