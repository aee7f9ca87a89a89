package app.pigment

import app.dto.SkinToneDto
import com.google.gson.annotations.SerializedName

/** Whether the user may upload pigment images, how many, and the reward per image. */
data class UploadUserValidateRemoteResponse(
    @SerializedName("skin_tone") val skinTone: SkinToneDto?,
    @SerializedName("is_black_listed") val isBlackListed: Boolean,
    @SerializedName("remaining_upload_count") val remainingUploadCount: Int,
    @SerializedName("point_per_image") val pointPerImage: Int,
    @SerializedName("reward_point_text") val rewardPointText: String?,
)
