package searchfilter

import app.product.SearchResponseDto

/** A sort order of the goods search: [code] is what search/goods takes as its order. */
data class Order(val id: String, val code: String, val value: String, val description: String = "") {
    companion object {
        fun defaultOrder(): Order = Order("POPULAR", "popular", "popular")

        fun fromReview(order: SearchResponseDto.SortOrderDto): Order =
            Order(order.id, order.code, order.code, order.description.orEmpty())
    }
}
