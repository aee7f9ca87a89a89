package benefit

/** Where a commerce event banner is shown; sent to the server by name (deal-events/banners?position=). */
enum class BannerPosition {
    SEARCH_ENTRANCE,
    PRODUCT_DETAIL_RECOMMEND,
}
