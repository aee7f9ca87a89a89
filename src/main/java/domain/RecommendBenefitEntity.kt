package domain

/** A recommended benefit (banner with an optional brand logo) and its deep link. */
data class RecommendBenefitEntity(
    val id: Int,
    val imageUrl: String,
    val brand: Brand?,
    val title: String,
    val subTitle: String,
    val deepLink: String,
) {
    data class Brand(
        val id: Int,
        val imageUrl: String,
    )
}
