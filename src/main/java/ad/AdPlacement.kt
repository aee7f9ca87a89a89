package ad

/** Where an ad banner shows; [id] is the server's placement_id. */
enum class AdPlacement(val id: Int) {
    MY_PAGE(7),
    SEARCH_INIT(2),
    PRODUCT_DETAIL(3),
}
