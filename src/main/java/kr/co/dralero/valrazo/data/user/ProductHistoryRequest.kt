package kr.co.dralero.valrazo.data.user

import com.google.gson.annotations.SerializedName

/** Body of POST users/me/history/products: the product just viewed. */
data class ProductHistoryRequest(
    @SerializedName("product_id") val productId: Int,
)
