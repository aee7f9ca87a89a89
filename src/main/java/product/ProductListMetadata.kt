package product

import app.product.ProductPageInfo

/** What a product list page tells besides its products: how many there are in all. */
data class ProductListMetadata(val totalCount: Int, val pageInfo: ProductPageInfo? = null)
