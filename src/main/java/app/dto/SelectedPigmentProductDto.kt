/*
 * Parses a selected pigment product with its nested brand and turns it into the domain
 * SelectedProduct.
 */
package app.dto

import com.google.gson.annotations.SerializedName

import pigment.similar.SelectedProduct

data class SelectedPigmentProductDto(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "image_url")
    val imageUrl: String,
    @SerializedName(value = "brand")
    val brand: PigmentProductBrandDto
) {
    companion object {
        /**
         * Flattens the nested brand to just its name as brandName, while the product's own name
         * becomes productName. Other brand fields are not carried over.
         */
        fun SelectedPigmentProductDto.toDomain() = SelectedProduct(
            id = id,
            brandName = brand.name,
            productName = name,
            imageUrl = imageUrl
        )
    }
}
