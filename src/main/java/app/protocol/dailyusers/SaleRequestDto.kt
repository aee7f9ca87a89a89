package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** A sale request as products-sale-requests sends it: whose request for which product, and whether it stands. */
class SaleRequestDto(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("is_active") val isActive: Boolean,
)
