/*
 * Data class for one home banner: image, title, landing link and tracking id.
 */
package app.quamebex

data class HomeQuameBexBannerEntity(
    val adTrackingId: String,
    val bannerImageUrl: String,
    val landingLink: String,
    val title: String
)
