package app.review.model

import com.google.gson.annotations.SerializedName

/** The guide shown under each star count of the review rating bar (remote config "review_rating_guide_text"). */
data class RatingGuideText(
    @SerializedName("one_star") val oneStar: String = "",
    @SerializedName("two_stars") val twoStars: String = "",
    @SerializedName("three_stars") val threeStars: String = "",
    @SerializedName("four_stars") val fourStars: String = "",
    @SerializedName("five_stars") val fiveStars: String = "",
) {
    /** Usable only when every star count has a text. */
    val isValid: Boolean
        get() = listOf(oneStar, twoStars, threeStars, fourStars, fiveStars).all { !it.isNullOrEmpty() }
}
