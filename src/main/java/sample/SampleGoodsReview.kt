package sample

/** The reviews collected for a sample product: their count and the reviews. */
data class SampleGoodsReview(val reviewCount: Int, val items: List<Item>) {

    data class Item(val reviewId: Int, val productId: Int, val rating: Int, val text: String)

    companion object {
        fun empty() = SampleGoodsReview(0, emptyList())
    }
}
