/*
 * A no-argument callback that notifies the fragment that the shortcut bar was impressed.
 */
package kr.co.dralero.valrazo.presentation.home.view

class ShortcutRefreshAction(
    private val fragment: HomeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.shortcutBarImpressed()
    }
}
