package model

import com.google.gson.annotations.SerializedName

/** The review banner of the free-trial tab (remote config "free_trial_review_banner"). */
data class FreeTrialReviewBanner(
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("link_url") val linkUrl: String = "",
)
