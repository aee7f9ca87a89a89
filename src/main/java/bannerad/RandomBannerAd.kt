package bannerad

/** A random banner ad: its tracking id, image and landing link. */
data class RandomBannerAd(
    val adTrackingId: String,
    val bannerImageUrl: String,
    val landingLink: String,
)
