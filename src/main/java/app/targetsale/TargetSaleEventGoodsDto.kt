package app.targetsale

import com.google.gson.annotations.SerializedName

/** The first-purchase deal's goods (target-sale-event/goods), read by the product screen's other-goods list. */
class TargetSaleEventGoodsDto(
    @SerializedName("goods") val goods: List<Goods> = emptyList(),
    @SerializedName("total_count") val totalCount: Int = 0,
) {
    class Goods(
        @SerializedName("goods_id") val goodsId: Int = 0,
        @SerializedName("product_id") val productId: Int = 0,
        @SerializedName("name") val name: String = "",
        @SerializedName("price") val price: Int = 0,
    )
}
