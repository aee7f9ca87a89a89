package review

/** A review shown in the text search result's 통합 tab: its score, text and writer, and the product it is about. */
data class Review(val id: String, val rating: Int, val contents: String, val nickname: String, val product: Product) {
    fun id(): String = id

    data class Product(val id: String, val name: String, val brandName: String)
}
