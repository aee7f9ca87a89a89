package product

import searchfilter.Order

/** The product text search's totals: how many products in all, whether they are for a suggested term, and its orders. */
data class ProductSearchMeta(
    val totalCount: Int,
    val isSuggested: Boolean = false,
    val summary: List<Order> = emptyList(),
)
