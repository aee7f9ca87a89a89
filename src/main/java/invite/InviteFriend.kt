/*
 * Holds the invite-sharing texts, image URL and store links that Gson fills from the snake_case
 * JSON keys; only the two market links are declared nullable.
 */
package invite

import com.google.gson.annotations.SerializedName

data class InviteFriend(
    @SerializedName("share_message") private val shareMessage: String,
    @SerializedName("share_image_url") val shareImageUrl: String,
    @SerializedName("share_title") val shareTitle: String,
    @SerializedName("share_description") val shareDescription: String,
    @SerializedName("ios_market_link") val iosMarketLink: String?,
    @SerializedName("android_market_link") val androidMarketLink: String?
)
