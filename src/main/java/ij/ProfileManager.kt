package ij

import af.ProfileOptions

/**
 * The selection over one list of profile [options]: one option at a time, or several when [multiSelect].
 * Rows register to hear every change of the selection.
 */
class ProfileManager(val options: ProfileOptions, private val multiSelect: Boolean) {

    /** A row that shows whether its option is selected. */
    interface ProfileItemListener {
        fun updateSelection(selectedIds: Set<Int>)
    }

    private val listeners = mutableSetOf<ProfileItemListener>()

    var selectedIds: Set<Int> = emptySet()
        private set

    fun isSelected(id: Int): Boolean = id in selectedIds

    /** Selects [id]; selecting it again clears it. Without [multiSelect] it replaces the last choice. */
    fun select(id: Int) {
        selectedIds = when {
            id in selectedIds -> selectedIds - id
            multiSelect -> selectedIds + id
            else -> setOf(id)
        }
        listeners.toList().forEach { it.updateSelection(selectedIds) }
    }

    fun register(listener: ProfileItemListener) {
        listeners += listener
    }

    fun unregister(listener: ProfileItemListener) {
        listeners -= listener
    }
}
