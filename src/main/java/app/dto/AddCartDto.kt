/*
 * Cart line read from JSON: its own index, owning user, chosen goods option and amount.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class AddCartDto(
	@SerializedName("index") val index: Int,
	@SerializedName("user_index") val userIndex: Int,
	@SerializedName("goods_option_index") val goodsOptionIndex: Int,
	@SerializedName("amount") val amount: Int
)
