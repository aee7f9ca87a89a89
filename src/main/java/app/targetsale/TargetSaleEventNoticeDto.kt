package app.targetsale

import com.google.gson.annotations.SerializedName

/** The first-purchase deal's guide for one of its goods (target-sale-event/notice). */
class TargetSaleEventNoticeDto(
    @SerializedName("sale_goods_id") val saleGoodsId: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("contents") val contents: List<String> = emptyList(),
)
