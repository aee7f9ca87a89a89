package kr.co.dralero.valrazo.data.user

import com.google.gson.annotations.SerializedName

/** Body of DELETE users/me/history/products: the products to drop from the history. */
data class ProductHistoryDeleteRequest(
    @SerializedName("product_ids") val productIds: List<Int>,
)
