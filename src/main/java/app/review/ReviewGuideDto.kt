package app.review

import com.google.gson.annotations.SerializedName
import pf.ReviewProduct

/** Body of GET reviews/guide: what the write screen asks for, for the product if one is given. */
data class ReviewGuideDto(
    @SerializedName("title") val title: String?,
    @SerializedName("min_length") val minLength: Int?,
    @SerializedName("point") val point: Int?,
    @SerializedName("photo_point") val photoPoint: Int?,
    @SerializedName("max_image_count") val maxImageCount: Int?,
    @SerializedName("product") val product: ReviewProduct?,
    @SerializedName("guides") val guides: List<String>?,
    @SerializedName("good_placeholder") val goodPlaceholder: String?,
    @SerializedName("bad_placeholder") val badPlaceholder: String?,
)
