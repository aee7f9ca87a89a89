package kr.co.dralero.valrazo.presentation.view.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The frame of a tab's top bar inside a Scaffold: holds [content]. With a pinned [scrollBehavior]
 * the bar stays in place while the content scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        content()
    }
}
