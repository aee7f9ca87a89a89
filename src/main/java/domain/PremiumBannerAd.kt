package domain

/** The premium banner ad with the event products it shows. */
data class PremiumBannerAd(
    val adTrackingId: String,
    val title: String,
    val content: String,
    val coverImageUrl: String,
    val products: List<Product>,
)
