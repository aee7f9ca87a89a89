package kr.co.dralero.valrazo.data.user

import com.google.gson.annotations.SerializedName

/** Body of DELETE users/me/history/products: the products (encrypted ids) to drop from the history; none = all. */
data class ProductHistoryDeleteRequest(
    @SerializedName("product_ids") val productIds: List<String>,
)
