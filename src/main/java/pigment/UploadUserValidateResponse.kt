/*
 * Converts a remote upload-validation response into a domain model with the user's skin tone,
 * blacklist flag, remaining upload count, points per image and reward text.
 */
package pigment

import app.dto.SkinToneDto
import app.pigment.UploadUserValidateRemoteResponse
import kr.co.dralero.valrazo.domain.pigment.model.SkinToneEntity

data class UploadUserValidateResponse(
    val skinTone: SkinToneEntity?,
    val isBlackListed: Boolean,
    val remainingUploadCount: Int,
    val pointPerImage: Int,
    val rewardPointText: String,
) {
    companion object {
        fun fromRemoteResponse(response: UploadUserValidateRemoteResponse): UploadUserValidateResponse {
            val skinTone = response.skinTone?.let {
                with(SkinToneDto) { it.toDomain() }
            }
            return UploadUserValidateResponse(
                skinTone = skinTone,
                isBlackListed = response.isBlackListed,
                remainingUploadCount = response.remainingUploadCount,
                pointPerImage = response.pointPerImage,
                rewardPointText = response.rewardPointText ?: ""
            )
        }
    }
}
