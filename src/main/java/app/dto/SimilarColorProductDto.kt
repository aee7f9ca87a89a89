/*
 * Gson-mapped similar-color product whose companion extension flattens brand, first matched image
 * and category style into one SimilarPigmentProductEntity.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import pigment.similar.SimilarPigmentProductEntity

data class SimilarColorProductDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("brand")
    val brand: PigmentProductBrandDto,
    @SerializedName("matched_images")
    val matchedImages: List<MatchedImageDto>,
    @SerializedName("category")
    val categoryDto: SimilarColorProductCategoryDto,
) {
    companion object {
        fun SimilarColorProductDto.toDomain(): SimilarPigmentProductEntity {
            return SimilarPigmentProductEntity(
                productId = id,
                productImageUrl = imageUrl,
                productBrand = brand.name,
                productName = name,
                pigmentImageUrl = matchedImages.firstOrNull()?.url ?: "",
                categoryIsVisible = categoryDto.style.isVisible,
                categoryName = categoryDto.name,
                categoryBackgroundColor = categoryDto.style.backgroundColor,
            )
        }
    }
}
