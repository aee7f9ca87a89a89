package app.user

import com.google.gson.annotations.SerializedName

/** A 1:1 inquiry as sent to POST questions. */
data class SubmitResult(
    @SerializedName("title")
    val inquiryName: String,
    @SerializedName("contents")
    val inquiryContents: String,
    @SerializedName("category_id")
    val inquirySubcategory: Int,
    @SerializedName("email")
    val inquiryEmailAddress: String,
    @SerializedName("user_id")
    val userId: Int?,
)
