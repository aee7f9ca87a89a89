package search

import entity.ProductCardEntity
import product.NoResultMessage
import product.ProductSearchMeta

/** A page of the product text search: its products, the search's totals and what to say when nothing matched. */
data class ProductSearchResult(
    val products: List<ProductCardEntity>,
    val metadata: ProductSearchMeta,
    val noResultMessage: NoResultMessage? = null,
    val suggestedQuery: String? = null,
) {
    /** The same list as [products]. */
    val results: List<ProductCardEntity> get() = products

    /** The search's totals, as the view model reads them. */
    val header: ProductSearchMeta get() = metadata
}
