package model

/** A category as a tab strip shows it: its [name], its id, and whether it is the selected one. */
class CategoryItem(val name: String, private val id: Int) {
    private var isOn = false

    val selected: Boolean
        get() = isOn

    fun id(): Int = id

    fun setSelected(selected: Boolean) {
        isOn = selected
    }
}
