package app.ranking

import com.google.gson.annotations.SerializedName

/** A ranking theme's sponsored product (rankings/{id}/ad-product). */
class RankingAdProductDto(
    @SerializedName("ad_purchase_id") val adPurchaseId: Int = 0,
    @SerializedName("product") val product: RankingDetailDto.Product? = null,
)
