package producttab

/** The product's share title and address. */
data class ProductInfoEntry(val title: String, val url: String)
