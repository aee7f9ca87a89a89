package commerce

import com.google.gson.annotations.SerializedName

/** The product-goods-pair answer as the goods tab reads it: the goods with its images, notice, asks and seller. */
class ProductResponse(
    @SerializedName("goods") val goods: GoodsDetail? = null,
) {
    /** The same goods, as the notice and image sections name it. */
    val goodsDetail: GoodsDetail? get() = goods

    class GoodsDetail(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("partner") val partner: Partner? = null,
        @SerializedName("ask_count") val askCount: Int = 0,
        @SerializedName("short_notice") val shortNotice: String? = null,
        @SerializedName("description_images") val imageUrls: List<String>? = null,
        @SerializedName("notice_images") val noticeImageUrls: List<String>? = null,
    )

    class Partner(@SerializedName("id") val id: Int = 0)
}
