package lock

import com.google.gson.annotations.SerializedName

/** The texts of the review-list lock (remote config "product_review_list_review_lock_text"). */
data class ReviewLockText(
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("button_text") val buttonText: String = "",
)
