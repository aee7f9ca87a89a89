package app.product

import com.google.gson.annotations.SerializedName

/** search/reviews/filters: the orders and, per filter key, the values found in the matching reviews. */
class ReviewFilterDto(
    @SerializedName("orders") val orders: List<Order>?,
    @SerializedName("skin_type") val skinType: List<Option>?,
    @SerializedName("gender") val gender: List<Option>?,
    @SerializedName("age_group") val ageGroup: List<Option>?,
    @SerializedName("rating") val rating: List<Option>?,
) {
    class Order(@SerializedName("key") val key: String, @SerializedName("label") val label: String)

    class Option(@SerializedName("value") val value: String, @SerializedName("label") val label: String?)
}
