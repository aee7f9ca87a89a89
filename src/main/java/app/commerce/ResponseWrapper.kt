package app.commerce

import com.google.gson.annotations.SerializedName

/** The number of goods in the member's cart (commerce/users/me/cart-count): the envelope's data. */
data class ResponseWrapper(
    @SerializedName("data") val data: CartCount?,
) {
    /** The count, 0 when the answer has none. */
    val count: Int
        get() = data?.count ?: 0

    data class CartCount(
        @SerializedName("count") val count: Int,
    )
}
