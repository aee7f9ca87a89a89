/*
 * Writer profile from JSON, copied unchanged into WriterDomain including the active flag and photo
 * URL.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import common.WriterDomain

data class WriterDto(
	@SerializedName("id") val id: Int,
	@SerializedName("nickname") val nickname: String,
	@SerializedName("user_photo_url") val userPhotoUrl: String,
	@SerializedName("is_active") val isActive: Boolean
) {
	companion object {
		fun WriterDto.toDomain(): WriterDomain = WriterDomain(
			id = id,
			nickname = nickname,
			userPhotoUrl = userPhotoUrl,
			isActive = isActive
		)
	}
}
