package bannertype

/** Where a banner ad is placed, with the placement id the ad server knows it by. */
enum class BannerType(val placementId: Int) {
    PRODUCT_DETAIL_TOP(1),
    SEARCH_RESULT(3)
}
