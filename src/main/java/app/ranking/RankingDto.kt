package app.ranking

import com.google.gson.annotations.SerializedName

/** A ranking theme of GET rankings, with the first products of its list. */
class RankingDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("english_name") val englishName: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("deep_link") val deepLink: String? = null,
    @SerializedName("products") val products: List<RankingDetailDto.Product> = emptyList(),
)
