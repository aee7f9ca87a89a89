/*
 * Gson fills AwardHomeDto from the award-home JSON, with one nested Product for each winning
 * product in its products list.
 */
package app.award

import com.google.gson.annotations.SerializedName

/** awards/{award_id}/home: the award and its winning products, by rank. */
class AwardHomeDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("year") val year: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("products") val products: List<Product>? = null
) {
    /**
     * Like its parent, every field has a default, so a key missing from the JSON leaves 0, 0f or
     * null.
     */
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("rank") val rank: Int = 0,
        @SerializedName("award_name") val awardName: String? = null,
        @SerializedName("rating") val rating: Float = 0f,
        @SerializedName("review_count") val reviewCount: Int = 0
    )
}
