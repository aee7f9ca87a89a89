/*
 * Request body entry asking to add an amount of one goods option to the cart.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AddCartRequest(
	@SerializedName("goods_index") val goodsIndex: Int,
	@SerializedName("goods_option_index") val goodsOptionIndex: Int,
	@SerializedName("amount") val amount: Int
)
