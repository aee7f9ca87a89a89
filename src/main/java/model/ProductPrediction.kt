package model

import app.product.PredictionDto

/** One autocomplete row: its [text], and the [brand] or [category] it opens, by [type]. */
data class ProductPrediction(
    val type: PredictionType,
    val text: String,
    val brand: Brand? = null,
    val category: Category? = null,
) {
    data class Brand(val id: Int, val name: String = "", val subtitle: String? = null, val logoUrl: String? = null)

    data class Category(val code: String)

    companion object {
        /** A BRAND row opens its brand, a CATEGORY row the product search in it; product names and keywords search their text. */
        @JvmStatic
        fun from(dto: PredictionDto): ProductPrediction = when (dto.type) {
            "BRAND" -> ProductPrediction(PredictionType.Brand, dto.keyword, brand = Brand(dto.id, dto.keyword, dto.subtitle, dto.imageUrl))
            "CATEGORY" -> ProductPrediction(PredictionType.Category, dto.keyword, category = Category(dto.code.orEmpty()))
            else -> ProductPrediction(PredictionType.Plain, dto.keyword)
        }
    }
}
