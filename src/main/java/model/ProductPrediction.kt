package model

import app.product.PredictionDto

/** One autocomplete row: its [text], and the [brand] or [category] it opens, by [type]. */
data class ProductPrediction(
    val type: PredictionType,
    val text: String,
    val brand: Brand? = null,
    val category: Category? = null,
) {
    data class Brand(val id: Int)

    data class Category(val code: String)

    companion object {
        /** A BRAND row opens its brand; product names and keywords search their text. */
        @JvmStatic
        fun from(dto: PredictionDto): ProductPrediction =
            if (dto.type == "BRAND") ProductPrediction(PredictionType.Brand, dto.keyword, brand = Brand(dto.id))
            else ProductPrediction(PredictionType.Plain, dto.keyword)
    }
}
