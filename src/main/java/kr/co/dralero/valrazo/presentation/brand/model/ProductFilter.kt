package kr.co.dralero.valrazo.presentation.brand.model

import app.categories.CategoryDto

/**
 * A category of the brand's products that narrows its list: [code] the category code the product search takes,
 * [productCount] the brand's products in it, [childBrandFilters] its sub categories.
 */
data class ProductFilter(
    val id: Int,
    val name: String,
    val code: String?,
    val productCount: Int,
    val childBrandFilters: List<ProductFilter>? = null,
) {
    val displayName: String get() = name

    companion object {
        /** The filter named [name] over the brand's [categories]: each top category with the sub categories under its code. */
        fun of(name: String, productCount: Int, categories: List<CategoryDto>): ProductFilter {
            val tops = categories.filter { it.depth == 1 }.map { top ->
                val children = categories.filter { it.depth == 2 && it.code.orEmpty().startsWith(top.code.orEmpty()) }
                    .map { ProductFilter(it.id, it.name.orEmpty(), it.code, it.productCount) }
                ProductFilter(top.id, top.name.orEmpty(), top.code, top.productCount, children)
            }
            return ProductFilter(0, name, null, productCount, tops)
        }
    }
}
