package ad.event.dto

import com.google.gson.annotations.SerializedName

/**
 * 상품 정보
 */
data class Prize(
    @SerializedName("encrypted_product_id") val encryptedProductId: String,
    @SerializedName("product_name") val name: String,
    @SerializedName("product_image_url") val imageUrl: String,
    @SerializedName("type") val type: PrizeType,
    @SerializedName("amount") val amount: String
)
