package xh

/** The JSON of the page's category-explore call: `{"id": 5}` or `{"categoryId": 12}` (id wins when positive). */
data class CategoryData(
    val id: Int = 0,
    val categoryId: Int = 0
)
