package app.quamebex.dto

import app.quamebex.PrizesDraw
import com.google.gson.annotations.SerializedName

/** The answer of prizes/draw: the prize drawn and whether it is a win. */
data class PrizesDrawDto(
    @SerializedName("prize") val prize: Prize? = null,
    @SerializedName("is_won") val isWon: Boolean? = null,
) {
    data class Prize(
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
    )

    fun toEntity(): PrizesDraw = PrizesDraw(prize?.name.orEmpty(), prize?.description.orEmpty(), prize?.imageUrl.orEmpty())
}
