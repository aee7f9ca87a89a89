package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** Body of products/{product_id}/corrections: the chosen category, the text and the attached image's address. */
class ProductCorrectionRequest(
    @SerializedName("category") val category: String,
    @SerializedName("content") val content: String,
    @SerializedName("image_url") val imageUrl: String?,
)
