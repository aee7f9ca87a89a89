/*
 * Carries a gift entry from JSON and maps it to the domain GoodsGift, keeping a missing image_url
 * as null.
 */
package app.dto

import com.google.gson.annotations.SerializedName

import goods.GoodsGift

data class GoodsGiftDto(
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "image_url")
    val imageUrl: String?,
) {
    companion object {
        fun GoodsGiftDto.toDomain() = GoodsGift(
            name = name,
            imageUrl = imageUrl,
        )
    }
}
