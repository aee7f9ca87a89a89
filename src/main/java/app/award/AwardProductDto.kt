package app.award

import com.google.gson.annotations.SerializedName

/** A winning product of an award: the product, its brand, its rank and the prize's name. */
class AwardProductDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("encrypted_id") val encryptedId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("brand") val brand: Brand? = null,
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("award_name") val awardName: String? = null
) {
    class Brand(@SerializedName("name") val name: String? = null)
}
