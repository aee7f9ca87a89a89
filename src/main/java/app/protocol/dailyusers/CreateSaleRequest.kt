package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** Body of POST products-sale-requests: the user asks for the product to be sold. */
class CreateSaleRequest(
    @SerializedName("product_id") val productId: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("is_active") val isActive: Boolean,
)
