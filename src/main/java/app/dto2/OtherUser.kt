/*
 * Holds another user's public profile as Gson reads it from snake_case keys, and turns age, skin
 * type and the three skin-condition flags into display text through ProductSummary.formatSkinInfo.
 */
package app.dto2

import com.google.gson.annotations.SerializedName
import product.ProductSummary

/**
 * Only imageUrl and isReviewPublic may be null. age is a String here, not an Int as in MyPageDto.
 */
data class OtherUser(
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("gender")
    val gender: String, //남
    @SerializedName("user_photo_token") // 사물 이미지 34
    val userPhotoToken: Int,
    @SerializedName("nickname")
    val nickName: String,
    @SerializedName("age")
    val age: String, // 30
    @SerializedName("skin_type")
    val skinType: String, //O 지성
    @SerializedName("sensitive") // 예민피부
    val sensitive: Boolean,
    @SerializedName("atopy")  // 아토피
    val atopy: Boolean,
    @SerializedName("trouble") // 트러블 피부
    val trouble: Boolean,
    @SerializedName("is_admin_id")
    val isAdminId: Boolean,
    @SerializedName("is_followed")
    val isFollowed: Boolean,
    @SerializedName("image_url") // 사진
    val imageUrl: String?,
    @SerializedName("is_review_public") // null: the server does not say, so public
    val isReviewPublic: Boolean? = null
) {
    /**
     * The result is whatever formatSkinInfo builds; gender, photo token and follow state are left
     * out of it.
     */
    fun toSummary(): CharSequence {
        return ProductSummary.formatSkinInfo(age, skinType, sensitive, atopy, trouble)
    }
}
