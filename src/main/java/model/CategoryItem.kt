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

    companion object {
        /** The ranking sheet's rows: [category] and its children. */
        fun from(category: kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory): List<CategoryItem> =
            (listOf(category) + category.children).map { CategoryItem(it.name, it.id) }
    }
}
