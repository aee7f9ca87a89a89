package app.product

/** One row of search/products/predictions: the suggested [keyword], its [type] (PRODUCT, BRAND or KEYWORD) and the [id] of what it names. */
data class PredictionDto(
    val keyword: String = "",
    val type: String = "",
    val id: Int = 0,
)
