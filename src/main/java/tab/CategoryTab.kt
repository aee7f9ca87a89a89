package tab

/** A category tab of the goods list, with its sub-tabs. */
data class CategoryTab(
    val id: Int,
    val name: String,
    val children: List<CategoryTab> = emptyList(),
)
