package app.shopping

import com.google.gson.annotations.SerializedName

/** One AI-picked goods of daily-sales/ai-picks: the goods' fields and, when it is on a daily sale, that sale's id. */
class DailySalesAiPickDto(
    @SerializedName("daily_sales_id") val dailySalesId: Int? = null,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("brand") val brand: Brand? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("discount_rate") val discountRate: Int? = null,
    @SerializedName("is_soldout") val isSoldOut: Boolean = false,
    @SerializedName("notification_receiving") val notificationReceiving: Boolean = false,
) {
    class Brand(@SerializedName("name") val name: String? = null)
}
