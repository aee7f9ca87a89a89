/*
 * Composable entry point for a ComposeView: it sets how the view disposes its composition, then
 * draws the fragment's filter bar inside a full-size box painted with the palette background.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.color.ColorPalette

internal class ComposeViewContent(
    private val view: ComposeView,
    private val fragment: TextSearchResultAllFragment
) {

    @Composable
    operator fun invoke() {
        view.run {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.backgroundColor())
            ) {
                fragment.renderFilterBar(ComposeViewInterceptAdapter(view))
            }
        }
    }
}
