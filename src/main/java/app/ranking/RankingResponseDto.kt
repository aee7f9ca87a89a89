package app.ranking

import com.google.gson.annotations.SerializedName

/** A ranking theme (rankings/{id}): the ranking, its category and the sub categories (with their own ranking, if any). */
class RankingResponseDto(
    @SerializedName("ranking") val ranking: RankingDto? = null,
    @SerializedName("category") val category: Category? = null,
    @SerializedName("sub_categories") val subCategories: List<Category> = emptyList(),
) {
    class Category(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("ranking_id") val rankingId: Int? = null,
    )
}
