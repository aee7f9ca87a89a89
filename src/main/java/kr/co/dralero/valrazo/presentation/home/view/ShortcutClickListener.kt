/*
 * Adapts the fragment's shortcut click handler to a function taking the shortcut entity and its
 * position.
 */
package kr.co.dralero.valrazo.presentation.home.view

import app.entity.ShortcutEntity

/** Routes a shortcut tap (Compose (entity, position) callback). */
class ShortcutClickListener(
    private val fragment: HomeFragment
) : Function2<ShortcutEntity, Int, Unit> {
    fun onShortcutClick(shortcut: ShortcutEntity, position: Int) {
        // Both arguments pass through in the order they arrive; the handler receives the same
        // position the Compose caller supplied.
        fragment.shortcutClick(shortcut, position)
    }

    override fun invoke(shortcut: ShortcutEntity, position: Int) {
        onShortcutClick(shortcut, position)
    }
}
