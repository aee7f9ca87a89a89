package category

/** A category chip of the ranking home: [id] and [themeId] are its category ranking, [categoryId] the category. */
data class RankingCategory(
    val id: Int,
    val themeId: Int,
    val categoryId: Int,
    val name: String,
)
