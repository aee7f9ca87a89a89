/*
 * Wraps several cart additions under the cart_list key for one request.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AddCartRequests(
	@SerializedName("cart_list") val cartList: List<AddCartRequest>
)
