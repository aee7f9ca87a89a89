package uimodel

import productmodel.Product

/** Review summaries of products, a row each. */
class ProductReviewUiModel {

    /** A product with its average rating and review count. */
    data class Item(val product: Product, val rating: Double, val reviewCount: Int)
}
