package app.ranking

import com.google.gson.annotations.SerializedName

/** A category of the ranking home: its category ranking's id and the category's name. */
class RankingCategoryMetaDto(
    @SerializedName("ranking_id") val rankingId: Int = 0,
    @SerializedName("category_id") val categoryId: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("english_name") val englishName: String? = null,
)
