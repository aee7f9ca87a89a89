/*
 * Each entry is one pair of the two flags, and of looks that pair up.
 */
package variant

/** Radio button states: selection crossed with enablement. */
enum class RadioButtonState(val isSelected: Boolean, val isEnabled: Boolean) {
    SELECTED(isSelected = true, isEnabled = true),
    UNSELECTED(isSelected = false, isEnabled = true),
    DISABLED_SELECTED(isSelected = true, isEnabled = false),
    DISABLED_UNSELECTED(isSelected = false, isEnabled = false),
    ;

    companion object {
        /**
         * Takes isEnabled first, the reverse of the constructor, so of(false, true) gives
         * DISABLED_SELECTED; the four entries cover every pair, so first never throws.
         */
        fun of(isEnabled: Boolean, isSelected: Boolean): RadioButtonState =
            entries.first { it.isEnabled == isEnabled && it.isSelected == isSelected }
    }
}
