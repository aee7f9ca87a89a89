package app.ranking

import com.google.gson.annotations.SerializedName

/** A brand of rankings/brands at its [rank]. */
open class RankingBrandDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("rank") val rank: Int = 0,
)
