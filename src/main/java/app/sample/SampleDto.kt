package app.sample

import com.google.gson.annotations.SerializedName

/** A sample goods that members can request (samples): its goods, category, brand and the count still left. */
data class SampleDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("goods_id") val goodsId: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("category_code") val categoryCode: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("remain_count") val remainCount: Int = 0,
    @SerializedName("brand") val brand: Brand? = null,
) {
    data class Brand(@SerializedName("name") val name: String? = null)
}
