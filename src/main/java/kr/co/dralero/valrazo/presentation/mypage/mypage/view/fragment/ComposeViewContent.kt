/*
 * Wraps the my-page content in a Material Surface for a ComposeView, so its composition is
 * disposed when the view tree's lifecycle is destroyed.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

private fun composeViewContent(
    view: ComposeView,
    fragment: BottomMyPageFragment,
): @Composable () -> Unit = {
    view.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    )
    Surface(content = composeContent(fragment))
}
