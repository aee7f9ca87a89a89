/*
 * Partner data from JSON mapped to PartnerDomain, where a missing image URL becomes an empty
 * string.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import partner.PartnerDomain

data class PartnerDto(
	@SerializedName("id") val id: Int,
	@SerializedName("name") val name: String,
	@SerializedName("image_url") val imageUrl: String?
) {
	companion object {
		fun PartnerDto.toDomain(): PartnerDomain = PartnerDomain(
			id = id,
			name = name,
			imageUrl = imageUrl.orEmpty()
		)
	}
}
