/*
 * Forwards each layout coordinates callback for the shortcut bar to the home view model.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.ui.layout.LayoutCoordinates

/** Reports the shortcut bar's position (Compose [LayoutCoordinates] callback). */
class ShortcutPositionListener(
    private val fragment: HomeFragment
) : Function1<LayoutCoordinates, Unit> {
    fun reportShortcutPosition(layoutCoordinates: LayoutCoordinates) {
        // The same fixed key string is sent on every layout pass, so the view model receives this
        // bar's coordinates under one key each time they are measured.
        fragment.homeViewModel.updateLayoutCoordinates("home_shortcut", layoutCoordinates)
    }

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        reportShortcutPosition(layoutCoordinates)
    }
}
