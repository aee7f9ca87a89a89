package searchfilter

/** A filter of the goods search: a chip, a group of chips, or a range slider (price). */
sealed class FilterItem {
    abstract val id: String
    abstract val name: String
    abstract val isSelected: Boolean

    data class ChipFilter(override val id: String, override val name: String, override val isSelected: Boolean = false) : FilterItem()

    /** Selected when one of its chips is. */
    data class GroupFilter(override val id: String, override val name: String, val chips: List<ChipFilter>) : FilterItem() {
        override val isSelected: Boolean get() = chips.any { it.isSelected }
    }

    /** Selected when its range is narrower than [minValue]..[maxValue]. */
    data class SliderFilter(
        override val id: String,
        override val name: String,
        val minValue: Int,
        val maxValue: Int,
        val selectedMin: Int = minValue,
        val selectedMax: Int = maxValue,
    ) : FilterItem() {
        override val isSelected: Boolean get() = selectedMin != minValue || selectedMax != maxValue
    }
}
