/*
 * Another color option of a pigment, flattened into OtherColorDomain with its product id, product
 * image and pigment image URLs.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import pigment.similar.OtherColorDomain

data class OtherColorDto(
	@SerializedName("name") val name: String?,
	@SerializedName("pigment_image") val pigmentImage: PigmentImageDto,
	@SerializedName("product") val product: PigmentProductDto
) {
	companion object {
		/**
		 * A null name becomes an empty string, so the domain name is never null.
		 */
		fun OtherColorDto.toDomain(): OtherColorDomain = OtherColorDomain(
			name = name.orEmpty(),
			productIndex = product.id,
			productImageUrl = product.imageUrl,
			dynamicImageUrl = pigmentImage.url
		)
	}
}
