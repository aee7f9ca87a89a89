package app.identity

import app.category.ProductAttributeDto

/** A product attribute of a sale category (its goods can be filtered by it); "전체" has no id. */
data class ProductAttribute(val id: Int?, val name: String) {
    companion object {
        fun fromDto(dto: ProductAttributeDto) = ProductAttribute(dto.id, dto.name.orEmpty())
    }
}
