/*
 * Request body carrying the sale goods index for a wish action.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class WishGoodsRequest(
	@SerializedName("sale_goods_index") val goodsIndex: Int
)
