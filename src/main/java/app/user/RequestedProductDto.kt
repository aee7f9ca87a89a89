package app.user

import com.google.gson.annotations.SerializedName

/** A product the member asked to have registered (users/me/requests/products). */
class RequestedProductDto(
    val id: Int = 0,
    @SerializedName("product_name")
    val productName: String? = null,
    @SerializedName("brand_name")
    val brandName: String? = null,
    /** "R" registered, "F" failed, anything else (REQUESTED) waiting. */
    val status: String? = null,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("fail_reason")
    val failReason: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
)
