package goods

import com.google.gson.annotations.SerializedName

/** How many goods of a product can be ordered and the lowest price among them. */
data class OrderableGoodsStat(
    @SerializedName("count") val count: Int,
    @SerializedName("min_price") val minPrice: Int?,
)

/** The payload and the model have the same shape: the stat passes through. */
object OrderableGoodsStatMapper {
    fun toOrderableGoodsStat(stat: OrderableGoodsStat): OrderableGoodsStat = stat
}
